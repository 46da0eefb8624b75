package it.alritor.poste.ipatente.action;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import it.alritor.poste.wsclient.core.JSONFacade;
import it.alritor.poste.wsclient.core.SOAPFacade;
import it.alritor.poste.wsclient.core.WSClientException;
import it.alritor.poste.wsclient.core.WSFacade;
import it.alritor.poste.wsclient.interfaces.IWSCaller;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSParser;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: one remote call joined as the fragments join it (IPatenteFactory -> SOAPFacade/JSONFacade -> parser ->
 * response bean handed to an IWSCaller), against the portal stand-in. The AsyncTask runs inline on the test thread,
 * then the main looper delivers onPostExecute.
 */
final class PortalCall implements IWSCaller {

	interface Build {
		IWSParser parser(IPatenteFactory factory);
	}

	interface BuildOn {
		IWSParser parser(IWSFacade facade);
	}

	private IWSResponseBean bean;

	@Override
	public void setResponseBean(IWSResponseBean irsb) {
		bean = irsb;
	}

	static <T extends IWSResponseBean> T soap(Build build) throws WSClientException {
		return run(false, w -> build.parser(new IPatenteFactory(w)));
	}

	static <T extends IWSResponseBean> T json(Build build) throws WSClientException {
		return run(true, w -> build.parser(new IPatenteFactory(w)));
	}

	/** For a parser the factory does not make (a test subclass). */
	static <T extends IWSResponseBean> T soapOn(BuildOn build) throws WSClientException {
		return run(false, build);
	}

	@SuppressWarnings("unchecked")
	private static <T extends IWSResponseBean> T run(boolean json, BuildOn build) throws WSClientException {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		PortalCall caller = new PortalCall();
		WSFacade facade = json ? new JSONFacade(caller) : new SOAPFacade(caller);
		facade.executeRequest(build.parser(facade), RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		if (caller.bean == null) throw new AssertionError("no response bean delivered");
		return (T) caller.bean;
	}
}

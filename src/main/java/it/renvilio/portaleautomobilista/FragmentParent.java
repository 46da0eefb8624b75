package it.renvilio.portaleautomobilista;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.model.common.CommonProvinciaBean;
import it.renvilio.portaleautomobilista.model.output.ListaPatentiBOList;
import it.renvilio.portaleautomobilista.util.BeanAdapter;
import it.renvilio.portaleautomobilista.util.Parser;
import it.renvilio.portaleautomobilista.util.WebClient;
import it.alritor.poste.ipatente.action.IPatenteFactory;
import it.alritor.poste.ipatente.action.getlistprovince.GetListProvinceResponseBean;
import it.alritor.poste.ipatente.action.saldopuntipatente.SaldoPuntiPatenteResponseBean;
import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.SOAPFacade;
import it.alritor.poste.wsclient.core.WSClientException;
import it.alritor.poste.wsclient.core.WSFacade;
import it.alritor.poste.wsclient.interfaces.IWSCaller;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parent fragment from which all fragments should be inherited.
 * Provides common default behaviors and utility functions.
 */
public class FragmentParent extends Fragment implements WebClient.WEBClientCallback, IWSCaller {
	
	// portale facade parameters and api
	private static final String AUTHENTICATION_URL = "https://www.ilportaledellautomobilista.it/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/SmartphoneAutenticazione";
	/**
	 * Created in onCreate and cleared in onDestroy. getLicensesData checks both for null.
	 */
	protected WSFacade mFacade;
	protected IPatenteFactory mFactory;
	
	// action bar parameters
	protected int backButtonResource;
	/**
	 * Action bar settings read by refreshMainView. Subclasses set them before calling it.
	 */
	protected boolean hasRightMenu;
	protected String title;
	protected int titleSize;
	
	private ProgressDialog progressDialog;
	/**
	 * Set in onAttach and cleared in onDetach, so code that may run after detach checks it for
	 * null first.
	 */
	protected FragmentCallbackInterface mListener;
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The facade gets this fragment as its IWSCaller, so web service results return through
		// setResponseBean.
		mFacade = new SOAPFacade(FragmentParent.this);
		mFactory = new IPatenteFactory(mFacade);
		
		backButtonResource = R.drawable.back;
		hasRightMenu = true;
		titleSize = getResources().getInteger(R.integer.action_bar_title_size);
	}
	
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement FragmentCallbackInterface, or this cast throws
		// ClassCastException.
		mListener = (FragmentCallbackInterface) context;
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		// Dismiss while the activity is still reachable. mListener is null afterwards.
		dismissProgressDialog();
		mListener = null;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mFacade = null;
		mFactory = null;
	}


	/**
	 * Configures action bar parameters (title, title font size, back
	 * button resource, right menu visibility) and notifies hosting
	 * activity to refresh its action bar.
	 */
	protected void refreshMainView() {
		// Needs mListener, so only call while attached.
		mListener.refreshActionBar(title, titleSize, backButtonResource, hasRightMenu);
	}

	
	/**
	 * Action to perform when hitting the back button on the action bar.
	 * Default implementation is giving the command to the hosting activity
	 * to show the home screen fragment. Override in child fragments
	 * to implement different behaviors.
	 */
	public void handleBackClick() {
		mListener.showFragmentHome();
	}
	

	/**
	 * Hide soft keyboard.
	 */
	public void hideSoftKeyboard() {
		if (getView() == null) {
			return;
		}
		InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	
    /***** PORTALE FRAMEWORK METHODS! DO NOT RENAME OR REMOVE!!! *****/
	@Override
    public void setResponseBean(IWSResponseBean responseBean) {
    	
		// dismiss progress dialog not to show it anymore
		dismissProgressDialog();
		
		// init method name to call according to query result
        String methodToCall = "handleResponse";
        
        // query result is not ok
        if (responseBean.getErrorMex() != null && !responseBean.getErrorMex().equals("")) {
        	// A non-empty error message marks the response as failed. The toast is shown only
        	// while attached.
        	if (mListener != null) Toast.makeText(getContext(), getString(R.string.error) + ": " + responseBean.getErrorMex(), Toast.LENGTH_LONG).show();
        	methodToCall += "Error";
        }

        // invoke success/error handler method
        try {
        	// getMethod finds only public methods whose parameter type is exactly the runtime bean
        	// class. Handlers must therefore be public, named handleResponse or
        	// handleResponseError, and take the concrete bean type. A missing handler, or an
        	// exception thrown inside one, is silently dropped.
        	Class<?> [] args = new Class[] {responseBean.getClass()};
            Object [] params = new Object[] {responseBean};
            getClass().getMethod(methodToCall, args).invoke(FragmentParent.this, params);
        } catch (Exception e) {}
    }

	
	protected void showToastMessage(int resourceRes, int length) {
		if (mListener != null) Toast.makeText(getActivity(), resourceRes, length).show();
	}
	

	protected void showProgressDialog(String title, String message) {
		// Only the latest dialog is tracked, so a second call before dismissal replaces the
		// reference.
		progressDialog = ProgressDialog.show(getActivity(), title, message);
	}

	
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes repeated dismiss calls a no-op.
			progressDialog = null;
		}
	}

	
	protected void performLogin(String username, String password) {
		
		// Replies arrive in requestDidFinish or requestDidFail.
		WebClient webClient = new WebClient(AUTHENTICATION_URL);
    	
    	// TreeMap keeps the parameters sorted by key.
    	Map<String, String> requestParams = new TreeMap<String, String>();
    	requestParams.put("invoke", "verificaAutenticazione");
    	requestParams.put("param0", IPatenteApp.getInstance().getParam0(username, password));
    	
    	webClient.executeMethod(FragmentParent.this, "", requestParams);
	}
	

	protected void showLoginResult(boolean success) {
	}
	
	
	/**
	 * A null account still navigates home and refreshes the right menu, but adds nothing.
	 */
	protected void userLoggedIn(Account account) {
		
		if (account != null) {
			account.setVerified(true);
			IPatenteApp.getInstance().getAccountManager().addAccount(account);
		}

		if (mListener != null) {
			mListener.showFragmentHome();
			mListener.invalidateRightMenu();
		}
	}

	
	protected void loginFailed() {
	}
	

	protected void loginRequestError() {
		dismissProgressDialog();
		showToastMessage(R.string.service_error, Toast.LENGTH_LONG);
	}

	protected void searchError() {
		dismissProgressDialog();
		showToastMessage(R.string.service_error, Toast.LENGTH_LONG);
	}
	
	
	/**
	 * Query the ws to get the patenti (licenses) owned by the logged user.
	 */
	public void getLicensesData() {
		
		// portale facade is not available
		if (mFacade == null || mFactory == null || !(mFacade instanceof SOAPFacade)) {
			// No progress dialog has been shown yet, so only the error toast is needed.
			loadLicensePointsError();
			return;
		}
		
		// Dismissed by setResponseBean when the reply arrives, or in getLicensePoints when there
		// is no active account or the request cannot be sent.
		showProgressDialog("", getString(R.string.licenses_data_loading));
		getLicensePoints();
	}
	
	
	/**
	 * Query the ws to get the saldo (points) of the patenti owned by the logged user.
	 */
	protected void getLicensePoints() {
		
		Account account = IPatenteApp.getInstance().getAccountManager().getActive();
		
		if (account != null)
		{
			try {
				// Asynchronous. The reply reaches handleResponse(SaldoPuntiPatenteResponseBean)
				// through setResponseBean.
				mFacade.executeRequest(mFactory.createSaldoPuntiPatente(account.getUsername(), account.getPassword()), getContext());
			} catch (WSClientException e) {
				e.printStackTrace();
				dismissProgressDialog();
				loadLicensePointsError();
			}
		}
		
		else
		{
			dismissProgressDialog();
			loadLicensePointsError();
		}
	}
    

    /******************************
     * SALDO PUNTI PATENTE HANDLERS
     ******************************/
    public void handleResponse(SaldoPuntiPatenteResponseBean saldoPuntiResponseBean) {
    	
    	// adapt bean to client side model
    	ListaPatentiBOList patenti = BeanAdapter.adaptPuntiPatente(saldoPuntiResponseBean);
		
    	// populate the licenses list in the active account
		Account account = IPatenteApp.getInstance().getAccountManager().getActive();
		// An active account must still exist when the reply arrives, otherwise this throws
		// NullPointerException.
		account.setLicensesList(patenti.getPatenti());
		
		// notify subclasses
		licensePointsLoaded();
    }

    
    public void handleResponseError(SaldoPuntiPatenteResponseBean saldoPuntiResponseBean) {
    	loadLicensePointsError();
    }
    

    protected void licensePointsLoaded() {
    	
		if (mListener != null) {
			mListener.showFragmentLicense();
		}
    }

    
	/**
	 * Fired when an error occurs while trying to get licenses data.
	 */
	protected void loadLicensePointsError() {
		showToastMessage(R.string.licenses_data_unavailable, Toast.LENGTH_LONG);
	}


	/***************************
	 * GET LIST PROVINCE METHODS
	 ***************************/
	protected void getProvinceCodes() {
		
		// get account to use for missing data
    	Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
    	
    	try {
			// Stack traces are printed only when WSClientApp.DEBUG is set. A request that cannot
			// be sent takes the load error path.
			mFacade.executeRequest(mFactory.createGetListProvince(account.getUsername(), account.getPassword(), "A"), getContext());
		} catch (WSClientException e) {
			if (WSClientApp.DEBUG) e.printStackTrace();
			loadProvincesError();
		}
	}
	
	
	/**
	 * The province map is initialized before showProvinces, so overrides can read it.
	 */
	public void handleResponse(GetListProvinceResponseBean getListProvinceResponseBean) {
		
		List<CommonProvinciaBean> listaProvince = BeanAdapter.adaptGetListProvince(getListProvinceResponseBean).getProvince();
		
		// initialize province map for generic use
		IPatenteApp.getInstance().initializeProvinceCodesMap(listaProvince);

		// display provinces in the spinner
		showProvinces();    	
	}

	
	public void handleResponseError(GetListProvinceResponseBean getListProvinceResponseBean) {
		loadProvincesError();
	}

	
	/**
	 * Called when provinces data was successfully loaded.
	 */
	public void showProvinces() {
	}
    
	
	/**
	 * Called when error occurred while trying to load provinces data.
	 */
	public void loadProvincesError() {
		
	}
    

    /***** WEB CLIENT DELEGATION METHODS *****/
    @Override
	public void requestDidFinish(WebClient webClient, String responseString) {

    	// dismiss progress dialog not to show it anymore
		dismissProgressDialog();
		
		boolean success = false;
		
		// parse response
		try {
			// Any parse failure leaves success false, so it is reported as a failed login rather
			// than a request error.
			success = Parser.parseAuthResponse(responseString);
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		}
    	
    	showLoginResult(success);
	}
    
    
    @Override
	public void requestDidFail(WebClient webClient, Exception exception) {
    	// Transport failures take this path and never reach showLoginResult.
    	loginRequestError();
	}


	/**
	 * No-op hooks from here on. Subclasses override the ones they need.
	 */
	public void locationPermissionGranted() {
	}


	public void onShowKeyboard(int usableHeightNow) {
	}
	
	
	public void onHideKeyboard() {
	}
	
	
	public void onShowRightMenu() {
	}

	
	public void onHideRightMenu() {
	}


	public void handleSwipeDown() {
	}
	
	
	public void handleSwipeUp() {
	}
}

package it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * The <code>ConsultazioneStatoPraticaVeicoloRequestBean</code> class simply
 * collects the informations we have to pass to the server. In this class there
 * are the informations sent by a user, we can add another information in this
 * class if necessary. This class can be passed as a parameter to the parser.
 */
class ConsultazioneStatoPraticaVeicoloRequestBean extends WSSecurityBean  {
	
	/**
	 * Package-private, so it is built only by the parser in this package; the credentials are
	 * passed straight to WSSecurityBean.
	 */
	ConsultazioneStatoPraticaVeicoloRequestBean(String username, String password) {
		super(username, password);
	}
}

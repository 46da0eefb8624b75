package it.alritor.poste.ipatente.action.consultazionestatopraticapatente;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * The <code>ConsultazioneStatoPraticaPatenteRequestBean</code> class simply
 * collects the informations we have to pass to the server. In this class there
 * are the informations sent by a user, we can add another information in this
 * class if necessary. This class can be passed as a parameter to the parser.
 */
class ConsultazioneStatoPraticaPatenteRequestBean extends WSSecurityBean  {
	
	/**
	 * Package-private, so it is created only from this package; the username and password go
	 * straight to WSSecurityBean.
	 */
	ConsultazioneStatoPraticaPatenteRequestBean(String username, String password) {
		super(username, password);
	}
}

package it.alritor.poste.wsclient.bean;

/**
 * Response bean of the JSON calls: on success resultOk holds the service's result text.
 */
public class WSJSONResponseBean extends WSResponseBean {

	private String resultOk = null;

	public WSJSONResponseBean() {}

	public String getResultOk() {
		return resultOk;
	}

	public void setResultOk(String resultOk) {
		this.resultOk = resultOk;
	}

}

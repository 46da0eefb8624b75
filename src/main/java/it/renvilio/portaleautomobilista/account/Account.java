/*
 * Holds one saved login (username, password, nickname and the remember and active flags) together
 * with lists of licenses, vehicles and their files that are set on it separately. Only the five
 * login fields are written by toJSONObject, read back by the JSON constructor and compared by
 * equals and hashCode. The four lists and the verified flag live only in memory, so an account
 * rebuilt from JSON has null lists and verified false. AccountManager stores accounts in this JSON
 * form and keys them by username.
 */
package it.renvilio.portaleautomobilista.account;

import it.renvilio.portaleautomobilista.model.common.CommonPatenteBean;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;
import it.renvilio.portaleautomobilista.model.output.PraticaPatenteBO;
import it.renvilio.portaleautomobilista.model.output.PraticaVeicoloBO;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
	// CONSTANTS
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_REMEMBER = "ricorda";
	private static final String KEY_ACTIVE = "attivo";
	private static final String KEY_NICKNAME = "nickname";

	// ATTRIBUTES
	private String username;
	private String password;
	private boolean remember;
	private boolean active;
	private String nickname;

	// ACCOUNT DATA
	private List<CommonPatenteBean> licensesList;
	private List<CommonVeicoloBean> vehiclesList;
	private List<PraticaPatenteBO> licenseFilesList;
	private List<PraticaVeicoloBO> vehicleFilesList;
	private boolean verified;

	// CONSTRUCTORS
	public Account() {
		super();
	}

	public Account(String nickname, String username, String password, boolean remember, boolean active) {
		super();
		this.nickname = nickname;
		this.username = username;
		this.password = password;
		this.remember = remember;
		this.active = active;
	}

	// GETTERS E SETTERS
	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isRemember() {
		return remember;
	}

	public String getNickname() {
		return nickname;
	}

	public List<CommonPatenteBean> getLicensesList() {
		return licensesList;
	}

	public List<CommonVeicoloBean> getVehiclesList() {
		return vehiclesList;
	}

	public List<PraticaPatenteBO> getLicenseFilesList() {
		return licenseFilesList;
	}

	public List<PraticaVeicoloBO> getVehicleFilesList() {
		return vehicleFilesList;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setLicensesList(List<CommonPatenteBean> licensesList) {
		this.licensesList = licensesList;
	}

	public void setVehiclesList(List<CommonVeicoloBean> vehiclesList) {
		this.vehiclesList = vehiclesList;
	}

	public void setLicenseFilesList(List<PraticaPatenteBO> licenseFilesList) {
		this.licenseFilesList = licenseFilesList;
	}

	public void setVehicleFilesList(List<PraticaVeicoloBO> vehicleFilesList) {
		this.vehicleFilesList = vehicleFilesList;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * Drops the four data lists back to null but keeps the login fields and the verified flag.
	 */
	public void resetData(){
		setLicensesList(null);
		setVehiclesList(null);
		setVehicleFilesList(null);
		setLicenseFilesList(null);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	// FROM-TO JSON-OBJECT
	public Account(JSONObject obj) throws JSONException {
		this.username = obj.getString(KEY_USERNAME);
		this.password = obj.getString(KEY_PASSWORD);
		this.remember = obj.getBoolean(KEY_REMEMBER);
		this.active = obj.getBoolean(KEY_ACTIVE);
		this.nickname = obj.getString(KEY_NICKNAME);
		}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(KEY_USERNAME, this.username);
		obj.put(KEY_PASSWORD, this.password);
		obj.put(KEY_REMEMBER, this.remember);
		obj.put(KEY_ACTIVE, this.active);
		obj.put(KEY_NICKNAME, this.nickname);
		return obj;
	}

	// EQUALS & HASHCODE
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (active ? 1231 : 1237);
		result = prime * result + ((nickname == null) ? 0 : nickname.hashCode());
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + (remember ? 1231 : 1237);
		result = prime * result + ((username == null) ? 0 : username.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Account other = (Account) obj;
		if (active != other.active)
			return false;
		if (nickname == null) {
			if (other.nickname != null)
				return false;
		} else if (!nickname.equals(other.nickname))
			return false;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		if (remember != other.remember)
			return false;
		if (username == null) {
			if (other.username != null)
				return false;
		} else if (!username.equals(other.username))
			return false;
		return true;
	}
}

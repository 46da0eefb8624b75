/*
 * One parameter entry for the password change, holding the user id with the old and new password.
 */
package it.alritor.poste.ipatente.action.profilo.modificapassword;

class ModifyPassword {

	private String uid;
	private String oldpwd;
	private String newpwd;
	
	public String getUid() { return uid; }
	void setUid(String uid) { this.uid = uid; }	

	public String getOldpwd() { return oldpwd; }
	void setOldpwd(String oldpwd) { this.oldpwd = oldpwd; }	

	public String getNewpwd() { return newpwd; }
	void setNewpwd(String newpwd) { this.newpwd = newpwd; }
}

/*
 * Abstract base for request beans; it adds no members beyond its interface.
 */
package it.alritor.poste.wsclient.bean;

import it.alritor.poste.wsclient.interfaces.IWSRequestBean;

public abstract class WSRequestBean implements IWSRequestBean {

}

/*
 * Adds nothing to WSJSONResponseBean, so it carries only error details.
 */
package it.alritor.poste.ipatente.action.profilo.modificapassword;

import it.alritor.poste.wsclient.bean.WSJSONResponseBean;

public class ModifyPasswordOutput extends WSJSONResponseBean {
}

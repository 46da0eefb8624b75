/*
 * Empty request bean, since the provinces request takes no parameters.
 */
package it.alritor.poste.ipatente.action.listaprovince;

import it.alritor.poste.wsclient.interfaces.IWSRequestBean;

class ListaProvinceRequestBean implements IWSRequestBean { }

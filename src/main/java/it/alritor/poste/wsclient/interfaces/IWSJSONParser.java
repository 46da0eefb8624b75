/*
 * Declares no members of its own, so implementers follow exactly the IWSParser contract.
 */
package it.alritor.poste.wsclient.interfaces;

public interface IWSJSONParser extends IWSParser {

}

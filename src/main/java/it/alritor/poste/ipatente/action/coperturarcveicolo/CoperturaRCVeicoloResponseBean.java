/*
 * Holds the vehicle and insurance fields read from a coverage reply. Every setter except
 * setTipoVeicolo is package-private, so only code in this package, such as the parser, fills them.
 * Callers outside the package read through the public getters.
 */
package it.alritor.poste.ipatente.action.coperturarcveicolo;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class CoperturaRCVeicoloResponseBean extends WSResponseBean
{
	//<veic:tipoVeicolo>
	private String tipoVeicolo = null;
	//<veic:targaVeicolo>
	private String targaVeicolo = null;
	//<veic:descrizioneTipoVeicolo>
	private String descTipoVeicolo = null;
	//<veic:assicurazionePresente>
	private boolean assicPresente = false;
	//<veic:dataScadenzaPolizza>
	private String dataScadenzaRc = null;
	//<veic:compagniaAssicurativa>
	private String compagniaAssic = null;
	
	public String getTipoVeicolo()
	{
		return tipoVeicolo;
	}
	
	public void setTipoVeicolo(String tipoVeicolo)
	{
		this.tipoVeicolo = tipoVeicolo;
	}
	
	void setTargaVeicolo(String targaVeicolo)
	{
		this.targaVeicolo = targaVeicolo;
	}
	
	void setDescTipoVeicolo(String descTipoVeicolo)
	{
		this.descTipoVeicolo = descTipoVeicolo;
	}
	
	/**
	 * Returns false both when the reply says there is no insurance and when parsing stopped on an
	 * error, because false is the field's starting value.
	 */
	public boolean isAssicPresente()
	{
		return assicPresente;
	}
	
	void setAssicPresente(boolean assicPresente)
	{
		this.assicPresente = assicPresente;
	}
	
	public String getDataScadenzaRc()
	{
		return dataScadenzaRc;
	}
	
	void setDataScadenzaRc(String dataScadenzaRc)
	{
		this.dataScadenzaRc = dataScadenzaRc;
	}
	
	public String getCompagniaAssic()
	{
		return compagniaAssic;
	}
	
	void setCompagniaAssic(String compagniaAssic)
	{
		this.compagniaAssic = compagniaAssic;
	}

	@Override
	public String toString()
	{
		return "### CoperturaRCVeicoloResponseBean ###\n"
				+ "\ttipo veicolo: " + tipoVeicolo + "\n"
				+ "\ttarga veicolo: " + targaVeicolo + "\n"
				+ "\tdesc tipo veicolo: " + descTipoVeicolo + "\n"
				+ "\tassicurazione presente: " + assicPresente;
	}
}

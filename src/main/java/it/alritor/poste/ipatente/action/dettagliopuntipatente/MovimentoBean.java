/*
 * Holds one points movement read from a pat:movimento element: the date the score changed, the
 * credit and debit points, the event description and date, and the enteAccertatore text.
 * DettaglioPuntiPatenteParser creates one per element, fills every field through the public
 * setters and then adds it to the response bean's list.
 */
package it.alritor.poste.ipatente.action.dettagliopuntipatente;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.Date;

public class MovimentoBean extends WSResponseBean
{
	private Date dataVariazionePunteggio = null;
	/**
	 * Credit and debit are kept as two separate counts rather than one signed value, and each
	 * reads 0 until its setter is called.
	 */
	private int puntiEffettiviCredito = 0;
	private int puntiEffettiviDebito = 0;
	private String descEvento = null;
	private Date dataEvento = null;
	private String enteAccertatore = null;
	
	public Date getDataVariazionePunteggio()
	{
		return dataVariazionePunteggio;
	}
	public void setDataVariazionePunteggio(Date dataVariazionePunteggio)
	{
		this.dataVariazionePunteggio = dataVariazionePunteggio;
	}
	public int getPuntiEffettiviCredito()
	{
		return puntiEffettiviCredito;
	}
	public void setPuntiEffettiviCredito(int puntiEffettiviCredito)
	{
		this.puntiEffettiviCredito = puntiEffettiviCredito;
	}
	public int getPuntiEffettiviDebito()
	{
		return puntiEffettiviDebito;
	}
	public void setPuntiEffettiviDebito(int puntiEffettiviDebito)
	{
		this.puntiEffettiviDebito = puntiEffettiviDebito;
	}
	public String getDescEvento()
	{
		return descEvento;
	}
	public void setDescEvento(String descEvento)
	{
		this.descEvento = descEvento;
	}
	public Date getDataEvento()
	{
		return dataEvento;
	}
	public void setDataEvento(Date dataEvento)
	{
		this.dataEvento = dataEvento;
	}
	public String getEnteAccertatore()
	{
		return enteAccertatore;
	}
	public void setEnteAccertatore(String enteAccertatore)
	{
		this.enteAccertatore = enteAccertatore;
	}
	
	/**
	 * The double-tab indent lines each field up under the "\n\t\t" prefix that
	 * DettaglioPuntiPatenteResponseBean.toString puts before every movement.
	 */
	@Override
	public String toString()
	{
		return "### MOVIMENTO ###\n"
			+ "\t\tdata variazione punteggio: " + dataVariazionePunteggio + "\n"
			+ "\t\tpunti Effettivi Credito: " + puntiEffettiviCredito + "\n"
			+ "\t\tpunti Effettivi Debito: " + puntiEffettiviDebito + "\n"
			+ "\t\tdesc Evento: " + descEvento + "\n"
			+ "\t\tdata evento: " + dataEvento + "\n"
			+ "\t\tente Accertatore: " + enteAccertatore;
	}
}

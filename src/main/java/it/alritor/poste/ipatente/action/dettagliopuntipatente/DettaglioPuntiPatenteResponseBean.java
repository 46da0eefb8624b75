/*
 * Collects the result of a points-detail reply: a PatenteBean summary, birth date, name, the
 * movement list and a record count. The parser fills it through package-private setters and
 * addMovimento, while outside callers read the summary and the movements through public getters.
 */
package it.alritor.poste.ipatente.action.dettagliopuntipatente;

import it.alritor.poste.ipatente.action.saldopuntipatente.PatenteBean;
import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DettaglioPuntiPatenteResponseBean extends WSResponseBean
{
	/**
	 * Stays null when the reply carried an error, since setPatente is then never called.
	 */
	private PatenteBean patente = null;
	
	// <pat:dataNascita>
	private Date dataNascita = null;
	
	// <pat:nominativo>
	private String nominativo = null;
	
	// <pat:movimento>
	private List<MovimentoBean> listMovimento = null;
	
	// <pat:countRecord>
	private int countRecord = -1;
	
	/**
	 * The list is created here, so addMovimento never hits null and getListMovimento returns an
	 * empty list, not null, when no movement was read.
	 */
	DettaglioPuntiPatenteResponseBean()
	{
		listMovimento = new ArrayList<>();
	}

	public PatenteBean getPatente()
	{
		return patente;
	}

	public void setPatente(PatenteBean patente)
	{
		this.patente = patente;
	}

	void setDataNascita(Date dataNascita)
	{
		this.dataNascita = dataNascita;
	}

	void setNominativo(String nominativo)
	{
		this.nominativo = nominativo;
	}

	/**
	 * Returns the bean's own list, so changes made by the caller show up in this bean.
	 */
	public List<MovimentoBean> getListMovimento()
	{
		return listMovimento;
	}
	
	void addMovimento(MovimentoBean movimentoBean)
	{
		listMovimento.add(movimentoBean);
	}

	public void setCountRecord(int countRecord)
	{
		this.countRecord = countRecord;
	}

	@Override
	public String toString()
	{
		String s = "### DettaglioPuntiPatenteResponseBean ###\n"
				+ "\t" + patente + "\n"
					+ "\tdata Nascita: " + dataNascita + "\n"
					+ "\tnominativo: " + nominativo;
		
		for(MovimentoBean m : listMovimento)
		{
			s += "\n\t\t" + m.toString();
		}
		
		// The count is printed without a label; -1 means it was never set.
		s += "\n\t" + countRecord;
		
		return s;
	}
}

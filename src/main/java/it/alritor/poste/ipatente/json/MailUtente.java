/*
 * Mutable bean of four strings, each with a getter and setter. Setters store values as given, with
 * no trimming, case change or format check. The birth date is plain text, so its format is
 * whatever the caller sets.
 */
package it.alritor.poste.ipatente.json;

/**
 * Holds codice fiscale, nome, cognome and birth date for a password reset request.
 */
public class MailUtente {

	private String codicefiscale;
	private String nome;
	private String cognome;
	private String data;

	public String getCodicefiscale() { return codicefiscale; }
	public void setCodicefiscale(String codicefiscale) { this.codicefiscale = codicefiscale; }

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }

	public String getCognome() { return cognome; }
	public void setCognome(String cognome) { this.cognome = cognome; }

	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
}

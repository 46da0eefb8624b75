/*
 * Request input holding a CommonLoginBean and four identity strings, and able to travel through a
 * Parcel. writeToParcel and the Parcel constructor handle the login first and the four strings
 * after it in one fixed order. CREATOR is how the platform rebuilds an instance through that
 * constructor. None of the values are validated here.
 */
package it.renvilio.portaleautomobilista.model.input;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class ResetPasswordBI extends BaseBean implements Parcelable {
    private CommonLoginBean login;
    private String codiceFiscale;
    /**
     * Kept as an unparsed String, so any date format passes through unchanged.
     */
    private String dataNascita;
    private String cognome;
    private String nome;

    public ResetPasswordBI() {

    }

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public String getDataNascita() {
        return dataNascita;
    }

    public void setDataNascita(String dataNascita) {
        this.dataNascita = dataNascita;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Order must match writeToParcel exactly. The login is read with CommonLoginBean's class
     * loader so the nested object can be recreated, and a null login written earlier comes back as
     * null.
     */
    public ResetPasswordBI(Parcel in) {
        login = in.readParcelable(CommonLoginBean.class.getClassLoader());
        codiceFiscale = in.readString();
        dataNascita = in.readString();
        cognome = in.readString();
        nome = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, since the Parcelable contract locates it by that
     * name.
     */
    public static final Creator<ResetPasswordBI> CREATOR = new Creator<ResetPasswordBI>() {
        @Override
        public ResetPasswordBI createFromParcel(Parcel in) {
            return new ResetPasswordBI(in);
        }

        @Override
        public ResetPasswordBI[] newArray(int size) {
            return new ResetPasswordBI[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested login with flags 0, so CommonLoginBean must be Parcelable for this
        // call to compile; a null login is recorded as null instead of failing.
        dest.writeParcelable(login, 0);
        dest.writeString(codiceFiscale);
        dest.writeString(dataNascita);
        dest.writeString(cognome);
        dest.writeString(nome);
    }
}

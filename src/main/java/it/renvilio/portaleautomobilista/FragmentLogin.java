package it.renvilio.portaleautomobilista;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;

/**
 * Login form used both from inside the app (internal background and colors) and as the standard
 * entry screen.
 */
public class FragmentLogin extends FragmentParent {

    private static final String INTERNAL = "internal";
    private static final String USERNAME = "username";

    private boolean isInternal;
    private String username;
    private boolean remember;

    private View actionBarBackgroundView;
    private View baseView;
    private ImageView logoAppImageView;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private TextView registerTextView;
    private TextView recoverCredentialsTextView;

    private Account account;

    public FragmentLogin() {
        // Required empty public constructor
    }

    /**
     *
     * @param isInternal (boolean): operazione.
     *      Valori possibili:
     *          true: la chiamata è originata dall'interno dell'app, per cui la schermata di autenticazione usa lo sfondo interno.
     *          false: la chiamata è originata dall'esterno dell'app, per cui la schermata di autenticazione è quella "standard".
     *@param username (String): must be != null,
     */
    public static FragmentLogin newInstance(boolean isInternal, String username) {
        // Both values travel in the fragment arguments rather than fields, so they are still
        // available when the system recreates the fragment.
        FragmentLogin fragment = new FragmentLogin();
        Bundle args = new Bundle();
        args.putBoolean(INTERNAL, isInternal);
        args.putString(USERNAME, username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument means the internal style.
        isInternal = getArguments().getBoolean(INTERNAL, true);
        // Defaults to an empty string, so the length check below needs no null test even when the
        // key is absent.
        username = getArguments().getString(USERNAME, "");
        // Stays true unless an already stored account with the passed username carries its own
        // remember flag.
        remember = true;//Default
        //Se è stato passato un nome utente, e se nella mappa conti esiste un conto con quel nome utente,
        //allora remember diventa uguale al suo valore.
        //Altrimenti rimane a true (default).
        if (username.length() > 0) {
            Account account = IPatenteApp.getInstance().getAccountManager().getAccount(username);
            if (account != null) {
                remember = account.isRemember();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        title = getString(R.string.title_add_account);
        refreshMainView();
        actionBarBackgroundView = view.findViewById(R.id.actionBarBackgroundView);
        baseView = view.findViewById(R.id.baseLayout);
        logoAppImageView = view.findViewById(R.id.logoAppImageView);
        usernameLayout = view.findViewById(R.id.username_layout);
        passwordLayout = view.findViewById(R.id.password_layout);
        usernameEditText = view.findViewById(R.id.usernameEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        loginButton = view.findViewById(R.id.buttonLogin);
        recoverCredentialsTextView = view.findViewById(R.id.recoverCredentialsTextView);
        registerTextView = view.findViewById(R.id.registerTextView);
        //Imposto i valori di base dei componenti di propria competenza.
        //Immagine logo app.
        logoAppImageView.setVisibility(View.VISIBLE);
        //Link registrazione.
        registerTextView.setVisibility(View.VISIBLE);
        //Controllo validità dati immessi.
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error shown under the field.
                usernameLayout.setError(null);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                passwordLayout.setError(null);
            }
        });
        //Click sul pulsante Accedi.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Controllo validità.
                boolean cancel = false;
                View focusView = null;
                //Controllo password.
                if (passwordEditText.getText().toString().isEmpty()) {//No password?
                    // Password is checked before username. When both are empty, both get errors
                    // but focus ends on the username field, since it is assigned last.
                    passwordLayout.setError(String.format(getString(R.string.error_field_mandatory), passwordEditText.getHint().toString().toLowerCase()));
                    focusView = passwordEditText;
                    cancel = true;
                }
                    //Controllo username.
                if (usernameEditText.getText().toString().isEmpty()) {//No username?
                    usernameLayout.setError(String.format(getString(R.string.error_field_mandatory), usernameEditText.getHint().toString().toLowerCase()));
                    focusView = usernameEditText;
                    cancel = true;
                }
                //Risultato controlli.
                if (cancel) {
                    //Blocco login.
                    focusView.requestFocus();
                } else {
                    //Login possibile.
                    //Nasconde la tastiera.
                    hideSoftKeyboard();
                    // Kept in a field because the login result arrives later in showLoginResult,
                    // which hands this same object to userLoggedIn. The remember flag resolved in
                    // onCreate is carried over here.
                    account = new Account("", usernameEditText.getText().toString(), passwordEditText.getText().toString(), remember, false);
                    // The progress dialog is shown before the request starts. The outcome comes
                    // back through showLoginResult.
                    showProgressDialog("", getString(R.string.please_wait));
                    performLogin(account.getUsername(), account.getPassword());
                }
            }
        });
        //Imposto il testo del link "Ho dimenticato le credenziali".
        refreshRecoverCredentialsTextView();
        //Imposto il testo del link "Non ho un account. Registrazione".
        refreshCreateAccountTextView();
        //Se la chiamata è originata dall'interno dell'app, disegno la schermata come su richiesta.
        if (isInternal) {
            drawLayoutInternal();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Reimposto i campi della vista.
        usernameEditText.setText(username);
        // Runs on every resume. The username is reset to the argument value, discarding any edited
        // text, and the password field is always cleared.
        passwordEditText.setText("");
    }
    @Override
    public void handleBackClick() {
        //Prima di uscire nascondo la tastiera.
        hideSoftKeyboard();
        super.handleBackClick();
    }

    /**
     * External mode: light sky blue text with a white link. Internal mode: greyish brown text with
     * a cerulean link.
     */
    private void refreshRecoverCredentialsTextView() {
        //Definizione colori.
        int textColor = ContextCompat.getColor(getContext(), R.color.light_sky_blue);
        int linkColor;
        if (isInternal) {
            textColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
            linkColor = ContextCompat.getColor(getContext(), R.color.cerulean);
        } else {
            //Chiamata originata dall'esterno dell'app.
            linkColor = Color.WHITE;
        }
        //Individuazione testo da mettere in link.
        String firstText = getString(R.string.forgot_credentials);
        // The span runs from firstText.length() to the end, so it covers the joining space plus
        // the link words. For example, 20 characters of first text and 9 of link text give a
        // 30-character string, with the span covering positions 20 to 30.
        String forgotCredentialsText = firstText + " " + getString(R.string.recover_credentials);
        Spannable forgotCredentialsSpannable = new SpannableString(forgotCredentialsText);
        //Necessario per la presenza del link.
        forgotCredentialsSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                recoverCredentials();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // ClickableSpan underlines by default. Only the underline is removed; the color
                // still comes from setLinkTextColor.
                ds.setUnderlineText(false);
            }
        }, firstText.length(), forgotCredentialsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recoverCredentialsTextView.setText(forgotCredentialsSpannable);
        // Without a LinkMovementMethod the ClickableSpan receives no taps.
        recoverCredentialsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the colored background drawn while the link is pressed.
        recoverCredentialsTextView.setHighlightColor(Color.TRANSPARENT);
        recoverCredentialsTextView.setTextColor(textColor);
        recoverCredentialsTextView.setLinkTextColor(linkColor);
    }

    /**
     * Same construction as the recover credentials link, with the register action on the trailing
     * words.
     */
    private void refreshCreateAccountTextView() {
        //Definizione colori.
        int textColor = ContextCompat.getColor(getContext(), R.color.light_sky_blue);
        int linkColor;
        if (isInternal) {
            textColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
            linkColor = ContextCompat.getColor(getContext(), R.color.cerulean);
        } else {
            //Chiamata originata dall'esterno dell'app.
            linkColor = Color.WHITE;
        }
        //Individuazione testo da mettere in link.
        String firstText = getString(R.string.account_missing);
        String registerText = firstText + " " + getString(R.string.register);
        Spannable registerSpannable = new SpannableString(registerText);
        //Necessario per la presenza del link.
        registerSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                register();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, firstText.length(), registerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerTextView.setText(registerSpannable);
        registerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        registerTextView.setHighlightColor(Color.TRANSPARENT);
        registerTextView.setTextColor(textColor);
        registerTextView.setLinkTextColor(linkColor);
    }

    private void drawLayoutInternal() {
        //Imposto lo sfondo della vista.
        baseView.setBackgroundResource(R.drawable.internal_background);
        //Imposto il padding dall'alto a zero.
        baseView.setPadding(baseView.getPaddingLeft(), 0, baseView.getPaddingRight(), baseView.getPaddingBottom());
        //Rendo visibile la barra di sfondo della action bar.
        actionBarBackgroundView.setVisibility(View.VISIBLE);
        //Logo app.
        logoAppImageView.setImageResource(R.drawable.logo_ipatente_on_white);
        //Pulsante Accedi.
        //Cambio sfondo.
        loginButton.setBackgroundResource(R.drawable.rounded_cerulean_background);
        //Cambio altezza.
        ((LinearLayout.LayoutParams) loginButton.getLayoutParams()).height = (int) getResources().getDimension(R.dimen.shaded_button_height);
        //Cambio colore testo.
        loginButton.setTextColor(Color.WHITE);
    }

    private void recoverCredentials() {
        mListener.showFragment(FragmentRecoverCredentials.newInstance());
    }

    private void register() {
        mListener.launchBrowser(getString(R.string.register_url));
    }

    @Override
    protected void showLoginResult(boolean result) {
        // On success, the account built when the button was clicked is passed on. On failure only
        // a toast is shown and the form stays as it is.
        if (result) {
            //Login con successo.
            userLoggedIn(account);
        } else {
            //Login fallito.
            showToastMessage(R.string.authentication_failed, Toast.LENGTH_LONG);
        }
    }

    /**
     * Restores the logo and register link hidden in onShowKeyboard.
     */
    @Override
    public void onHideKeyboard() {
        //Mostro la barra con il logo app.
        logoAppImageView.setVisibility(View.VISIBLE);
        //Mostro il link per la registrazione.
        registerTextView.setVisibility(View.VISIBLE);
    }
    /**
     * While the keyboard is up, the logo and register link are GONE.
     */
    @Override
    public void onShowKeyboard(int keyboardHeight) {
        //Nascondo la barra con il logo app...
        logoAppImageView.setVisibility(View.GONE);
        //...ed il link per la registrazione.
        registerTextView.setVisibility(View.GONE);
    }
}

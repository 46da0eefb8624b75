/*
 * Collects name, surname, birthday and tax code, checks that each is filled in, and sends a
 * password-reset request through the JSONFacade and IPatenteFactory built in onCreate. Focusing
 * the birthday field opens DatePickerFragment, whose listener writes the chosen date, formatted
 * dd/MM/yyyy, into birthdayString and into the field. Each field's text watcher clears that
 * field's error as soon as its text changes. When handleResponse is called with the parsed reply,
 * the form is swapped for the success layout. On API 21 and 22 the picker dialog is given a
 * context whose Resources recover from format conversion errors.
 */
package it.renvilio.portaleautomobilista;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import it.alritor.poste.ipatente.action.IPatenteFactory;
import it.alritor.poste.ipatente.action.profilo.resetpassword.ResetPasswordOutput;
import it.alritor.poste.wsclient.core.JSONFacade;
import it.alritor.poste.wsclient.core.WSClientException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.IllegalFormatConversionException;
import java.util.Locale;

/**
 * Fragment that handles the Recover Credentials section
 */
public class FragmentRecoverCredentials extends FragmentParent {

    // birthday picked, formatted as dd/MM/yyyy and shown in the birthday field
    private String birthdayString;

    /**
     * Two alternative screens: the input form is shown until handleResponse hides it and shows the
     * success layout.
     */
    private View insertDataLayout;
    private View successLayout;

    /**
     * These wrappers display the validation messages set by send(); the text watchers clear them
     * with setError(null).
     */
    private TextInputLayout nameLayout;
    private TextInputLayout surnameLayout;
    private TextInputLayout birthdayLayout;
    private TextInputLayout taxCodeLayout;

    private EditText nameEditText;
    private EditText surnameEditText;
    private EditText taxCodeEditText;
    private EditText birthdayEditText;

    /**
     * Create an instance of this class
     */
    public static FragmentRecoverCredentials newInstance() {
        return new FragmentRecoverCredentials();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.backButtonResource = R.drawable.abort;

        // init the connection facade and factory
        mFacade = new JSONFacade(this);
        // The factory is built on the same facade, so the request it creates in send() is executed
        // by that facade.
        mFactory = new IPatenteFactory(mFacade);

        // Empty until a date is picked. send() validates and sends the birthday field's text,
        // which the picker fills with this string.
        birthdayString = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_credentials,
                container, false);
        title = getString(R.string.title_recover_credentials);
        refreshMainView();

        insertDataLayout = view.findViewById(R.id.insertDataLayout);
        successLayout = view.findViewById(R.id.successLayout);

        nameLayout = (TextInputLayout) view.findViewById(R.id.name_layout);
        surnameLayout = (TextInputLayout) view.findViewById(R.id.surname_layout);
        birthdayLayout = (TextInputLayout) view.findViewById(R.id.birthday_layout);
        taxCodeLayout = (TextInputLayout) view.findViewById(R.id.tax_code_layout);

        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        surnameEditText = (EditText) view.findViewById(R.id.surnameEditText);
        taxCodeEditText = (EditText) view.findViewById(R.id.taxCodeEditText);
        birthdayEditText = (EditText) view.findViewById(R.id.birthdayEditText);

        Button sendRequestButton = (Button) view.findViewById(R.id.sendRequestButton);
        Button goBackToLoginButton = (Button) view.findViewById(R.id.goBackToLoginButton);

        // add text watchers to dismiss errors when editing the TextInputLayouts
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit removes the error left by the last send, even when the field is still
                // empty.
                nameLayout.setError(null);
            }
        });

        surnameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                surnameLayout.setError(null);
            }
        });

        birthdayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                birthdayLayout.setError(null);
            }
        });

        taxCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                taxCodeLayout.setError(null);
            }
        });

        // The picker opens only when the field gains focus; tapping it again while it already has
        // focus does not reopen it.
        birthdayEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker();
                }
            }
        });

        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        goBackToLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackClick();
            }
        });

        // Each new view starts on the form, with the success screen hidden.
        insertDataLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void handleBackClick() {
        // The keyboard is hidden before switching screens so it does not stay open over the login
        // fragment.
        hideSoftKeyboard();
        mListener.showFragment(FragmentLogin.newInstance(true, ""));
    }

    /**
     * Show the fragment to handle the selection of the birthday
     */
    private void showDatePicker() {
        // A new picker is made on every open; its listener is set in code rather than in
        // arguments.
        DatePickerFragment datePickerFragment = new DatePickerFragment();

        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object o) {
                // Writing the field also fires its text watcher, which clears any birthday error.
                birthdayString = (String) o;
                birthdayEditText.setText(birthdayString);
            }
        };
        datePickerFragment.setDatePickedListener(listener);

        mListener.showDatePicker(datePickerFragment);
    }

    /**
     * Send the request to the WS
     */
    private void send() {
        // first check for errors in form
        boolean errorFound = false;
        View focusView = null;

        // Checks run from the bottom field up: tax code, birthday, surname, name. Each failure
        // overwrites focusView, so focus lands on the topmost empty field. If only surname and tax
        // code are empty, both show errors and focus goes to surname. Only emptiness is checked;
        // whitespace passes.
        if (taxCodeEditText.getText().toString().isEmpty()) {
            // The mandatory-field template is filled with the field's hint in lower case; the hint
            // is assumed non-null.
            String errMsg = String.format(getString(R.string.error_field_mandatory),
                    taxCodeEditText.getHint().toString().toLowerCase());
            taxCodeLayout.setError(errMsg);
            focusView = taxCodeEditText;
            errorFound = true;
        }

        if (birthdayEditText.getText().toString().isEmpty()) {
            String errMsg = String.format(getString(R.string.error_field_mandatory),
                    birthdayEditText.getHint().toString().toLowerCase());
            birthdayLayout.setError(errMsg);
            focusView = birthdayEditText;
            errorFound = true;
        }

        if (surnameEditText.getText().toString().isEmpty()) {
            String errMsg = String.format(getString(R.string.error_field_mandatory),
                    surnameEditText.getHint().toString().toLowerCase());
            surnameLayout.setError(errMsg);
            focusView = surnameEditText;
            errorFound = true;
        }

        if (nameEditText.getText().toString().isEmpty()) {
            String errMsg = String.format(getString(R.string.error_field_mandatory),
                    nameEditText.getHint().toString().toLowerCase());
            nameLayout.setError(errMsg);
            focusView = nameEditText;
            errorFound = true;
        }

        if (errorFound) {
            // errorFound is set only together with focusView, so focusView is non-null here.
            focusView.requestFocus();
        } else {
            // hide the keyboard and show progress
            hideSoftKeyboard();
            // In this file the dialog is dismissed only in the catch block, when the request
            // cannot be sent.
            showProgressDialog("", getString(R.string.sending_request));

            // execute the request
            try {
                // Arguments go in the order tax code, name, surname, birthday; the birthday is the
                // dd/MM/yyyy text from the field.
                mFacade.executeRequest(mFactory.createResetPassword(taxCodeEditText.getText().toString(),
                        nameEditText.getText().toString(),
                        surnameEditText.getText().toString(),
                        birthdayEditText.getText().toString()),
                        getContext());

            } catch (WSClientException e) {
                e.printStackTrace();
                dismissProgressDialog();
                showToastMessage(R.string.service_error, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Handle the request response
     *
     * @param output   parsed response
     */
    public void handleResponse(ResetPasswordOutput output) {
        // Detach guard: without a listener the view may be gone, so the layouts are left alone.
        if (mListener == null) {
            return; // we were detached
        }

        insertDataLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fragment to show a date picker dialog
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Set only by showDatePicker; stays null for a picker restored after recreation.
         */
        private CustomEventListener datePickedListener;

        public void setDatePickedListener(CustomEventListener listener) {
            datePickedListener = listener;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Defaults are today's date; MONTH is zero-based, as DatePickerDialog expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            Context context = getActivity();

            // On API 21 and 22 use a context whose resources tolerate format conversion errors
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                context = createCustomContext();
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(context, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Format the date chosen by the user and pass it to the listener
            Calendar calendarPicked = new GregorianCalendar();
            // Only the date fields are set; the time of day stays at now and does not appear in
            // the output. The picker's month is zero-based: year 1990, month 0, day 5 formats as
            // 05/01/1990.
            calendarPicked.set(Calendar.YEAR, year);
            calendarPicked.set(Calendar.MONTH, month);
            calendarPicked.set(Calendar.DAY_OF_MONTH, day);

            // Day/month/year with slashes, in the device's default locale.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String dateString = dateFormatter.format(calendarPicked.getTime());

            // A picker restored after the activity was recreated has no listener: its form was
            // replaced, so the date goes nowhere.
            if (datePickedListener != null)
                datePickedListener.onEvent(dateString);
        }

        /**
         * Create a custom context for Android API 21 and 22 whose resources
         * replace a failing format conversion with %s when formatting strings.
         *
         * @return  the custom context created
         */
        private Context createCustomContext() {
            // Anonymous wrapper around the activity that overrides only getResources.
            return new ContextWrapper(getActivity()) {
                private Resources wrappedResources;

                @Override
                public Resources getResources() {
                    Resources r = super.getResources();
                    // The wrapping Resources shares the real one's assets, display metrics and
                    // configuration; it is built once per wrapper and reused.
                    if (wrappedResources == null) {
                        wrappedResources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                            @NonNull
                            @Override
                            public String getString(int id, Object... args) throws NotFoundException {
                                try {
                                    // Normal path: most strings format without error and return
                                    // here.
                                    return super.getString(id, args);
                                } catch (IllegalFormatConversionException ifce) {
                                    // Fallback: take the raw template, turn every occurrence of %
                                    // followed by the failing conversion character into %s, and
                                    // format again. For example, "%d days" given a String throws
                                    // with conversion 'd', becomes "%s days", and 5 as text yields
                                    // "5 days".
                                    String template = super.getString(id);
                                    template = template.replaceAll("%" + ifce.getConversion(), "%s");
                                    // Formats with the configuration's locale, so the result
                                    // follows the device locale as the normal path does.
                                    return String.format(getConfiguration().locale, template, args);
                                }
                            }
                        };
                    }
                    return wrappedResources;
                }
            };
        }
    }
}

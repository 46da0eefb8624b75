/*
 * Changes the password of the account whose username is passed in the arguments. The three fields
 * are checked locally first: all are required, the confirmation must equal the new password, and
 * the current password must equal the stored one. Only then is the modify-password request sent.
 * On success the stored account gets the new password, is marked unverified and saved, and the
 * screen goes back to the account view.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.alritor.poste.ipatente.action.IPatenteFactory;
import it.alritor.poste.ipatente.action.profilo.modificapassword.ModifyPasswordOutput;
import it.alritor.poste.wsclient.core.JSONFacade;
import it.alritor.poste.wsclient.core.WSClientException;

public class FragmentChangePassword extends FragmentParent {

    private static final String TAG = "FragmentChangePassword";
    private static final String KEY_CURRENT_USERNAME = "current_username";

    private TextInputLayout currentPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmNewPasswordLayout;

    private EditText currentPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmNewPasswordEditText;

    /**
     * Looked up in onCreate from the username argument. It stays null when the fragment has no
     * arguments.
     */
    private Account currentAccount;

    public static FragmentChangePassword newInstance(String username) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CURRENT_USERNAME, username);
        FragmentChangePassword fragmentChangePassword = new FragmentChangePassword();
        fragmentChangePassword.setArguments(bundle);
        return fragmentChangePassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButtonResource = R.drawable.abort;
        // This fragment builds its own facade and factory, passing itself to JSONFacade. The
        // matching handleResponse and handleResponseError methods are defined here.
        mFacade = new JSONFacade(this);
        mFactory = new IPatenteFactory(mFacade);
        if (getArguments() != null) {
            String username = getArguments().getString(KEY_CURRENT_USERNAME);
            currentAccount = IPatenteApp.getInstance().getAccountManager().getAccount(username);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        title = getString(R.string.title_modify_password);
        refreshMainView();

        currentPasswordLayout = (TextInputLayout) view.findViewById(R.id.current_password_layout);
        newPasswordLayout = (TextInputLayout) view.findViewById(R.id.new_password_layout);
        confirmNewPasswordLayout = (TextInputLayout) view.findViewById(R.id.confirm_new_password_layout);

        currentPasswordEditText = (EditText) view.findViewById(R.id.currentPasswordEditText);
        newPasswordEditText = (EditText) view.findViewById(R.id.newPasswordEditText);
        confirmNewPasswordEditText = (EditText) view.findViewById(R.id.confirmNewPasswordEditText);

        Button changePasswordButton = (Button) view.findViewById(R.id.changePasswordButton);

        // Each watcher clears only its own field's error, so fixing one field leaves the other
        // messages in place.
        currentPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                currentPasswordLayout.setError(null);
            }
        });

        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                newPasswordLayout.setError(null);
            }
        });

        confirmNewPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                confirmNewPasswordLayout.setError(null);
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });

        return view;
    }

    @Override
    public void handleBackClick() {
        hideSoftKeyboard();
        // Back always goes to the account screen for the same username instead of the default back
        // behaviour.
        mListener.showFragmentAccount(currentAccount.getUsername());
    }

    private void changePassword() {
        // Old errors are cleared first so that only the problems found in this pass are shown.
        currentPasswordLayout.setError(null);
        newPasswordLayout.setError(null);
        confirmNewPasswordLayout.setError(null);
        boolean cancel = false;
        View focusView = null;

        // The checks run from the bottom field to the top, and each failing check overwrites
        // focusView. Focus therefore ends on the highest invalid field. For example, an empty
        // current password plus a mismatched confirmation shows both errors and focuses the
        // current-password field.
        if (confirmNewPasswordEditText.getText().toString().isEmpty()) {
            confirmNewPasswordLayout.setError(String.format(getString(R.string.error_field_mandatory), confirmNewPasswordEditText.getHint()));
            focusView = confirmNewPasswordEditText;
            cancel = true;
        } else if (!confirmNewPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString())) {
            confirmNewPasswordLayout.setError(getString(R.string.password_not_matching));
            focusView = confirmNewPasswordEditText;
            cancel = true;
        }

        if (newPasswordEditText.getText().toString().isEmpty()) {
            newPasswordLayout.setError(String.format(getString(R.string.error_field_mandatory), newPasswordEditText.getHint()));
            focusView = newPasswordEditText;
            cancel = true;
        }

        if (currentPasswordEditText.getText().toString().isEmpty()) {
            currentPasswordLayout.setError(String.format(getString(R.string.error_field_mandatory), currentPasswordEditText.getHint()));
            focusView = currentPasswordEditText;
            cancel = true;
        } else if (!currentPasswordEditText.getText().toString().equals(currentAccount.getPassword())) {
            currentPasswordLayout.setError(getString(R.string.wrong_password));
            focusView = currentPasswordEditText;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            hideSoftKeyboard();
            showProgressDialog("", getString(R.string.changing_password));
            try {
                // Sends the stored password as the credential. It equals the typed current
                // password, because the check above passed.
                mFacade.executeRequest(mFactory.createModificaPassword(currentAccount.getUsername(), currentAccount.getPassword(), newPasswordEditText.getText().toString()), getContext());
            } catch (WSClientException e) {
                // A client exception while sending means no reply will come, so the dialog is
                // dismissed and an error toast is shown here.
                Log.e(TAG, "Error changing password", e);
                dismissProgressDialog();
                showToastMessage(R.string.password_change_error, Toast.LENGTH_LONG);
            }
        }
    }

    @SuppressWarnings("unused")
    public void handleResponse(ModifyPasswordOutput responseBean) {
        // The success toast is always shown. The account is only updated when the fragment is
        // attached and an account was found.
        showToastMessage(R.string.password_changed, Toast.LENGTH_LONG);
        if (mListener != null && currentAccount != null) {
            // Reads the new password from the field at reply time and saves it with the verified
            // flag cleared through the account manager.
            currentAccount.setPassword(newPasswordEditText.getText().toString());
            currentAccount.setVerified(false);
            IPatenteApp.getInstance().getAccountManager().updateAccount(currentAccount);
            handleBackClick();
        }
    }

    @SuppressWarnings("unused")
    public void handleResponseError(ModifyPasswordOutput responseBean) {
        // Only shows the error toast. The stored account is left unchanged.
        showToastMessage(R.string.password_change_error, Toast.LENGTH_LONG);
    }
}

/*
 * Asks the user to confirm deleting the active account. On yes it removes that account from the
 * account manager and then calls the host's onDialogPositiveClick. On no it dismisses the dialog
 * and calls onDialogNegativeClick. The host activity must implement
 * ConfirmDeleteAccountDialogListener, because both onAttach overloads cast it to that type and a
 * host that does not implement it fails with a ClassCastException. The account is read once, when
 * the dialog is built, so a later change of the active account does not change which account the
 * yes button removes.
 */
package it.renvilio.portaleautomobilista;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import it.renvilio.portaleautomobilista.account.Account;

public class ConfirmDeleteAccountDialogFragment extends DialogFragment {
    ConfirmDeleteAccountDialogListener mListener;

    public static final String TAG = "ConfirmDeleteAccountDialogFragment";

    public interface ConfirmDeleteAccountDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platform levels call only this Activity overload, so the listener is set whichever
        // overload the platform calls.
        mListener = (ConfirmDeleteAccountDialogListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (ConfirmDeleteAccountDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final IPatenteApp iPatenteApp = IPatenteApp.getInstance();
        // Precondition: an active account must exist when the dialog is created, because its
        // username is read straight away for the message.
        final Account account = iPatenteApp.getAccountManager().getActive();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog_message_confirm_delete string must hold a format placeholder, which is filled
        // with the name derived from the username.
        builder.setMessage(String.format(getString(R.string.dialog_message_confirm_delete), iPatenteApp.getNameFromUsername(account.getUsername())))
                .setTitle(R.string.dialog_title_confirm_logout_delete)
                .setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Remove the active account and notify the listener
                        iPatenteApp.getAccountManager().removeAccount(account.getUsername());
                        // The account is removed before the listener is told, so the host already
                        // sees it gone.
                        mListener.onDialogPositiveClick(ConfirmDeleteAccountDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                        mListener.onDialogNegativeClick(ConfirmDeleteAccountDialogFragment.this);
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}

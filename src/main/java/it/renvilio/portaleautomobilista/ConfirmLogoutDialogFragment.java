/*
 * Asks the user to confirm logging out. The yes button logs out through the app's account manager
 * and then calls onDialogPositiveClick on the host. The no button dismisses the dialog and calls
 * onDialogNegativeClick. The host activity must implement ConfirmLogoutDialogListener, because
 * onAttach casts it and fails with a ClassCastException otherwise.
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

public class ConfirmLogoutDialogFragment extends DialogFragment {
    ConfirmLogoutDialogListener mListener;

    public static final String TAG = "ConfirmLogoutDialogFragment";

    public interface ConfirmLogoutDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platform levels call only this overload, so the listener cast is repeated here and
        // in the Context version.
        mListener = (ConfirmLogoutDialogListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (ConfirmLogoutDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title string is shared with the delete-account confirmation.
        builder.setMessage(R.string.dialog_message_confirm_logout)
                .setTitle(R.string.dialog_title_confirm_logout_delete)
                .setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Log out and notify the listener
                        IPatenteApp.getInstance().getAccountManager().logout();
                        // Logout finishes before the host is notified, so the host sees no active
                        // account when it reacts.
                        mListener.onDialogPositiveClick(ConfirmLogoutDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                        // The host is notified of a cancel as well, not only of a confirmation.
                        mListener.onDialogNegativeClick(ConfirmLogoutDialogFragment.this);
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}

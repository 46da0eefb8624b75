/*
 * Serves as the base for home views shown to a logged-in user. It keeps a snapshot of the active
 * account, the error-icon click listener and small helpers that test the account's lists. The
 * account is read only in createLayout, so subclasses must call super.createLayout before using
 * activeAccount or the has* helpers.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.account.Account;

public class HomeLoggedCustomView extends HomeCustomView {

    protected Account activeAccount;

    protected OnErrorViewClickListener onErrorViewClickListener;

    public interface OnErrorViewClickListener {
        void onLicensesErrorViewClick();
        void onVehiclesErrorViewClick();
        void onFilesErrorViewClick();
    }

    public HomeLoggedCustomView(Context context) {
        super(context);
    }

    public HomeLoggedCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLoggedCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void createLayout() {
        // The account is fetched once per createLayout call, so a later change of active account
        // is not seen until createLayout runs again.
        activeAccount = IPatenteApp.getInstance().getAccountManager().getActive();
    }

    public void setOnErrorViewClickListener(OnErrorViewClickListener onErrorViewClickListener) {
        this.onErrorViewClickListener = onErrorViewClickListener;
    }

    /**
     * This pads single digits with a leading zero: 0 becomes "00", 7 becomes "07", and 10 stays
     * "10".
     */
    protected String getNumberText(final int number) {
        return (number < 10 ? ("0" + number) : String.valueOf(number));
    }

    /**
     * Each helper returns false when the account is null, the list is null or the list is empty,
     * so callers can test any of these cases with one check.
     */
    protected boolean hasLicenses() {
        return activeAccount != null && activeAccount.getLicensesList() != null
                && activeAccount.getLicensesList().size() > 0;
    }

    protected boolean hasVehicles() {
        return activeAccount != null && activeAccount.getVehiclesList() != null
                && activeAccount.getVehiclesList().size() > 0;
    }

    protected boolean hasLicenseFiles() {
        return activeAccount != null && activeAccount.getLicenseFilesList() != null
                && activeAccount.getLicenseFilesList().size() > 0;
    }

    protected boolean hasVehicleFiles() {
        return activeAccount != null && activeAccount.getVehicleFilesList() != null
                && activeAccount.getVehicleFilesList().size() > 0;
    }
}

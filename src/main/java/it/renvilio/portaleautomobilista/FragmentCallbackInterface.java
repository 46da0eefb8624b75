/*
 * Defines the calls the hosting activity provides to its fragments: navigation between screens,
 * action bar and menu updates, permissions, dialing, email, browser, date pickers and swipe
 * handling. The fragments shown here reach it through mListener.
 */
package it.renvilio.portaleautomobilista;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import it.renvilio.portaleautomobilista.util.SwipeListener;

public interface FragmentCallbackInterface {

    void goToHome();
    void refreshActionBar(String title, int titleSize, int backButtonResource, boolean showRightMenuItem);
    void invalidateRightMenu();
    void doDefaultOnBackPressed();
    void showFragment(Fragment fragment);
    /**
     * Used to open result details so that Back returns to the fragment that opened them.
     */
    void showFragmentAddingBackStack(Fragment fragment);
    void showFragmentVehicleChecking();
    void showFragmentBusinessProfile();
    void showFragmentHome();
    void showFragmentInfo();
    void showFragmentLicense();
    void showFragmentSearch(String searchType);
    void showFragmentVehicles(int currentTab, boolean backHome);
    /**
     * FragmentFileDetails passes 0 here to return to the first files tab.
     */
    void showFragmentFiles(int currentTab);
    void logout();
    void onDeleteAccount();
    void askPermissions(String[] permissions, int requestCode);
    void call(String phoneNumber);
    void sendEmail(String email);
    void launchBrowser(String url);
    void showDatePicker(DialogFragment fragment);
    View createIndicator(boolean selected, int selectedColor);
    /**
     * FragmentChangePassword returns here with the username it was created for.
     */
    void showFragmentAccount(String currentUsername);
    /**
     * Fragments pass this listener's gesture detector to their scroll views.
     */
    SwipeListener getSwipeListener();
    boolean isRightMenuVisible();
}

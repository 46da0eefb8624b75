/*
 * Hosts the app's screens in one fragment container, swapping them with FragmentTransactions and
 * serving as the callback object that fragments use for navigation, action bar updates, dialogs,
 * intents and permissions. A global layout listener compares the window's visible frame with the
 * root height to tell the current fragment when the soft keyboard appears or disappears. A
 * right-side menu is built on first open, added beside the content view, and slid in and out by
 * MenuAnimation, which moves the menu and the content margins together. Edge swipes, the options
 * button and back presses open or close it. Logout and account-deletion confirmations report back
 * through onDialogPositiveClick, keyed by the tag each dialog was shown with.
 */
package it.renvilio.portaleautomobilista;

import android.Manifest;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.account.AccountManager;
import it.renvilio.portaleautomobilista.util.SwipeListener;
import it.renvilio.portaleautomobilista.views.CustomPageIndicator;
import it.renvilio.portaleautomobilista.views.CustomRightMenu;

/**
 * The two dialog listener interfaces let the confirmation dialogs call back into
 * onDialogPositiveClick and onDialogNegativeClick.
 */
public class MainActivity extends AppCompatActivity implements FragmentCallbackInterface,
        ConfirmLogoutDialogFragment.ConfirmLogoutDialogListener,
        ConfirmDeleteAccountDialogFragment.ConfirmDeleteAccountDialogListener {

    /**
     * Created once in onCreate and reused by the showFragment methods. Showing the instance that
     * is already in the container triggers a detach/attach reload instead of a replace.
     */
    private FragmentHome fragmentHome;
    private FragmentInfo fragmentInfo;
    private FragmentContacts fragmentContacts;
    private FragmentLicense fragmentLicense;
    /**
     * Not created in onCreate. It is set by showFragmentAccount on each call, so it stays null
     * until the account screen has been shown in this activity instance.
     */
    private FragmentAccount fragmentAccount;
    private FragmentFiles fragmentFiles;
    private FragmentVehicleChecking fragmentVehicleChecking;
    private FragmentBusinessProfile fragmentBusinessProfile;
    private FragmentManager fragmentManager;
    private SwipeListener swipeListener;
    private TextView titleView;
    /**
     * Shows either a back arrow or the abort drawable, and refreshActionBar resizes it depending
     * on which one is set.
     */
    private ImageView backImageView; //abort image too!!
    private View backViewContainer;
    private View optionsViewContainer;
    private ViewGroup baseLayout;
    private CustomRightMenu customRightMenu;
    /**
     * Labels loaded from string arrays. rightMenuItemClicked matches a clicked item against fixed
     * indexes of these arrays, so reordering an array changes which screen each entry opens.
     */
    private String[] rightMenuMainValues;
    private String[] rightMenuInfoValues;
    /**
     * Pixel sizes from the display metrics. menuWidth is 90% of screenWidth, and menuLeft is the x
     * where the open menu starts. For example, a 1080 px screen gives menuWidth 972 and menuLeft
     * 108.
     */
    private int menuWidth, menuLeft, screenWidth;
    //the following views are used in menu animation
    private View content;
    /**
     * Parent of content. It holds the right menu as a sibling of content and receives the touches
     * used for swipe detection.
     */
    private ViewGroup parent;

    /**
     * Runs on every global layout of baseLayout. It is registered in onCreate and removed in
     * onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            int heightDiff;
            int height;

            // The navigation bar and status bar heights are summed from the platform's dimen
            // resources. A bar whose identifier is not found (0) adds nothing.
            int navigationBarHeightId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightId > 0) height = getResources().getDimensionPixelSize(navigationBarHeightId);
            else height = 0;
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) height += getResources().getDimensionPixelSize(statusBarHeightId);

            Rect r = new Rect();
            View view = getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(r);
            // Root height minus the visible frame and the bars leaves the height covered by the
            // keyboard. Example: root 1920, bars 144, visible frame 1776 gives 0, so the keyboard
            // is treated as hidden. With a visible frame of 1000 the result is 776, passed to
            // onShowKeyboard.
            heightDiff = baseLayout.getRootView().getHeight() - (r.height() + height);

            FragmentParent fragment = getCurrentFragment();
            // The container can be empty, for instance before the first asynchronous commit is
            // applied, and then nothing is reported.
            if (fragment == null) return;
            // A difference of zero or less counts as no keyboard. Otherwise the fragment receives
            // the covered height in pixels.
            if (heightDiff <= 0) fragment.onHideKeyboard();
            else fragment.onShowKeyboard(heightDiff);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        baseLayout = (ViewGroup) findViewById(R.id.fragment_container);
        // Keyboard detection listener. onDestroy removes it with the method that matches the API
        // level.
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            //show only the custom view and remove padding and insets of its parent to remove borders
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.custom_action_bar);
            ab.setDisplayHomeAsUpEnabled(false);
            Toolbar parent = (Toolbar) ab.getCustomView().getParent();
            parent.setPadding(0, 0, 0, 0);
            parent.setContentInsetsAbsolute(0, 0);
        }

        // These ids belong to the custom action bar layout set just above, so the lookups must
        // come after that setup.
        titleView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        backViewContainer = findViewById(getResources().getIdentifier("action_bar_back_image_view_container", "id", getPackageName()));
        backImageView = (ImageView) backViewContainer.findViewById(R.id.action_bar_back_image_view);
        //the container MUST be visible for touches to be handled, the imageview can be invisible
        backViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //calls handleBackClick
                onBackPressed();
            }
        });
        optionsViewContainer = findViewById(getResources().getIdentifier("action_bar_options_image_view_container", "id", getPackageName()));
        // The options button toggles the right menu open or closed.
        optionsViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRightMenuClick();
            }
        });

        DisplayMetrics display = getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        menuWidth = (int) (screenWidth * 0.9);
        menuLeft = screenWidth - menuWidth;
        rightMenuMainValues = getResources().getStringArray(R.array.menu_main_values);
        rightMenuInfoValues = getResources().getStringArray(R.array.menu_info_values);

        //this is the parent of the content view
        content = (View) findViewById(android.R.id.content).getParent();
        //the parent of content receives the swipes and hosts the right menu
        parent = (ViewGroup) content.getParent();
        // Swipes are measured on the parent view. Horizontal swipes toggle the menu only when they
        // start near a screen edge, and vertical swipes are passed to the current fragment.
        swipeListener = new SwipeListener(this) {
            private static final float SWIPE_MENU_THRESHOLD = 0.9f;

            @Override
            public void onSwipeLeft(float startTouchX) {
                // Opens only if the swipe starts in the rightmost 10% of the screen. On a 1080 px
                // screen, startTouchX must exceed 972.
                if (startTouchX > screenWidth * SWIPE_MENU_THRESHOLD)
                    showRightMenu();
            }

            @Override
            public void onSwipeRight(float startTouchX) {
                // Closes only if the swipe starts in the leftmost 10%. On a 1080 px screen,
                // startTouchX must be below about 108.
                if (startTouchX < screenWidth * (1 - SWIPE_MENU_THRESHOLD))
                    hideRightMenu();
            }

            @Override
            public void onSwipeDown() {
                getCurrentFragment().handleSwipeDown();
            }

            @Override
            public void onSwipeUp() {
                getCurrentFragment().handleSwipeUp();
            }
        };
        parent.setOnTouchListener(swipeListener);

        //get instances to avoid recreating them
        fragmentHome = FragmentHome.newInstance();
        fragmentInfo = FragmentInfo.newInstance();
        fragmentContacts = FragmentContacts.newInstance();
        fragmentLicense = FragmentLicense.newInstance();
        fragmentFiles = FragmentFiles.newInstance();
        fragmentVehicleChecking = FragmentVehicleChecking.newInstance();
        fragmentBusinessProfile = FragmentBusinessProfile.newInstance();

        fragmentManager = getSupportFragmentManager();

        // When launched with the show_login_fragment extra, a login fragment is shown instead of
        // home and the account reset below is skipped.
        if (getIntent().getBooleanExtra("show_login_fragment", false)) {
            showFragment(FragmentLogin.newInstance(false, ""));
        } else {
            //make sure that accounts are not "active" after app restart, they should be brought to login
            AccountManager accountManager = IPatenteApp.getInstance().getAccountManager();
            Account active = accountManager.getActive();
            // Only an active account that does not have remember set is deactivated and saved back
            // through the manager.
            if (active != null && !active.isRemember()) {
                active.setActive(false);
                accountManager.updateAccount(active);
            }
            showFragmentHome();
        }
    }

    @Override
    public SwipeListener getSwipeListener() {
        return swipeListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists from Jelly Bean (API 16), and the older
        // removeGlobalOnLayoutListener name is used below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            baseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        else
            baseLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);

        swipeListener = null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open right menu. Only when the menu is closed does the current
        // fragment decide what back does, possibly by calling doDefaultOnBackPressed.
        if (isRightMenuVisible())
            hideRightMenu();
        else
            getCurrentFragment().handleBackClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // The code must match the one passed in locationPermissionDenied. Both of the first two
        // results, fine and coarse location, must be granted.
        if (requestCode == IPatenteApp.MY_PERMISSIONS_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted();
            } else {
                // After a denial, a false rationale result means the system will no longer show
                // the prompt. In that case only an explanation dialog is shown instead of a new
                // request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //the user checked "do not ask again"
                    showMissingPermissionDialog();
                } else {
                    //the permission is just denied
                    locationPermissionDenied();
                }
            }
        }
    }

    @Override
    public void doDefaultOnBackPressed() {
        // Lets fragments fall back to the standard activity back behaviour. Calling onBackPressed
        // here would route back to the fragment again.
        super.onBackPressed();
    }

    @Override
    public void logout() {
        // Logout only shows a confirmation; navigation happens in onDialogPositiveClick. The
        // framework fragment manager is used because the dialog is an android.app.DialogFragment.
        DialogFragment dialog = new ConfirmLogoutDialogFragment();
        // onDialogPositiveClick switches on this tag, so the two strings must match.
        dialog.show(getFragmentManager(), "ConfirmLogoutDialogFragment");
    }

    @Override
    public void onDeleteAccount() {
        Account active = IPatenteApp.getInstance().getAccountManager().getActive();
        // The delete confirmation appears only when an account is active; otherwise the call does
        // nothing.
        if (active != null) {
            DialogFragment dialog = new ConfirmDeleteAccountDialogFragment();
            dialog.show(getFragmentManager(), "ConfirmDeleteAccountDialogFragment");
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Dispatches on the tag the dialog was shown with in logout or onDeleteAccount. Unknown
        // tags are ignored.
        switch (dialog.getTag()) {
            case "ConfirmLogoutDialogFragment":
                // A confirmed logout shows home and rebuilds the menu contents through goToHome.
                goToHome();
                break;
            case "ConfirmDeleteAccountDialogFragment":
                // fragmentAccount holds the instance from the latest showFragmentAccount call. A
                // recreated activity has none and shows home, which is reloaded without the account.
                if (fragmentAccount != null)
                    fragmentAccount.accountDeleted();
                else
                    goToHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        //nothing to do
    }

    @Override
    public void goToHome() {
        showFragmentHome();
        // The menu is rebuilt after returning home. If the menu has never been opened, there is
        // nothing to rebuild.
        invalidateRightMenu();
    }

    @Override
    public void invalidateRightMenu() {
        if (customRightMenu != null) {
            // reload the content of the existing menu
            customRightMenu.createLayout();
        }
    }

    /**
     * Gets the fragment currently shown in the fragment container
     */
    private FragmentParent getCurrentFragment() {
        // Returns null when the container is empty. The cast requires every fragment placed in the
        // container to be a FragmentParent.
        return (FragmentParent) fragmentManager.findFragmentById(R.id.fragment_container);
    }

    @Override
    public void showFragmentHome() {
        showFragment(fragmentHome);
    }

    @Override
    public void showFragmentAccount(String username) {
        // A new instance is made on each call because the username is fixed at creation. Most other
        // screens reuse one instance.
        fragmentAccount = FragmentAccount.newInstance(username);
        showFragment(fragmentAccount);
    }

    @Override
    public void showFragmentInfo() {
        showFragment(fragmentInfo);
    }

    @Override
    public void showFragmentLicense() {
        showFragment(fragmentLicense);
    }

    @Override
    public void showFragmentFiles(int selectedTab) {
        // The tab is set on the reused instance before showing, so it applies whether the fragment
        // is newly attached or reloaded.
        fragmentFiles.setSelectedTab(selectedTab);
        showFragment(fragmentFiles);
    }

    @Override
    public void showFragmentVehicles(int selectedTab, boolean backHome) {
        // The vehicles and search screens get a new instance per call, built with the given
        // arguments, so they never hit the reload path.
        FragmentVehicles fragmentVehicles = FragmentVehicles.newInstance(selectedTab, backHome);
        showFragment(fragmentVehicles);
    }

    @Override
    public void showFragmentSearch(String searchType) {
        FragmentSearch fragmentSearch = FragmentSearch.newInstance(searchType);
        showFragment(fragmentSearch);
    }

    @Override
    public void showFragmentVehicleChecking() {
        showFragment(fragmentVehicleChecking);
    }

    @Override
    public void showFragmentBusinessProfile() {
        showFragment(fragmentBusinessProfile);
    }

    /**
     * Private: reached only from the right menu's info entries.
     */
    private void showFragmentContacts() {
        showFragment(fragmentContacts);
    }

    @Override
    public void refreshActionBar(String title, int titleSize, int backImage, boolean showOptions) {
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        // -1 means no back button. In that case the container is removed and the title is
        // left-aligned with its own padding.
        if (backImage != -1) {
            backViewContainer.setVisibility(View.VISIBLE);
            backImageView.setImageResource(backImage);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backImageView.getLayoutParams();
            // The abort drawable gets a square size and its own margin. Any other image gets the
            // back-button width and height.
            if (backImage == R.drawable.abort) {
                params.width = (int) getResources().getDimension(R.dimen.action_bar_abort_button_dimen);
                params.height = (int) getResources().getDimension(R.dimen.action_bar_abort_button_dimen);
                params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_abort_image_left_margin);
            } else {
                params.width = (int) getResources().getDimension(R.dimen.action_bar_back_button_width);
                params.height = (int) getResources().getDimension(R.dimen.action_bar_button_height);
                params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_back_image_left_margin);
            }

            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding((int) getResources().getDimension(R.dimen.margin_small), 0,
                    (int) getResources().getDimension(R.dimen.margin_small), 0);
        } else {
            backViewContainer.setVisibility(View.GONE);
            titleView.setGravity(Gravity.START);
            titleView.setPadding((int) getResources().getDimension(R.dimen.action_bar_title_left_padding), 0,
                    (int) getResources().getDimension(R.dimen.margin_medium), 0);
        }
        if (showOptions) {
            optionsViewContainer.setVisibility(View.VISIBLE);
        } else {
            // Without options, INVISIBLE keeps the button's space when a back button is shown, so
            // the centered title has space on both sides. With no back button it is GONE.
            optionsViewContainer.setVisibility(backImage != -1 ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public void showDatePicker(android.support.v4.app.DialogFragment datePickerFragment) {
        // Uses the support fragment manager, which matches the support DialogFragment type of the
        // picker.
        datePickerFragment.show(fragmentManager, "datePicker");
    }

    @Override
    public void launchBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void sendEmail(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI is handled by email apps, with the address prefilled.
        emailIntent.setData(Uri.parse("mailto:" + email));
        startActivity(emailIntent);
    }

    @Override
    public boolean isRightMenuVisible() {
        // False until the menu has been created on its first open, and false again once the
        // closing animation sets it GONE.
        return customRightMenu != null && customRightMenu.getVisibility() == View.VISIBLE;
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public View createIndicator(boolean selected, int selectedColor) {
        int color;
        // Unselected indicators always use the grey color; selectedColor applies only to the
        // selected one.
        if (!selected)
            color = ContextCompat.getColor(this, R.color.pinkish_grey);
        else
            color = selectedColor;
        return new CustomPageIndicator(this, selected, color);
    }

    /**
     * Use this method when you don't want the fragment to be added to the backstack
     */
    @Override
    public void showFragment(Fragment fragment) {
        showFragment(fragment, false);
    }

    /**
     * Use this method when you want the fragment to be added to the backstack
     */
    @Override
    public void showFragmentAddingBackStack(Fragment fragment) {
        showFragment(fragment, true);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        // Fragment equality is identity, so only the same object matches here and gets reloaded. A
        // new instance of the same class is replaced normally.
        if (fragment.equals(getCurrentFragment())) {
            reloadCurrentFragment();
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        if (addToBackStack)
            ft.addToBackStack(null);
        // commit throws IllegalStateException once the activity state has been saved. The
        // exception is caught and printed, so the screen change is dropped in that case.
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void reloadCurrentFragment() {
        FragmentParent fragment = getCurrentFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Detaching and reattaching the same fragment destroys and recreates its view. commitNow
        // applies each step immediately, so the attach runs only after the detach has finished.
        ft.detach(fragment);
        ft.commitNow();
        // a committed transaction can't be reused
        ft = fragmentManager.beginTransaction();
        ft.attach(fragment);
        ft.commitNow();
    }

    private void rightMenuItemClicked(String value) {
        // The menu starts closing before any navigation or dialog runs.
        hideRightMenu();

        // Labels are compared case-insensitively with the exit string and fixed array entries. A
        // label matching none of them is passed to showFragmentSearch as the search type, which
        // includes main-array indexes 3 to 5 since they have no branch of their own.
        if (value.equalsIgnoreCase(getString(R.string.menu_exit))) {
            logout();
        } else if (value.equalsIgnoreCase(rightMenuInfoValues[0])) {
            showFragmentContacts();
        } else if (value.equalsIgnoreCase(rightMenuInfoValues[1])) {
            showFragmentInfo();
        } else if (value.equalsIgnoreCase(rightMenuMainValues[0])) {
            showFragmentHome();
        } else if (value.equalsIgnoreCase(rightMenuMainValues[1])) {
            Account activeAccount = IPatenteApp.getInstance().getAccountManager().getActive();
            // With no active account, or with a loaded list, the license screen opens directly.
            // Only an active account with a null list takes the load path below.
            if (activeAccount != null && activeAccount.getLicensesList() == null) {
                //licenses not loaded yet, let the current fragment load them
                FragmentParent currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.getLicensesData();
                } else {
                    Toast.makeText(this, R.string.licenses_data_unavailable, Toast.LENGTH_LONG).show();
                }
            } else {
                showFragmentLicense();
            }
        } else if (value.equalsIgnoreCase(rightMenuMainValues[2])) {
            showFragmentFiles(0);

        } else if (value.equalsIgnoreCase(rightMenuMainValues[6])) {
            showFragmentVehicleChecking();
        } else if (value.equalsIgnoreCase(rightMenuMainValues[7])) {
            showFragmentBusinessProfile();
        } else {
            showFragmentSearch(value);
        }
    }

    private void handleRightMenuClick() {
        if (!isRightMenuVisible())
            showRightMenu();
        else
            hideRightMenu();
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.missing_permission);
        String explanation = getString(R.string.location_permission_explanation);
        // The message is joined from three strings, with the punctuation added here. The only
        // button is OK, which just closes the dialog.
        builder.setMessage(explanation + ", " + getString(R.string.you_chose_deny_permission) + ". " +
                getString(R.string.enable_permission_settings) + ".");
        builder.setNegativeButton(R.string.ok_button, null);
        builder.show();
    }

    private void locationPermissionGranted() {
        getCurrentFragment().locationPermissionGranted();
    }

    private void locationPermissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission);
        builder.setMessage(getString(R.string.location_permission_explanation) + ". " +
                getString(R.string.request_permission) + "?");
        builder.setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-requesting with MY_PERMISSIONS_LOCATION sends the answer back through
                // onRequestPermissionsResult.
                askPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, IPatenteApp.MY_PERMISSIONS_LOCATION);
            }
        });
        // Choosing No just dismisses the dialog, and no new request is made.
        builder.setNegativeButton(R.string.no_button, null);
        builder.show();
    }

    private void createCustomRightMenu() {
        // Account header action: with no stored accounts it opens login; otherwise it opens the
        // account screen with a null username.
        CustomEventListener accountListener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                hideRightMenu();
                if (IPatenteApp.getInstance().getAccountManager().getAccountMap().values().size() == 0) {
                    showFragment(FragmentLogin.newInstance(true, ""));
                } else {
                    showFragmentAccount(null);
                }
            }
        };
        CustomEventListener itemListener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                rightMenuItemClicked((String) object);
            }
        };
        // The menu receives the same gesture detector used by the parent's swipe listener.
        customRightMenu = new CustomRightMenu(this, accountListener, itemListener, swipeListener.getGestureDetector());
        customRightMenu.setVisibility(View.GONE); //gone until animation starts
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        //put the menu out of screen, it will then be moved in place by the animation
        layoutParams.setMargins(screenWidth, 0, 0, 0);
        customRightMenu.setLayoutParams(layoutParams);
        // Added to parent beside content, so changing content's margins does not move the menu.
        parent.addView(customRightMenu);
    }

    private void showRightMenu() {
        getCurrentFragment().hideSoftKeyboard();

        // Created lazily on first open, starting GONE and off-screen at x = screenWidth.
        if (customRightMenu == null) {
            createCustomRightMenu();
        }
        if (!isRightMenuVisible()) {
            MenuAnimation animation = new MenuAnimation(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible when sliding starts, because a GONE view is not drawn. From
                    // here on isRightMenuVisible returns true.
                    customRightMenu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            customRightMenu.startAnimation(animation);
            // The fragment is notified right after the animation starts, not when it ends.
            getCurrentFragment().onShowRightMenu();
        }
    }

    private void hideRightMenu() {
        if (isRightMenuVisible()) {
            MenuAnimation animation = new MenuAnimation(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only after sliding out, so isRightMenuVisible stays true during the
                    // 200 ms close.
                    customRightMenu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            customRightMenu.startAnimation(animation);
            getCurrentFragment().onHideRightMenu();
        }
    }

    /**
     * Animates layout margins instead of view transforms. Each frame sets the menu's left margin
     * and shifts content left by the width the menu covers, so both move in step.
     */
    private class MenuAnimation extends Animation {
        private static final long DURATION = 200;
        private boolean showing;

        MenuAnimation(boolean show) {
            setDuration(DURATION);
            showing = show;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            float newMenuLeft, marginToShowOnTheLeft;
            FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) customRightMenu.getLayoutParams();
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();

            // Below 1.0 the positions are interpolated. At 1.0 the exact end values are set, so
            // the int truncation leaves no offset.
            if (interpolatedTime < 1.0f) {
                if (showing) {
                    // The menu's left edge moves from screenWidth to menuLeft. Example at 1080 px
                    // and time 0.5: 108*0.5 + 1080*0.5 = 594, and content shifts by 972*0.5 = 486.
                    newMenuLeft = menuLeft * interpolatedTime + screenWidth * (1 - interpolatedTime);
                    marginToShowOnTheLeft = menuWidth * interpolatedTime;
                } else {
                    newMenuLeft = menuLeft * (1 - interpolatedTime) + screenWidth * interpolatedTime;
                    marginToShowOnTheLeft = menuWidth * (1 - interpolatedTime);
                }
                menuParams.setMargins((int) newMenuLeft, 0, 0, 0);
                // A negative left margin and an equal right margin keep the content's width while
                // sliding it left, out of the menu's way.
                contentParams.setMargins((int) (-marginToShowOnTheLeft), 0, (int) marginToShowOnTheLeft, 0);
            } else {
                if (showing) {
                    // Open: the menu sits at menuLeft and content is shifted left by the full
                    // menuWidth. Closed: the menu returns to screenWidth and content's margins are
                    // zero.
                    menuParams.setMargins(menuLeft, 0, 0, 0);
                    contentParams.setMargins(-menuWidth, 0, menuWidth, 0);
                } else {
                    menuParams.setMargins(screenWidth, 0, 0, 0);
                    contentParams.setMargins(0, 0, 0, 0);
                }
            }

            // Setting the params again requests a new layout, so the margin changes take effect on
            // each frame.
            content.setLayoutParams(contentParams);
            customRightMenu.setLayoutParams(menuParams);
        }
    }

}

/*
 * Shows the account screen in one of three layouts, chosen by the account field. With no account,
 * only the list of other saved accounts is shown. For the active account, its details, logout and
 * the other accounts are shown. For a saved account that is not active, its details and a login
 * button are shown. The field starts as the active account or the one named in the arguments.
 * showAccountDetails and accountDeleted replace it, then rerun createLayout on the same views,
 * which is why every pass rewrites the layout rules it depends on. Logging in to a shown account
 * goes through performLogin, and its outcome comes back in showLoginResult.
 */
package it.renvilio.portaleautomobilista;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.AccountsAdapter;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomSwitch;
import it.renvilio.portaleautomobilista.views.ProfileImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentAccount extends FragmentParent {
    /**
     * Argument key for the username to show; when it is absent or null, the active account is
     * shown instead.
     */
    private static final String KEY_ACCOUNT_USERNAME = "account_username";

    private CustomScrollView baseScrollView;
    private RelativeLayout otherAccountsBaseLayout;
    private RecyclerView otherAccountsRecyclerView;
    private FrameLayout userImageViewContainer;
    private RelativeLayout currentUserDataContainer;
    private TextView nameTextView;
    private View modifyPasswordContainer;
    private CustomSwitch rememberSwitch;
    private Button logoutButton;
    private Button deleteAccountButton;
    private TextView otherAccountsTextView;
    private Button addAccountButton;

    /**
     * Only the last colour of this resource array is used, for the profile circle.
     */
    private int[] profileImageViewColors;

    /**
     * The account being shown; null selects the layout with no current-user section.
     */
    private Account account;

    public static FragmentAccount newInstance(String username) {
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT_USERNAME, username);

        FragmentAccount fragment = new FragmentAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profileImageViewColors = getResources().getIntArray(R.array.account_colors);
        // Default to the active account, which may be null; a username argument overrides it
        // below.
        account = IPatenteApp.getInstance().getAccountManager().getActive();
        if (getArguments() != null) {
            String username = getArguments().getString(KEY_ACCOUNT_USERNAME, null);
            if (username != null) {
                account = IPatenteApp.getInstance().getAccountManager().getAccount(username);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getString(R.string.title_account);
        refreshMainView();

        baseScrollView = (CustomScrollView) inflater.inflate(R.layout.fragment_account, container, false);
        otherAccountsBaseLayout = (RelativeLayout) baseScrollView.findViewById(R.id.otherAccountsBaseLayout);
        userImageViewContainer = (FrameLayout) baseScrollView.findViewById(R.id.userImageViewContainer);
        currentUserDataContainer = (RelativeLayout) baseScrollView.findViewById(R.id.currentUserDataContainer);
        nameTextView = (TextView) baseScrollView.findViewById(R.id.nameTextView);
        modifyPasswordContainer = baseScrollView.findViewById(R.id.modifyPasswordContainer);
        rememberSwitch = (CustomSwitch) baseScrollView.findViewById(R.id.rememberSwitch);
        logoutButton = (Button) baseScrollView.findViewById(R.id.logoutButton);
        deleteAccountButton = (Button) baseScrollView.findViewById(R.id.deleteAccountButton);
        otherAccountsTextView = (TextView) baseScrollView.findViewById(R.id.otherAccountsTextView);
        otherAccountsRecyclerView = (RecyclerView) baseScrollView.findViewById(R.id.otherAccountsRecyclerView);
        addAccountButton = (Button) baseScrollView.findViewById(R.id.addAccountButton);

        // The scroll view gets the host's swipe gesture detector, so swipes are still recognised
        // over the scrolling content.
        baseScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        createLayout();

        return baseScrollView;
    }

    private void createLayout() {
        // Both parameter objects are changed inside the branches and written back once at the end
        // of the method.
        RelativeLayout.LayoutParams otherAccountsRecyclerViewParams = (RelativeLayout.LayoutParams) otherAccountsRecyclerView.getLayoutParams();
        RelativeLayout.LayoutParams addAccountButtonParams = (RelativeLayout.LayoutParams) addAccountButton.getLayoutParams();

        if (account == null) { // showing only other accounts without current user
            otherAccountsBaseLayout.setVisibility(View.VISIBLE);
            otherAccountsBaseLayout.setBackgroundColor(Color.TRANSPARENT);
            currentUserDataContainer.setVisibility(View.GONE);
            otherAccountsTextView.setVisibility(View.GONE);

            // List-only layout: the list is pinned to the top and ends above the add button, which
            // sits at the bottom.
            otherAccountsRecyclerViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            otherAccountsRecyclerViewParams.addRule(RelativeLayout.ABOVE, addAccountButton.getId());

            addAccountButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // An anchor of 0 clears any BELOW rule left by an earlier pass through the
            // active-account branch.
            addAccountButtonParams.addRule(RelativeLayout.BELOW, 0);

            populateOtherAccountsRecyclerView();

            addAccountButton.setText(getString(R.string.add_account));
            addAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAccount();
                }
            });
        }
        else {
            currentUserDataContainer.setVisibility(View.VISIBLE);

            // Cleared first, so repeated calls to createLayout replace the profile image instead
            // of stacking copies.
            userImageViewContainer.removeAllViews();
            String initials = IPatenteApp.getInstance().getNameInitials(IPatenteApp.getInstance().getNameFromUsername(account.getUsername()));
            int profileImageViewCircleWidth = getResources().getInteger(R.integer.profile_image_circle_stroke);
            // The last argument is a quarter of the stroke width, using integer division; for
            // example, 10 gives 2 and 6 gives 1.
            ProfileImageView profileImageView = new ProfileImageView(getContext(), initials, profileImageViewColors[profileImageViewColors.length - 1],
                    profileImageViewCircleWidth, profileImageViewCircleWidth / 4);
            userImageViewContainer.addView(profileImageView);

            nameTextView.setText(IPatenteApp.getInstance().getNameFromUsername(account.getUsername()));
            rememberSwitch.setOn(account.isRemember());

            modifyPasswordContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToModifyPassword();
                }
            });
            // The switch sends a Boolean, and each change is saved at once through
            // updateRememberPref.
            rememberSwitch.setCheckedChangeListener(new CustomEventListener() {
                @Override
                public void onEvent(Object data) {
                    updateRememberPref((boolean) data);
                }
            });
            deleteAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAccount();
                }
            });
            // The active account gets logout, the other-accounts list and an add button; a
            // non-active saved account gets only a login button.
            if (showingActiveAccount()) {
                logoutButton.setText(R.string.logout);
                logoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });

                otherAccountsBaseLayout.setVisibility(View.VISIBLE);
                otherAccountsBaseLayout.setBackgroundResource(R.color.white_three);
                otherAccountsTextView.setVisibility(View.VISIBLE);

                // An anchor of 0 removes the rules set by the list-only layout, so the button
                // flows below the list.
                otherAccountsRecyclerViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                otherAccountsRecyclerViewParams.addRule(RelativeLayout.ABOVE, 0);

                addAccountButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                addAccountButtonParams.addRule(RelativeLayout.BELOW, otherAccountsRecyclerView.getId());

                populateOtherAccountsRecyclerView();

                addAccountButton.setText(getString(R.string.add_account));
                addAccountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAccount();
                    }
                });
            }
            else {
                // INVISIBLE rather than GONE, so the section keeps its space in the layout.
                otherAccountsBaseLayout.setVisibility(View.INVISIBLE);
                logoutButton.setText(R.string.login);
                logoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountLogin();
                    }
                });
            }
        }

        otherAccountsRecyclerView.setLayoutParams(otherAccountsRecyclerViewParams);
        addAccountButton.setLayoutParams(addAccountButtonParams);
    }

    private boolean showingActiveAccount() {
        // Only called while account is non-null. If there is no active account, equals receives
        // null and returns false.
        return account.equals(IPatenteApp.getInstance().getAccountManager().getActive());
    }

    private void goToModifyPassword() {
        mListener.showFragment(FragmentChangePassword.newInstance(account.getUsername()));
    }

    private void populateOtherAccountsRecyclerView() {
        // The map values are copied into a new list, so removing the shown account below leaves
        // the manager's map untouched.
        List<Account> accounts = new ArrayList<>(IPatenteApp.getInstance().getAccountManager().getAccountMap().values());
        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object data) {
                Account a = (Account) data;
                // A remembered account can log in with its stored password, so its details are
                // shown; any other account opens the login screen prefilled with its username.
                if (a.isRemember()) {
                    showAccountDetails(a);
                }
                else {
                    mListener.showFragment(FragmentLogin.newInstance(true, a.getUsername()));
                }
            }
        };
        if (account != null) {
            // Relies on Account.equals to drop the shown account from the list.
            accounts.remove(account);
        }
        otherAccountsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        otherAccountsRecyclerView.setAdapter(new AccountsAdapter(getContext(), accounts, listener));
    }

    private void addAccount() {
        // Opens the login screen with an empty username, unlike the prefilled one opened from the
        // list.
        mListener.showFragment(FragmentLogin.newInstance(true, ""));
    }

    private void deleteAccount() {
        mListener.onDeleteAccount();
    }

    /**
     * Called once an account is gone. With no saved accounts left it goes home; otherwise it
     * clears account and rebuilds the list-only layout.
     */
    public void accountDeleted() {
        showToastMessage(R.string.account_deleted_successfully, Toast.LENGTH_SHORT);
        mListener.invalidateRightMenu();
        if (IPatenteApp.getInstance().getAccountManager().getAccountMap().values().size() == 0) {
            mListener.showFragmentHome();
        }
        else {
            account = null;
            createLayout();
        }
    }

    @Override
    public void handleBackClick() {
        // Viewing a non-active account, back returns to the active account's details. If none is
        // active, getActive gives null and the list-only layout appears.
        if (account == null || showingActiveAccount()) {
            super.handleBackClick();
        }
        else {
            showAccountDetails(IPatenteApp.getInstance().getAccountManager().getActive());
        }
    }

    private void updateRememberPref(boolean rememberPref) {
        // The shared Account object is changed first and then saved through the manager.
        account.setRemember(rememberPref);
        IPatenteApp.getInstance().getAccountManager().updateAccount(account);
    }

    private void logout() {
        mListener.logout();
    }

    private void showAccountDetails(Account account) {
        this.account = account;
        createLayout();
        // Scrolls back to the top, because the view is reused and may have been scrolled down the
        // list.
        baseScrollView.scrollTo(0, 0);
    }

    private void accountLogin() {
        // The current session is ended first, so two accounts are never active at once, and the
        // right menu is refreshed to match.
        if (IPatenteApp.getInstance().getAccountManager().getActive() != null) {
            IPatenteApp.getInstance().getAccountManager().logout();
            mListener.invalidateRightMenu();
        }
        showProgressDialog("", getString(R.string.please_wait));
        // Uses the stored password; the outcome arrives in showLoginResult.
        performLogin(account.getUsername(), account.getPassword());
    }

    @Override
    protected void showLoginResult(boolean success) {
        if (success) {
            // On success the account's data is reset before it is handed to userLoggedIn.
            account.resetData();
            userLoggedIn(account);
        }
        else {
            showToastMessage(R.string.invalid_account, Toast.LENGTH_LONG);
            // A saved account whose stored login fails is removed; navigation home happens only
            // when a listener is set.
            IPatenteApp.getInstance().getAccountManager().removeAccount(account.getUsername());
            if (mListener != null) {
                mListener.showFragmentHome();
            }
        }
    }
}

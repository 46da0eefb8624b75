/*
 * Builds a side menu from the custom_right_menu layout, with an account header and two
 * RecyclerViews filled by RightMenuValuesAdapter. The second constructor finds every child view,
 * gives both lists the same GestureDetector, runs createLayout, then sets up the adapters. Both
 * adapters use one forwarding listener, so every item click reaches menuItemClickedListener.
 * createLayout reads the active account from the IPatenteApp singleton and switches margins,
 * visibility, fonts and text between a logged-out state (login/register label, no picture or exit)
 * and a logged-in state (name, initials avatar, exit). createLayout is public and rewrites all of
 * this state on each call, so it can be called again after the account changes.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.RightMenuValuesAdapter;
import it.renvilio.portaleautomobilista.util.FontManager;

@SuppressWarnings("ALL")
public class CustomRightMenu extends LinearLayout
{
    
    private TextView accountNameTextView;
    private TextView yourAccountTextView;
    private TextView manageAccountTextView;
    private TextView exitView;
    
    private FrameLayout accountPictureImageViewContainer;
    
    private CustomRecyclerView mainValuesRecyclerView;
    private CustomRecyclerView infoValuesRecyclerView;
    
    private RelativeLayout userInfoContainer;
    
    /**
     * Receives whatever object the adapters pass for an item click, or the exit view's displayed
     * text when exit is tapped, so callers must tell the two apart by value.
     */
    private CustomEventListener menuItemClickedListener;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomRightMenu(Context context)
    {
        // Inflates nothing and leaves every field null, so createLayout must not be called on an
        // instance built this way.
        super(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomRightMenu(Context context, final CustomEventListener accountViewClickedListener, CustomEventListener rightMenuItemClickedListener, GestureDetector gestureDetector)
    {
        super(context);
        // The layout must be attached before the findViewById calls below, which search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.custom_right_menu, this);
        
        // Kept in a field because both the adapters' forwarding listener and the exit click
        // listener set in createLayout read it when a click happens.
        menuItemClickedListener = rightMenuItemClickedListener;
        
        RelativeLayout accountInfoContainer = findViewById(R.id.accountInfoContainer);
        userInfoContainer = findViewById(R.id.userInfoContainer);
        accountPictureImageViewContainer = findViewById(R.id.accountPictureImageViewContainer);
        yourAccountTextView = findViewById(R.id.yourAccountTextView);
        accountNameTextView = findViewById(R.id.accountNameTextView);
        manageAccountTextView = findViewById(R.id.manageAccountTextView);
        mainValuesRecyclerView = findViewById(R.id.menuMainValuesRecyclerView);
        infoValuesRecyclerView = findViewById(R.id.menuInfoValuesRecyclerView);
        exitView = findViewById(R.id.exitView);
        
        // Both lists feed touches to the same detector the caller passed in.
        mainValuesRecyclerView.setGestureDetector(gestureDetector);
        infoValuesRecyclerView.setGestureDetector(gestureDetector);
        
        // Runs only after every field has been looked up, because it dereferences them all.
        createLayout();
        
        accountInfoContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The header click carries no payload; accountViewClickedListener is final so the
                // anonymous class can capture it.
                accountViewClickedListener.onEvent(null);
            }
        });
        
        // One listener serves both adapters, so an event does not say which list it came from.
        CustomEventListener onValueClickListener = new CustomEventListener()
        {
            @Override
            public void onEvent(Object object)
            {
                menuItemClickedListener.onEvent(object);
            }
        };
        mainValuesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The main and info adapters differ only in the boolean passed here and in which list they
        // are attached to.
        RightMenuValuesAdapter mainValuesAdapter = new RightMenuValuesAdapter(context, true, onValueClickListener);
        mainValuesRecyclerView.setAdapter(mainValuesAdapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout when items change.
        mainValuesRecyclerView.setHasFixedSize(true);
        
        infoValuesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        RightMenuValuesAdapter infoValuesAdapter = new RightMenuValuesAdapter(context, false, onValueClickListener);
        infoValuesRecyclerView.setAdapter(infoValuesAdapter);
        infoValuesRecyclerView.setHasFixedSize(true);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void createLayout()
    {
        // A null result means no account is active and selects the logged-out layout.
        Account activeAccount = IPatenteApp.getInstance().getAccountManager().getActive();
        
        // These casts assume the user-info container sits in a RelativeLayout and both lists sit
        // in a LinearLayout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams userInfoLayoutParams = (RelativeLayout.LayoutParams) userInfoContainer.getLayoutParams();
        LinearLayout.LayoutParams mainValuesRecyclerViewParams = (LinearLayout.LayoutParams) mainValuesRecyclerView.getLayoutParams();
        LinearLayout.LayoutParams infoValuesRecyclerViewParams = (LinearLayout.LayoutParams) infoValuesRecyclerView.getLayoutParams();
        
        if(activeAccount == null)
        {
            userInfoLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_large);
            userInfoLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_account_view_top_bottom_margin_no_logged);
            userInfoLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.right_menu_account_view_top_bottom_margin_no_logged);
            mainValuesRecyclerViewParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_main_recycler_view_margin_top_no_logged);
            infoValuesRecyclerViewParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_info_recycler_view_margin_top_no_logged);
            infoValuesRecyclerViewParams.bottomMargin = (int) getResources().getDimension(R.dimen.right_menu_info_recycler_view_margin_top_no_logged);
            accountPictureImageViewContainer.setVisibility(GONE);
            yourAccountTextView.setVisibility(GONE);
            manageAccountTextView.setVisibility(GONE);
            accountNameTextView.setText(R.string.menu_login_register);
            // The typeface is looked up by the font name string through FontManager.
            accountNameTextView.setTypeface(FontManager.getTypeface(getContext().getString(R.string.font_name_gotham_rounded_medium), getContext()));
            // The integer resource goes to TextView.setTextSize(float), which treats it as scaled
            // pixels.
            accountNameTextView.setTextSize(getResources().getInteger(R.integer.right_menu_account_text_size_no_logged));
            exitView.setVisibility(GONE);
        }
        else
        {
            userInfoLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_medium);
            userInfoLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_account_view_top_bottom_margin_logged);
            userInfoLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.right_menu_account_view_top_bottom_margin_logged);
            mainValuesRecyclerViewParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_main_recycler_view_margin_top_logged);
            infoValuesRecyclerViewParams.topMargin = (int) getResources().getDimension(R.dimen.right_menu_info_recycler_view_margin_top_logged);
            infoValuesRecyclerViewParams.bottomMargin = (int) getResources().getDimension(R.dimen.right_menu_info_recycler_view_margin_top_logged);
            accountPictureImageViewContainer.setVisibility(VISIBLE);
            yourAccountTextView.setVisibility(VISIBLE);
            manageAccountTextView.setVisibility(VISIBLE);
            // The displayed name is derived from the account's username by the app singleton.
            accountNameTextView.setText(IPatenteApp.getInstance().getNameFromUsername(activeAccount.getUsername()));
            accountNameTextView.setTypeface(FontManager.getTypeface(getContext().getString(R.string.font_name_rubik_medium), getContext()));
            accountNameTextView.setTextSize(getResources().getInteger(R.integer.right_menu_account_text_size_logged));
            exitView.setVisibility(VISIBLE);
            
            // Clears the container first so repeated createLayout calls replace the avatar instead
            // of stacking a new one each time.
            accountPictureImageViewContainer.removeAllViews();
            String accountNameInitials = IPatenteApp.getInstance().getNameInitials(IPatenteApp.getInstance().getNameFromUsername(activeAccount.getUsername()));
            int profileCircleImageBorderWidth = getResources().getInteger(R.integer.profile_image_circle_stroke);
            // The last argument is an eighth of the stroke resource in integer division; for
            // example, 16 gives 2 and 7 gives 0.
            ProfileImageView profileImageView = new ProfileImageView(getContext(), accountNameInitials, ContextCompat.getColor(getContext(), R.color.light_sky_blue), profileCircleImageBorderWidth, profileCircleImageBorderWidth / 8);
            accountPictureImageViewContainer.addView(profileImageView);
            // A new listener replaces the previous one on each logged-in call.
            exitView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Sends the exit label's current text as the event, so the receiver identifies
                    // exit by comparing against that string.
                    menuItemClickedListener.onEvent(exitView.getText().toString());
                }
            });
        }
        
        
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
}

/*
 * Inflates four tappable home panels (garage, doctor and office search, plus vehicle checking) and
 * sizes them from the panel dimension and margins inherited from HomeCustomView. The init override
 * inflates the layout and caches each panel's container, icon and label. createLayout then
 * rewrites their layout params, attaches touch listeners that call into mListener, and sets the
 * search labels. Because createLayout works only on the views cached by init, init must have run
 * first.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.HomePanelTouchListener;
import it.renvilio.portaleautomobilista.R;

public class HomeSearchCheckingGrid extends HomeCustomView {

    /**
     * Each panel is a group of three views. The container takes the outer margins, the height and
     * the touch listener, while its icon and label are resized inside it.
     */
    private View searchGarageContainer;
    private ImageView searchGarageImageView;
    private TextView searchGarageTextView;

    private View searchDoctorContainer;
    private ImageView searchDoctorImageView;
    private TextView searchDoctorTextView;

    private View searchOfficeContainer;
    private ImageView searchOfficeImageView;
    private TextView searchOfficeTextView;

    /**
     * The vehicle checking panel gets its own icon size and label margin, instead of the values
     * shared by the three search panels.
     */
    private View vehicleCheckingContainer;
    private ImageView vehicleCheckingImageView;
    private TextView vehicleCheckingTextView;

    public HomeSearchCheckingGrid(Context context) {
        super(context);
    }

    public HomeSearchCheckingGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchCheckingGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Inflating with this view as root attaches the layout's children to it, which is why the
        // lookups below can use this view's findViewById. The casts assume that these ids name an
        // ImageView and a TextView in the layout.
        inflate(context, R.layout.home_search_checking_grid, this);

        searchGarageContainer = findViewById(R.id.searchGaragesPanel);
        searchGarageImageView = (ImageView) findViewById(R.id.searchGaragesPanelImageView);
        searchGarageTextView = (TextView) findViewById(R.id.searchGaragesPanelTextView);

        searchDoctorContainer = findViewById(R.id.searchDoctorsPanel);
        searchDoctorImageView = (ImageView) findViewById(R.id.searchDoctorsPanelImageView);
        searchDoctorTextView = (TextView) findViewById(R.id.searchDoctorsPanelTextView);

        searchOfficeContainer = findViewById(R.id.searchOfficesPanel);
        searchOfficeImageView = (ImageView) findViewById(R.id.searchOfficesPanelImageView);
        searchOfficeTextView = (TextView) findViewById(R.id.searchOfficesPanelTextView);

        vehicleCheckingContainer = findViewById(R.id.vehicleCheckingContainer);
        vehicleCheckingImageView = (ImageView) findViewById(R.id.vehicleCheckingImageView);
        vehicleCheckingTextView = (TextView) findViewById(R.id.vehicleCheckingTextView);
    }

    @Override
    public void createLayout() {

        // All sizes scale with panelDimen. For panelDimen 300, the search icons are 114 px on each
        // side (the cast truncates 114.0), the label top margin is 30, and the checking icon is
        // 120 wide by 117 high.
        int imageDimen = (int) (panelDimen * 0.38);
        // The resource integer is a percent. Multiplying before dividing keeps integer precision:
        // 12 percent of 305 gives 3660 / 100 = 36, whereas dividing 12 / 100 first would give 0.
        int textViewHorizontalMargin = getResources().getInteger(R.integer.home_search_panel_textview_horizontal_margin_percent) * panelDimen / 100;
        int textViewTopMargin = (int) (panelDimen * 0.1);

        int checkingImageWidth = (int) (panelDimen * 0.4);
        int checkingImageHeight = (int) (panelDimen * 0.39);

        // This uses the same scheme in per-mille. A resource value of 85 with panelDimen 300
        // yields 25500 / 1000 = 25 px on each side of the checking label.
        int checkingTextViewHorizontalMargin = getResources().getInteger(R.integer.home_checking_panel_textview_horizontal_margin_permil) * panelDimen / 1000;

        // adjust Garage panel
        LinearLayout.LayoutParams searchGarageContainerLayoutParams = (LinearLayout.LayoutParams) searchGarageContainer.getLayoutParams();
        // These casts require the container's parent in the layout to be a LinearLayout, and the
        // icons' and labels' parents to be RelativeLayouts; any other parent type throws
        // ClassCastException here. Garage and office take the outer margin on the left and half
        // the inner margin on the right, while doctor and vehicle checking mirror this. Where one
        // of each pair meets the other, the two halves add up to one full panelInternalMargin.
        searchGarageContainerLayoutParams.rightMargin = panelInternalMargin / 2;
        searchGarageContainerLayoutParams.leftMargin = panelExternalMargin;
        // Only the height is forced here; the width still comes from the inflated layout.
        searchGarageContainerLayoutParams.height = panelDimen;

        RelativeLayout.LayoutParams searchGarageImageViewLayoutParams = (RelativeLayout.LayoutParams) searchGarageImageView.getLayoutParams();
        searchGarageImageViewLayoutParams.width = imageDimen;
        searchGarageImageViewLayoutParams.height = imageDimen;

        RelativeLayout.LayoutParams searchGarageTextViewLayoutParams = (RelativeLayout.LayoutParams) searchGarageTextView.getLayoutParams();
        searchGarageTextViewLayoutParams.topMargin = textViewTopMargin;
        searchGarageTextViewLayoutParams.leftMargin = textViewHorizontalMargin;
        searchGarageTextViewLayoutParams.rightMargin = textViewHorizontalMargin;

        // adjust Doctor panel
        LinearLayout.LayoutParams searchDoctorContainerLayoutParams = (LinearLayout.LayoutParams) searchDoctorContainer.getLayoutParams();
        searchDoctorContainerLayoutParams.rightMargin = panelExternalMargin;
        searchDoctorContainerLayoutParams.leftMargin = panelInternalMargin / 2;
        searchDoctorContainerLayoutParams.height = panelDimen;

        RelativeLayout.LayoutParams searchDoctorImageViewLayoutParams = (RelativeLayout.LayoutParams) searchDoctorImageView.getLayoutParams();
        searchDoctorImageViewLayoutParams.width = imageDimen;
        searchDoctorImageViewLayoutParams.height = imageDimen;

        RelativeLayout.LayoutParams searchDoctorTextViewLayoutParams = (RelativeLayout.LayoutParams) searchDoctorTextView.getLayoutParams();
        searchDoctorTextViewLayoutParams.topMargin = textViewTopMargin;
        searchDoctorTextViewLayoutParams.leftMargin = textViewHorizontalMargin;
        searchDoctorTextViewLayoutParams.rightMargin = textViewHorizontalMargin;

        // adjust Office panel
        LinearLayout.LayoutParams searchOfficeContainerLayoutParams = (LinearLayout.LayoutParams) searchOfficeContainer.getLayoutParams();
        searchOfficeContainerLayoutParams.rightMargin = panelInternalMargin / 2;
        searchOfficeContainerLayoutParams.leftMargin = panelExternalMargin;
        searchOfficeContainerLayoutParams.height = panelDimen;

        RelativeLayout.LayoutParams searchOfficeImageViewLayoutParams = (RelativeLayout.LayoutParams) searchOfficeImageView.getLayoutParams();
        searchOfficeImageViewLayoutParams.width = imageDimen;
        searchOfficeImageViewLayoutParams.height = imageDimen;

        RelativeLayout.LayoutParams searchOfficeTextViewLayoutParams = (RelativeLayout.LayoutParams) searchOfficeTextView.getLayoutParams();
        searchOfficeTextViewLayoutParams.topMargin = textViewTopMargin;
        searchOfficeTextViewLayoutParams.leftMargin = textViewHorizontalMargin;
        searchOfficeTextViewLayoutParams.rightMargin = textViewHorizontalMargin;

        // adjust Vehicle checking panel
        LinearLayout.LayoutParams vehicleCheckingContainerLayoutParams = (LinearLayout.LayoutParams) vehicleCheckingContainer.getLayoutParams();
        vehicleCheckingContainerLayoutParams.rightMargin = panelExternalMargin;
        vehicleCheckingContainerLayoutParams.leftMargin = panelInternalMargin / 2;
        vehicleCheckingContainerLayoutParams.height = panelDimen;

        // Unlike the search icons, this one is not square: its width is 0.4 and its height 0.39 of
        // panelDimen.
        RelativeLayout.LayoutParams checkingImageContainerLayoutParams = (RelativeLayout.LayoutParams) vehicleCheckingImageView.getLayoutParams();
        checkingImageContainerLayoutParams.width = checkingImageWidth;
        checkingImageContainerLayoutParams.height = checkingImageHeight;

        RelativeLayout.LayoutParams checkingTextContainerLayoutParams = (RelativeLayout.LayoutParams) vehicleCheckingTextView.getLayoutParams();
        checkingTextContainerLayoutParams.topMargin = textViewTopMargin;
        checkingTextContainerLayoutParams.leftMargin = checkingTextViewHorizontalMargin;
        checkingTextContainerLayoutParams.rightMargin = checkingTextViewHorizontalMargin;

        // Each search listener's onClick sends a localized name to mListener.showFragmentSearch.
        // The garage string is the same resource that is later shown uppercased on the garage
        // label.
        searchGarageContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                mListener.showFragmentSearch(getResources().getString(R.string.garages));
            }
        });

        searchDoctorContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // A tap on the doctor panel is dropped while mListener reports the right menu as
                // visible.
                if(!mListener.isRightMenuVisible()) {
                    mListener.showFragmentSearch(getResources().getString(R.string.doctors));
                }
            }
        });

        searchOfficeContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                mListener.showFragmentSearch(getResources().getString(R.string.offices));
            }
        });

        vehicleCheckingContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // This panel opens the vehicle checking screen instead of a search, and uses the
                // same right-menu guard as the doctor panel.
                if (!mListener.isRightMenuVisible()) {
                    mListener.showFragmentVehicleChecking();
                }
            }
        });

        // set text views
        searchGarageTextView.setText(getResources().getString(R.string.garages).toUpperCase());
        // The labels reuse the strings passed to showFragmentSearch, uppercased with the default
        // locale because toUpperCase is called without arguments.
        searchDoctorTextView.setText(getResources().getString(R.string.doctors).toUpperCase());
        searchOfficeTextView.setText(getResources().getString(R.string.offices).toUpperCase());
    }
}

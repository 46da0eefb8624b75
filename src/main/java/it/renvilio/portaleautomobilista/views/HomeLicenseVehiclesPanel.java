/*
 * Shows the license points and the vehicle count for the active account, each with its own
 * progress bar, text and error icon. init inflates the layout and looks up these children;
 * createLayout sizes them from panelDimen, captures activeAccount through the superclass, and
 * routes error-icon taps to onErrorViewClickListener. The two update methods switch each half
 * between loading, value and error states using that captured account. They therefore rely on
 * createLayout having run first: before that, activeAccount is null and a finished update shows
 * the error icon.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.HomePanelTouchListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

public class HomeLicenseVehiclesPanel extends HomeLoggedCustomView {

    private View licenseDataContainer;

    private ImageView licenseImageView;

    private TextView licensePointsTextView;

    private ProgressBar licensePointsProgressBar;

    private ImageView licenseErrorView;

    private View vehiclesDataContainer;

    private ImageView vehiclesImageView;

    private TextView vehiclesCountTextView;

    private ProgressBar vehiclesCountProgressBar;

    private ImageView vehiclesErrorView;

    public HomeLicenseVehiclesPanel(Context context) {
        super(context);
    }

    public HomeLicenseVehiclesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLicenseVehiclesPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inflate(context, R.layout.home_license_vehicles_panel, this);

        licenseDataContainer = findViewById(R.id.licenseDataContainer);
        licenseImageView = (ImageView)findViewById(R.id.licenseImageView);
        licensePointsTextView = (TextView)findViewById(R.id.licensePointsTextView);
        licensePointsProgressBar = (ProgressBar)findViewById(R.id.licensePointsProgressBar);
        licenseErrorView = (ImageView)findViewById(R.id.licenseErrorView);

        vehiclesDataContainer = findViewById(R.id.vehiclesDataContainer);
        vehiclesImageView = (ImageView)findViewById(R.id.vehiclesImageView);
        vehiclesCountTextView = (TextView)findViewById(R.id.vehiclesCountTextView);
        vehiclesCountProgressBar = (ProgressBar)findViewById(R.id.vehiclesCountProgressBar);
        vehiclesErrorView = (ImageView)findViewById(R.id.vehiclesErrorView);
    }

    @Override
    public void createLayout() {
        super.createLayout();

        // The multiplication happens before the integer division so the percentage is not
        // truncated to zero. For example, with panelDimen 300 and a percent of 8, the margin is
        // 2400 / 100 = 24 px on each side of both data containers.
        final int containersMargin = (panelDimen
                * getResources().getInteger(R.integer.home_user_info_panel_horizontal_margin_percent))
                / 100;

        LinearLayout.LayoutParams licenseDataContainerLayoutParams
                = (LinearLayout.LayoutParams)licenseDataContainer.getLayoutParams();
        licenseDataContainerLayoutParams.leftMargin = containersMargin;
        licenseDataContainerLayoutParams.rightMargin = containersMargin;

        FrameLayout.LayoutParams licenseImageViewLayoutParams
                = (FrameLayout.LayoutParams)licenseImageView.getLayoutParams();
        // The icon size is a fixed fraction of the panel, truncated by the cast. With panelDimen
        // 300 this gives 78 px wide (0.26 × 300) and 57 px high (0.19 × 300).
        licenseImageViewLayoutParams.width = (int)(0.26 * panelDimen);
        licenseImageViewLayoutParams.height = (int)(0.19 * panelDimen);

        LinearLayout.LayoutParams vehiclesDataContainerLayoutParams
                = (LinearLayout.LayoutParams)vehiclesDataContainer.getLayoutParams();
        vehiclesDataContainerLayoutParams.leftMargin = containersMargin;
        vehiclesDataContainerLayoutParams.rightMargin = containersMargin;

        FrameLayout.LayoutParams vehiclesImageViewLayoutParams
                = (FrameLayout.LayoutParams)vehiclesImageView.getLayoutParams();
        vehiclesImageViewLayoutParams.width = (int)(0.125 * panelDimen);
        // The vehicles icon is narrow and tall. With panelDimen 300, 0.125 × 300 = 37.5 truncates
        // to 37 px wide, and the height is 78 px.
        vehiclesImageViewLayoutParams.height = (int)(0.26 * panelDimen);

        // Listeners
        licenseErrorView.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // No listener may have been set, so a tap on the error icon then does nothing
                // rather than failing.
                if (onErrorViewClickListener != null) {
                    onErrorViewClickListener.onLicensesErrorViewClick();
                }
            }
        });
        vehiclesErrorView.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                if (onErrorViewClickListener != null) {
                    onErrorViewClickListener.onVehiclesErrorViewClick();
                }
            }
        });
    }

    /**
     * While loading, the text is made INVISIBLE rather than GONE, so it keeps its space and the
     * panel does not shift when the spinner is swapped out. When loading ends, a null account or a
     * null licenses list means the error icon is shown.
     */
    public void updateLicensePointsView(final boolean isLoading) {
        if (isLoading) {
            licensePointsProgressBar.setVisibility(View.VISIBLE);
            licensePointsTextView.setVisibility(View.INVISIBLE);
            licenseErrorView.setVisibility(View.GONE);
        } else {
            licensePointsProgressBar.setVisibility(View.GONE);
            // A non-null but empty licenses list is not an error: it falls through to the default
            // "0" and displays zero points.
            if (activeAccount != null && activeAccount.getLicensesList() != null) {

                String points = String.valueOf(0);
                if (hasLicenses()) {
                    // Only the first license in the list is shown, so the displayed balance is
                    // that license's points.
                    points = activeAccount.getLicensesList().get(0).getSaldoPunti();
                }
                // The spans below cover the range from points.length() to the end, which is the
                // space plus the unit string. For example, with points "20" and a unit of "pts",
                // the text "20 pts" gets its colour, 0.8× size and font change on indices 2 to 6,
                // leaving the number in the view's default style.
                String pointsText = points + " " + getResources().getString(R.string.pts);
                Spannable licensePointsSpannable = new SpannableString(pointsText);
                licensePointsSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.greyish_brown)), points.length(), pointsText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                licensePointsSpannable.setSpan(new RelativeSizeSpan(0.8f), points.length(),
                        pointsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                licensePointsSpannable.setSpan(FontManager.getCustomTypefaceSpan(
                        getResources().getString(R.string.font_name_gotham_rounded_medium),
                        getContext()), points.length(), pointsText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                licensePointsTextView.setText(licensePointsSpannable, TextView.BufferType.SPANNABLE);
                licenseErrorView.setVisibility(View.GONE);
                licensePointsTextView.setVisibility(View.VISIBLE);
            } else {
                // Reached when there is no active account or it has no licenses list yet; the text
                // keeps its space while the error icon is offered instead.
                licensePointsTextView.setVisibility(View.INVISIBLE);
                licenseErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This follows the same three-state pattern as updateLicensePointsView. A null account or a
     * null vehicles list shows the error icon, while an empty list shows a count of zero.
     */
    public void updateVehiclesView(final boolean isLoading) {
        if (isLoading) {
            vehiclesCountProgressBar.setVisibility(View.VISIBLE);
            vehiclesCountTextView.setVisibility(View.INVISIBLE);
            vehiclesErrorView.setVisibility(View.GONE);
        } else {
            vehiclesCountProgressBar.setVisibility(View.GONE);
            if (activeAccount != null && activeAccount.getVehiclesList() != null) {
                // The count is padded to two digits: 3 vehicles display as "03", 12 as "12", and
                // an empty list as "00".
                String vehiclesCountText = getNumberText(activeAccount.getVehiclesList().size());
                vehiclesCountTextView.setText(vehiclesCountText);
                vehiclesErrorView.setVisibility(View.GONE);
                vehiclesCountTextView.setVisibility(View.VISIBLE);
            } else {
                vehiclesCountTextView.setVisibility(View.INVISIBLE);
                vehiclesErrorView.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Shows two placeholder tiles on the home screen when no user is logged in: one for license and
 * vehicles, one for files. init inflates the layout and looks up each tile's container, image and
 * text. createLayout sizes and spaces them from panelDimen and the two margins, then makes each
 * tile open its screen through mListener. It depends on setDimens having supplied those values
 * before createLayout runs.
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

public class HomeNoLoggedContainer extends HomeCustomView {

    private View licenseVehiclesNoLoggedContainer;

    private ImageView licenseVehiclesNoLoggedImageView;

    private TextView licenseVehiclesNoLoggedTextView;

    private View filesNoLoggedContainer;

    private ImageView filesNoLoggedImageView;

    private TextView filesNoLoggedTextView;

    public HomeNoLoggedContainer(Context context) {
        super(context);
    }

    public HomeNoLoggedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNoLoggedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inflate(context, R.layout.home_no_logged_container, this);

        licenseVehiclesNoLoggedContainer = findViewById(R.id.licenseVehiclesNoLoggedContainer);
        licenseVehiclesNoLoggedImageView = (ImageView)findViewById(R.id.licenseVehiclesNoLoggedImageView);
        licenseVehiclesNoLoggedTextView = (TextView)findViewById(R.id.licenseVehiclesNoLoggedTextView);

        filesNoLoggedContainer = findViewById(R.id.filesNoLoggedContainer);
        filesNoLoggedImageView = (ImageView)findViewById(R.id.filesNoLoggedImageView);
        filesNoLoggedTextView = (TextView)findViewById(R.id.filesNoLoggedTextView);
    }

    @Override
    public void createLayout() {
        LinearLayout.LayoutParams licenseVehiclesNoLoggedContainerLayoutParams
                = (LinearLayout.LayoutParams)licenseVehiclesNoLoggedContainer.getLayoutParams();
        licenseVehiclesNoLoggedContainerLayoutParams.height = panelDimen;
        licenseVehiclesNoLoggedContainerLayoutParams.leftMargin = panelExternalMargin;
        licenseVehiclesNoLoggedContainerLayoutParams.rightMargin = panelInternalMargin;
        // Both tiles sit half the internal margin below the top; for example, an internal margin
        // of 25 truncates from 12.5 to a top margin of 12 px.
        licenseVehiclesNoLoggedContainerLayoutParams.topMargin = (int)(panelInternalMargin * 0.5);

        LinearLayout.LayoutParams filesNoLoggedContainerLayoutParams
                = (LinearLayout.LayoutParams)filesNoLoggedContainer.getLayoutParams();
        filesNoLoggedContainerLayoutParams.height = panelDimen;
        // The first tile has the external margin on its left and the internal margin on its right,
        // while this tile has only the external margin on its right. The internal gap between the
        // tiles therefore appears once.
        filesNoLoggedContainerLayoutParams.rightMargin = panelExternalMargin;
        filesNoLoggedContainerLayoutParams.topMargin = (int)(panelInternalMargin * 0.5);

        RelativeLayout.LayoutParams licenseVehiclesNoLoggedImageViewLayoutParams
                = (RelativeLayout.LayoutParams)licenseVehiclesNoLoggedImageView.getLayoutParams();
        // With panelDimen 300, the image is 117 × 87 px and its top margin is 82 px, with 82.5
        // truncated by the cast.
        licenseVehiclesNoLoggedImageViewLayoutParams.width = (int)(0.39 * panelDimen);
        licenseVehiclesNoLoggedImageViewLayoutParams.height = (int)(0.29 * panelDimen);
        licenseVehiclesNoLoggedImageViewLayoutParams.topMargin = (int)(0.275 * panelDimen);

        RelativeLayout.LayoutParams licenseVehiclesNoLoggedTextViewLayoutParams
                = (RelativeLayout.LayoutParams)licenseVehiclesNoLoggedTextView.getLayoutParams();
        licenseVehiclesNoLoggedTextViewLayoutParams.topMargin = (int)(0.13 * panelDimen);

        RelativeLayout.LayoutParams filesNoLoggedImageViewLayoutParams
                = (RelativeLayout.LayoutParams)filesNoLoggedImageView.getLayoutParams();
        // With panelDimen 300, this image is 106 × 76 px (106.8 and 76.8 truncated) and its top
        // margin is 90 px, so it is slightly smaller and lower than the license image.
        filesNoLoggedImageViewLayoutParams.width = (int)(0.356 * panelDimen);
        filesNoLoggedImageViewLayoutParams.height = (int)(0.256 * panelDimen);
        filesNoLoggedImageViewLayoutParams.topMargin = (int)(0.3 * panelDimen);

        RelativeLayout.LayoutParams filesNoLoggedTextViewLayoutParams
                = (RelativeLayout.LayoutParams)filesNoLoggedTextView.getLayoutParams();
        filesNoLoggedTextViewLayoutParams.topMargin = (int)(0.13 * panelDimen);

        // Listeners
        licenseVehiclesNoLoggedContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // Unlike the logged-in container, the tap is not gated on any account state and
                // always opens the license screen.
                mListener.showFragmentLicense();
            }
        });
        filesNoLoggedContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // The files screen is opened with argument 1 here, whereas the logged-in container
                // passes 0.
                mListener.showFragmentFiles(1);
            }
        });
    }
}

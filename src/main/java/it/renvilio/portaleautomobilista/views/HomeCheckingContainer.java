/*
 * Home-screen row with a heading and two square touch panels, one for vehicle checking and one for
 * the business profile. init inflates the layout and looks up the views. createLayout then sizes
 * icons, labels and margins from panelDimen and the other values stored by setDimens, so setDimens
 * has to run first. Tapping a panel opens the matching fragment through mListener, which must be
 * set before any tap.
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

public class HomeCheckingContainer extends HomeCustomView
{
	private TextView performCheckingTextView;
	private View checkingPanelsContainer;

	private View vehicleCheckingContainer;
	private View businessProfileContainer;
	private ImageView vehicleCheckingImageView;
	private ImageView businessProfileImageView;
	private TextView vehicleCheckingTextView;
	private TextView businessProfileTextView;

	public HomeCheckingContainer(Context context)
	{
		super(context);
	}

	public HomeCheckingContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HomeCheckingContainer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		inflate(context, R.layout.home_checking_container, this);

		performCheckingTextView = (TextView) findViewById(R.id.performCheckingTextView);
		checkingPanelsContainer = findViewById(R.id.checkingPanelsContainer);
		vehicleCheckingContainer = findViewById(R.id.vehicleCheckingContainer);
		businessProfileContainer = findViewById(R.id.businessProfileContainer);
		vehicleCheckingImageView = (ImageView) findViewById(R.id.vehicleCheckingImageView);
		businessProfileImageView = (ImageView) findViewById(R.id.businessProfileImageView);
        vehicleCheckingTextView = (TextView) findViewById(R.id.vehicleCheckingTextView);
        businessProfileTextView = (TextView) findViewById(R.id.businessProfileTextView);
	}

	@Override
	public void createLayout()
	{
		// All sizes are truncated fractions of the panel side. With panelDimen 400, the icons get
		// height 156, widths 160 and 128 and a top margin of 72, and the labels get a top margin
		// of 40.
		int icon1Height = (int) (0.39 * panelDimen);
		int icon1Width = (int) (0.40 * panelDimen);
		int icon2Width = (int) (0.32 * panelDimen);
		int iconsTopMargin = (int) (0.18 * panelDimen);
		int labelsTopMargin = (int) (0.10 * panelDimen);
		// The per-mille resource is multiplied before dividing so integer division keeps
		// precision; a value of 50 with panelDimen 400 gives 50 * 400 / 1000 = 20.
		int labelsHorizontalMargin = getResources().getInteger(R.integer.home_checking_panel_textview_horizontal_margin_permil) * panelDimen / 1000;

		// Imposto i margini esterni
		LinearLayout.LayoutParams performCheckingTextViewLayoutParams =
			(LinearLayout.LayoutParams) performCheckingTextView.getLayoutParams();
		// The heading's left edge lines up with the left panel's outer margin.
		performCheckingTextViewLayoutParams.leftMargin = panelExternalMargin;

		LinearLayout.LayoutParams vehicleCheckingContainerLayoutParams =
			(LinearLayout.LayoutParams) vehicleCheckingContainer.getLayoutParams();
		// The outer sides get the external margin. Only the gap between the two panels gets the
		// internal one, applied as the left panel's right margin.
		vehicleCheckingContainerLayoutParams.rightMargin = panelInternalMargin;
		vehicleCheckingContainerLayoutParams.leftMargin = panelExternalMargin;
		LinearLayout.LayoutParams businessProfileContainerLayoutParams =
			(LinearLayout.LayoutParams) businessProfileContainer.getLayoutParams();
		businessProfileContainerLayoutParams.rightMargin = panelExternalMargin;

		((LinearLayout.LayoutParams) checkingPanelsContainer.getLayoutParams()).height = panelDimen;

		RelativeLayout.LayoutParams vehicleCheckingImageViewLayoutParams =
			(RelativeLayout.LayoutParams) vehicleCheckingImageView.getLayoutParams();
		vehicleCheckingImageViewLayoutParams.width = icon1Width;
		vehicleCheckingImageViewLayoutParams.height = icon1Height;
		vehicleCheckingImageViewLayoutParams.topMargin = iconsTopMargin;
		RelativeLayout.LayoutParams vehicleCheckingTextViewLayoutParams =
			(RelativeLayout.LayoutParams) vehicleCheckingTextView.getLayoutParams();
        vehicleCheckingTextViewLayoutParams.topMargin = labelsTopMargin;
        vehicleCheckingTextViewLayoutParams.leftMargin = labelsHorizontalMargin;
        vehicleCheckingTextViewLayoutParams.rightMargin = labelsHorizontalMargin;
		RelativeLayout.LayoutParams businessProfileImageViewLayoutParams =
			(RelativeLayout.LayoutParams) businessProfileImageView.getLayoutParams();
		businessProfileImageViewLayoutParams.width = icon2Width;
		// Both icons share icon1Height, so they match in height while differing in width.
		businessProfileImageViewLayoutParams.height = icon1Height;
        businessProfileImageViewLayoutParams.topMargin = iconsTopMargin;
		RelativeLayout.LayoutParams businessProfileTextViewLayoutParams =
			(RelativeLayout.LayoutParams) businessProfileTextView.getLayoutParams();
        businessProfileTextViewLayoutParams.topMargin = labelsTopMargin;
        businessProfileTextViewLayoutParams.leftMargin = labelsHorizontalMargin;
        businessProfileTextViewLayoutParams.rightMargin = labelsHorizontalMargin;

		// The panel reacts through HomePanelTouchListener's onClick callback, which is why it is
		// attached with setOnTouchListener rather than as a click listener.
		vehicleCheckingContainer.setOnTouchListener(new HomePanelTouchListener()
		{
			@Override
			public void onClick()
			{
				// Vehicle checking opens whether or not the right menu is showing.
				mListener.showFragmentVehicleChecking();
			}
		});

        businessProfileContainer.setOnTouchListener(new HomePanelTouchListener()
        {
            @Override
            public void onClick()
            {
                // Unlike vehicle checking, the business profile does not open while the right menu
                // is visible, so a tap then does nothing.
                if (!mListener.isRightMenuVisible())
                {
                    mListener.showFragmentBusinessProfile();
                }
            }
        });
	}
}

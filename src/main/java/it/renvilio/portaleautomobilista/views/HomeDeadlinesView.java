/*
 * Home-screen section with a swipeable pager of deadline pages, one per vehicle of the active
 * account, and a row of page dots. createLayout sets the pager height and gesture handling and
 * must follow setDimens and setListener. updateDeadlinesView fills the pager and dots, or hides
 * the whole section when hasVehicles is false. Page changes rebuild the dots, and showing the
 * right menu turns paging off until the menu is hidden again.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.adapters.DeadlinesPagerAdapter;

public class HomeDeadlinesView extends HomeLoggedCustomView
{
	private CustomViewPager deadlinesViewPager;
	private LinearLayout deadlinesPageIndicatorsContainer;
	private CustomEventListener deadlinesItemClickListener;

	public HomeDeadlinesView(Context context)
	{
		super(context);
	}

	public HomeDeadlinesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HomeDeadlinesView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		inflate(context, R.layout.home_deadlines_view, this);

		deadlinesViewPager = (CustomViewPager) findViewById(R.id.deadlinesViewPager);
		deadlinesPageIndicatorsContainer = (LinearLayout) findViewById(R.id.deadlinesPageIndicatorsContainer);

		deadlinesItemClickListener = new CustomEventListener()
		{
			@Override
			public void onEvent(Object item)
			{
				// Item taps are ignored while the right menu is visible. Otherwise the item, which
				// must be an Integer, goes to showFragmentVehicles.
				if (!mListener.isRightMenuVisible())
				{
					mListener.showFragmentVehicles((Integer) item, true);
				}
			}
		};
	}

	@Override
	public void createLayout()
	{
		super.createLayout();

		// The pager height is 28% of the content width; a 1080 px screen with 40 px external
		// margins gives a width of 1000 and a height of 280.
		int width = screenWidth - 2 * panelExternalMargin;
		((LinearLayout.LayoutParams) deadlinesViewPager.getLayoutParams()).height =
			(int) (0.28 * width);

		// Swipes the pager cannot handle reach the shared swipe gesture detector taken from
		// mListener.
		deadlinesViewPager.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

		deadlinesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				populateDeadlinesIndicatorsView();
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	@Override
	public void onShowRightMenu()
	{
		deadlinesViewPager.setScrollingEnabled(false);
	}

	@Override
	public void onHideRightMenu()
	{
		deadlinesViewPager.setScrollingEnabled(true);
	}

	public void updateDeadlinesView()
	{
		// Pannello scadenze
		if (hasVehicles())
		{
			setVisibility(View.VISIBLE);
			deadlinesViewPager.setAdapter(
				new DeadlinesPagerAdapter(getContext(), activeAccount.getVehiclesList(), deadlinesItemClickListener));
			populateDeadlinesIndicatorsView();
			// Both branches clear the left, right and bottom padding while keeping the top
			// padding.
			setPadding(0, getPaddingTop(), 0, 0);
		}
		else
		{
			setVisibility(View.GONE);
			setPadding(0, getPaddingTop(), 0, 0);
		}
	}

	/**
	 * Popola il contenitore degli indicatori di pagina del pager delle
	 * scadenze
	 */
	private void populateDeadlinesIndicatorsView()
	{
		if (hasVehicles() && activeAccount.getVehiclesList().size() > 1)
		{
			deadlinesPageIndicatorsContainer.setVisibility(View.VISIBLE);
			// Old dots are removed first because this runs again on every page change.
			deadlinesPageIndicatorsContainer.removeAllViews();
			for (int i = 0; i < activeAccount.getVehiclesList().size(); i++)
			{
				// Three vehicles with page 1 showing give the dots off, on, off.
				boolean isCurrentPage = (i == deadlinesViewPager.getCurrentItem());
				deadlinesPageIndicatorsContainer.addView(mListener.createIndicator(isCurrentPage, Color.WHITE));
			}
		}
		else
		{
			deadlinesPageIndicatorsContainer.setVisibility(View.GONE);
		}
	}
}

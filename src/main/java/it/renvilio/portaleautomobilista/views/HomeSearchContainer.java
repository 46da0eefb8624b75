/*
 * Shows the search panels as pages of a swipeable CustomViewPager, together with a row of dot
 * indicators. The init override inflates the layout, caches the views, and loads the label texts
 * and three drawable ids. createLayout sizes the pager from the inherited panel metrics and
 * installs an adapter whose click listener opens a search for the tapped page position. It also
 * rebuilds the dots on every page change. onShowRightMenu and onHideRightMenu lock and unlock
 * swiping.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.adapters.HomePanelsPagerAdapter;

public class HomeSearchContainer extends HomeCustomView {

    private TextView performSearchTextView;
    private CustomViewPager searchPanelsViewPager;
    private LinearLayout searchPanelsPageIndicatorsContainer;
    private int[] searchPanelsImages;
    private String[] searchPanelsTexts;

    public HomeSearchContainer(Context context) {
        super(context);
    }

    public HomeSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        inflate(context, R.layout.home_search_container, this);

        performSearchTextView = (TextView) findViewById(R.id.performSearchTextView);
        searchPanelsViewPager = (CustomViewPager) findViewById(R.id.homeSearchPanelsViewPager);
        searchPanelsPageIndicatorsContainer = (LinearLayout) findViewById(R.id.searchPageIndicatorsContainer);
        searchPanelsTexts = getResources().getStringArray(R.array.home_search_panels_texts);
        searchPanelsImages = new int[]{R.drawable.garage_small, R.drawable.doctor_small, R.drawable.vehicle_registration_office_small};
    }

    @Override
    public void createLayout() {
        // compute side margins
        int sideMargin = panelExternalMargin - panelInternalMargin / 2;

        LinearLayout.LayoutParams performSearchTextViewLayoutParams = (LinearLayout.LayoutParams) performSearchTextView.getLayoutParams();
        performSearchTextViewLayoutParams.leftMargin = panelExternalMargin;

        // adjust "search panels" container
        LinearLayout.LayoutParams searchPanelsViewPagerLayoutParams = (LinearLayout.LayoutParams) searchPanelsViewPager.getLayoutParams();
        searchPanelsViewPagerLayoutParams.height = panelDimen;
        searchPanelsViewPagerLayoutParams.leftMargin = sideMargin;
        searchPanelsViewPagerLayoutParams.rightMargin = sideMargin;

        CustomEventListener panelClickListener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                // The event object must be an Integer page position, or the cast throws. It
                // indexes a freshly read copy of the string array, so the position must be below
                // that array's length. Clicks are ignored while the right menu is open.
                if (!mListener.isRightMenuVisible()) {
                    int position = (Integer) object;
                    String[] searchPanelsTexts = getResources().getStringArray(R.array.home_search_panels_texts);
                    mListener.showFragmentSearch(searchPanelsTexts[position]);
                }
            }
        };

        // mListener must already be set when createLayout runs, because it is dereferenced here
        // and again inside the click listener.
        searchPanelsViewPager.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // set panels view pager
        searchPanelsViewPager.setAdapter(new HomePanelsPagerAdapter(getContext(), searchPanelsTexts, searchPanelsImages, panelClickListener));
        // Keeps up to six pages alive on each side of the current one, so swiping between panels
        // does not recreate their views.
        searchPanelsViewPager.setOffscreenPageLimit(6);

        // This call must follow setAdapter, because populateSearchPanelsIndicatorsView reads the
        // adapter back from the pager and casts it.
        populateSearchPanelsIndicatorsView();

        // Only selection changes matter here; the dots are rebuilt from scratch on every
        // selection.
        searchPanelsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                populateSearchPanelsIndicatorsView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onHideRightMenu() {
        searchPanelsViewPager.setScrollingEnabled(true);
    }

    @Override
    public void onShowRightMenu() {
        // Swiping is locked while the right menu is shown and re-enabled when it hides, matching
        // the click listener's guard.
        searchPanelsViewPager.setScrollingEnabled(false);
    }

    /**
     * Dot indicators render
     */
    private void populateSearchPanelsIndicatorsView() {
        // Clearing the row first keeps one dot per drawn page, instead of appending a new set on
        // every page change.
        searchPanelsPageIndicatorsContainer.removeAllViews();
        HomePanelsPagerAdapter homePanelsPagerAdapter = (HomePanelsPagerAdapter) searchPanelsViewPager.getAdapter();
        int currentPosition = searchPanelsViewPager.getCurrentItem();
        // One dot fewer than the adapter's page count is drawn, and the last page lights the dot
        // before it. For example, with a count of 4 the dots are 0 to 2, and position 3 highlights
        // dot 2.
        if (currentPosition == homePanelsPagerAdapter.getCount() - 1) {
            currentPosition--;
        }
        for (int i = 0; i < homePanelsPagerAdapter.getCount() - 1; i++) {
            // The indicator view itself comes from mListener; this call only decides whether each
            // dot is the active one and passes the cerulean color.
            searchPanelsPageIndicatorsContainer.addView(mListener.createIndicator(i == currentPosition, ContextCompat.getColor(getContext(), R.color.cerulean)));
        }
    }
}

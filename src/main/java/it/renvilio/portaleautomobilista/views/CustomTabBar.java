/*
 * A horizontal bar of equally wide CustomTabView tabs built from an array of labels, keeping one
 * selected index. A tap stores the tapped tab's index, refreshes the selected state of every tab
 * and sends the index to the listener. setSelectedTab refreshes the tabs without notifying the
 * listener.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.renvilio.portaleautomobilista.CustomEventListener;

public class CustomTabBar extends LinearLayout
{
    private int selectedTab;

	private CustomEventListener itemClickedListener;

    public CustomTabBar(Context context)
    {
        super(context);
    }

	public CustomTabBar(Context context, String[] tabList, CustomEventListener itemClickedListener)
	{
		super(context);
        this.itemClickedListener = itemClickedListener;

        selectedTab = 0;

        // Each tab has weight 1 against a sum equal to the label count, so three labels give each
        // tab a third of the width.
        setWeightSum(tabList.length);
		for (String tabText : tabList)
        {
			// Selection is matched by position: the tab about to be added at index selectedTab starts
			// selected.
			CustomTabView customTabView = new CustomTabView(context, tabText, getChildCount() == selectedTab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
			customTabView.setLayoutParams(layoutParams);
			customTabView.setOnClickListener(new OnClickListener()
            {
				@Override
				public void onClick(View v)
                {
                    // The child index equals the label's array position because tabs are added in
                    // array order and nothing else is added to the bar.
                    selectedTab = indexOfChild(v);
                    invalidateTabs();
					CustomTabBar.this.itemClickedListener.onEvent(selectedTab);
				}
			});
			addView(customTabView);
		}
	}

    public void setSelectedTab(int selectedTab)
    {
        this.selectedTab = selectedTab;
        invalidateTabs();
    }

    public int getSelectedTab()
    {
        return selectedTab;
    }

    private void invalidateTabs()
    {
        for (int i=0; i<getChildCount(); i++)
        {
            View tab = getChildAt(i);
            // Each tab redraws after setSelected, so CustomTabView.onDraw picks the matching
            // colors.
            tab.setSelected(i == selectedTab);
            tab.invalidate();
        }
    }
}

/*
 * Shows one page per office with its title and address, and tapping a page passes that office
 * object to the listener. Each page has a placeholder view on both sides. The outer one is made
 * invisible on the first and last page, so a single office hides both.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;

import java.util.List;

public class OfficeDetailsPagerAdapter extends PagerAdapter {

    private Context context;
    private List<UfficioMotorizzazioneCivileBO> offices;
    private CustomEventListener officeClickListener;

    public OfficeDetailsPagerAdapter(Context context, List<UfficioMotorizzazioneCivileBO> offices, CustomEventListener officeClickListener) {
        this.context = context;
        this.offices = offices;
        this.officeClickListener = officeClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return offices != null ? offices.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View pagerView = LayoutInflater.from(context).inflate(R.layout.offices_pager_item, container, false);
        final UfficioMotorizzazioneCivileBO office = offices.get(position);
        View leftPlaceholderView = pagerView.findViewById(R.id.leftPlaceholderView);
        View rightPlaceholderView = pagerView.findViewById(R.id.rightPlaceholderView);
        TextView officeNameTextView = (TextView)pagerView.findViewById(R.id.officeNameTextView);
        TextView officeAddressTextView = (TextView)pagerView.findViewById(R.id.officeAddressTextView);

        officeNameTextView.setText(office.getTitolo());
        officeAddressTextView.setText(office.getIndirizzo());

        pagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                officeClickListener.onEvent(office);
            }
        });

        // Both placeholders are made visible first, and then the edge checks hide the outer one;
        // INVISIBLE keeps its space, so the page layout doesn't shift.
        leftPlaceholderView.setVisibility(View.VISIBLE);
        rightPlaceholderView.setVisibility(View.VISIBLE);

        // Gestione delle view dei bordi
        if (position == 0)
            leftPlaceholderView.setVisibility(View.INVISIBLE);
        if (position == offices.size()-1)
            rightPlaceholderView.setVisibility(View.INVISIBLE);

        container.addView(pagerView);
        return pagerView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}

/*
 * Backs a ViewPager with three pages, each a RecyclerView in a vertical list that a
 * PointsDetailsAdapter fills: all records on page 0, added points on page 1, deducted points on
 * page 2. instantiateItem inflates a page, adds it to the container and returns the view itself as
 * the page key. destroyItem removes that view, and isViewFromObject matches pages by identity.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.R;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.MovimentoBean;

import java.util.List;

public class PointsDetailsPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MovimentoBean> recordsList;
    private List<MovimentoBean> addingRecordsList;
    private List<MovimentoBean> deductingRecordsList;

    public PointsDetailsPagerAdapter(Context context, List<MovimentoBean> recordsList,
                                     List<MovimentoBean> addingRecordsList,
                                     List<MovimentoBean> deductingRecordsList) {
        this.context = context;
        this.recordsList = recordsList;
        this.addingRecordsList = addingRecordsList;
        this.deductingRecordsList = deductingRecordsList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The root of details_pager_item must be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView)
                layoutInflater.inflate(R.layout.details_pager_item, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Any position other than 1 or 2 shows all records, though getCount keeps positions within
        // 0 to 2.
        switch (position) {
            case 1:
                showAddedPoints(recyclerView);
                break;
            case 2:
                showDeductedPoints(recyclerView);
                break;
            case 0:
            default:
                showAllPoints(recyclerView);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
    }

    private void showAllPoints(RecyclerView recyclerView) {
        // A null list leaves the page without an adapter, so it shows nothing. A freshly inflated
        // view has no adapter; the update branch assumes any adapter already set is a
        // PointsDetailsAdapter.
        if(recordsList == null) return;
        if(recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PointsDetailsAdapter(context, recordsList));
        } else {
            ((PointsDetailsAdapter) recyclerView.getAdapter()).setItems(recordsList);
        }
    }

    private void showAddedPoints(RecyclerView recyclerView) {
        if(addingRecordsList == null) return;
        if(recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PointsDetailsAdapter(context, addingRecordsList));
        } else {
            ((PointsDetailsAdapter) recyclerView.getAdapter()).setItems(addingRecordsList);
        }
    }

    private void showDeductedPoints(RecyclerView recyclerView) {
        if(deductingRecordsList == null) return;
        if(recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PointsDetailsAdapter(context, deductingRecordsList));
        } else {
            ((PointsDetailsAdapter) recyclerView.getAdapter()).setItems(deductingRecordsList);
        }
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching the three cases in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view as its key.
        return view == object;
    }
}

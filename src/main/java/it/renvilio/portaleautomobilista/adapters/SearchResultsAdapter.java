/*
 * Shows search results of three kinds, MedicoBO, CommonOfficinaBean and
 * UfficioMotorizzazioneCivileBO, as search_results_item rows with a name and an address.
 * bindResult picks the bindObject overload for each item's runtime class by reflection. Workshop
 * and office rows show a details arrow and report their object to the listener when tapped; doctor
 * rows show no arrow and take no taps.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.common.CommonOfficinaBean;
import it.renvilio.portaleautomobilista.model.output.MedicoBO;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ResultHolder> {

    private Context context;
    private CustomEventListener itemClickedListener;
    /**
     * Elements of any other class match no overload, and their rows are not rebound.
     */
    private List<?> data;

    public SearchResultsAdapter(Context context, CustomEventListener itemClickedListener, List<?> data) {
        this.context = context;
        this.itemClickedListener = itemClickedListener;
        this.data = data;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View resultItemView = layoutInflater.inflate(R.layout.search_results_item, parent, false);
        return new ResultHolder(resultItemView);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        Object object = data.get(position);
        holder.bindResult(object);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Hides the ViewHolder's own itemView field, but both refer to the same row view.
         */
        private final View itemView;
        private final TextView nameTextView;
        private final TextView addressTextView;
        private final ImageView detailsImageView;
        private Object result;

        ResultHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameTextView = (TextView) itemView.findViewById(R.id.resultNameTextView);
            addressTextView = (TextView) itemView.findViewById(R.id.resultAddressTextView);
            detailsImageView = (ImageView) itemView.findViewById(R.id.resultDetailsImageView);
        }

        // dispatches to the bindObject overload matching the runtime type of the result
        void bindResult(Object object) {
            this.result = object;
            try {
                // getMethod needs public methods whose parameter type equals the runtime class
                // exactly, so a subclass of a bound type finds no overload. A null item, a failed
                // lookup or an exception from the overload itself is caught, printed and leaves
                // the row showing what it had before.
                getClass().getMethod("bindObject", result.getClass()).invoke(this, this.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindObject(MedicoBO medicoBO) {
            // Doctors get no details arrow, and a recycled row drops the click listener of a
            // workshop or office.
            detailsImageView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            nameTextView.setText(medicoBO.getNominativo());
            addressTextView.setText(medicoBO.getIndirizzo());
        }

        /**
         * The listener is set again on each bind because the doctor overload clears it on recycled
         * rows.
         */
        public void bindObject(CommonOfficinaBean officina) {
            detailsImageView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            nameTextView.setText(officina.getDenominazioneOfficina());
            addressTextView.setText(officina.getIndirizzo());
        }

        public void bindObject(UfficioMotorizzazioneCivileBO ufficio) {
            detailsImageView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            nameTextView.setText(ufficio.getTitolo());
            addressTextView.setText(ufficio.getIndirizzo());
        }

        @Override
        public void onClick(View view) {
            // Reports the raw bound object, so the listener must check which of the result types
            // it got.
            itemClickedListener.onEvent(this.result);
        }
    }
}

/*
 * Shows points movements (MovimentoBean) as rows, each with an event description, a signed points
 * value coloured by credit or debit, the date the score changed and, when present, an issuing body
 * with the event date. The list is held as given and replaced through setItems, which redraws all
 * rows. PointsDetailsPagerAdapter creates one of these for each of its pages.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.MovimentoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class PointsDetailsAdapter extends RecyclerView.Adapter<PointsDetailsAdapter.PointsDetailsHolder> {

    private Context context;
    private List<MovimentoBean> items;
    /**
     * A single formatter, built once in the default locale, formats the date of every row of this
     * adapter.
     */
    private SimpleDateFormat dateFormat;

    PointsDetailsAdapter(Context context, List<MovimentoBean> items) {
        this.context = context;
        this.items = items;
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public PointsDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View resultItemView = layoutInflater.inflate(R.layout.points_details_item, parent, false);
        return new PointsDetailsHolder(resultItemView);
    }

    @Override
    public void onBindViewHolder(PointsDetailsHolder holder, int position) {
        MovimentoBean item = items.get(position);
        holder.bindItem(item);
    }

    void setItems(List<MovimentoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class PointsDetailsHolder extends RecyclerView.ViewHolder {

        final TextView keyTextView;
        final TextView keyDetailsTextView;
        public final TextView valueTextView;
        final TextView valueDetailsTextView;

        PointsDetailsHolder(View itemView) {
            super(itemView);
            keyTextView = (TextView) itemView.findViewById(R.id.keyTextView);
            keyDetailsTextView = (TextView) itemView.findViewById(R.id.keyDetailsTextView);
            valueTextView = (TextView) itemView.findViewById(R.id.valueTextView);
            valueDetailsTextView = (TextView) itemView.findViewById(R.id.valueDetailsTextView);
        }

        void bindItem(MovimentoBean item) {
            String key = item.getDescEvento();
            int pointsCredit = item.getPuntiEffettiviCredito();
            int pointsDebit = item.getPuntiEffettiviDebito();
            String value = "";
            // Credit wins: if both credit and debit are non-zero, only the credit shows. A credit
            // of 2 becomes "+2" in green; a debit is printed as its own number with no sign added
            // and in red. If both are zero the value text is empty.
            if(pointsCredit != 0) {
                value = "+" + String.valueOf(pointsCredit);
                valueTextView.setTextColor(ContextCompat.getColor(
                        PointsDetailsAdapter.this.context, R.color.green_blue));
            } else if (pointsDebit != 0) {
                value = String.valueOf(pointsDebit);
                valueTextView.setTextColor(ContextCompat.getColor(
                        PointsDetailsAdapter.this.context, R.color.cherry_red));
            }
            // The description must not be null. It is lowercased first, mapped through
            // getKeyString, then capitalised.
            keyTextView.setText(
                    IPatenteApp.getInstance().capitalize(getKeyString(key.toLowerCase())));
            valueTextView.setText(value);

            // The score-change date must not be null, because the formatter cannot format null.
            valueDetailsTextView.setText(formatDate(item.getDataVariazionePunteggio()));

            // The detail line shows only for a non-null, non-empty issuing body. It is set back to
            // VISIBLE each time because a recycled row may have been hidden.
            if(item.getEnteAccertatore() != null && item.getEnteAccertatore().length() != 0) {
                keyDetailsTextView.setVisibility(View.VISIBLE);
                StringBuilder details = new StringBuilder(
                        IPatenteApp.getInstance().capitalize(item.getEnteAccertatore().toLowerCase()));
                // With an event date the line reads as the body, the "on" string, then the date in
                // the "dd MMMM yyyy" pattern.
                if(item.getDataEvento() != null) {
                    String eventDate = IPatenteApp.getInstance().stringFromDate(item.getDataEvento(),
                            "dd MMMM yyyy");
                    details.append(" ");
                    details.append(PointsDetailsAdapter.this.context.getString(R.string.on));
                    details.append(" ");
                    details.append(eventDate);
                }
                keyDetailsTextView.setText(details.toString());
            } else {
                // GONE removes the line from the layout, so the row closes up.
                keyDetailsTextView.setVisibility(View.GONE);
            }
        }

        private String getKeyString(String key) {
            // The key arrives lowercased, so it matches only if the starting_points_response
            // string is itself lower case.
            if(key.equals(PointsDetailsAdapter.this.context.getString(
                    R.string.starting_points_response))) {
                return PointsDetailsAdapter.this.context.getString(R.string.starting_points);
            } else {
                return key;
            }
        }

        private String formatDate(Date date) {
            return dateFormat.format(date);
        }
    }
}

/*
 * Lists opening hours as rows, each pairing a weekday with its hours text, taken from two parallel
 * arrays at the same index. Binding passes the day through the app's weekday formatter and the
 * text through its general reformatting, and then rewrites the time ranges.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HoursAdapter extends RecyclerView.Adapter<HoursAdapter.HoursHolder> {

    private Context context;
    private String[] days;
    private String[] data;
    private Pattern hoursPattern;

    public HoursAdapter(Context context, String[] days, String[] data) {
        this.context = context;
        this.days = days;
        this.data = data;
        // Matches two times separated by a space. Each time is one or two hour digits, any single
        // character, then two minute digits.
        this.hoursPattern = Pattern.compile("([0-9]{2}|[0-9]).([0-9]{2}) ([0-9]{2}|[0-9]).([0-9]{2})");
    }

    class HoursHolder extends RecyclerView.ViewHolder {

        private final TextView dayTextView;
        private final TextView dataTextView;

        HoursHolder(View itemView) {
            super(itemView);
            this.dayTextView = (TextView)itemView.findViewById(R.id.hoursDayTextView);
            this.dataTextView = (TextView)itemView.findViewById(R.id.hoursDayDataTextView);
        }

        void bindData(String day, String data) {

            IPatenteApp app = IPatenteApp.getInstance();

            String dayString = day;
            String dataString = data;

            // Reformat dei giorni della settimana
            dayString = app.formatITWeekday(dayString);

            // Reformat dei testi
            dataString = app.reformatText(dataString);

            // Reformat del testo dell'orario
            dataString = reformatHoursText(dataString);

            dayTextView.setText(dayString);
            dataTextView.setText(dataString);

        }

        /**
         * The matcher scans the original text while replacements go into the copy. For example,
         * "8.30 12.30 14.00 16.00" becomes "8:30-12:30 14:00-16:00", and the first remaining space
         * then yields "8:30-12:30 / 14:00-16:00".
         */
        private String reformatHoursText(String text) {
            Matcher matcher = hoursPattern.matcher(text);
            while (matcher.find()) {
                String matchingPart = matcher.group(0);
                String matchingPartFixed = matchingPart.replace(".", ":").replace(" ", "-");
                text = text.replace(matchingPart, matchingPartFixed);
            }
            return text.replaceFirst(" ", " / ");
        }

    }

    @Override
    public HoursHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View collectionItemView = LayoutInflater.from(context).inflate(R.layout.hours_data_item, parent, false);
        return new HoursHolder(collectionItemView);
    }

    @Override
    public void onBindViewHolder(HoursHolder holder, int position) {
        holder.bindData(days[position], data[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from days alone, with null giving zero; data is read at the same index,
        // so it needs at least as many entries.
        return days != null ? days.length : 0;
    }

}

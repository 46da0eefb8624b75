/*
 * Fills a menu list with fixed strings from resources: the main section uses menu_main_values, any
 * other uses menu_info_values. The same flag picks the row layout and the font, e.g. a main
 * section gets right_menu_main_value_item rows in the Gotham Rounded font. Tapping a row passes
 * its string to the listener.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

public class RightMenuValuesAdapter extends RecyclerView.Adapter<RightMenuValuesAdapter.MenuMainValueHolder> {

    private Context context;
    private boolean isMainSection;
    private String[] values;
    private CustomEventListener itemClickedListener;

    public RightMenuValuesAdapter(Context context, boolean isMainSection,
                                  CustomEventListener itemClickedListener) {
        this.context = context;
        this.isMainSection = isMainSection;
        int valuesArrayId = isMainSection ? R.array.menu_main_values : R.array.menu_info_values;
        // The array is read once here, so the rows are fixed for the adapter's lifetime.
        this.values = context.getResources().getStringArray(valuesArrayId);
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public MenuMainValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = isMainSection ? R.layout.right_menu_main_value_item :
                R.layout.right_menu_info_value_item;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View menuMainValueItemView = layoutInflater.inflate(layout, parent, false);
        return new MenuMainValueHolder(menuMainValueItemView);
    }

    @Override
    public void onBindViewHolder(MenuMainValueHolder holder, int position) {
        String value = values[position];
        holder.bindValue(value);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return values != null ? values.length : 0;
    }

    class MenuMainValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView valueTextView;
        private String value;

        MenuMainValueHolder(View menuMainValueItemView) {
            super(menuMainValueItemView);
            // The inflated row itself must be the TextView, since the whole view is cast.
            valueTextView = (TextView) menuMainValueItemView;
            // The font is set once per holder; the section never changes for an adapter, so
            // rebinding only changes the text.
            valueTextView.setTypeface(isMainSection ?
                    FontManager.getTypeface(context.getString(R.string.font_name_gotham_rounded_medium), context) :
                    FontManager.getTypeface(context.getString(R.string.font_name_rubik_regular), context));
            menuMainValueItemView.setOnClickListener(this);
        }

        void bindValue(String value) {
            this.value = value;
            this.valueTextView.setText(this.value);
        }

        @Override
        public void onClick(View view) {
            // Passes the shown string to the listener, which must not be null.
            itemClickedListener.onEvent(value);
        }
    }
}

/*
 * A row view that pairs a key label with a value label; while loading, a progress bar takes the
 * value's place. setLoading stores the flag and calls the overridden invalidate, which sets the
 * visibility of both views on every redraw request.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.R;

public class VehicleCheckingItemView extends RelativeLayout {

    private TextView keyTextView;
    private TextView valueTextView;
    private ProgressBar progressBar;

    /**
     * The flag starts false, but the visibility it implies is applied only when invalidate runs;
     * until then, the layout's own visibility is what shows.
     */
    private boolean isLoading;

    public VehicleCheckingItemView(Context context) {
        super(context);

        init(context);
    }

    public VehicleCheckingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public VehicleCheckingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.vehicle_checking_item, this);

        keyTextView = (TextView) findViewById(R.id.keyTextView);
        valueTextView = (TextView) findViewById(R.id.valueTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // After this step exactly one of the value text and the progress bar is visible, chosen by
        // the flag.
        if (isLoading) {
            valueTextView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;

        invalidate();
    }

    public void setKeyText(String key) {
        keyTextView.setText(key);
    }

    public void setValueText(String value) {
        valueTextView.setText(value);
    }

    /**
     * This overload passes the BufferType through to TextView; for example, SPANNABLE keeps the
     * value's spans editable.
     */
    public void setValueText(CharSequence value, TextView.BufferType type) {
        valueTextView.setText(value, type);
    }

    public void setValueColor(int valueColor) {
        valueTextView.setTextColor(valueColor);
    }

}

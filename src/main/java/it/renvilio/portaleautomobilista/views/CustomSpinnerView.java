/*
 * Compound spinner inflated from custom_spinner_view: a container that carries all backgrounds, a
 * Spinner, an error TextView and a progress bar. createAdapter installs a plain list.
 * createHintAdapter adds an empty placeholder at the end, hides it from the drop-down count and
 * selects it, so the closed spinner shows the hint text until a real item is picked. Picking a
 * real item clears the error and notifies the item listener; the empty placeholder counts as
 * nothing selected. setError and updateBackground choose a red, cerulean or white background, and
 * setLoading swaps the spinner for the progress bar through the overridden invalidate.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class CustomSpinnerView extends RelativeLayout implements AdapterView.OnItemSelectedListener
{
    
    private Spinner spinner;
    private TextView errorTextView;
    private ProgressBar progressBar;
    
    /**
     * Read by invalidate to decide whether the progress bar or the spinner is visible.
     */
    private boolean isLoading;
    /**
     * Line limit for drop-down rows; init sets it to 1.
     */
    private int dropDownViewMaxLines;
    /**
     * Visibility given to the error text when the error is cleared: INVISIBLE keeps its space, and
     * createAdapter switches it to GONE so the space collapses.
     */
    private int errorViewInvisibilityMode;
    /**
     * Target of every background change, through the setBackgroundResource override.
     */
    private RelativeLayout baseLayout;
    /**
     * Ellipsize mode for the closed spinner's text; init sets MARQUEE.
     */
    private TextUtils.TruncateAt truncatePolicy;
    
    @SuppressWarnings("FieldCanBeLocal")
    private Typeface font;
    private CustomEventListener itemClickListener;
    
    /**
     * Text shown by the hint adapter in place of the empty placeholder.
     */
    private String hint;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinnerView(Context context)
    {
        super(context);
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinnerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    private void init(Context context)
    {
        // Inflation must come before the lookups, which search the attached layout.
        inflate(context, R.layout.custom_spinner_view, this);
        baseLayout = findViewById(R.id.customSpinnerContainer);
        errorTextView = findViewById(R.id.error);
        progressBar = findViewById(R.id.customSpinnerProgressBar);
        spinner = findViewById(R.id.customSpinner);
        font = FontManager.getTypeface(context.getString(R.string.font_name_gotham_rounded_medium), context);
        truncatePolicy = TextUtils.TruncateAt.MARQUEE;
        dropDownViewMaxLines = 1;
        errorViewInvisibilityMode = View.INVISIBLE;
        // Selection events come back to onItemSelected, which filters out the placeholder.
        spinner.setOnItemSelectedListener(this);
    }

//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void invalidate()
    {
        // setLoading depends on this override; the visibility swap runs after the normal
        // invalidation.
        super.invalidate();
        if(isLoading)
        {
            progressBar.setVisibility(VISIBLE);
            spinner.setVisibility(GONE);
        }
        else
        {
            progressBar.setVisibility(GONE);
            spinner.setVisibility(VISIBLE);
        }
    }

//---------------------------------------------------------------------------------------------------------------------
    
    public void setTruncatePolicy(TextUtils.TruncateAt truncatePolicy)
    {
        this.truncatePolicy = truncatePolicy;
    }

//---------------------------------------------------------------------------------------------------------------------
    
    public void setDropDownViewMaxLines(int maxLines)
    {
        dropDownViewMaxLines = maxLines;
    }

//---------------------------------------------------------------------------------------------------------------------
    
    public void setLoading(boolean loading)
    {
        isLoading = loading;
        invalidate();
    }

//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void setEnabled(boolean enabled)
    {
        spinner.setEnabled(enabled);
        // Only the inner spinner is disabled and the whole view is faded to half opacity;
        // super.setEnabled is not called, so this container's own enabled state does not change.
        setAlpha(enabled ? 1f : 0.5f);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setError(CharSequence error)
    {
        // Clearing restores the background for the current selection and hides the text using the
        // current mode; any non-null error shows the red border and the message.
        if(error == null)
        {
            updateBackground();
            errorTextView.setVisibility(errorViewInvisibilityMode);
        }
        else
        {
            setBackgroundResource(R.drawable.rounded_red_border_background);
            errorTextView.setVisibility(VISIBLE);
        }
        // A null error sets the text to empty.
        errorTextView.setText(error);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    private void updateBackground()
    {
        // A real selection gets the cerulean border; no selection or the placeholder gets white.
        if(!hasNothingSelected())
            setBackgroundResource(R.drawable.rounded_cerulean_border_background);
        else
            setBackgroundResource(R.drawable.rounded_white_background);
    }
    
//---------------------------------------------------------------------------------------------------------------------

    public void createHintAdapter(String[] values, String hint)
    {
        // Stored for getHintView, which reads it each time it builds the hint row.
        this.hint = hint;

        List<String> valuesList = new ArrayList<>();
        Collections.addAll(valuesList, values);
        // The empty string is the placeholder; values {"A", "B"} give the list A, B, "" of size 3.
        valuesList.add("");
        
        HintAdapter hintAdapter = new HintAdapter(getContext(), R.layout.custom_spinner_item, valuesList);
        hintAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        spinner.setAdapter(hintAdapter);
        // getCount reports 2 in that example, so position 2 selects the placeholder;
        // getSelectedItem then returns "" and hasNothingSelected is true.
        spinner.setSelection(hintAdapter.getCount());
    }

//---------------------------------------------------------------------------------------------------------------------
    
    public void createAdapter(String[] values)
    {
        // From now on a cleared error collapses its space instead of keeping it.
        errorViewInvisibilityMode = View.GONE;
        // No placeholder is added, so the spinner starts on the first value, which counts as a
        // real selection.
        CustomSpinnerAdapter arrayAdapter = new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner_item, values);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setOnItemClickListener(CustomEventListener listener)
    {
        itemClickListener = listener;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void setBackgroundResource(int res)
    {
        // Redirects backgrounds to the inner container, so setError, updateBackground,
        // onNothingSelected and outside callers all style that container rather than this
        // RelativeLayout.
        baseLayout.setBackgroundResource(res);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public String getSelectedItem()
    {
        // The cast holds because both adapters are built from Strings.
        return (String) spinner.getSelectedItem();
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public boolean hasNothingSelected()
    {
        // null covers a missing or empty adapter, and "" covers the hint placeholder.
        return spinner.getSelectedItem() == null || spinner.getSelectedItem().equals("");
    }

//---------------------------------------------------------------------------------------------------------------------
    
    public int getSelectedItemIndex()
    {
        // With the hint adapter and nothing picked this is the placeholder index, for example 2
        // for two values.
        return spinner.getSelectedItemPosition();
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // the empty placeholder entry of the hint adapter is not a real selection
        boolean hasItem = !(spinner.getSelectedItem() == null || spinner.getSelectedItem().equals(""));
        // The listener gets a null payload, so callers read the choice back through
        // getSelectedItem.
        if(hasItem)
        {
            setError(null);
            if(itemClickListener != null)
                itemClickListener.onEvent(null);
        }
        
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
        // The white background matches the no-selection look used by updateBackground.
        setBackgroundResource(R.drawable.rounded_white_background);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    private class CustomSpinnerAdapter extends ArrayAdapter<String>
    {
        
        private CustomSpinnerAdapter(Context context, int resource, String[] objects)
        {
            // Row text goes into android.R.id.text1 inside the given layout, so that layout must
            // contain a TextView with that id.
            super(context, resource, android.R.id.text1, objects);
        }
        
//---------------------------------------------------------------------------------------------------------------------

        CustomSpinnerAdapter(Context context, int resource, List<String> objects)
        {
            // HintAdapter uses this constructor because it passes a List that already includes the
            // placeholder.
            super(context, resource, android.R.id.text1, objects);
        }
        
//---------------------------------------------------------------------------------------------------------------------
        
        void setTextAppearance(TextView textView)
        {
            textView.setTypeface(font);
            // The integer resource goes to setTextSize(float), which treats it as scaled pixels.
            textView.setTextSize(getResources().getInteger(R.integer.custom_spinner_text_size));
        }

//---------------------------------------------------------------------------------------------------------------------
        
        @Override
        @NonNull
        @SuppressWarnings("ConstantConditions")
        public View getView(int position, View convertView, @NonNull ViewGroup parent)
        {
            // The cast assumes the root of custom_spinner_item is itself a TextView.
            TextView view = (TextView) super.getView(position, convertView, parent);
            setTextAppearance(view);
            // Truncation applies only to the closed spinner, not to drop-down rows.
            view.setEllipsize(truncatePolicy);
            return view;
        }
        
//---------------------------------------------------------------------------------------------------------------------
        
        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
        {
            View dropDownView = super.getDropDownView(position, convertView, parent);
            // The drop-down row may be a container, so the text view is looked up by id instead of
            // cast.
            TextView textView = dropDownView.findViewById(android.R.id.text1);
            setTextAppearance(textView);
            textView.setMaxLines(dropDownViewMaxLines);
            return dropDownView;
        }
        
//---------------------------------------------------------------------------------------------------------------------
        
    }

//---------------------------------------------------------------------------------------------------------------------

    private class HintAdapter extends CustomSpinnerAdapter
    {

        HintAdapter(Context context, int resource, List<String> objects)
        {
            super(context, resource, objects);
        }

//---------------------------------------------------------------------------------------------------------------------

        @Override
        public int getCount()
        {
            // Hides the trailing placeholder; 3 entries report 2, and an empty list stays 0
            // instead of -1.
            int count = super.getCount();

            return count > 0 ? count - 1 : count;
        }

//---------------------------------------------------------------------------------------------------------------------

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
        {
            // Delegates unchanged; since getCount leaves out the placeholder, the drop-down never
            // asks for it.
            return super.getDropDownView(position, convertView, parent);
        }

//---------------------------------------------------------------------------------------------------------------------

        private View getHintView(ViewGroup parent)
        {
            // A new hint view is inflated each time, without reusing convertView, and gets the
            // same font and size as normal rows.
            TextView hintView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_hint_item, parent, false);
            setTextAppearance(hintView);
            hintView.setText(hint);

            return hintView;
        }

//---------------------------------------------------------------------------------------------------------------------

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent)
        {
            // The position equal to getCount is the placeholder's index, so the closed spinner
            // shows the hint there instead of an empty row.
            if(position == getCount())
            {
                return getHintView(parent);
            }
            else
            {
                return super.getView(position, convertView, parent);
            }
        }

//---------------------------------------------------------------------------------------------------------------------

    }

//---------------------------------------------------------------------------------------------------------------------

}

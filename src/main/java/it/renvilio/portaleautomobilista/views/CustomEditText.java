/*
 * Wraps an EditText and a clear icon, inflated from the custom_edittext layout, inside one
 * RelativeLayout. The view registers itself as the field's TextWatcher, so every change to the
 * field runs afterTextChanged. That method shows the clear icon only while the field holds text,
 * and it reports true or false to an optional text-changed listener. Tapping the icon calls clear,
 * which empties the field through the same watcher path and then notifies an optional clear
 * listener. setError marks an error by swapping the container background between a red-bordered
 * drawable and a white rounded drawable.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;

@SuppressWarnings("unused")
public class CustomEditText extends RelativeLayout implements TextWatcher
{
    private EditText editText;
    private ImageView clearImageView;
    
    /**
     * Receives Boolean.TRUE after any change that leaves text in the field and Boolean.FALSE when
     * the field becomes empty; when null, no event is sent.
     */
    private CustomEventListener textChangedListener;
    /**
     * Called with a null payload after the clear icon empties the field; when null, nothing is
     * notified.
     */
    private CustomEventListener clearListener;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomEditText(Context context)
    {
        super(context);
        // All three constructors end in init, so the child views exist whichever constructor the
        // layout inflater or the caller uses.
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    private void init(Context context)
    {
        // Inflating into this view must come first, because the findViewById lookups below search
        // the views it attaches; if the layout lacked either id, the field would be null and the
        // listener setup below would throw.
        inflate(context, R.layout.custom_edittext, this);
        editText = findViewById(R.id.editText);
        clearImageView = findViewById(R.id.clearImageView);
        // The view is its own watcher, so both typing and programmatic setText calls reach
        // afterTextChanged.
        editText.addTextChangedListener(this);
        clearImageView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clear();
            }
        });
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    private void clear()
    {
        // setText("") runs the watcher synchronously, so the icon is hidden and
        // textChangedListener receives false before the clear listener is called.
        setText("");
        if(clearListener != null)
            clearListener.onEvent(null);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void onEditorAction(int actionCode)
    {
        // Forwards the action code to the inner field, which hands it to its own editor action
        // handling as if the keyboard had sent it.
        editText.onEditorAction(actionCode);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public String getText()
    {
        // Converts the field's Editable contents to a plain String snapshot.
        return editText.getText().toString();
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setText(String text)
    {
        editText.setText(text);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setOnClearListener(CustomEventListener listener)
    {
        clearListener = listener;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setTextChangedListener(CustomEventListener listener)
    {
        textChangedListener = listener;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {}
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void afterTextChanged(Editable s)
    {
        // Reads the field directly rather than the Editable argument; for example, deleting the
        // last character gives length 0, so the icon is set to GONE and the listener receives
        // false.
        if(editText.getText().toString().length() > 0)
        {
            clearImageView.setVisibility(VISIBLE);
            if(textChangedListener != null)
                textChangedListener.onEvent(true);
        }
        else
        {
            clearImageView.setVisibility(GONE);
            if(textChangedListener != null)
                textChangedListener.onEvent(false);
        }
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setHint(String h)
    {
        editText.setHint(h);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CharSequence getHint()
    {
        return editText.getHint();
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public EditText getEditText()
    {
        return editText;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setError(boolean error)
    {
        // true applies the red-bordered drawable; false applies the white one, which replaces
        // whatever background was set before.
        if(error)
            setBackgroundResource(R.drawable.rounded_red_border_background);
        else
            setBackgroundResource(R.drawable.rounded_white_background);
    }
    
//---------------------------------------------------------------------------------------------------------------------
}

/*
 * A Spinner that reports position 0 from getSelectedItemPosition for as long as performClick is
 * running. The clicked flag is set just before super.performClick and cleared right after, so only
 * code the superclass runs during the click sees 0. At all other times the real position is
 * returned.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressWarnings("unused")
public class CustomSpinner extends Spinner
{
    
    private boolean clicked;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinner(Context context)
    {
        super(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public int getSelectedItemPosition()
    {
        // Returns 0 only during the click; for example, with position 3 selected, the superclass
        // still sees 0 while it handles the click.
        if(clicked)
        {
            return 0;
        }
        else
        {
            return super.getSelectedItemPosition();
        }
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public boolean performClick()
    {
        // The flag is reset right after the superclass returns, so later reads go back to the true
        // selection.
        clicked = true;
        boolean handled = super.performClick();
        clicked = false;
        return handled;
    }

//---------------------------------------------------------------------------------------------------------------------

}

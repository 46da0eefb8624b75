/*
 * A Button whose constructors pass the XML attribute set to FontManager.applyCustomFont right
 * after the normal setup, so the layout attributes can pick its typeface.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import it.renvilio.portaleautomobilista.util.FontManager;

@SuppressWarnings("unused")
public class CustomFontButton extends Button
{
    
    public CustomFontButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only the two XML constructors exist, so this button is meant to be inflated from a
        // layout rather than built from a Context alone.
        FontManager.applyCustomFont(this, attrs);
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    
    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        FontManager.applyCustomFont(this, attrs);
    }
    
    //---------------------------------------------------------------------------------------------------------------------
}

/*
 * An EditText whose constructors pass the XML attribute set to FontManager.applyCustomFont right
 * after the normal setup, so the layout attributes can pick its typeface.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import it.renvilio.portaleautomobilista.util.FontManager;

@SuppressWarnings("unused")
public class CustomFontEditText extends EditText
{
    
    public CustomFontEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The font is applied after super finishes, so it takes precedence over any typeface the
        // base style set; only the XML constructors are provided.
        FontManager.applyCustomFont(this, attrs);
    }
    
    //---------------------------------------------------------------------------------------------------------------------
    
    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        FontManager.applyCustomFont(this, attrs);
    }
    
    //---------------------------------------------------------------------------------------------------------------------
}

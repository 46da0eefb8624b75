/*
 * Keeps the inner edit text's background in step with the error state, rechecking after every
 * setError call and every drawable state change. Each check hands the background's current color
 * filter back to it. It then swaps in the red-bordered drawable while getError is non-null, or the
 * white rounded one otherwise. Nothing happens while there is no edit text or it has no
 * background.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;

import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

/**
 * TextInputLayout that shows a red border on the edit text while an error is set.
 */
public class CustomTextInputLayout extends TextInputLayout
{
    public CustomTextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        FontManager.applyCustomFont(this, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        FontManager.applyCustomFont(this, attrs);
    }

    @Override
    public void setError(@Nullable CharSequence error)
    {
        // The parent call comes first so that getError already returns the new value when the
        // background is chosen.
        super.setError(error);
        updateBackgroundColorFilter(getBackgroundDefaultColorFilter());
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        updateBackgroundColorFilter(getBackgroundDefaultColorFilter());
    }

    private void updateBackgroundColorFilter(ColorFilter colorFilter)
    {
        if ((getEditText() != null) && (getEditText().getBackground() != null))
        {
            getEditText().getBackground().setColorFilter(colorFilter);
            if (getError() != null)
            {
                getEditText().setBackgroundResource(R.drawable.rounded_red_border_background);
            }
            else
            {
                getEditText().setBackgroundResource(R.drawable.rounded_white_background);
            }
        }
    }

    @Nullable
    private ColorFilter getBackgroundDefaultColorFilter()
    {
        // Returns null under the same condition that makes updateBackgroundColorFilter do nothing:
        // no edit text, or an edit text without a background.
        return ((getEditText() != null) && (getEditText().getBackground() != null))
            ? DrawableCompat.getColorFilter(getEditText().getBackground()) : null;
    }
}

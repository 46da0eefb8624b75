/*
 * A centered tab label whose look follows its selected state: the text size comes from an integer
 * resource in sp and the typeface from FontManager. Each draw picks cerulean text on the selected
 * background, or greyish-brown text on the normal one.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

public class CustomTabView extends TextView
{
    private Context context;
	public CustomTabView(Context context)
	{
		super(context);
	}

	public CustomTabView(Context context, String tabText, boolean active)
	{
		super(context);
        // Kept for the color lookups in onDraw.
        this.context = context;
        setSelected(active);

        setText(tabText);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.tab_view_text_size));
		setGravity(Gravity.CENTER);
		setTypeface(FontManager.getTypeface(context.getString(R.string.font_name_gotham_rounded_medium), context));
    }

	@Override
    protected void onDraw (Canvas canvas)
	{
		super.onDraw(canvas);
		// The state is read at draw time, so callers change the look by calling setSelected and
		// then invalidate, as CustomTabBar does.
		if (isSelected())
		{
	        setTextColor(ContextCompat.getColor(context, R.color.cerulean));
            setBackgroundResource(R.drawable.tab_background_selected);
		}
		else
		{
            setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            setBackgroundResource(R.drawable.tab_background_normal);
		}
	}
}

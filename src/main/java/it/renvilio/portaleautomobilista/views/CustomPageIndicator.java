/*
 * Draws one page-indicator mark as a filled, anti-aliased rounded rectangle. The three-argument
 * constructor fixes its size, colour and inset shape, and onDraw paints that shape.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import it.renvilio.portaleautomobilista.R;

@SuppressWarnings({"unused", "SameParameterValue"})
public class CustomPageIndicator extends View
{

    private Paint fill;
    private RectF rectF;
    
//------------------------------------------------------------------------------------------------
    
    public CustomPageIndicator(Context context)
    {
        super(context);
    }
    
//------------------------------------------------------------------------------------------------
    
    public CustomPageIndicator(Context context, boolean selected, int color)
    {
        super(context);
        int rectHeight = (int) context.getResources().getDimension(R.dimen.page_indicator_height);
        // The selected mark is stretched to 2.8 times its height; with a height of 10 px it is 28
        // x 10, while an unselected mark is 10 x 10.
        int rectWidth = selected ? (int) (rectHeight * 2.8) : rectHeight;
        fill = new Paint();
        fill.setColor(color);
        fill.setStyle(Paint.Style.FILL);
        fill.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The rectangle is inset by a fifth of the height on every side; with a height of 10 the
        // inset is 2, giving (2, 2, 26, 8) for a selected mark.
        int borderWidth = rectHeight / 5;
        // LinearLayout params are used, so the mark is expected to be added to a LinearLayout row.
        setLayoutParams(new LinearLayout.LayoutParams(rectWidth, rectHeight));
        rectF = new RectF(borderWidth, borderWidth, rectWidth - borderWidth, rectHeight - borderWidth);

    }
    
//------------------------------------------------------------------------------------------------
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The corner radius is half the full view height, which is larger than half the inset
        // rectangle's height, so the ends come out as round as that height allows.
        canvas.drawRoundRect(rectF, canvas.getHeight() / 2, canvas.getHeight() / 2, fill);
    }
}

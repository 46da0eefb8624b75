/*
 * View that paints one solid anti-aliased disc whose radius and colour are fixed at construction.
 * onDraw recomputes the centre from the current size on every draw, so the circle stays centred
 * after a resize.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled circle of the given radius and colour, centred in the view.
 */
public class CustomCircleView extends View
{
    
    private float radius;
    private Paint fill;
    
//------------------------------------------------------------------------------------------------
    
    public CustomCircleView(Context context, float radius, int color)
    {
        super(context);
        this.radius = radius;
        fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(color);
        fill.setStyle(Paint.Style.FILL);
    }
    
//------------------------------------------------------------------------------------------------
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Dividing by 2f keeps the half pixel for odd sizes: a width of 101 gives a centre of
        // 50.5, not 50. A radius larger than half the smaller side is clipped at the view edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fill);
    }
}

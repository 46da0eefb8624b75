package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * RecyclerView that also passes every touch to a GestureDetector, so swipes over the list still
 * reach it. The list keeps scrolling and clicking as usual.
 */
public class CustomRecyclerView extends RecyclerView
{
    
    private GestureDetector gestureDetector;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomRecyclerView(Context context)
    {
        super(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setGestureDetector(GestureDetector detector)
    {
        gestureDetector = detector;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Sees the touches that go on to the rows; the detector must already be set.
        gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Sees the touches the list handles itself, e.g. while it scrolls.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}

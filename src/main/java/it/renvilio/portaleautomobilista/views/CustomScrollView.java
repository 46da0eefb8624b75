/*
 * A ScrollView that first passes every touch event to an external GestureDetector and combines the
 * detector's result with a scroll-enable flag. A DOWN event reaches the normal scroll handling
 * only when the detector consumes it and scrolling is enabled. Other actions are consumed if
 * either the detector or the scroll view handles them. Interception needs all three conditions.
 * setGestureDetector must be called before the first touch, because both overrides call the
 * detector unconditionally.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressWarnings("unused")
public class CustomScrollView extends ScrollView
{
    
    /**
     * Starts enabled; setScrollingEnabled changes it, and it is consulted on DOWN and on
     * interception.
     */
    private boolean mScrollable = true;
    private GestureDetector gestureDetector;
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomScrollView(Context context)
    {
        super(context);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setScrollingEnabled(boolean enabled)
    {
        mScrollable = enabled;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    public void setGestureDetector(GestureDetector detector)
    {
        gestureDetector = detector;
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction keeps the pointer-index bits, so multi-touch actions such as a second pointer
        // going down fall to the default branch.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Short-circuit order matters: if the detector returns false or scrolling is off,
                // super never sees the DOWN, so the scroll view does not start tracking that
                // gesture.
                return gestureDetector.onTouchEvent(event) && mScrollable && super.onTouchEvent(event);
                
            default:
                // The detector always runs first; super handles the event only when the detector
                // returns false.
                return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }
    
//---------------------------------------------------------------------------------------------------------------------
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // With scrolling disabled, or the detector not consuming the event, children keep their
        // touches because this view never intercepts.
        return gestureDetector.onTouchEvent(event) && mScrollable && super.onInterceptTouchEvent(event);
    }
}

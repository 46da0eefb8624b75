/*
 * A ViewPager whose paging can be switched off and which feeds touch events to an external
 * GestureDetector, which must be set before the first touch. With paging off, events go only to
 * the detector and the pager never intercepts. With paging on, the detector sees an event only
 * when toBePassed says the pager cannot move that way, and normal pager handling follows.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
	private boolean mScrollable = true;
	private float touchDownX;
	private GestureDetector gestureDetector;

	public CustomViewPager(Context context)
	{
		super(context);
	}

	public CustomViewPager(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setScrollingEnabled(boolean enabled)
	{
		mScrollable = enabled;
	}

	public void setGestureDetector(GestureDetector gestureDetector)
	{
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!mScrollable)
		{
			return gestureDetector.onTouchEvent(event);
		}
		if (toBePassed(event))
		{
			gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (!mScrollable)
		{
			gestureDetector.onTouchEvent(event);
			return false;
		}
		if (toBePassed(event))
		{
			gestureDetector.onTouchEvent(event);
		}
		return super.onInterceptTouchEvent(event);
	}

	private boolean toBePassed(MotionEvent event)
	{
		if (getAdapter() == null)
		{
			return false;
		}
		if (getAdapter().getCount() <= 1)
		{
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchDownX = event.getRawX();
			return true;
		}
		boolean toBePassed;
		// A rightward or motionless move passes only on the first page, and a leftward one only on
		// the last. With three pages and page 2 showing, a move from x 300 to x 200 passes.
		if (event.getRawX() >= touchDownX)
		{
			toBePassed = (getCurrentItem() == 0);
		}
		else
		{
			toBePassed = (getCurrentItem() == getAdapter().getCount() - 1);
		}
		return toBePassed;
	}
}

/*
 * Touch listener that passes every event to a GestureDetector and turns flings into four direction
 * callbacks, which do nothing here and are overridden to react. The protected constructor means
 * instances are created by subclasses or from this package.
 */
package it.renvilio.portaleautomobilista.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;

public class SwipeListener implements View.OnTouchListener {
	private GestureDetector gestureDetector;

	protected SwipeListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true consumes every event, so the view's own touch handling does not run.
		return true;
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Minimum swipe distance in pixels, read once per listener from a dimension resource.
		 */
		private final float SWIPE_THRESHOLD = IPatenteApp.getInstance()
				.getApplicationContext().getResources()
				.getDimension(R.dimen.swipe_threshold);
		/**
		 * Minimum fling speed, in pixels per second, along the swipe axis.
		 */
		private static final int SWIPE_VELOCITY_THRESHOLD = 50;

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			try {
				float diffY = e2.getRawY() - e1.getRawY();
				float diffX = e2.getRawX() - e1.getRawX();
				// The axis with the larger raw displacement wins, e.g. diffX 120 and diffY -30
				// give a horizontal swipe; equal values go to the vertical branch.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > SWIPE_THRESHOLD
							&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							// The left and right callbacks receive the starting x in raw screen
							// coordinates.
							onSwipeRight(e1.getRawX());
						} else {
							onSwipeLeft(e1.getRawX());
						}
					}
				} else {
					if (Math.abs(diffY) > SWIPE_THRESHOLD
							&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffY > 0) {
							onSwipeDown();
						} else {
							onSwipeUp();
						}
					}
				}
				result = false;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return result;
		}
	}

	public void onSwipeRight(float x) {
	}

	public void onSwipeLeft(float x) {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}
}

/*
 * Treats a touch as a tap when the finger lifts within CLICK_THRESHOLD of where it went down, on
 * both axes, and then calls onClick, an empty method for instances to override.
 */
package it.renvilio.portaleautomobilista;

import android.view.MotionEvent;
import android.view.View;

/**
 * Un listener per le gesture tap relative alle posizioni dei pannelli
 * della home
 */
public class HomePanelTouchListener implements View.OnTouchListener {

    /**
     * A pixel distance from a dimension resource, read once at class load through the IPatenteApp
     * singleton, so the app instance must exist before this class is first used.
     */
    private static final float CLICK_THRESHOLD = IPatenteApp.getInstance().getApplicationContext().
            getResources().getDimension(R.dimen.click_threshold);

    private float mStartTouchY;
    private float mStartTouchX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float curTouchY = event.getY();
        final float curTouchX = event.getX();

        // ACTION_MASK strips the pointer-index bits, so only the plain down and up actions are
        // matched.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mStartTouchY = curTouchY;
                mStartTouchX = curTouchX;
                break;
            case MotionEvent.ACTION_UP:
                // With a threshold of 10, for example, a move of 4 on Y and 12 on X is not a tap,
                // because both axes must stay under the limit.
                if (Math.abs(curTouchY - mStartTouchY) < CLICK_THRESHOLD &&
                        Math.abs(curTouchX - mStartTouchX) < CLICK_THRESHOLD) {
                    onClick();
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the following events of the
        // gesture coming to this listener and consumes them.
        return true;
    }

    public void onClick() {
    }
}

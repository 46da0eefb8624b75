package it.renvilio.portaleautomobilista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstOpeningActivityTest {

    @Test
    public void firstStartShowsTheScreenAndSkipOpensHomeLaterStartsGoStraightToHome() {
        FirstOpeningActivity first = Robolectric.buildActivity(FirstOpeningActivity.class).setup().get();
        assertTrue(first.findViewById(R.id.skipButton).isShown());

        first.findViewById(R.id.skipButton).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof FragmentHome);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.homeNoLoggedContainer).getVisibility());
        assertEquals(View.GONE, shown.getView().findViewById(R.id.homeLoggedContainer).getVisibility());

        FirstOpeningActivity later = Robolectric.buildActivity(FirstOpeningActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}

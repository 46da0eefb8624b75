/*
 * Drives the first-run screen under Robolectric and checks where each of its controls leads. The
 * first test taps skip and starts a MainActivity from the intent the tap recorded, so it checks
 * the home that intent produces: the logged-out panel shows and the logged-in one is hidden. A
 * second launch in the same test must finish at once and forward to MainActivity, so the two
 * launches are expected to differ. The second test checks that the login button reaches
 * MainActivity on the login fragment. It also checks that the register text holds exactly one
 * link, which starts a browser view intent.
 */
package it.renvilio.portaleautomobilista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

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
        // getNextStartedActivity removes the oldest recorded start, so each call consumes one
        // intent. Building MainActivity from this same intent shows what the skip button asked it
        // to display.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof FragmentHome);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.homeNoLoggedContainer).getVisibility());
        assertEquals(View.GONE, shown.getView().findViewById(R.id.homeLoggedContainer).getVisibility());

        // This build shares application state with the first launch in this test, so it is
        // expected to redirect instead of showing the screen.
        FirstOpeningActivity later = Robolectric.buildActivity(FirstOpeningActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginButtonOpensTheLoginScreenAndRegisterLinkOpensTheBrowser() {
        FirstOpeningActivity first = Robolectric.buildActivity(FirstOpeningActivity.class).setup().get();
        first.findViewById(R.id.buttonLogin).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(AppDriver.shown(main) instanceof FragmentLogin);

        TextView register = first.findViewById(R.id.registerTextView);
        Spanned text = (Spanned) register.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link spans the register string plus one leading space, so the span starts one
        // character before the word. Any change to where the span starts or ends breaks this
        // comparison.
        assertEquals(" " + first.getString(R.string.register),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The registerTextView is passed to onClick only as the clicked view. The intent it starts
        // is read back from the shadow of the first activity.
        links[0].onClick(register);
        Intent browser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(first.getString(R.string.register_url), browser.getDataString());
    }
}

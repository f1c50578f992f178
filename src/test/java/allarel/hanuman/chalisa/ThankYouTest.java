/*
 * Tests the exit page ThankYou: back on Start opens it, its exit ad loads only when both the
 * all-ads and exit-ad flags are "1", close and back send the user home, and coming back to the
 * page finishes it and starts splash.
 */
package allarel.hanuman.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {

    /**
     * Flags are written before setup because the screen reads them while it is created.
     */
    private static ThankYou openWithExitAd(String allAds, String exitAd) {
        GlobalClass settings = (GlobalClass) RuntimeEnvironment.getApplication();
        settings.setall_ad_status(allAds);
        settings.setexit_ad_stat(exitAd);
        settings.setexit_ad("&lt;p&gt;Exit ad&lt;/p&gt;");
        return Robolectric.buildActivity(ThankYou.class).setup().get();
    }

    private static void assertHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        // Only the NEW_TASK bit is masked out, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void backOnStartOpensTheExitPage() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.onBackPressed();
        StartTest.assertOpens(ThankYou.class, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void exitAdShowsBelowTheTextOnlyWhenBothFlagsAreOn() {
        WebView web = openWithExitAd("1", "1").findViewById(R.id.mywebviewexit);
        assertEquals("<p>Exit ad</p>", shadowOf(web).getLastLoadData().data);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
        assertEquals(R.id.viewexit, params.getRules()[RelativeLayout.BELOW]);

        // Each flag at "0" on its own must be enough to leave the WebView empty.
        assertNull(shadowOf((WebView) openWithExitAd("0", "1").findViewById(R.id.mywebviewexit)).getLastLoadData());
        assertNull(shadowOf((WebView) openWithExitAd("1", "0").findViewById(R.id.mywebviewexit)).getLastLoadData());
    }

    @Test
    public void closeAndBackGoHomeAndReturningRestartsSplash() {
        // The controller is kept so the page can be taken through its lifecycle after close.
        ActivityController<ThankYou> controller = Robolectric.buildActivity(ThankYou.class).setup();
        ThankYou page = controller.get();
        page.findViewById(R.id.close).performClick();
        assertHome(shadowOf(page).getNextStartedActivity());

        // Pausing, stopping and restarting stands for the user returning from home; the page must
        // then finish and open splash.
        controller.pause().stop().restart().start().resume();
        assertTrue(page.isFinishing());
        StartTest.assertOpens(splash.class, shadowOf(page).getNextStartedActivity());

        // A new page is built because the first one is already finishing.
        ThankYou again = Robolectric.buildActivity(ThankYou.class).setup().get();
        again.onBackPressed();
        assertHome(shadowOf(again).getNextStartedActivity());
    }
}

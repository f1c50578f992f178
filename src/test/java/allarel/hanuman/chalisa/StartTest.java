/*
 * Tests Start's buttons and in-page ad with GlobalClass settings written directly instead of
 * fetched. The InterstitialAd in stubs posts onAdClosed to the main looper from show, so a press
 * that shows an interstitial starts nothing until afterAdCloses idles the looper. The static
 * helpers here are also used by ThankYouTest and WebactTest.
 */
package allarel.hanuman.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The address that the privacy button's view intent must carry.
     */
    static final String PRIVACY = "http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html";

    /**
     * The application object is GlobalClass; ad markup is stored HTML-escaped, as splash stores
     * it.
     */
    static void settings(String allAds, String innerAd) {
        GlobalClass settings = (GlobalClass) RuntimeEnvironment.getApplication();
        settings.setall_ad_status(allAds);
        settings.setfull_inner_ad_stat(innerAd);
        settings.setfull_screen_inner("&lt;h1&gt;Inner ad&lt;/h1&gt;");
        settings.setin_page_ad_stat("1");
        settings.setinpage("&lt;p&gt;In-page ad&lt;/p&gt;");
    }

    /**
     * Returns the next started intent, or null when the click only showed an interstitial.
     */
    static Intent press(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the app opens once the shown interstitial has closed. */
    static Intent afterAdCloses() {
        // Idling runs the posted onAdClosed, which is when the deferred screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertPrivacyPage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PRIVACY, intent.getDataString());
    }

    /**
     * The buttons share one three-step cycle whatever button is pressed: interstitial then target,
     * Webact with proid "2", straight to the target; the fourth press starts the cycle again with
     * an interstitial.
     */
    @Test
    public void buttonsShareOneCycleOfInterstitialWebactAndStraightOn() {
        settings("1", "1");
        Start start = Robolectric.buildActivity(Start.class).setup().get();

        assertNull("waits for the interstitial to close", press(start, R.id.start));
        assertOpens(MainActivity.class, afterAdCloses());

        Intent inner = press(start, R.id.about);
        assertOpens(Webact.class, inner);
        assertEquals("2", inner.getStringExtra("proid"));

        assertPrivacyPage(press(start, R.id.privecy));

        assertNull(press(start, R.id.privecy));
        assertPrivacyPage(afterAdCloses());
    }

    @Test
    public void inPageAdFillsInnerwebAboveLinerWhenOn() {
        settings("1", "1");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        WebView web = start.findViewById(R.id.innerweb);
        assertEquals("<p>In-page ad</p>", shadowOf(web).getLastLoadData().data);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
        // The rule array holds the anchor id at index ABOVE, so the ad must sit directly above
        // liner.
        assertEquals(R.id.liner, params.getRules()[RelativeLayout.ABOVE]);
    }

    @Test
    public void adsOffShowNoInPageAdAndSkipWebact() {
        // All ads off while the inner-ad flag stays on, to show which flag wins.
        settings("0", "1");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertNull(shadowOf((WebView) start.findViewById(R.id.innerweb)).getLastLoadData());

        // With all ads off, the Webact step of the cycle opens its target directly, but the first
        // press still goes through the interstitial.
        press(start, R.id.about);
        assertOpens(About.class, afterAdCloses());
        assertOpens(About.class, press(start, R.id.about));
        assertOpens(MainActivity.class, press(start, R.id.start));
    }

    @Test
    public void readingAndAboutScreensShowTheirTexts() {
        MainActivity reading = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks the start and a known line, so the layout must hold the full hymn text.
        String hymn = ((TextView) reading.findViewById(R.id.chalisa)).getText().toString();
        assertTrue(hymn.startsWith("Shri Hanuman Chalisa"));
        assertTrue(hymn.contains("Jai Hanuman gyan gun sagar"));

        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }
}

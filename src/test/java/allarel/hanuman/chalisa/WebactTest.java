/*
 * Tests Webact, which is opened with a "proid" extra: it shows the escaped inner ad from
 * GlobalClass decoded, and both skip and back start the screen tied to that extra and finish
 * Webact. The tests show "1" leading to MainActivity and "3" to the privacy page.
 */
package allarel.hanuman.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebactTest {

    private Webact open(String proid) {
        // Webact reads its destination from the extra, so it must be on the intent before setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webact.class).putExtra("proid", proid);
        return Robolectric.buildActivity(Webact.class, intent).setup().get();
    }

    @Test
    public void showsInnerAdAndSkipLeadsToTheDestination() {
        StartTest.settings("1", "1");
        Webact webact = open("1");
        assertEquals("<h1>Inner ad</h1>",
                shadowOf((WebView) webact.findViewById(R.id.butonfull)).getLastLoadData().data);

        StartTest.assertOpens(MainActivity.class, StartTest.press(webact, R.id.skipweb));
        assertTrue(webact.isFinishing());
    }

    @Test
    public void backLeadsToTheDestination() {
        // No ad settings are written, so back must reach the destination without them.
        Webact webact = open("3");
        webact.onBackPressed();
        StartTest.assertPrivacyPage(shadowOf(webact).getNextStartedActivity());
        assertTrue(webact.isFinishing());
    }
}

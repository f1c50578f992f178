/*
 * Checks the splash screen against settings served locally: a good settings file loads the home ad
 * and fills GlobalClass, and skip opens Start. A refused connection or malformed JSON must still
 * lead to Start after at least a second with nothing stored. A denied permission must show a
 * toast, and back must then open Start. serve must run before launch so the request goes to the
 * right port; stop in @After releases the server and the last launched activity.
 */
package allarel.hanuman.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adsettings.AdSettingsServer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimerTask;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Stays null in tests that never call serve, which is why stop checks it.
     */
    private HttpServer server;
    /**
     * Holds the most recently launched activity, which the tests read after launch and stop uses
     * for cleanup.
     */
    private splash activity;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (activity != null) {
            activity.t.cancel(); // the 100 s ad timer would outlive the test
        }
    }

    /**
     * Route after start so Loopback gets the real port; a later call replaces the port for all
     * following requests.
     */
    private void serve(Path settings) throws Exception {
        server = AdSettingsServer.start(settings);
        Loopback.route(server.getAddress().getPort());
    }

    private splash launch() {
        activity = Robolectric.buildActivity(splash.class).setup().get();
        return activity;
    }

    /** Runs the main looper until next gives a value; fails after 10 s. */
    static <T> T await(Supplier<T> next) throws InterruptedException {
        // The value is checked before any sleep, so an answer already there returns at once;
        // otherwise polling every 50 ms gives about 200 tries.
        long deadline = System.currentTimeMillis() + 10_000;
        for (T value = next.get(); System.currentTimeMillis() < deadline; value = next.get()) {
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
            // Lets main-thread work, such as a WebView load or a screen start, run between polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the app opens, past the permission request. */
    static Intent nextScreen() throws InterruptedException {
        return await(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Under Robolectric a permission request is recorded as a started activity with this
            // action, so it is dropped and polling goes on.
            return intent == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? null : intent;
        });
    }

    @Test
    public void adsOnStoreTheSettingsShowTheHomeAdAndSkipOpensStart() throws Exception {
        serve(Paths.get("stubs/ad-settings.json"));
        WebView web = launch().findViewById(R.id.splashscrwebview);
        // The WebView shows decoded HTML while GlobalClass keeps the escaped form checked below.
        assertEquals("<h1>Home ad</h1>", await(() -> shadowOf(web).getLastLoadData()).data);

        GlobalClass settings = (GlobalClass) activity.getApplicationContext();
        assertEquals("1", settings.getall_ad_status());
        assertEquals("1", settings.getin_page_ad_stat());
        assertEquals("1", settings.getexit_ad_stat());
        assertEquals("&lt;h1&gt;Inner ad&lt;/h1&gt;", settings.getfull_screen_inner());
        assertEquals("&lt;p&gt;Half ad&lt;/p&gt;", settings.gethome_half_ad());

        ((Button) activity.findViewById(R.id.skipwebsplash)).performClick();
        assertEquals(Start.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // skip cancels the 100 s timer, which would otherwise open Start a second time
        assertThrows(IllegalStateException.class, () -> activity.t.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void noServerOrBrokenJsonOpensStartAfterOneSecondWithoutAd() throws Exception {
        // Binding port 0 picks a free port and closing it frees it again, so connections to it are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Loopback.route(closed.getLocalPort());
        }
        Path broken = Files.createTempFile("settings", ".json");
        // An unterminated array, so parsing fails.
        Files.write(broken, "{\"contacts\":[".getBytes(StandardCharsets.UTF_8));
        // Run 0 has no server and run 1 serves the broken file; both must behave the same.
        for (int run = 0; run < 2; run++) {
            if (run == 1) {
                serve(broken);
            }
            long started = System.currentTimeMillis();
            WebView web = launch().findViewById(R.id.splashscrwebview);
            assertEquals(Start.class.getName(), nextScreen().getComponent().getClassName());
            // Start must not open before a full second has passed since launch.
            assertTrue(System.currentTimeMillis() - started >= 1000);
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(web).getLastLoadData());
            // A failed request must leave the settings unset rather than partly filled.
            assertNull(((GlobalClass) activity.getApplicationContext()).getall_ad_status());
        }
    }

    @Test
    public void deniedPermissionShowsToastAndBackOpensStart() throws Exception {
        serve(Paths.get("stubs/ad-settings.json"));
        // Calls the result callback directly with a denied grant, as if the user had refused.
        launch().onRequestPermissionsResult(200, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(Start.class.getName(), nextScreen().getComponent().getClassName());
    }
}

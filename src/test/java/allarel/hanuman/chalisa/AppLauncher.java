/*
 * Runs the whole app under Robolectric, printing each screen it reaches, rather than checking
 * anything. run() first starts the local settings server and points https requests at it through
 * Loopback, so the launcher activity's settings request reaches that server. It then loops: it
 * opens any intent the app has started, idles the main looper, re-scans every opened screen for
 * WebView content, and pulls the next started intent. open fills the screens list and
 * printWebViews reads it; printWebViews alone keeps markup, its record of what each WebView last
 * showed.
 */
package allarel.hanuman.chalisa;

import static org.robolectric.Shadows.shadowOf;

import adsettings.AdSettingsServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app with Robolectric as its host: mvn -q test -Dtest=AppLauncher [-Dsettings=FILE].
 * Serves the settings file from the ad-settings stand-in on 127.0.0.1, launches the manifest's
 * launcher activity, opens each screen that the app starts and prints it, and stops when no new
 * screen has come for five seconds. Not named like a test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Each activity that open has built is kept here, so later passes can print WebView content
     * loaded after the screen was created.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * The last data printed for each WebView; a view is printed again only when its loaded data
     * differs from this entry.
     */
    private final Map<WebView, String> markup = new HashMap<>();

    @Test
    public void run() throws Exception {
        // The default settings path is resolved against the working directory, which is the
        // project root when run through mvn.
        HttpServer server = AdSettingsServer.start(Paths.get(System.getProperty("settings", "stubs/ad-settings.json")));
        Loopback.route(server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        // When the package has no launcher activity this is null; the loop then opens nothing and
        // ends after five quiet seconds.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Reset whenever a screen opens, so the loop ends 5000 ms after the last one; for example,
        // screens at 0 s and 1.2 s end the run at about 6.2 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 5000) {
            if (intent != null) {
                open(intent);
                quietSince = System.currentTimeMillis();
            }
            // Runs tasks posted to the main thread, such as the interstitial's onAdClosed, which
            // may start further screens.
            shadowOf(Looper.getMainLooper()).idle();
            for (Activity screen : screens) {
                printWebViews(screen);
            }
            // Real sleep gives work off the main thread, such as the settings request, time to
            // finish before the next pass.
            Thread.sleep(100);
            // Takes one started intent off the queue per pass, or null, so each intent is opened
            // exactly once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop(0);
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Implicit intents, like a view intent for a web page, carry no component and are only
        // printed.
        String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        // Only activities of this app's package are built; the home screen or a browser is printed
        // by action and data instead.
        if (target == null || !target.startsWith(getClass().getPackage().getName())) {
            System.out.println("== intent " + intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData()));
            return;
        }
        // asSubclass fails with ClassCastException if the named class is not an Activity; setup()
        // takes the screen through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        screens.add(screen);
        System.out.println("== screen " + screen.getClass().getSimpleName());
        // Texts and buttons are printed once at opening, while WebViews are printed by the loop as
        // their content arrives.
        printViews(screen.getWindow().getDecorView());
    }

    /**
     * Visits the view before its children, depth first, so output follows layout order.
     */
    private static void each(View view, Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                each(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }

    private static void printViews(View root) {
        each(root, view -> {
            // Button extends TextView, so it must be tested first or every button would print as
            // plain text.
            if (view instanceof Button) {
                System.out.println("   button: " + ((Button) view).getText());
            } else if (view instanceof TextView) {
                System.out.println("   text: " + ((TextView) view).getText());
            }
        });
    }

    private void printWebViews(Activity screen) {
        each(screen.getWindow().getDecorView(), view -> {
            if (view instanceof WebView) {
                ShadowWebView.LoadData loaded = shadowOf((WebView) view).getLastLoadData();
                // put returns the previous entry, so data prints the first time (previous null)
                // and whenever it changes; the same "<h1>Home ad</h1>" on a later pass is equal to
                // what put returns and is skipped.
                if (loaded != null && !loaded.data.equals(markup.put((WebView) view, loaded.data))) {
                    // getResourceEntryName needs the WebView to have an id in the layout; a view
                    // without one would throw here.
                    System.out.println("   " + screen.getClass().getSimpleName() + " webview "
                            + screen.getResources().getResourceEntryName(view.getId()) + ": " + loaded.data);
                }
            }
        });
    }
}

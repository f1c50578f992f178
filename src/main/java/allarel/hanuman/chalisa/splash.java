/*
 * Shows a splash screen while a background task downloads ad settings as JSON and copies them into
 * the application-wide GlobalClass. Depending on two status flags and the presence of ad HTML, it
 * either shows that HTML in a WebView for up to 100 seconds or waits one second, and then opens
 * Start. A shared Timer runs these delayed hand-offs. The skip button cancels the timer, and Back
 * or the finishing check stops Start from opening twice. On newer Android versions it also asks at
 * runtime for the storage permissions.
 */
package allarel.hanuman.chalisa;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {

    /**
     * Delay in milliseconds, used only after the storage permission is granted, when Run is posted
     * on h.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;

    private String TAG = splash.class.getSimpleName();
    private ImageView mBellImageView;
    Button skipwebsplash;



    private static String urlPartFirst = "h";

    private static String urlPart2 = ":";

    private static String urlPart3 = "a";

    private static String urlPart4 = "p";

    private static String urlPart5 = ".";

    private static String urlPart6 = "e";

    private static String urlPart7 = "l";

    private static String urlPart8 = "c";

    private static String urlPart9 = "m";

    private static String urlPart10 = "/";

    private static String urlPart11 = "?";

    private static String urlPart12 = "&";

    private static String urlPart13 = "d";

    private static String urlPart14 = "k";

    private static String urlPart15 = "o";

    private static String urlPart16 = "y";

    private static String urlPart17 = "b";

    private static String urlPart18 = "n";

    private static String urlPart19 = "i";

    private static String urlPart20 = "s";

    private static String urlPart21 = "t";

    private static String urlPart22 = "e";

    private static String urlPart23 = "=";

    private static String urlPart24 = "r";

    private static String urlPart25 = "(";

    private static String urlPart26 = "101";

    private static String urlPart27 = "1";

    private static String urlPart28 = ")";

    private static String urlPart29 = "K";

    private static String urlPart30 = "A";

    private static String urlPart31 = "9";


    /**
     * Built once at class load by joining the single-character fragments above in this exact
     * order; changing any fragment or the order changes the address the background task requests.
     */
    private static String url1=urlPartFirst+ urlPart21+ urlPart21+urlPart4+urlPart20+urlPart2
            +urlPart10+urlPart10+urlPart3+urlPart4+urlPart19+urlPart5+urlPart19+urlPart18
            +urlPart21+urlPart22+urlPart17+urlPart19+urlPart7+urlPart19+urlPart21+urlPart16
            +urlPart5+urlPart8+urlPart15+urlPart9+urlPart10+urlPart3+urlPart7+urlPart7+
            urlPart8+urlPart15+urlPart18+urlPart21+urlPart3+urlPart8+urlPart21+urlPart20+
            urlPart5+urlPart4+urlPartFirst+urlPart4+urlPart11+urlPart3+urlPart4+urlPart4
            +urlPart19+urlPart13+urlPart23+urlPart26+urlPart12+urlPart3+urlPart4+urlPart19
            +urlPart14+urlPart6+urlPart16+urlPart23+urlPart24+urlPart3+urlPart13+urlPartFirst+urlPart6+
            urlPart25+urlPart28+urlPart29+urlPart30+ urlPart31+urlPartFirst+urlPart3;

    /**
     * Filled from the "contacts" array by the background task; they stay null if the request or
     * parsing fails, and are copied to GlobalClass either way.
     */
    String all_ad_status1 = null;
    String full_home_ad_stat1 = null;
    String home_half_ad_stat1 = null;
    String banner_ad_stat1 = null;
    String full_inner_ad_stat1 = null;
    String in_page_ad_stat1 = null;
    String exit_ad_stat1 = null;
    String Other_ad_stat1 = null;

    /**
     * Filled from the "contactscode" array; home_full_ad1 holds the markup that the splash WebView
     * loads.
     */
    String home_full_ad1 = null;
    String banner_ad1 = null;
    String full_screen_inner1 = null;
    String inpage1 = null;
    String other_code1 = null;
    String notification1 = null;
    String exit_ad1 = null;
    String home_half_ad1 = null;


    /**
     * t runs every delayed hand-off to Start, and the skip button cancels it so a scheduled task
     * cannot also launch Start.
     */
    Handler h=new Handler();
    Runnable Run;
    Timer t=new Timer();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The WebView post inside the task runs on the main thread after onCreate returns, so
        // skipwebsplash is already assigned when the listener is attached.
        new GetAdSettings().execute();


        skipwebsplash=findViewById(R.id.skipwebsplash);

        // The result of the permission request arrives later in onRequestPermissionsResult,
        // independent of the ad-settings request.
        if (shouldAskPermissions())

        {
            askPermissions();

        }


    }


    @Override
    public void onBackPressed() {
        // Back leaves straight for Start; finish makes isFinishing true, so any pending timer task
        // returns without opening Start a second time.
        startActivity(new Intent(splash.this, Start.class));
        finish();
    }

    private class GetAdSettings extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on a worker thread, so the blocking network call does not freeze the splash
            // screen.
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url1);

            // A null response skips parsing, and every setting stays null, which leads to the
            // one-second hand-off below.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("contacts");

                    JSONArray contactscode = jsonObj.getJSONArray("contactscode");



                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);


                        all_ad_status1 = c.getString("all_ad_status");
                        full_home_ad_stat1 = c.getString("full_home_ad_stat");
                        home_half_ad_stat1 = c.getString("home_half_ad_stat");
                        banner_ad_stat1 = c.getString("banner_ad_stat");
                        Other_ad_stat1 = c.getString("Other_ad_stat");
                        full_inner_ad_stat1 = c.getString("full_inner_ad_stat");
                        in_page_ad_stat1 = c.getString("in_page_ad_stat");
                        exit_ad_stat1 = c.getString("exit_ad_stat");


                    }
                    for (int j = 0; j < contactscode.length(); j++) {
                        JSONObject f = contactscode.getJSONObject(j);

                        home_full_ad1 = f.getString("home_full_ad");
                        banner_ad1 = f.getString("banner_ad");
                        full_screen_inner1 = f.getString("full_screen_inner");
                        inpage1 = f.getString("inpage");
                        other_code1 = f.getString("other_code");
                        notification1 = f.getString("notification");
                        exit_ad1 = f.getString("exit_ad");
                        home_half_ad1 = f.getString("home_half_ad");
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }


            // store the ad settings in the application object
            GlobalClass globalClass = (GlobalClass)getApplicationContext();

            globalClass.setall_ad_status(all_ad_status1);
            globalClass.setfull_home_ad_stat(full_home_ad_stat1);
            globalClass.sethome_half_ad_stat(home_half_ad_stat1);
            globalClass.setbanner_ad_stat(banner_ad_stat1);
            globalClass.setfull_inner_ad_stat(full_inner_ad_stat1);
            globalClass.setin_page_ad_stat(in_page_ad_stat1);
            globalClass.setexit_ad_stat(exit_ad_stat1);
            globalClass.setOther_ad_stat(Other_ad_stat1);

            globalClass.sethome_full_ad(home_full_ad1);

            globalClass.setbanner_ad(banner_ad1);
            globalClass.setfull_screen_inner(full_screen_inner1);
            globalClass.setinpage(inpage1);
            globalClass.setother_code(other_code1);
            globalClass.setnotification(notification1);
            globalClass.setexit_ad(exit_ad1);
            globalClass.sethome_half_ad(home_half_ad1);



            // The ad is shown only when both flags and the ad markup are present; otherwise Start
            // opens after one second.
            if (all_ad_status1 != null && full_home_ad_stat1 != null && home_full_ad1 != null) {

            // Both flags must parse to the integer 1. For example, "1" and "0" takes the else
            // branch, and Start opens after 1000 ms.
            if ((Integer.valueOf(all_ad_status1)==1) && (Integer.valueOf(full_home_ad_stat1)==1)) {

                final WebView mWebView = findViewById(R.id.splashscrwebview);

                // The view work is posted to the UI thread because doInBackground runs on a worker
                // thread.
                mWebView.post(new Runnable() {


                    @Override
                    public void run() {
                        // Html.fromHtml turns the stored string's markup and entities into text,
                        // and that text is then loaded as a UTF-8 HTML page.
                        mWebView.loadData(String.valueOf(Html.fromHtml(home_full_ad1)),"text/html",  "UTF-8");

                        // Replaces the WebView's layout parameters with wrap-content in both
                        // directions so it sizes to the loaded ad.
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mWebView.setLayoutParams(layoutParams);
                        mWebView.requestLayout();
                        mWebView.getSettings().setJavaScriptEnabled(true);


                        // The listener is attached only on this ad path; on the one-second paths
                        // the skip button has no click action.
                        skipwebsplash.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent start = new Intent(splash.this, Start.class);
                                startActivity(start);
                                layoutParams.height = 0 ;
                                // Cancelling t drops the 100-second task, so Start is not launched
                                // again after a skip.
                                t.cancel();
                                finish();

                            }


                        });

                        // Without a skip or Back, the ad stays for 100000 ms (100 seconds) before
                        // Start opens.
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (isFinishing()) return; // Back has already opened Start
                                final Intent start = new Intent(splash.this, Start.class);
                                startActivity(start);
                                finish();

                            }

                        }, 100000);

                    }
                });
            }

            else {
                // The flags are off, so Start opens after one second.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isFinishing()) return; // Back has already opened Start
                        final Intent start = new Intent(splash.this, Start.class);
                        startActivity(start);
                        finish();

                    }

                }, 1000);
            }
            }
            else {
                // A setting needed above is missing, so Start opens after the same one-second
                // delay.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isFinishing()) return; // Back has already opened Start
                        final Intent start = new Intent(splash.this, Start.class);
                        startActivity(start);
                        finish();

                    }

                }, 1000);
            }

        return null;
        }

    }



    protected boolean shouldAskPermissions()
    {

        // Runtime permission requests exist from API 23 onward, so 23 and above return true.
        return (Build.VERSION.SDK_INT > 22);

    }



    protected void askPermissions()

    {

        String[] permissions = {

                "android.permission.WRITE_EXTERNAL_STORAGE",

                "android.permission.READ_EXTERNAL_STORAGE"

        };

        // Must match case 200 in onRequestPermissionsResult, or the result is ignored there.
        int requestCode = 200;

        requestPermissions(permissions, requestCode);

    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)

    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        switch (requestCode)

        {

            case 200:



                // Only the first result, for WRITE_EXTERNAL_STORAGE, decides the branch; an empty
                // array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)

                {


                    Log.d("TAG", "@@@ PERMISSIONS grant");



                    // Posts Run on the main-thread handler after SPLASH_DISPLAY_LENGTH, that is
                    // 3000 ms.
                    h.postDelayed(Run, SPLASH_DISPLAY_LENGTH);



                }

                else {

                    Log.d("TAG", "@@@ PERMISSIONS Denied");



                    // A denial only shows a toast; the move to Start still comes from the
                    // ad-settings timer or Back.
                    Toast.makeText(splash.this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();

                }

        }



    }

}

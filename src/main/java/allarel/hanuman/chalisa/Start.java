/*
 * Home screen with three buttons that lead to MainActivity, About, or the privacy policy page in a
 * browser, with a banner, an interstitial and optional HTML ads along the way. One counter shared
 * by all three buttons cycles 0, 1, 2: the first press shows the interstitial if loaded and opens
 * the target when it closes, the second sends the user to Webact with a proid naming the target
 * when the GlobalClass flags allow, and the third opens the target directly and reloads the
 * interstitial. The ad settings are read from GlobalClass once in onCreate, and Back opens
 * ThankYou.
 */
package allarel.hanuman.chalisa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Start extends Activity {

    Button startButton;
    Button aboutButton;
    Button privacyButton;
    Button skipweb;
    WebView mywebview;

    /**
     * Read only in onBackPressed; buttonpress 1, 2 and 3 pick the same destinations as proid 1, 2
     * and 3 in Webact.
     */
    int myaddview = 0;
    int buttonpress = 0;
    /**
     * Shared across all three buttons, so the step depends on total presses, not on the button:
     * Start (0 to 1, interstitial), then About (1 to 2, Webact with proid 2), then Privacy (2 to
     * 0, browser plus interstitial reload).
     */
    int clickcount = 0;
    AdRequest adRequest;
    Intent myIntent;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        mAdView = findViewById(R.id.adviewmain);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded here so it can be ready by the first press; if isLoaded is still false then, that
        // press skips the ad and opens the target.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        startButton = findViewById(R.id.start);
        aboutButton = findViewById(R.id.about);
        privacyButton = findViewById(R.id.privecy);
        skipweb = findViewById(R.id.skipweb);

        // The cast only works when GlobalClass is the app's Application class; otherwise it throws
        // ClassCastException.
        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        // Read once into locals that the click handlers capture, so later GlobalClass changes do
        // not reach this screen until it is recreated.
        String all_ad=globalClass.getall_ad_status();
        String full_inner_ad=globalClass.getfull_inner_ad_stat();
        String full_screen_inner_ad=globalClass.getfull_screen_inner();
        String in_page_ad=globalClass.getin_page_ad_stat();
        String in_page_codes=globalClass.getinpage();


        // Integer.valueOf throws NumberFormatException for non-numeric text, which would end
        // onCreate; with values 1 and 1 the ad is shown, with 0 in either it stays hidden.
        if(all_ad!=null && in_page_ad!=null && in_page_codes!=null){
            if(Integer.valueOf(all_ad)==1 && Integer.valueOf(in_page_ad)==1){
                WebView myview = findViewById(R.id.innerweb);
                // Html.fromHtml decodes entities and consumes tags, and String.valueOf keeps only
                // the resulting text, so markup stored entity-escaped reaches the WebView as real
                // HTML.
                myview.loadData(String.valueOf(Html.fromHtml(in_page_codes)), "text/html", "UTF-8");

                // Full-size params anchored above the liner view, so the WebView fills the space
                // above that view.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ABOVE,R.id.liner);
                myview.getSettings().setJavaScriptEnabled(true);
                myview.setLayoutParams(params);
                myview.requestLayout();
            }
        }


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // First press of a cycle: the counter moves on even when no ad is ready.
                if(clickcount==0){
                    clickcount=1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // The listener is replaced on every show, so closing the ad always leads
                        // to the button that showed it; loading the next ad after navigating gives
                        // a later first press a chance to find one ready.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent startAct = new Intent(Start.this, MainActivity.class);
                                startActivity(startAct);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                    }  else {
                        Intent start = new Intent(Start.this, MainActivity.class);
                        startActivity(start);
                    }
                }else if(clickcount==1){
                    clickcount=2;
                    // Webact needs all three values; full_screen_inner is what it shows, so it is
                    // checked here for null but not parsed.
                    if(all_ad!=null && full_inner_ad!=null && full_screen_inner_ad!=null){
                        if(Integer.valueOf(all_ad)==1 && Integer.valueOf(full_inner_ad)==1) {
                            Intent start = new Intent(Start.this, Webact.class);
                            // proid tells Webact where to continue: 1 is MainActivity, 2 is About,
                            // 3 is the privacy page.
                            start.putExtra("proid","1");
                            startActivity(start);
                        }else{
                            Intent startAct = new Intent(Start.this, MainActivity.class);
                            startActivity(startAct);
                        }
                    }else{
                        Intent startAct = new Intent(Start.this, MainActivity.class);
                        startActivity(startAct);
                    }
                }else if (clickcount==2){
                    // Back to 0 so the next press shows the interstitial again, which this reload
                    // prepares.
                    clickcount=0;
                    Intent startAct = new Intent(Start.this, MainActivity.class);
                    startActivity(startAct);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        // Same three-step cycle as the start button, with About as the target and proid 2.
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickcount==0){
                    clickcount=1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent startAct = new Intent(Start.this, About.class);
                                startActivity(startAct);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                    }  else {
                        Intent startAct = new Intent(Start.this, About.class);
                        startActivity(startAct);
                    }
                }else if(clickcount==1){
                    clickcount=2;
                    if(all_ad!=null && full_inner_ad!=null && full_screen_inner_ad!=null){
                        if(Integer.valueOf(all_ad)==1 && Integer.valueOf(full_inner_ad)==1) {
                            Intent start = new Intent(Start.this, Webact.class);
                            start.putExtra("proid","2");
                            startActivity(start);
                        }else{
                            Intent startAct = new Intent(Start.this, About.class);
                            startActivity(startAct);
                        }
                    }else{
                        Intent startAct = new Intent(Start.this, About.class);
                        startActivity(startAct);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }else if (clickcount==2){
                    clickcount=0;
                    Intent startAct = new Intent(Start.this, About.class);
                    startActivity(startAct);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });


        // Same cycle again for the privacy policy, opened as an ACTION_VIEW intent; startActivity
        // throws ActivityNotFoundException if no app handles the link.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(clickcount==0){
                    clickcount=1;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html"));
                                startActivity(browserIntent);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                    }  else {
                        Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }else if(clickcount==1){
                    clickcount=2;
                    if(all_ad!=null && full_inner_ad!=null && full_screen_inner_ad!=null){
                        if(Integer.valueOf(all_ad)==1 && Integer.valueOf(full_inner_ad)==1) {
                            Intent start = new Intent(Start.this, Webact.class);
                            start.putExtra("proid","3");
                            startActivity(start);
                        }else{
                            Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }else{
                        Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }else if (clickcount==2){
                    clickcount=0;
                    Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A nonzero myaddview resets the WebView to full size, reopens the destination chosen by
        // buttonpress, and clears the flag so the next Back goes to ThankYou.
        if(myaddview!=0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mywebview.setLayoutParams(params);
            mywebview.requestLayout();
            mywebview.getSettings().setJavaScriptEnabled(true);
            if(buttonpress==1){
                startActivity(new Intent(Start.this, MainActivity.class));

            }
            if(buttonpress==2){
                startActivity(new Intent(Start.this, About.class));
            }
            if(buttonpress==3){
                Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            myaddview=0;
        }
        else {
            // super.onBackPressed is not called, so Back opens ThankYou on top of this Activity
            // instead of closing it.
            Intent thankYou = new Intent(Start.this, ThankYou.class);
            startActivity(thankYou);
        }
    }
}

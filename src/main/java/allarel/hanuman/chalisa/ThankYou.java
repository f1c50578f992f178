/*
 * Exit screen reached by pressing Back on Start, optionally showing the exit HTML ad from
 * GlobalClass. Its close button and Back both send the user to the home screen and set
 * hasUserReturn, so if the app is brought back to this screen it finishes and restarts at splash.
 */
package allarel.hanuman.chalisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

public class ThankYou extends Activity {

    private String TAG = ThankYou.class.getSimpleName();
     Button button1;
    /**
     * Set just before leaving for the home screen and checked in onResume, so only a return after
     * close or Back triggers the restart.
     */
    private boolean hasUserReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyoupage);
        RelativeLayout close =findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasUserReturn = true;
                // ACTION_MAIN with CATEGORY_HOME opens the launcher; this activity is not
                // finished, which is what lets onResume run on return.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        String all_ad = globalClass.getall_ad_status();
        String exit_ad_stat = globalClass.getexit_ad_stat();
        String exit_ad_code = globalClass.getexit_ad();
        // Same gate as Start's in-page ad: both status strings must parse to 1, and non-numeric
        // text throws NumberFormatException.
        if(all_ad!=null && exit_ad_stat!=null && exit_ad_code!=null) {
            if (Integer.valueOf(all_ad) == 1 && Integer.valueOf(exit_ad_stat) == 1) {
                WebView myview = findViewById(R.id.mywebviewexit);
                myview.loadData(String.valueOf(Html.fromHtml(exit_ad_code)), "text/html", "UTF-8");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                 params.addRule(RelativeLayout.BELOW, R.id.viewexit);
                myview.setLayoutParams(params);
                myview.requestLayout();
                myview.getSettings().setJavaScriptEnabled(true);
            }
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasUserReturn) {
            // The flag is cleared after restarting so a later resume does not start splash twice.
            finish();
            startActivity(new Intent(getApplicationContext(), splash.class));
            hasUserReturn = false;
        }
    }

    /**
     * super is not called, so Back never closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        hasUserReturn = true;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

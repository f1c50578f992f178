/*
 * Full-screen HTML ad that sits between Start and the destination the user picked. It shows
 * full_screen_inner from GlobalClass and reads the proid extra. Both the skip button and Back use
 * proid to open MainActivity, About or the privacy page and then finish, so Back from the
 * destination does not return here.
 */
package allarel.hanuman.chalisa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Webact extends AppCompatActivity {

    Button skipweb;
    WebView mywebview;
    String pro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);
         mywebview = findViewById(R.id.butonfull);
         skipweb = findViewById(R.id.skipweb);


        final GlobalClass globalClass = (GlobalClass) getApplicationContext();
        String full_screen_inner_ad=globalClass.getfull_screen_inner();
        // String.valueOf turns a null code into the text null before Html.fromHtml, so a missing
        // value shows that word instead of failing.
        mywebview.loadData(String.valueOf(Html.fromHtml(String.valueOf(full_screen_inner_ad))), "text/html", "UTF-8");
        mywebview.requestLayout();
        mywebview.getSettings().setJavaScriptEnabled(true);

        Intent intent = getIntent();


        // Must be 1, 2 or 3; a missing extra leaves pro null and the equals calls below throw
        // NullPointerException.
        pro = intent.getStringExtra("proid");

        skipweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are distinct, so at most one branch runs; any other value leaves the
                // screen open.
                if(pro.equals("1")){
                    Intent start = new Intent(Webact.this, MainActivity.class);
                    startActivity(start);
                    finish();
                }
                if(pro.equals("2")){
                    Intent start = new Intent(Webact.this, About.class);
                    startActivity(start);
                    finish();
                }
                if(pro.equals("3")){
                    Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Back does not call super, so with an unknown proid it does nothing and the ad stays on
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(pro.equals("1")){
        Intent start = new Intent(this, MainActivity.class);
        startActivity(start);
        finish();}

        if(pro.equals("2")){
            Intent start = new Intent(this, About.class);
            startActivity(start);
            finish();}

        if(pro.equals("3")) {
            Uri uri = Uri.parse("http://apps-publisher.example/2017/03/privacy-policy-for-hanuman-chalisa.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        }
    }
}

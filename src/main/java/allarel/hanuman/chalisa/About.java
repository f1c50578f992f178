package allarel.hanuman.chalisa;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: a short text about the app.
 */
public class About extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}

package allarel.hanuman.chalisa;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reading screen: the text of the Hanuman Chalisa in a scrolling view.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: an Activity
// whose support action bar is the window's own action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * This returns the platform ActionBar, whereas AppCompat returns its own androidx ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}

// Stand-in for androidx.appcompat (an AAR that this build can't put on a class path): the base
// activity of main. The app's activities use the framework's own action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

// Stand-in for the AppCompat B4A library's AppCompat object (not served by any registry), written from the app's
// call sites: reads attributes of the activity's theme.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    /** The value (a colour for colour attributes) of the theme attribute name, of the app or else of Android. */
    public int GetThemeAttribute(BA ba, String name) {
        Context c = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        int id = c.getResources().getIdentifier(name, "attr", c.getPackageName());
        if (id == 0)
            id = c.getResources().getIdentifier(name, "attr", "android");
        TypedValue v = new TypedValue();
        if (id == 0 || !c.getTheme().resolveAttribute(id, v, true))
            throw new RuntimeException("Theme attribute not found: " + name);
        return v.data;
    }
}

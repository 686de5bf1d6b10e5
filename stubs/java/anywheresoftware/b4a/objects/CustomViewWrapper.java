// Stand-in for the B4A runtime: helpers of the designer's custom views.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    /** Puts view in place of the designer's base panel, at its position and size. */
    public static void replaceBaseWithView(PanelWrapper base, View view) {
        ViewGroup parent = (ViewGroup) base.getObject().getParent();
        int index = parent.indexOfChild(base.getObject());
        parent.removeView(base.getObject());
        parent.addView(view, index, base.getObject().getLayoutParams());
    }
}

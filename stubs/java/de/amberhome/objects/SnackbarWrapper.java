// Stand-in for the AppCompat B4A library's Snackbar (not served by any registry), written from the app's call
// sites: a bar with a message shown at the bottom of the given view for the given time.
package de.amberhome.objects;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

/** A click on the bar raises <event>_click and closes it. */
public class SnackbarWrapper {
    public static final int DURATION_SHORT = -1, DURATION_LONG = 0, DURATION_INDEFINITE = -2;
    private LinearLayout bar;
    private ViewGroup parent;
    private int duration;

    /** duration: milliseconds, or one of the DURATION constants. */
    public void Initialize(final BA ba, String eventName, View parent, CharSequence text, int duration) {
        this.parent = (ViewGroup) parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Common.DipToCurrent(16);
        bar.setPadding(pad, 0, pad, 0);
        TextView t = new TextView(parent.getContext());
        t.setTextColor(Color.WHITE);
        t.setText(text);
        bar.addView(t);
        final String ev = eventName.toLowerCase(BA.cul) + "_click";
        if (ba.subExists(ev))
            bar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(bar, ev);
                    dismiss();
                }
            });
    }

    public View getView() {
        return bar;
    }

    public void Show() {
        int h = Common.DipToCurrent(48);
        if (parent instanceof BALayout)
            parent.addView(bar, new BALayout.LayoutParams(0, Math.max(0, parent.getHeight() - h), ViewGroup.LayoutParams.MATCH_PARENT, h));
        else
            parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        if (duration != DURATION_INDEFINITE)
            bar.postDelayed(new Runnable() {
                public void run() {
                    dismiss();
                }
            }, duration > 0 ? duration : duration == DURATION_LONG ? 2750 : 1500);
    }

    private void dismiss() {
        if (bar.getParent() != null)
            ((ViewGroup) bar.getParent()).removeView(bar);
    }
}

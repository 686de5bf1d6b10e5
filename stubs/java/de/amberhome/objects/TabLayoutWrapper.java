// Stand-in for the AppCompat B4A library's TabLayout (not served by any registry), written from the app's call
// sites: a row of tabs, one per page of a view pager, that switch its page.
package de.amberhome.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;
import de.amberhome.viewpager.AHViewPager;

public class TabLayoutWrapper extends ViewWrapper<LinearLayout> {
    @Override
    protected LinearLayout newView(Context context) {
        return new LinearLayout(context);
    }

    /** Makes one tab per page of pager (an AHViewPager's view); the current page's tab is shown bright. */
    public void SetViewPager(View pager) {
        final AHViewPager.Pager p = (AHViewPager.Pager) pager;
        final LinearLayout tabs = getObject();
        tabs.removeAllViews();
        for (int i = 0; i < p.titles.size(); i++) {
            TextView t = new TextView(tabs.getContext());
            t.setText(p.titles.get(i));
            t.setGravity(Gravity.CENTER);
            final int page = i;
            t.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    p.setCurrent(page);
                }
            });
            tabs.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        p.onChange = new Runnable() {
            public void run() {
                for (int i = 0; i < tabs.getChildCount(); i++)
                    ((TextView) tabs.getChildAt(i)).setTextColor(i == p.getCurrent() ? Color.WHITE : 0x99FFFFFF);
            }
        };
        p.onChange.run();
    }
}

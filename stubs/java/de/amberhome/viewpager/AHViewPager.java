// Stand-in for the AHViewPager B4A library (not served by any registry), written from the app's call sites:
// shows one page of its container at a time; a TabLayout switches the page.
package de.amberhome.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AHViewPager extends ViewWrapper<AHViewPager.Pager> {
    @Override
    protected Pager newView(Context context) {
        return new Pager(context);
    }

    public void setPageContainer(AHPageContainer container) {
        Pager p = getObject();
        p.removeAllViews();
        for (View page : container.pages) {
            if (page.getParent() != null)
                ((ViewGroup) page.getParent()).removeView(page);
            p.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        p.titles = new ArrayList<String>(container.titles);
        p.setCurrent(0);
    }

    public static class Pager extends FrameLayout {
        public ArrayList<String> titles = new ArrayList<String>();
        public Runnable onChange;
        private int current;

        public Pager(Context context) {
            super(context);
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int page) {
            current = page;
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
            if (onChange != null)
                onChange.run();
        }
    }
}

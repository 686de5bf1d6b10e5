// Stand-in for the AHViewPager B4A library (not served by any registry), written from the app's call sites:
// the pages of a view pager with their titles.
package de.amberhome.viewpager;

import android.view.View;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class AHPageContainer {
    final ArrayList<View> pages = new ArrayList<View>();
    final ArrayList<String> titles = new ArrayList<String>();

    public void Initialize(BA ba) {
        pages.clear();
        titles.clear();
    }

    public void AddPage(View page, String title) {
        pages.add(page);
        titles.add(title);
    }
}

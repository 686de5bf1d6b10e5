// Stand-in for the MaterialDialogs B4A library (not served by any registry), written from the app's call sites:
// a dialog shown by MaterialDialogBuilderWrapper.Show.
package de.amberhome.materialdialogs;

import android.app.AlertDialog;
import android.widget.ListView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class MaterialDialogWrapper extends AbsObjectWrapper<AlertDialog> {
    public static final String ACTION_POSITIVE = "POSITIVE", ACTION_NEGATIVE = "NEGATIVE", ACTION_NEUTRAL = "NEUTRAL";
    static final String ITEMS = "materialdialog.items";

    public void Dismiss() {
        getObject().dismiss();
    }

    public boolean IsShowing() {
        return IsInitialized() && getObject().isShowing();
    }

    ListView items() {
        return getObject().getWindow().getDecorView().findViewWithTag(ITEMS);
    }

    /** The indices of the checked items, in order. */
    public List getSelectedIndices() {
        List l = new List();
        l.Initialize();
        ListView lv = items();
        for (int i = 0; lv != null && i < lv.getCount(); i++)
            if (lv.isItemChecked(i))
                l.Add(i);
        return l;
    }

    public void ClearSelectedIndices() {
        ListView lv = items();
        if (lv != null) {
            lv.clearChoices();
            lv.invalidateViews();
        }
    }
}

// Stand-in for the AppCompat B4A library's ACSpinner (not served by any registry), written from the app's call
// sites: a drop-down list of texts.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    protected Spinner newView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        ArrayAdapter<CharSequence> a = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item,
                new ArrayList<CharSequence>());
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return s;
    }

    @SuppressWarnings("unchecked")
    public void Add(CharSequence item) {
        ((ArrayAdapter<CharSequence>) getObject().getAdapter()).add(item);
    }

    /** -1 when nothing is selected. */
    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }
}

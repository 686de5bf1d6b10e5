// Stand-in for the B4A runtime: the soft keyboard helper.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    public void Initialize(String eventName) {
    }

    public boolean ShowKeyboard(View view) {
        view.requestFocus();
        return imm(view.getContext()).showSoftInput(view, 0);
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.currentActivity();
        if (a != null && a.getWindow().getCurrentFocus() != null)
            imm(a).hideSoftInputFromWindow(a.getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context c) {
        return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

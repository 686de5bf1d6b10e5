// Stand-in for the B4A runtime: EditText, with the TextChanged and EnterPressed events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NULL = InputType.TYPE_NULL;

    @Override
    protected EditText newView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        addEvents(ba, eventName, getObject());
    }

    static void addEvents(final BA ba, final String eventName, final EditText v) {
        if (ba.subExists(eventName + "_textchanged"))
            v.addTextChangedListener(new TextWatcher() {
                String old;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(v, eventName + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(eventName + "_enterpressed"))
            v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView t, int actionId, KeyEvent event) {
                    ba.raiseEvent(v, eventName + "_enterpressed");
                    return false;
                }
            });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setSelectionStart(int start) {
        getObject().setSelection(start);
    }
}

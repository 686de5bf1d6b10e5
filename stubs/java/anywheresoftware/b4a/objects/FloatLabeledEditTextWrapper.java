// Stand-in for the B4A runtime: an EditText whose hint floats above it as a label once text is typed.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class FloatLabeledEditTextWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup newView(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        final TextView label = new TextView(context);
        label.setTextSize(12);
        label.setVisibility(TextView.INVISIBLE);
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                label.setVisibility(s.length() > 0 ? TextView.VISIBLE : TextView.INVISIBLE);
            }
        });
        l.addView(label);
        l.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return l;
    }

    @Override
    protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // the field inside takes the focus and the clicks, and raises the text events
        getEditText().innerInitialize(ba, eventName, true);
    }

    public EditTextWrapper getEditText() {
        EditTextWrapper e = new EditTextWrapper();
        e.setObject((EditText) getObject().getChildAt(1));
        return e;
    }

    public String getText() {
        return getEditText().getText();
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setPasswordMode(boolean password) {
        getEditText().getObject().setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | (password ? android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
    }

    public void setHint(String hint) {
        ((TextView) getObject().getChildAt(0)).setText(hint);
        getEditText().getObject().setHint(hint);
    }
}

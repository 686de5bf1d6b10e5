// Stand-in for the MaterialDialogs B4A library (not served by any registry), written from the app's call sites:
// builds and shows an android.app.AlertDialog and raises its events.
package de.amberhome.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Events, raised on the BA given to Initialize with the prefix given there: buttonpressed(dialog, action),
 * multichoiceitemselected(dialog, indices, texts) As Boolean (on each tick when AlwaysCallMultiChoiceCallback is
 * set, a False answer undoes the tick; else once before the positive button), inputchanged(dialog, text),
 * onshow(dialog), ondismiss(dialog), oncancel(dialog).
 */
public class MaterialDialogBuilderWrapper {
    private BA ba;
    private String eventName;
    private Spec spec;

    private static class Spec {
        CharSequence title, content, positive, negative, neutral, checkBoxPrompt, inputHint, inputPrefill;
        Integer positiveColor, negativeColor;
        String[] items;
        List checked;
        boolean alwaysCallMultiChoice, autoDismiss = true, checkBoxChecked, progress, progressIndeterminate,
                progressHorizontal = true;
        int inputType = InputType.TYPE_CLASS_TEXT, progressMax;
    }

    /** Starts a new dialog whose events carry the prefix eventName. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        spec = new Spec();
    }

    public MaterialDialogBuilderWrapper Title(CharSequence title) {
        spec.title = title;
        return this;
    }

    public MaterialDialogBuilderWrapper Content(CharSequence content) {
        spec.content = content;
        return this;
    }

    public MaterialDialogBuilderWrapper PositiveText(CharSequence text) {
        spec.positive = text;
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeText(CharSequence text) {
        spec.negative = text;
        return this;
    }

    public MaterialDialogBuilderWrapper NeutralText(CharSequence text) {
        spec.neutral = text;
        return this;
    }

    public MaterialDialogBuilderWrapper PositiveColor(int color) {
        spec.positiveColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeColor(int color) {
        spec.negativeColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper Items(String[] items) {
        spec.items = items;
        return this;
    }

    /** The items become check boxes; the given indices start checked. */
    public MaterialDialogBuilderWrapper ItemsCallbackMultiChoice(List selectedIndices) {
        spec.checked = selectedIndices;
        return this;
    }

    public MaterialDialogBuilderWrapper AlwaysCallMultiChoiceCallback() {
        spec.alwaysCallMultiChoice = true;
        return this;
    }

    /** When false, the buttons leave the dialog open: the code dismisses it. */
    public MaterialDialogBuilderWrapper AutoDismiss(boolean value) {
        spec.autoDismiss = value;
        return this;
    }

    public MaterialDialogBuilderWrapper CheckBoxPrompt(CharSequence prompt, boolean checked) {
        spec.checkBoxPrompt = prompt;
        spec.checkBoxChecked = checked;
        return this;
    }

    public MaterialDialogBuilderWrapper Input(CharSequence hint, CharSequence prefill) {
        spec.inputHint = hint;
        spec.inputPrefill = prefill;
        return this;
    }

    public MaterialDialogBuilderWrapper InputType(int type) {
        spec.inputType = type;
        return this;
    }

    public MaterialDialogBuilderWrapper Progress(boolean indeterminate, int max) {
        spec.progress = true;
        spec.progressIndeterminate = indeterminate;
        spec.progressMax = max;
        return this;
    }

    public MaterialDialogBuilderWrapper ProgressIndeterminateStyle(boolean horizontal) {
        spec.progressHorizontal = horizontal;
        return this;
    }

    /** Builds the dialog, shows it and returns it. */
    public MaterialDialogWrapper Show() {
        final Spec s = spec;
        final String ev = eventName;
        final BA ba = this.ba;
        Context c = ba.currentActivity();
        final MaterialDialogWrapper w = new MaterialDialogWrapper();
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = Common.DipToCurrent(20);
        box.setPadding(pad, pad / 2, pad, 0);
        if (s.content != null) {
            TextView t = new TextView(c);
            t.setText(s.content);
            box.addView(t);
        }
        if (s.items != null) {
            final ListView lv = new ListView(c);
            lv.setTag(MaterialDialogWrapper.ITEMS);
            boolean multi = s.checked != null;
            lv.setAdapter(new ArrayAdapter<String>(c, multi ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1, s.items));
            if (multi) {
                lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (Object i : s.checked.getObject())
                    lv.setItemChecked(((Number) i).intValue(), true);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (s.alwaysCallMultiChoice && Boolean.FALSE.equals(multiChoice(ba, ev, w, s)))
                            lv.setItemChecked(position, !lv.isItemChecked(position));
                    }
                });
            }
            box.addView(lv);
        }
        if (s.inputHint != null || s.inputPrefill != null) {
            EditText e = new EditText(c);
            e.setInputType(s.inputType);
            e.setHint(s.inputHint);
            e.setText(s.inputPrefill);
            e.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence t, int a, int b, int n) {
                }

                public void onTextChanged(CharSequence t, int a, int b, int n) {
                }

                public void afterTextChanged(Editable t) {
                    ba.raiseEvent(w, ev + "_inputchanged", w, t.toString());
                }
            });
            box.addView(e);
        }
        if (s.checkBoxPrompt != null) {
            CheckBox cb = new CheckBox(c);
            cb.setText(s.checkBoxPrompt);
            cb.setChecked(s.checkBoxChecked);
            box.addView(cb);
        }
        if (s.progress) {
            ProgressBar p = s.progressHorizontal ? new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(c);
            p.setIndeterminate(s.progressIndeterminate);
            p.setMax(s.progressMax);
            box.addView(p);
        }
        AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(s.title).setView(box);
        if (s.positive != null)
            b.setPositiveButton(s.positive, null);
        if (s.negative != null)
            b.setNegativeButton(s.negative, null);
        if (s.neutral != null)
            b.setNeutralButton(s.neutral, null);
        final AlertDialog d = b.create();
        w.setObject(d);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface di) {
                button(d, AlertDialog.BUTTON_POSITIVE, MaterialDialogWrapper.ACTION_POSITIVE, s.positiveColor);
                button(d, AlertDialog.BUTTON_NEGATIVE, MaterialDialogWrapper.ACTION_NEGATIVE, s.negativeColor);
                button(d, AlertDialog.BUTTON_NEUTRAL, MaterialDialogWrapper.ACTION_NEUTRAL, null);
                ba.raiseEvent(w, ev + "_onshow", w);
            }

            private void button(AlertDialog d, int which, final String action, Integer color) {
                Button bt = d.getButton(which);
                if (bt == null)
                    return;
                if (color != null)
                    bt.setTextColor(color);
                bt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (action.equals(MaterialDialogWrapper.ACTION_POSITIVE) && s.checked != null && !s.alwaysCallMultiChoice)
                            multiChoice(ba, ev, w, s);
                        ba.raiseEvent(w, ev + "_buttonpressed", w, action);
                        if (s.autoDismiss)
                            d.dismiss();
                    }
                });
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                ba.raiseEvent(w, ev + "_ondismiss", w);
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface di) {
                ba.raiseEvent(w, ev + "_oncancel", w);
            }
        });
        d.show();
        return w;
    }

    /** Raises multichoiceitemselected with the checked indices and their texts; answers the sub's value. */
    private static Object multiChoice(BA ba, String ev, MaterialDialogWrapper w, Spec s) {
        List indices = w.getSelectedIndices();
        List texts = new List();
        texts.Initialize();
        for (Object i : indices.getObject())
            texts.Add(s.items[(Integer) i]);
        return ba.raiseEvent(w, ev + "_multichoiceitemselected", w, indices, texts);
    }
}

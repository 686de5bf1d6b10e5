// Stand-in for the B4A CSBuilder (not served by any registry), written from the app's call sites: styled text as a SpannableStringBuilder.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Each style opens at the current end of the text and covers what is appended until PopAll. */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object[]> open = new ArrayList<Object[]>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    private CSBuilder push(Object span) {
        open.add(new Object[]{span, getObject().length()});
        return this;
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    public CSBuilder BackgroundColor(int color) {
        return push(new BackgroundColorSpan(color));
    }

    public CSBuilder Bold() {
        return push(new StyleSpan(Typeface.BOLD));
    }

    public CSBuilder Underline() {
        return push(new UnderlineSpan());
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    /** Closes every open style at the current end. */
    public CSBuilder PopAll() {
        SpannableStringBuilder s = getObject();
        for (int i = open.size() - 1; i >= 0; i--) {
            int start = (Integer) open.get(i)[1];
            if (start < s.length())
                s.setSpan(open.get(i)[0], start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        open.clear();
        return this;
    }
}

// Stand-in for the BetterDialogs B4A library (not served by any registry), written from the app's call sites:
// modal message boxes whose texts carry HTML markup.
package flm.b4a.betterdialogs;

import android.text.Html;
import android.text.SpannableStringBuilder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class BetterDialogs {
    /** Shows the box and returns the DialogResponse of the button pressed, once the user answers. */
    public int MsgBox(String title, String message, String positive, String cancel, String negative, Object icon, BA ba) {
        return Msgbox.showModal(ba, html(message), html(title), html(positive), html(cancel), html(negative), icon);
    }

    /** The text rendered from its markup, without the trailing line breaks of its last block. */
    private static CharSequence html(String s) {
        if (s == null)
            return null;
        SpannableStringBuilder b = new SpannableStringBuilder(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        while (b.length() > 0 && Character.isWhitespace(b.charAt(b.length() - 1)))
            b.delete(b.length() - 1, b.length());
        return b;
    }
}

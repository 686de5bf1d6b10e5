package order.maker2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.baoyachi.stepview.VerticalStepView;
import com.baoyachi.stepview.VerticalStepViewIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.List;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import bm.watscho.keyboard.CustomKeyboard;
import de.torviro.VerticalStepViewIndicatorWrapper;
import de.torviro.VerticalStepViewWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The library classes, each used by its README example in the main activity. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    /** The activity of the app, as the parent panel the examples get. */
    static PanelWrapper host() {
        new AppDriver().startApp();
        if (AppDriver.dialog() != null)
            AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) main.mostCurrent._activity.getObject());
        return p;
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Whether a pixel of the colour lies in the band of rows y-h..y+h. */
    static boolean has(Bitmap b, int x0, float y, int h, int colour) {
        for (int x = x0; x < b.getWidth(); x++)
            for (int yy = Math.max(0, (int) y - h); yy < Math.min(b.getHeight(), (int) y + h); yy++)
                if (b.getPixel(x, yy) == colour)
                    return true;
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepViewsDrawTheirStepsInTheGivenColours() throws Exception {
        PanelWrapper p = host();
        stepsexample s = new stepsexample();
        s._initialize(main.mostCurrent.activityBA, p);
        AppDriver.idle();
        VerticalStepView v = s._steps.getObject();
        VerticalStepViewIndicator in = (VerticalStepViewIndicator) v.getChildAt(0);
        List<Float> c = in.getCircleCenterPointPositionList();
        assertEquals(3, c.size());
        Bitmap b = draw(v);
        int x = in.getWidth() / 2, green = 0xFF4CAF50, grey = 0xFFC0C0C0;
        // step 1 is the one in progress (ComplectingPosition 1 of the layout): 0 and 1 are filled, 2 is a ring
        assertEquals(green, b.getPixel(x, c.get(0).intValue()));
        assertEquals(green, b.getPixel(x, c.get(1).intValue()));
        assertEquals(0, b.getPixel(x, c.get(2).intValue()));
        assertEquals(green, b.getPixel(x, (int) ((c.get(0) + c.get(1)) / 2)));
        assertEquals(grey, b.getPixel(x, (int) ((c.get(1) + c.get(2)) / 2)));
        assertTrue(has(b, in.getWidth(), c.get(0), 10, 0xFF000000));
        assertTrue(has(b, in.getWidth(), c.get(2), 10, 0xFF808080));
        assertFalse(has(b, in.getWidth(), c.get(2), 10, 0xFF000000));
        // the bare indicator has step 2 in progress, so both lines are done; one made in code draws alike
        VerticalStepViewIndicatorWrapper w = new VerticalStepViewIndicatorWrapper();
        w.Initialize(main.mostCurrent.activityBA, "made");
        w.setStepNum(3);
        w.setComplectingPosition(2);
        w.setCompletedLineColor(0xFF0000FF);
        p.AddView(w.getObject(), 300, 10, 40, 200);
        AppDriver.idle();
        for (VerticalStepViewIndicatorWrapper i : new VerticalStepViewIndicatorWrapper[]{s._indicator, w}) {
            List<Float> c2 = i.getCircleCenterPointPositionList();
            assertEquals(0xFF0000FF, draw(i.getObject()).getPixel(i.getWidth() / 2, (int) ((c2.get(1) + c2.get(2)) / 2)));
        }
        // a layout that gives them no designer properties puts each in its base panel's place
        Map none = new Map();
        none.Initialize();
        for (Common.DesignerCustomView d : new Common.DesignerCustomView[]{new VerticalStepViewWrapper(), new VerticalStepViewIndicatorWrapper()}) {
            PanelWrapper base = new PanelWrapper();
            base.Initialize(main.mostCurrent.activityBA, "");
            p.AddView(base.getObject(), 350, 10, 40, 200);
            d._initialize(main.mostCurrent.activityBA, null, "plain");
            d.DesignerCreateView(base, null, none);
            assertSame(p.getObject(), ((ViewWrapper<?>) d).getObject().getParent());
        }
    }

    /** Clicks the button of the pad that shows text. */
    static void click(PanelWrapper pad, String text) {
        anywheresoftware.b4a.BA.IterableList l = pad.GetAllViewsRecursive();
        for (int i = 0; i < l.getSize(); i++)
            if (l.Get(i) instanceof Button && ((Button) l.Get(i)).getText().toString().equals(text)) {
                ((Button) l.Get(i)).performClick();
                return;
            }
        throw new AssertionError("no key " + text);
    }

    @Test
    public void numpadShowsOnFocusAndTypesOneDecimalPoint() throws Exception {
        PanelWrapper p = host();
        numpadexample n = new numpadexample();
        n._initialize(main.mostCurrent.activityBA, p);
        AppDriver.idle();
        numpad pad = n._pad;
        // the text set before the pad's layout was loaded is shown once it is
        assertEquals("1", pad._getdisplaytext());
        assertFalse(pad._numpad.getVisible());
        EditText field = pad._result.getEditText().getObject();
        assertSame(pad._getparentpanel().getObject(), pad._result.getObject().getParent());
        assertEquals("Quantita", field.getHint().toString());
        field.requestFocus();
        assertTrue(pad._numpad.getVisible());
        // there is room below the field, so the pad opens below it
        assertEquals(pad._side_down, pad._side);
        assertEquals(p.getObject(), pad._numpad.getObject().getParent());
        assertEquals(pad._parent.getTop() + pad._parent.getHeight(), pad._numpad.getTop());
        for (String k : new String[]{"2", ".", "5", ".", "0"})
            click(pad._numpad, k);
        assertEquals("12.50", pad._getdisplaytext());
        click(pad._numpad, "<");
        assertEquals(12.5, n._getquantity(), 0);
        click(pad._numpad, "OK");
        assertFalse(pad._numpad.getVisible());
        field.performClick();
        assertTrue(pad._numpad.getVisible());
        click(pad._numpad, "C");
        assertEquals("", pad._getdisplaytext());
    }

    /** A finger down and up on v at x, y. */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    static void tap(View field) {
        tap(field, field.getWidth() / 2f, field.getHeight() / 2f);
    }

    /** Taps the keys of the keyboard on screen, one a label. */
    static void keys(KeyboardView kv, String... labels) {
        for (String label : labels)
            for (Keyboard.Key k : kv.getKeyboard().getKeys())
                if (label.equals(String.valueOf(k.label)))
                    tap(kv, kv.getPaddingLeft() + k.x + k.width / 2f, kv.getPaddingTop() + k.y + k.height / 2f);
    }

    @Test
    public void customKeyboardTypesIntoTheRegisteredFields() throws Exception {
        PanelWrapper p = host();
        keyboardexample k = new keyboardexample();
        k._initialize(main.mostCurrent.activityBA, p);
        AppDriver.idle();
        KeyboardView kv = main.mostCurrent.findViewById(R.id.keyboardview);
        EditText qta = k._edtqta.getObject(), prezzo = k._edtprezzo.getObject();
        int height = p.getObject().getHeight();
        assertEquals(View.GONE, kv.getVisibility());
        tap(qta);
        assertEquals(View.VISIBLE, kv.getVisibility());
        assertTrue(qta.hasFocus());
        assertEquals(height - kv.getHeight(), k._freeheight);
        // the point is refused in the quantity (keypressed answers True); < moves the cursor back
        keys(kv, "1", "2", ".", "<", "3");
        assertEquals("132", qta.getText().toString());
        keys(kv, "DEL", "NEXT", "4", ".", "5");
        assertEquals("12", qta.getText().toString());
        assertTrue(prezzo.hasFocus());
        assertEquals("4.5", prezzo.getText().toString());
        keys(kv, "HIDE");
        assertEquals(View.GONE, kv.getVisibility());
        assertEquals(height, k._freeheight);
        assertFalse(k._ckb.IsSoftKeyboardVisible());
    }

    @Test
    public void customKeyboardRegistrationChangesActOnTheFieldServed() throws Exception {
        PanelWrapper p = host();
        keyboardexample k = new keyboardexample();
        k._initialize(main.mostCurrent.activityBA, p);
        AppDriver.idle();
        KeyboardView kv = main.mostCurrent.findViewById(R.id.keyboardview);
        EditText qta = k._edtqta.getObject(), prezzo = k._edtprezzo.getObject();
        tap(prezzo);
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) main.mostCurrent.getSystemService(Context.INPUT_METHOD_SERVICE));
        // unregistering a field that the keyboard does not serve leaves the keyboard to the other one
        assertTrue(k._ckb.UnregisterEditText(qta));
        AppDriver.idle();
        assertEquals(View.VISIBLE, kv.getVisibility());
        assertFalse(imm.isSoftInputVisible());
        assertEquals("neverregistered", k._ckb.GetRegisteredStatus(qta));
        // the focused field moved to the system keyboard loses the custom one
        assertTrue(k._ckb.RegisterEditText(prezzo, "Prezzo", "standard", true));
        AppDriver.idle();
        assertEquals(View.GONE, kv.getVisibility());
        assertEquals("standard", k._ckb.GetRegisteredStatus(prezzo));
    }

    @Test
    public void customKeyboardChangesStyleWithNoFieldServed() throws Exception {
        PanelWrapper p = host();
        anywheresoftware.b4a.BA ba = main.mostCurrent.activityBA;
        // the keyboard view's layout under its full name is a second style
        CustomKeyboard a = new CustomKeyboard(), b = new CustomKeyboard();
        // before any field has the app's keys, and once the field they served is unregistered
        a.Initialize(ba, "a", "keyboardview");
        assertTrue(a.ChangeKeyboardStyle("order.maker2:keyboardview"));
        EditText f = new EditText(main.mostCurrent);
        p.AddView(f, 10, 10, 200, 50);
        a.RegisterEditText(f, "f", "numbers", true);
        a.UnregisterEditText(f);
        assertTrue(a.ChangeKeyboardStyle("keyboardview"));
        // a second keyboard finds the content already wrapped by the first
        b.Initialize(ba, "b", "keyboardview");
        assertTrue(b.ChangeKeyboardStyle("order.maker2:keyboardview"));
        assertEquals("order.maker2:keyboardview", b.GetCurKeyboardStyle());
    }
}

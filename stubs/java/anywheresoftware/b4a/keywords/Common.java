// Stand-in for the B4A runtime (not served by any registry), written from the app's call sites:
// the keywords of the language.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.DelayedCalls;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * Implements the language keywords as static helpers over Android APIs: unit conversion from
 * display metrics and the current activity's window, number formatting, starting activities by
 * intent, delayed and resumable calls posted to BA.handler, message boxes through Msgbox, and
 * bitmap loading from File streams. Keyword objects such as Colors, File and Regex are null
 * fields. They work only as paths to static members, which Java allows through a null reference.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Starts at 1 and is refreshed from the display metrics only when density() runs with
     * applicationContext set. Reading this field before any DipToCurrent call therefore gives 1,
     * whatever the screen.
     */
    public static float Density = 1;
    public static anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
    public static File File = null;
    public static Regex Regex = null;
    public static B4AApplication Application = null;
    public static Bit Bit = null;

    /** Views made by a designer layout through DesignerCreateView. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    static float density() {
        if (BA.applicationContext != null)
            Density = BA.applicationContext.getResources().getDisplayMetrics().density;
        return Density;
    }

    public static int DipToCurrent(int length) {
        return Math.round(density() * length);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        Activity a = ba.currentActivity();
        int w = a != null && a.getWindow().getDecorView().getWidth() > 0 ? a.getWindow().getDecorView().getWidth()
                : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (percentage / 100 * w);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        Activity a = ba.currentActivity();
        int h = a != null && a.getWindow().getDecorView().getHeight() > 0 ? a.getWindow().getDecorView().getHeight()
                : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        return (int) (percentage / 100 * h);
    }

    public static void LogImpl(String logId, String message, int color) {
        BA.Log(message);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double Round2(double number, int decimalPlaces) {
        double shift = Math.pow(10, decimalPlaces);
        return Math.round(number * shift) / shift;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat f = NumberFormat.getInstance(Locale.US);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    /**
     * Only checks whether the format is empty and ignores its text. Any non-empty format on a
     * number gives at least one integer digit and at most two fractions, so 3.14159 becomes
     * "3.14". B4A instead reads the digit counts from the format, as in "1.2".
     */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        if (value instanceof Number)
            return NumberFormat(((Number) value).doubleValue(), 1, 2);
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(int[] array) {
        List l = new List();
        l.Initialize();
        for (int i : array)
            l.Add(i);
        return l;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** Runs the main thread's messages that are waiting now (layout passes among them), then returns. */
    public static void DoEvents() {
        final boolean[] done = new boolean[1];
        BA.handler.post(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        Msgbox.waitUntil(done);
    }

    public static void ExitApplication() {
        BA.LogInfo("ExitApplication");
        Process.killProcess(Process.myPid());
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Intent intentFor(BA ba, Object activity) throws ClassNotFoundException {
        if (activity instanceof IntentWrapper)
            return ((IntentWrapper) activity).getObject();
        if (activity instanceof Intent)
            return (Intent) activity;
        Class<?> c = activity instanceof Class ? (Class<?>) activity
                : Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul));
        return new Intent(BA.applicationContext, c);
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent i = intentFor(ba, activity);
        Activity a = ba.currentActivity();
        if (a != null)
            a.startActivity(i);
        else
            BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        DelayedCalls.call(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        DelayedCalls.call(ba, component, sub, new Object[]{argument});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
        DelayedCalls.call(ba, component, sub, new Object[]{argument1, argument2});
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }

    /** Modal message box: returns once it is closed. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(ba, message, title, "OK", "", "", null);
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows the box and returns at once; msgbox_result(DialogResponse) is raised on ba when it closes. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                      String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final DialogInterface[] d = new DialogInterface[1];
        d[0] = Msgbox.show(ba, message, title, positive, cancel, negative,
                icon == null || !icon.IsInitialized() ? null : icon.getObject(), cancelable, new Msgbox.Answer() {
                    public void answered(final int which) {
                        BA.handler.post(new Runnable() {
                            public void run() {
                                ba.raiseEvent(d[0], "msgbox_result", which);
                            }
                        });
                    }
                });
        return d[0];
    }

    private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws java.io.IOException {
        InputStream in = File.OpenInput(dir, fileName).getObject();
        try {
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            if (b == null && (o == null || !o.inJustDecodeBounds))
                throw new java.io.IOException("Error loading bitmap: " + fileName);
            return b;
        } finally {
            in.close();
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(decode(dir, fileName, null));
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(dir, fileName, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(decode(dir, fileName, o));
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        Bitmap src = decode(dir, fileName, null);
        int w = width, h = height;
        if (keepAspectRatio) {
            double r = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
            w = Math.max(1, (int) (src.getWidth() * r));
            h = Math.max(1, (int) (src.getHeight() * r));
        }
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(Bitmap.createScaledBitmap(src, w, h, true));
        return b;
    }
}

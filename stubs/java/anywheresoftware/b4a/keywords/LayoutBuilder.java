// Stand-in for the B4A runtime (not served by any registry): loads a layout. A layout is the asset
// <name>.bal (lower case), plain JSON written by this project:
//   {"views": [{"name": "btnok", "type": "Button", "parent": "pnl", "left": 10, "top": 10, "width": 100,
//               "height": 40, "event": "btn", "Text": "OK", ..., "custom": {...}}]}
// Positions are in dip. "type" is a wrapper class (a short name for the common ones) and may be left
// out when the module has a field _<name> to take the view. Every other key is a property: the
// wrapper's setter of that name is called with it ("#RRGGBB" strings become colours, asset names
// become bitmaps). "custom" holds the designer properties of a custom view. Each view is bound to
// the field _<name> of the module or class instance, its events go to <event>_click and the like,
// and the designer script designerscripts.LS_<name> runs last.
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Reads a JSON layout from the assets and builds each view's wrapper in file order. It adds each
 * view to the root or to an earlier ViewGroup entry named as its parent, sets properties through
 * reflective setter calls, binds the view to its matching field, and collects every wrapper by
 * lower-cased name for the designer script and scaleAll. A parent entry must come before its
 * children, because the groups map holds only views already built. Custom views get a base panel
 * and a label that carries the entry's properties, and they receive the custom map through
 * DesignerCreateView or _designercreateview.
 */
public class LayoutBuilder {
    private static double scaleRate;
    private static final String[] SHORT = {"Label", "LabelWrapper", "Button", "ButtonWrapper", "EditText", "EditTextWrapper",
            "Panel", "PanelWrapper", "ImageView", "ImageViewWrapper", "CheckBox", "CompoundButtonWrapper$CheckBoxWrapper"};

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by the auto-scale factor of this screen against the 320x480 designer variant. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double ratio = (dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480);
        double s = 1 + scaleRate * (ratio - 1);
        if (Math.abs(s - 1) < 0.001)
            return;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * s), (int) (w.getTop() * s), (int) (w.getWidth() * s), (int) (w.getHeight() * s));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(0, (float) (t.getTextSize() * s));
            }
        }
    }

    private static Class<?> typeOf(String type) throws ClassNotFoundException {
        for (int i = 0; i < SHORT.length; i += 2)
            if (SHORT[i].equals(type) || SHORT[i + 1].equals(type))
                return Class.forName("anywheresoftware.b4a.objects." + SHORT[i + 1]);
        return Class.forName(type);
    }

    private static Field fieldOf(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // the superclass may have it
            }
        }
        return null;
    }

    private static String read(String file) throws Exception {
        InputStream in = File.OpenInput(File.getDirAssets(), file).getObject();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            out.write(b, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public static Object loadLayout(String layoutFile, BA ba, ViewGroup root) throws Exception {
        String name = layoutFile.toLowerCase(BA.cul);
        if (name.endsWith(".bal"))
            name = name.substring(0, name.length() - 4);
        JSONArray views = new JSONObject(read(name + ".bal")).getJSONArray("views");
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.currentActivity();
        LinkedHashMap<String, ViewWrapperAndAnchor> map = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, ViewGroup> groups = new HashMap<String, ViewGroup>();
        for (int i = 0; i < views.length(); i++) {
            JSONObject v = views.getJSONObject(i);
            String vname = v.getString("name").toLowerCase(BA.cul);
            Field f = target == null ? null : fieldOf(target, "_" + vname);
            Class<?> type = v.has("type") ? typeOf(v.getString("type")) : f.getType();
            String event = v.optString("event", vname);
            ViewGroup parent = v.has("parent") ? groups.get(v.getString("parent").toLowerCase(BA.cul)) : root;
            BALayout.LayoutParams lp = new BALayout.LayoutParams(Common.DipToCurrent(v.optInt("left")),
                    Common.DipToCurrent(v.optInt("top")), Common.DipToCurrent(v.optInt("width", 100)),
                    Common.DipToCurrent(v.optInt("height", 40)));
            Object o = type.getDeclaredConstructor().newInstance();
            ViewWrapper<?> vw;
            if (o instanceof ViewWrapper && !(o instanceof Common.DesignerCustomView)) {
                vw = (ViewWrapper<?>) o;
                vw.Initialize(ba, event);
                parent.addView(vw.getObject(), lp);
                setProperties(vw, v);
            } else {
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                parent.addView(base.getObject(), lp);
                LabelWrapper label = new LabelWrapper();
                label.Initialize(ba, "");
                setProperties(label, v);
                Map props = new Map();
                props.Initialize();
                JSONObject custom = v.optJSONObject("custom");
                if (custom != null)
                    for (Iterator<String> it = custom.keys(); it.hasNext(); ) {
                        String k = it.next();
                        Object value = custom.get(k);
                        props.Put(k, value instanceof String && ((String) value).startsWith("#") ? Color.parseColor((String) value) : value);
                    }
                if (o instanceof Common.DesignerCustomView) {
                    ((Common.DesignerCustomView) o)._initialize(ba, target, event);
                    ((Common.DesignerCustomView) o).DesignerCreateView(base, label, props);
                    vw = (ViewWrapper<?>) o;
                } else {
                    call(o, "_initialize", ba, target, event);
                    call(o, "_designercreateview", base, label, props);
                    vw = base;
                }
            }
            if (f != null && f.getType().isInstance(o))
                f.set(target, o);
            if (vw.getObjectOrNull() instanceof ViewGroup)
                groups.put(vname, (ViewGroup) vw.getObject());
            map.put(vname, new ViewWrapperAndAnchor(vw));
        }
        runScript(name, map, root);
        return null;
    }

    private static void call(Object o, String method, Object... args) throws Exception {
        for (Method m : o.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.invoke(o, args);
                return;
            }
        throw new RuntimeException(method + " not found in " + o.getClass());
    }

    private static void runScript(String name, LinkedHashMap<String, ViewWrapperAndAnchor> map, ViewGroup root) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        int w = root.getWidth(), h = root.getHeight();
        ViewGroup.LayoutParams p = root.getLayoutParams();
        if (w == 0)
            w = p != null && p.width > 0 ? p.width : dm.widthPixels;
        if (h == 0)
            h = p != null && p.height > 0 ? p.height : dm.heightPixels;
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, map, w, h, dm.density);
    }

    /** Calls the wrapper's setter for each property of the layout entry. */
    private static void setProperties(ViewWrapper<?> vw, JSONObject v) throws Exception {
        for (Iterator<String> it = v.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.equals("name") || k.equals("type") || k.equals("parent") || k.equals("left") || k.equals("top")
                    || k.equals("width") || k.equals("height") || k.equals("event") || k.equals("custom"))
                continue;
            Object value = v.get(k);
            Method setter = null;
            for (Method m : vw.getClass().getMethods())
                if (m.getName().equalsIgnoreCase("set" + k) && m.getParameterTypes().length == 1)
                    setter = m;
            if (setter == null)
                throw new RuntimeException("No property " + k + " in " + vw.getClass().getSimpleName());
            Class<?> t = setter.getParameterTypes()[0];
            if (value instanceof String && ((String) value).startsWith("#") && t == int.class)
                value = Color.parseColor((String) value);
            else if (value instanceof String && (t == Bitmap.class || t == Drawable.class)) {
                Bitmap b = Common.LoadBitmap(File.getDirAssets(), (String) value).getObject();
                value = t == Bitmap.class ? b : new BitmapDrawable(BA.applicationContext.getResources(), b);
            } else if (value instanceof Number && t == float.class)
                value = ((Number) value).floatValue();
            setter.invoke(vw, value);
        }
    }
}

// Stand-in for the B4A XUI library (not served by any registry), written from the app's call sites: a view handed to the badger class, and XUI, which the app only creates.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class XUI {
    }
}

// Stand-in for the B4A Notification object (not served by any registry), written from the app's call sites: posts a Notification that the caller built.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    /** The tag that, with the id, names the notification. */
    public String tag;

    /** Shows the notification; a later one with the same tag and id replaces it. */
    public void Notify(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, getObject());
    }
}

// Stand-in for the B4A RuntimePermissions library (not served by any registry), written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /**
     * Raises activity_permissionresult(permission, true) when the permission is granted; otherwise asks the user,
     * and the activity's onRequestPermissionsResult raises the event with the answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (ba.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
            return;
        }
        Activity a = ba.currentActivity();
        if (a == null)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, false);
        else
            a.requestPermissions(new String[]{permission}, 1);
    }

    /** The app's own folder on external storage (internal when there is none), with subFolder; created. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        Context c = BA.applicationContext;
        java.io.File dir = c.getExternalFilesDir(null);
        if (dir == null)
            dir = c.getFilesDir();
        dir = new java.io.File(dir, subFolder);
        dir.mkdirs();
        return dir.getPath();
    }
}

/*
 * Runs a full-screen Android activity whose screen edits four connection settings held in main and
 * saves them to a settings file. onCreate builds the process-wide BA the first time and installs
 * an empty layout. WaitForLayout then polls every 5 ms until that layout has a width, and only
 * then does afterFirstLayout create the activity's BA, run the globals and raise activity_create
 * and activity_resume. The other lifecycle, key, menu and permission callbacks are forwarded to
 * processBA as hooks or events. The static handlers at the end reach the widgets through
 * mostCurrent, so they work only while an instance is current.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class setup extends Activity implements B4AActivity{
	/**
	 * The instance now in front: onCreate and onResume set it, and onPause clears it. The static
	 * event handlers below read their widgets through it.
	 */
	public static setup mostCurrent;
	/**
	 * Makes WaitForLayout run afterFirstLayout once per creation; onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, and passed to it as
	 * the firstTime argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * An instance that paused without finishing; the next onCreate finishes it, so that only one
	 * instance stays alive.
	 */
	public static WeakReference<Activity> previousOne;
public Common __c = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA, loads its handler table and
        // sets the device scale; any later creation instead finishes a stale earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.setup");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            // The p != this check keeps a re-created instance from finishing itself.
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (setup).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView below, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the activity BA of any earlier instance; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; when the call returns true, it is posted here
        // to run 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Stops when the first layout has already been handled or no instance is current; while the
     * layout's width is still 0 it posts itself again after 5 ms.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured size into the layout params.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // Another instance may have become current while this one waited for its layout.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.setup");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.setup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, by a reflective call into main's initializeProcessGlobals.
        // Then this module's globals event creates the widget wrappers through _globals, which
        // must happen before _activity_create calls setText on them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Later creations in this process get firstTime = false.
        isFirst = false;
        // If activity_create led to a pause, onPause has cleared mostCurrent, and no resume is
        // raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // From API 11 the options menu is rebuilt, so that items added during activity_create
        // appear. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Looks up the class named "<application package>.main" and calls its static
     * initializeProcessGlobals; any failure is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static Class<?> getObject() {
        return setup.class;
    }
    /**
     * These caches start as null, which means not yet looked up; they are filled on the first key
     * event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is handed to the handler through a later message and
            // reported as consumed at once. Other keys run the handler directly.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A handler result of null or true consumes the key; false lets Android handle it.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res.booleanValue())
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        /**
         * A result of null or true consumes the key. False on Back finishes the activity and still
         * counts as consumed. False on any other key returns false, so onKeyDown falls through to
         * the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the latest intent rather than the one that started the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override
    public void onPause() {
        super.onPause();
        // Skips the pause when afterFirstLayout has not yet created _activity or another instance
        // is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance that is not finishing is kept as previousOne, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance no longer needs finishing by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume is posted rather than raised here, and ResumeMessage drops it if a
            // different instance is current by the time it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    private static class ResumeMessage implements Runnable {
        /**
         * A weak reference, so a pending message does not keep a closed activity alive.
         */
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            setup mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setup) Resume **");
            // Checked again, because mostCurrent can change between the two steps.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        android.content.Intent data) {
        // processBA gets the full result, including the intent; the hook gets only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, with its name and whether it was
        // granted. grantResults is read at the same index, so the two arrays must be the same
        // length.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are kept in the order they were added and become menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for it exists; reflection
            // errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when no items were added means Android shows no menu.
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    // An item flagged addToBar is shown in the action bar if there is room.
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul; a tap raises "<name>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        @Override
        public boolean onMenuItemClick(android.view.MenuItem item) {
            // The item's title is passed as the sender of the click event.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
public main _main = null;
public funzioni _funzioni = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtwifi = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtserver = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtutente = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtpassword = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_memorizza = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_esci = null;
/**
 * The settings of keys 10 to 13 of ConfigVenditeJet.ini, which funzioni._leggi_setup loads into main at
 * the start: Wi-Fi name, server name, server user and server password.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the "setup" layout, then shows the values main holds now in the four text fields.
mostCurrent._activity.LoadLayout("setup",mostCurrent.activityBA);
mostCurrent._edtwifi.setText(BA.ObjectToCharSequence(mostCurrent._main._wifi_ssid));
mostCurrent._edtserver.setText(BA.ObjectToCharSequence(mostCurrent._main._nome_server));
mostCurrent._edtutente.setText(BA.ObjectToCharSequence(mostCurrent._main._utente_server));
mostCurrent._edtpassword.setText(BA.ObjectToCharSequence(mostCurrent._main._password_server));
return "";
}
/**
 * Pause and resume reach these handlers, but nothing is done in them.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btn_esci_click() throws Exception{
// Closes the screen without saving; the values in main stay as they were.
mostCurrent._activity.Finish();
return "";
}
/**
 * The values are first copied into main, so the running app uses them at once. Each one is then
 * saved under its key in ConfigVenditeJet.ini in main._configdir. For example,
 * BA.NumberToString(10) gives the key "10" for the Wi-Fi name, and keys "11" to "13" follow in
 * field order.
 */
public static String  _btn_memorizza_click() throws Exception{
mostCurrent._main._wifi_ssid = mostCurrent._edtwifi.getText();
mostCurrent._main._nome_server = mostCurrent._edtserver.getText();
mostCurrent._main._utente_server = mostCurrent._edtutente.getText();
mostCurrent._main._password_server = mostCurrent._edtpassword.getText();
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(10),mostCurrent._main._wifi_ssid,mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(11),mostCurrent._main._nome_server,mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(12),mostCurrent._main._utente_server,mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(13),mostCurrent._main._password_server,mostCurrent._main._configdir,"ConfigVenditeJet.ini");
// The confirmation is shown before the screen closes.
mostCurrent._funzioni._messaggio_ok(mostCurrent.activityBA,"Conferma","Setup Memorizzato con successo.");
mostCurrent._activity.Finish();
return "";
}
/**
 * Reached through initializeGlobals on each creation, so every instance gets new wrappers before
 * its layout loads.
 */
public static String _globals() throws Exception{
mostCurrent._edtwifi = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._edtserver = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._edtutente = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._edtpassword = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._btn_memorizza = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_esci = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String _process_globals() throws Exception{
return "";
}
}

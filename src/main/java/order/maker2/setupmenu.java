/*
 * Shows a setup screen of eight touch checkboxes that edit integer flags held in main, and saves
 * those flags to an ini file. The Android lifecycle methods forward to a runtime object (BA):
 * onCreate builds the process-wide BA once, WaitForLayout polls until the root layout has a size,
 * and afterFirstLayout then raises globals and activity_create. Those events load the setup_menu
 * layout, style and check the boxes, and copy main's flags into the _tmp_ fields. The checkbox
 * handlers write only those static temps, so main changes only when the save button copies them
 * back and writes each one to the file. mostCurrent points at the live instance, and every static
 * handler reaches the views through it.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import de.torviro.TouchCheckBoxWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class setupmenu extends Activity implements B4AActivity {
    /**
     * Set true once WaitForLayout has seen a non-zero width. onCreate resets it so that each new
     * instance waits for its own layout.
     */
    static boolean afterFirstLayout = false;
    /**
     * True until the first activity_create in this process has been raised. It is passed as that
     * event's firstTime argument and then cleared, so later instances report false.
     */
    static boolean isFirst = true;
    /**
     * Cached result of looking up the activity_keypress handler. Null means it has not been looked
     * up yet, so the lookup runs once per instance, on the first key down.
     */
    private Boolean onKeyDownSubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive, so only one instance remains.
     */
    public static WeakReference<Activity> previousOne = null;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Process-wide runtime, created by the first onCreate and kept across instances. Every
     * lifecycle method dereferences it, so none of them may run before onCreate.
     */
    public static BA processBA = null;
    /**
     * The instance currently in front, or null after onPause. The static handlers reach their
     * views through it, so they need a current instance.
     */
    public static setupmenu mostCurrent = null;
    public Common __c = null;
    public ButtonWrapper _btn_memorizza = null;
    public ButtonWrapper _btn_esci = null;
    public ButtonWrapper _btn_setup = null;
    /**
     * Pending values, 0 or 1, that the checkbox handlers write and _btn_memorizza_click copies
     * into main. Each one pairs with one main flag.
     */
    public static int _tmp_flgtotouch = 0;
    public static int _tmp_flgtocapital = 0;
    public static int _tmp_flgstampaauto = 0;
    public static int _tmp_flgleggiauto = 0;
    public static int _tmp_flgonoff = 0;
    public static int _tmp_flgfromphone = 0;
    public static int _tmp_flgfromself = 0;
    public static int _tmp_flgcanccom = 0;
    /**
     * _globals replaces these wrappers with new ones, and _activity_create loads the layout before
     * styling or checking them.
     */
    public TouchCheckBoxWrapper _acb_ricezione = null;
    public TouchCheckBoxWrapper _acb_totouch = null;
    public TouchCheckBoxWrapper _acb_fromtouch = null;
    public TouchCheckBoxWrapper _acb_canccom = null;
    public TouchCheckBoxWrapper _acb_stampaauto = null;
    public TouchCheckBoxWrapper _acb_tocapital = null;
    public TouchCheckBoxWrapper _acb_fromselforder = null;
    public TouchCheckBoxWrapper _acb_onoff = null;
    public main _main = null;
    public menuprincipale _menuprincipale = null;
    public setup _setup = null;
    public listaarticoli _listaarticoli = null;
    public modificacategorie _modificacategorie = null;
    public fotocamera _fotocamera = null;
    public modificaarticolo _modificaarticolo = null;
    public gestionearticoli _gestionearticoli = null;
    public inviaordine _inviaordine = null;
    public funzioni _funzioni = null;
    public carrello _carrello = null;
    public searcharticoli _searcharticoli = null;
    public listacategorie _listacategorie = null;
    public gestioneutentinew _gestioneutentinew = null;
    public listadocumenti _listadocumenti = null;
    public gestionefornitori _gestionefornitori = null;
    public firebasemessaging _firebasemessaging = null;
    public starter _starter = null;
    public login _login = null;
    public gestioneutenti _gestioneutenti = null;
    public nuovoutente _nuovoutente = null;
    public gestionegruppi _gestionegruppi = null;
    public gestionecategorie _gestionecategorie = null;
    public crop _crop = null;
    public httputils2service _httputils2service = null;
    ActivityWrapper _activity = null;
    ArrayList<B4AMenuItem> menuItems = null;
    BALayout layout = null;
    /**
     * Activity-level runtime built in afterFirstLayout. It stays null until the first layout pass,
     * which is why onResume posts a ResumeMessage only when it exists.
     */
    BA activityBA = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and registers this class's hook subs.
        // Later instances reuse it and instead finish an earlier instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "order.maker2", "order.maker2.setupmenu");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (setupmenu).");
                p.finish();
            }
        }
        // Kept paused here. afterFirstLayout clears this only after the layout is measured and
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The feature has to be requested before setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // The shared activity reference stays cleared until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so that WaitForLayout runs the first-layout work for this instance, even if an
        // earlier instance already set the flag.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, wl is posted after 5 ms to start the layout
        // polling. Otherwise it stays with the helper, which received it as an argument.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    private void afterFirstLayout() {
        // Only the instance still in front builds its runtime. An instance that was replaced while
        // waiting does nothing.
        if (this == mostCurrent) {
            this.activityBA = new BA(this, this.layout, processBA, "order.maker2", "order.maker2.setupmenu");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(this.activityBA);
            // Resets the view id counter before views are created for this activity.
            ViewWrapper.lastId = 0;
            this._activity = new ActivityWrapper(this.activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, SHELL is raised only for the first instance and CREATE is raised with
            // the runtime objects. The activity wrapper is then rebuilt for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.setupmenu", processBA, this.activityBA, this._activity, Common.Density, mostCurrent);
                this._activity.reinitializeForShell(this.activityBA, "activity");
            }
            // The order matters. Process globals come first, then this module's globals (new
            // wrappers and zeroed temps), then activity_create, which loads the layout into those
            // wrappers and reads main's flags.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (setupmenu) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the event so that the next instance's activity_create receives false.
            isFirst = false;
            // activity_create may let another instance become current. If so, the resume step is
            // skipped for this one.
            if (this != mostCurrent) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setupmenu) Resume **");
            processBA.raiseEvent(null, "activity_resume");
            // On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is
            // rebuilt after create. Any failure is only printed.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items accumulate in call order and become real menu entries in onCreateOptionsMenu.
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
        this.menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists. A reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes precedence. With no hook and no items, false is
        // returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (this.menuItems == null) {
            result = false;
        } else {
            for (B4AMenuItem bmi : this.menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null) {
                    mi.setIcon(bmi.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar are shown on the action bar when there is room;
                        // the others stay in the overflow menu.
                        if (bmi.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The listener raises the lower-cased event name plus "_click". For example,
                // "Save" becomes "save_click".
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the click. The added
        // items never reach this method because their own listeners return true first.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored, and true is always returned so the menu is shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender.
            setupmenu.processBA.raiseEventFromUI(item.getTitle(), this.eventName + "_click");
            return true;
        }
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
        // The event is raised only when a handler exists, which avoids a call on every focus
        // change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return setupmenu.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that consumes the key stops all further handling.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (this.onKeyDownSubExist == null) {
            this.onKeyDownSubExist = processBA.subExists("activity_keypress");
        }
        // Without an activity_keypress handler the key goes to the superclass, so back closes the
        // activity in the default way.
        if (this.onKeyDownSubExist) {
            // The back key on API 18 and later is handled on a later handler pass and always
            // reported consumed right away.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (this.onKeyUpSubExist == null) {
            this.onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (this.onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(this._activity, false, "activity_keyup", false, keyCode);
            // A null or true result from activity_keyup consumes the key. Only an explicit false
            // passes it on.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Raises activity_keypress for one key code, either inline or later from the handler with kc
     * set.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(this.kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) setupmenu.processBA.raiseEvent2(setupmenu.this._activity, false, "activity_keypress", false, keyCode);
            // Null counts as handled, like true. On false only back finishes the activity: false
            // for back finishes it and returns true, while false for a volume key returns false.
            if (res == null || res) {
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            setupmenu.this.finish();
            return true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent stores the new intent so that later getIntent calls see it instead of the one
        // that started the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // An instance that never finished its first layout, or that is no longer current, skips
        // the pause work.
        if (this._activity == null || this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (setupmenu) Pause, UserClosed = " + this.activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            processBA.raiseEvent2(this._activity, true, "activity_pause", false, this.activityBA.activity.isFinishing());
        }
        processBA.setActivityPaused(true);
        // Once mostCurrent is cleared, the static handlers and ResumeMessage see no current
        // instance until onResume sets it again.
        mostCurrent = null;
        // A pause that is not a finish records this instance so that a later onCreate can finish
        // it.
        if (!this.activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the record so that a new onCreate has no destroyed instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mostCurrent is set before posting so that ResumeMessage can confirm this instance is
        // still current.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself, so nothing is posted.
        if (this.activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the activity weakly so that a pending message does not keep it alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The message is dropped if another instance took over, or if this one paused before
            // the message ran.
            if (setupmenu.mostCurrent == null || setupmenu.mostCurrent != this.activity.get()) {
                return;
            }
            setupmenu.processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setupmenu) Resume **");
            if (setupmenu.mostCurrent == null || setupmenu.mostCurrent != this.activity.get()) {
                return;
            }
            setupmenu.processBA.raiseEvent(setupmenu.mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime gets the full result, but the hook receives only the request and result
        // codes, not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals to create new wrappers and zero the
        // temps.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * One event per permission, in order; the Boolean is true only for granted entries. The arrays are read at the same index, so
     * grantResults must be at least as long as permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[2];
            o[0] = permissions[i];
            o[1] = grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        // Finds main by the package name at run time and calls its static
        // initializeProcessGlobals. Any failure, such as a missing class or method, is rethrown
        // unchecked and stops the create.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps the checked state to 1 or 0 in the temp only. Main and the file stay untouched until
     * the save button.
     */
    public static String _acb_canccom_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgcanccom = 1;
            return "";
        }
        _tmp_flgcanccom = 0;
        return "";
    }

    /**
     * The fromselforder box drives _tmp_flgfromself, which is later copied to main._flgfromself.
     */
    public static String _acb_fromselforder_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgfromself = 1;
            return "";
        }
        _tmp_flgfromself = 0;
        return "";
    }

    /**
     * The fromtouch box drives _tmp_flgfromphone, which pairs with main._flgfromphone.
     */
    public static String _acb_fromtouch_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgfromphone = 1;
            return "";
        }
        _tmp_flgfromphone = 0;
        return "";
    }

    /**
     * _tmp_flgonoff is saved with the number 14 as its first value by the save button.
     */
    public static String _acb_onoff_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgonoff = 1;
            return "";
        }
        _tmp_flgonoff = 0;
        return "";
    }

    /**
     * The ricezione box drives _tmp_flgleggiauto, which pairs with main._flgleggiauto and is
     * refreshed from it in refreshCheckBoxes.
     */
    public static String _acb_ricezione_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgleggiauto = 1;
            return "";
        }
        _tmp_flgleggiauto = 0;
        return "";
    }

    /**
     * Drives _tmp_flgstampaauto, which is saved with the number 16.
     */
    public static String _acb_stampaauto_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgstampaauto = 1;
            return "";
        }
        _tmp_flgstampaauto = 0;
        return "";
    }

    /**
     * Drives _tmp_flgtocapital, which is saved with the number 18.
     */
    public static String _acb_tocapital_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgtocapital = 1;
            return "";
        }
        _tmp_flgtocapital = 0;
        return "";
    }

    /**
     * Drives _tmp_flgtotouch, which is saved with the number 17.
     */
    public static String _acb_totouch_oncheckedchanged(boolean b) throws Exception {
        if (b) {
            _tmp_flgtotouch = 1;
            return "";
        }
        _tmp_flgtotouch = 0;
        return "";
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        // The layout must load before refreshCheckBoxes and _init_bottonisetup, because both call
        // into the checkbox wrappers.
        mostCurrent._activity.LoadLayout("setup_menu", mostCurrent.activityBA);
        refreshCheckBoxes();
        _init_bottonisetup();
        // The temps are copied from main after refreshCheckBoxes, so they end up equal to main's
        // flags whatever the change handlers set while the boxes were being checked.
        _tmp_flgfromself = main._flgfromself;
        _tmp_flgfromphone = main._flgfromphone;
        _tmp_flgonoff = main._flgonoff;
        _tmp_flgleggiauto = main._flgleggiauto;
        _tmp_flgtocapital = main._flgtocapital;
        _tmp_flgtotouch = main._flgtotouch;
        _tmp_flgstampaauto = main._flgstampaauto;
        _tmp_flgcanccom = main._flgcanccom;
        return "";
    }

    /**
     * Does no pause work. Unsaved temps stay in the static fields until the next create zeroes
     * them and reloads them from main.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Leaves without copying the temps, so checkbox changes are discarded and main keeps its
     * flags.
     */
    public static String _btn_esci_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btn_memorizza_click() throws Exception {
        // All eight temps are copied into main first, so the file writes below read the new
        // values.
        main._flgfromself = _tmp_flgfromself;
        main._flgfromphone = _tmp_flgfromphone;
        main._flgonoff = _tmp_flgonoff;
        main._flgleggiauto = _tmp_flgleggiauto;
        main._flgtocapital = _tmp_flgtocapital;
        main._flgtotouch = _tmp_flgtotouch;
        main._flgstampaauto = _tmp_flgstampaauto;
        main._flgcanccom = _tmp_flgcanccom;
        // Each block writes one flag to ConfigVenditeJet.ini in main._configdir, with the number
        // passed as a string. For example, 14 with flgonoff 1 sends "14" and "1".
        BA ba = mostCurrent.activityBA;
        String valore = BA.NumberToString(14);
        String flagValue = BA.NumberToString(main._flgonoff);
        funzioni._save_value_setup(ba, valore, flagValue, main._configdir, "ConfigVenditeJet.ini");
        BA ba2 = mostCurrent.activityBA;
        String valore2 = BA.NumberToString(15);
        String flagValue2 = BA.NumberToString(main._flgleggiauto);
        funzioni._save_value_setup(ba2, valore2, flagValue2, main._configdir, "ConfigVenditeJet.ini");
        BA ba3 = mostCurrent.activityBA;
        String valore3 = BA.NumberToString(16);
        String flagValue3 = BA.NumberToString(main._flgstampaauto);
        funzioni._save_value_setup(ba3, valore3, flagValue3, main._configdir, "ConfigVenditeJet.ini");
        BA ba4 = mostCurrent.activityBA;
        String valore4 = BA.NumberToString(17);
        String flagValue4 = BA.NumberToString(main._flgtotouch);
        funzioni._save_value_setup(ba4, valore4, flagValue4, main._configdir, "ConfigVenditeJet.ini");
        BA ba5 = mostCurrent.activityBA;
        String valore5 = BA.NumberToString(18);
        String flagValue5 = BA.NumberToString(main._flgtocapital);
        funzioni._save_value_setup(ba5, valore5, flagValue5, main._configdir, "ConfigVenditeJet.ini");
        BA ba6 = mostCurrent.activityBA;
        String valore6 = BA.NumberToString(19);
        String flagValue6 = BA.NumberToString(main._flgfromself);
        funzioni._save_value_setup(ba6, valore6, flagValue6, main._configdir, "ConfigVenditeJet.ini");
        BA ba7 = mostCurrent.activityBA;
        String valore7 = BA.NumberToString(20);
        String flagValue7 = BA.NumberToString(main._flgfromphone);
        funzioni._save_value_setup(ba7, valore7, flagValue7, main._configdir, "ConfigVenditeJet.ini");
        BA ba8 = mostCurrent.activityBA;
        String valore8 = BA.NumberToString(21);
        String flagValue8 = BA.NumberToString(main._flgcanccom);
        funzioni._save_value_setup(ba8, valore8, flagValue8, main._configdir, "ConfigVenditeJet.ini");
        // The last two writes save main._par_flgdemo and main._par_flgemailok. This screen never
        // edits them, so they are written back with their current values.
        BA ba9 = mostCurrent.activityBA;
        String valore9 = BA.NumberToString(27);
        String flagValue9 = BA.NumberToString(main._par_flgdemo);
        funzioni._save_value_setup(ba9, valore9, flagValue9, main._configdir, "ConfigVenditeJet.ini");
        BA ba10 = mostCurrent.activityBA;
        String valore10 = BA.NumberToString(28);
        String flagValue10 = BA.NumberToString(main._par_flgemailok);
        funzioni._save_value_setup(ba10, valore10, flagValue10, main._configdir, "ConfigVenditeJet.ini");
        // If any save call throws, the exception propagates and neither the message nor the finish
        // runs, although main's flags have already changed.
        funzioni._messaggio_ok(mostCurrent.activityBA, "Conferma", "Setup Memorizzato con successo.");
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btn_setup_click() throws Exception {
        // Opens the setup activity without finishing this one. The checkboxes are not refreshed on
        // return.
        Common.StartActivity(processBA, "setup");
        return "";
    }

    /**
     * Runs on each create through the globals event. It replaces the wrappers with new ones and
     * zeroes the temps before the layout and main's flags fill them.
     */
    public static String _globals() throws Exception {
        mostCurrent._btn_memorizza = new ButtonWrapper();
        mostCurrent._btn_esci = new ButtonWrapper();
        mostCurrent._btn_setup = new ButtonWrapper();
        _tmp_flgtotouch = 0;
        _tmp_flgtocapital = 0;
        _tmp_flgstampaauto = 0;
        _tmp_flgleggiauto = 0;
        _tmp_flgonoff = 0;
        _tmp_flgfromphone = 0;
        _tmp_flgfromself = 0;
        _tmp_flgcanccom = 0;
        mostCurrent._acb_ricezione = new TouchCheckBoxWrapper();
        mostCurrent._acb_totouch = new TouchCheckBoxWrapper();
        mostCurrent._acb_fromtouch = new TouchCheckBoxWrapper();
        mostCurrent._acb_canccom = new TouchCheckBoxWrapper();
        mostCurrent._acb_stampaauto = new TouchCheckBoxWrapper();
        mostCurrent._acb_tocapital = new TouchCheckBoxWrapper();
        mostCurrent._acb_fromselforder = new TouchCheckBoxWrapper();
        mostCurrent._acb_onoff = new TouchCheckBoxWrapper();
        return "";
    }

    public static String _init_bottonisetup() throws Exception {
        // Applies the same three colors to all eight boxes: a blue circle, a green check and
        // yellow when unchecked.
        TouchCheckBoxWrapper touchCheckBoxWrapper = mostCurrent._acb_stampaauto;
        touchCheckBoxWrapper.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper2 = mostCurrent._acb_stampaauto;
        touchCheckBoxWrapper2.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper3 = mostCurrent._acb_stampaauto;
        touchCheckBoxWrapper3.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper4 = mostCurrent._acb_fromselforder;
        touchCheckBoxWrapper4.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper5 = mostCurrent._acb_fromselforder;
        touchCheckBoxWrapper5.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper6 = mostCurrent._acb_fromselforder;
        touchCheckBoxWrapper6.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper7 = mostCurrent._acb_fromtouch;
        touchCheckBoxWrapper7.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper8 = mostCurrent._acb_fromtouch;
        touchCheckBoxWrapper8.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper9 = mostCurrent._acb_fromtouch;
        touchCheckBoxWrapper9.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper10 = mostCurrent._acb_ricezione;
        touchCheckBoxWrapper10.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper11 = mostCurrent._acb_ricezione;
        touchCheckBoxWrapper11.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper12 = mostCurrent._acb_ricezione;
        touchCheckBoxWrapper12.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper13 = mostCurrent._acb_tocapital;
        touchCheckBoxWrapper13.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper14 = mostCurrent._acb_tocapital;
        touchCheckBoxWrapper14.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper15 = mostCurrent._acb_tocapital;
        touchCheckBoxWrapper15.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper16 = mostCurrent._acb_totouch;
        touchCheckBoxWrapper16.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper17 = mostCurrent._acb_totouch;
        touchCheckBoxWrapper17.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper18 = mostCurrent._acb_totouch;
        touchCheckBoxWrapper18.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper19 = mostCurrent._acb_onoff;
        touchCheckBoxWrapper19.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper20 = mostCurrent._acb_onoff;
        touchCheckBoxWrapper20.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper21 = mostCurrent._acb_onoff;
        touchCheckBoxWrapper21.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        TouchCheckBoxWrapper touchCheckBoxWrapper22 = mostCurrent._acb_canccom;
        touchCheckBoxWrapper22.setCircleColor(mostCurrent.__c.Colors.Blue);
        TouchCheckBoxWrapper touchCheckBoxWrapper23 = mostCurrent._acb_canccom;
        touchCheckBoxWrapper23.setCorrectColor(mostCurrent.__c.Colors.Green);
        TouchCheckBoxWrapper touchCheckBoxWrapper24 = mostCurrent._acb_canccom;
        touchCheckBoxWrapper24.setUnCheckColor(mostCurrent.__c.Colors.Yellow);
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String refreshCheckBoxes() throws Exception {
        // Each box is checked only when main's flag is exactly 1. Any other value, such as 0 or 2,
        // leaves it unchecked.
        if (main._flgstampaauto == 1) {
            mostCurrent._acb_stampaauto.setChecked(true);
        } else {
            mostCurrent._acb_stampaauto.setChecked(false);
        }
        if (main._flgfromself == 1) {
            mostCurrent._acb_fromselforder.setChecked(true);
        } else {
            mostCurrent._acb_fromselforder.setChecked(false);
        }
        if (main._flgfromphone == 1) {
            mostCurrent._acb_fromtouch.setChecked(true);
        } else {
            mostCurrent._acb_fromtouch.setChecked(false);
        }
        if (main._flgleggiauto == 1) {
            mostCurrent._acb_ricezione.setChecked(true);
        } else {
            mostCurrent._acb_ricezione.setChecked(false);
        }
        if (main._flgtocapital == 1) {
            mostCurrent._acb_tocapital.setChecked(true);
        } else {
            mostCurrent._acb_tocapital.setChecked(false);
        }
        if (main._flgtotouch == 1) {
            mostCurrent._acb_totouch.setChecked(true);
        } else {
            mostCurrent._acb_totouch.setChecked(false);
        }
        if (main._flgonoff == 1) {
            mostCurrent._acb_onoff.setChecked(true);
        } else {
            mostCurrent._acb_onoff.setChecked(false);
        }
        if (main._flgcanccom == 1) {
            mostCurrent._acb_canccom.setChecked(true);
            return "";
        }
        mostCurrent._acb_canccom.setChecked(false);
        return "";
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout once
     * for the current instance.
     */
    static class WaitForLayout implements Runnable {
        WaitForLayout() {
        }

        @Override
        public void run() {
            // Stops if the layout work already ran or if no instance is current, for example when
            // the activity paused before the layout was measured.
            if (setupmenu.afterFirstLayout || setupmenu.mostCurrent == null) {
                return;
            }
            // A width of 0 means the view has not been laid out yet. Once it is non-zero, the
            // measured height and width become fixed values in the layout params before views are
            // built against them.
            if (setupmenu.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            setupmenu.mostCurrent.layout.getLayoutParams().height = setupmenu.mostCurrent.layout.getHeight();
            setupmenu.mostCurrent.layout.getLayoutParams().width = setupmenu.mostCurrent.layout.getWidth();
            // The flag is set before the call so that any repeated run of this runnable returns at
            // once.
            setupmenu.afterFirstLayout = true;
            setupmenu.mostCurrent.afterFirstLayout();
        }
    }
}

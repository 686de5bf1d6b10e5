/*
 * Runs the full-screen main-menu activity on the B4A runtime. Android lifecycle, key, menu and
 * permission callbacks are turned into events on the process-wide processBA, and the static
 * mostCurrent is used to drop work meant for a replaced or paused instance. Creation waits for the
 * first layout pass before it builds the activity BA, sets up globals and raises activity_create
 * and activity_resume. The menu buttons start other activity modules or exit. The refresh button
 * reads four tables one after another through HTTP jobs and keeps each JSON array in the static
 * map _righe. Only after the last table arrives does it rewrite the local tables and recompute the
 * cart quantities.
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

public class menuprincipale extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event subs reach the live
	 * instance through it, and the posted runnables compare against it to skip stale work.
	 */
	public static menuprincipale mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a laid-out view, which
	 * stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate, so it outlives recreated instances of this
	 * activity.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
	 * it is still alive, and onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
public Common __c = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process builds the BA, loads the event subs and sets the device
        // density for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.menuprincipale");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menuprincipale).");
                p.finish();
            }
        }
        // Stays paused until activity_resume is raised after the first layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, which is why the window is set up here.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // No activity BA is shared until afterFirstLayout creates one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms poll is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Polls every 5 ms until the layout has a width, then fixes its layout params to the measured
     * pixel size and runs afterFirstLayout exactly once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the view has not been laid out yet.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.menuprincipale");
        // Held weakly so the shared BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.menuprincipale", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals from the main module, then this activity's _globals; both must run
        // before activity_create, which uses the wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (menuprincipale) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to a pause or a newer instance, the resume step is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuprincipale) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection on API 11+, so the menu is rebuilt with
        // the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // Loads the class "<package>.main" and calls its static initializeProcessGlobals; any
            // reflection failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Passed as the job target in _leggi_tabella.
     */
    public static Class<?> getObject() {
        return menuprincipale.class;
    }
    /**
     * Looked up once on the first key event and then cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true takes the key, and no event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18+ the back key is posted to run later, and true is returned at once so the
            // system does not handle back itself.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // All other keys raise activity_keypress right away, and its result decides
                // whether the key is consumed.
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result from the sub counts as handled.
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
         * A handler result of null or true consumes the key. A false result for the back key
         * finishes the activity and still returns true, and a false result for any other key
         * returns false so the default handling runs.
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
        // Keeps getIntent returning the newest intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override
    public void onPause() {
        super.onPause();
        // Does nothing if creation never reached afterFirstLayout or a newer instance is already
        // current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (menuprincipale) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing the field stops WaitForLayout and ResumeMessage from acting on this instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted, not raised inline, and the message checks again that this instance
            // is still current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            menuprincipale mc = mostCurrent;
            // Dropped if the activity was paused or replaced before the message ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (menuprincipale) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        android.content.Intent data) {
        // The result goes to processBA first; the hook then gets only the request and result
        // codes, without the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        // Raising "globals" runs _globals below.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with its name and whether
        // it was granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when a handler
            // exists for it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul, and a click raises "<name>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
        // The event is raised only when a handler exists.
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
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
/**
 * _main supplies the company code, logo, read URL, company id and the sq1 database used below.
 */
public main _main = null;
public listacategorie _listacategorie = null;
public searcharticoli _searcharticoli = null;
public carrello _carrello = null;
public listadocumenti _listadocumenti = null;
public setupmenu _setupmenu = null;
public funzioni _funzioni = null;
/**
 * View wrappers, each created fresh by _globals.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnltesta = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlazienda = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblversione = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaggiorna = null;
/**
 * The main menu, opened by the login: the company code of the login, the logo and a button for each
 * part of the app. button8 has no job behind it and stays disabled (see the layout).
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MenuPrincipale",mostCurrent.activityBA);
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._main._par_codiceazienda));
// The logo bitmap comes from the main module's _logofromfile.
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(mostCurrent._main._logofromfile.getObject()));
mostCurrent._lblversione.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Buttons 1 to 5 each start one other activity module, by the class that module's getObject
 * returns.
 */
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._listacategorie.getObject()));
return "";
}
public static String  _button2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searcharticoli.getObject()));
return "";
}
public static String  _button3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carrello.getObject()));
return "";
}
public static String  _button4_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._listadocumenti.getObject()));
return "";
}
public static String  _button5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setupmenu.getObject()));
return "";
}
public static String  _button6_click() throws Exception{
// Finishes this activity and then ends the whole process.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Aggiorna: reads the company's categorie, fornitori, gruppi_merceologici and articoli from the server,
 * one table after the other (see _jobdone); the local tables are replaced only once all four have come.
 */
public static String  _btnaggiorna_click() throws Exception{
// The progress dialog stays up until a read fails or the last table has been written.
mostCurrent._funzioni._show_progress(mostCurrent.activityBA,"Aggiornamento archivi.","Attendere prego...");
// Empties _righe so no table from an earlier refresh is written.
_righe.Initialize();
_leggi_tabella("categorie");
return "";
}
public static String  _leggi_tabella(String _tabella) throws Exception{
httpjob _job = null;
_job = new httpjob();
// The job is named after the table, which is how _jobdone knows which table has arrived.
_job._initialize(processBA,_tabella,getObject());
// The query text goes to the server as the POST body; for example, table "categorie" with company
// id 7 sends "SELECT * FROM categorie WHERE ID_AZIENDA = 7".
_job._poststring(mostCurrent._main._page_read,"SELECT * FROM "+_tabella+" WHERE ID_AZIENDA = "+BA.NumberToString(mostCurrent._main._id_azienda));
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
if (_job._success) { 
// The body is read only for successful jobs, so a failed job has an empty _res.
_res = _job._getstring();};
// A body containing connection_ko or query_ko is treated as a failure, even when the HTTP request
// succeeded.
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("connection_ko|query_ko",_res).Find()) { 
_job._success = anywheresoftware.b4a.keywords.Common.False;
 };
// On failure the chain stops. The progress dialog closes and the message shows the job's error
// plus the body, and the local tables stay as they were.
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore di connessione al server.",_job._errormessage+_res);
_job._release();
return "";
 };
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// The body must be a JSON array of row objects, which is stored under the table name.
_parser.Initialize(_res);
_righe.Put((Object)(_job._jobname),(Object)(_parser.NextArray().getObject()));
_job._release();
// Each arrival starts the next read, in the order categorie, fornitori, gruppi_merceologici,
// articoli; after articoli all four are written. A job name outside this list matches no case, and
// nothing happens.
switch (BA.switchObjectToInt(_job._jobname,"categorie","fornitori","gruppi_merceologici","articoli")) {
case 0: {
_leggi_tabella("fornitori");
 break; }
case 1: {
_leggi_tabella("gruppi_merceologici");
 break; }
case 2: {
_leggi_tabella("articoli");
 break; }
case 3: {
// The column lists must match the keys in the JSON rows, because each value is looked up by column
// name.
_scrivi_tabella("categorie","ID,NOME,POSIZIONE");
_scrivi_tabella("fornitori","ID,CODICE,DESCRIZIONE");
_scrivi_tabella("gruppi_merceologici","ID,CODICE,DESCRIZIONE");
_scrivi_tabella("articoli","ID,ID_AZIENDA,ID_CATEGORIA,POSIZIONE,CODICE,NOME,UM,BARCODE,PREZZO,PREZZO1,PREZZO2,PREZZO3,PREZZO4,SCONTO1,SCONTO2,CONFEZIONE,GIACENZA,CODICE_FORNITORE,GRUPPO_MERCEOLOGICO,CODICE_IVA,ABILITATO,LOGO");
// the cart stays: each article shows again the quantity that the cart holds of it
mostCurrent._main._sq1.ExecNonQuery("UPDATE articoli SET QTA_CARRELLO=IFNULL((SELECT SUM(QTA) FROM carrello WHERE carrello.ID_ARTICOLO=articoli.ID),0)");
// The refresh ends here; the toast shows only after all four tables are written and the cart
// quantities are updated.
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Archivi aggiornati."),anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
/**
 * Replaces the rows of the local table with those read from the server, in the columns given; the
 * article's LOGO comes as base64 text and is stored as the picture's bytes.
 */
public static String  _scrivi_tabella(String _tabella,String _colonne) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.Map _riga = null;
anywheresoftware.b4a.objects.collections.List _valori = null;
String[] _campi = null;
String _sqltext = "";
String _logo = "";
// The column names in the order given, which is also the order of the placeholders and values.
_campi = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_colonne);
// One placeholder per column; for example, "ID,NOME,POSIZIONE" has three fields and gives "values
// (?,?,?)".
_sqltext = "INSERT INTO "+_tabella+" ("+_colonne+") values (?";
for (int _i = 1; _i < _campi.length; _i++) {
_sqltext = _sqltext+",?";
}
_sqltext = _sqltext+")";
// All existing rows of the table are removed before the server rows are inserted.
mostCurrent._main._sq1.ExecNonQuery("DELETE FROM "+_tabella);
_lista = new anywheresoftware.b4a.objects.collections.List();
// The list of row maps stored by _jobdone for this table.
_lista.setObject((java.util.List<Object>)(_righe.Get((Object)(_tabella))));
// A single Map wrapper is reused and pointed at each row in turn.
_riga = new anywheresoftware.b4a.objects.collections.Map();
for (int _i = 0; _i <= _lista.getSize()-1; _i++) {
_riga.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lista.Get(_i)));
_valori = new anywheresoftware.b4a.objects.collections.List();
_valori.Initialize();
for (String _campo : _campi) {
if ((_campo).equals("LOGO")) { 
_logo = BA.ObjectToString(_riga.Get((Object)(_campo)));
// A missing or empty LOGO is stored as SQL null instead of being decoded.
if (_riga.Get((Object)(_campo))==null || (_logo).equals("")) { 
_valori.Add(anywheresoftware.b4a.keywords.Common.Null);
 }else {
_valori.Add((Object)(new anywheresoftware.b4a.objects.StringUtils().DecodeBase64(_logo)));
 };
 }else {
// A column missing from the row gives null from Map.Get, and that null is inserted.
_valori.Add(_riga.Get((Object)(_campo)));
 };
}
// One insert per row, with the values in column order.
mostCurrent._main._sq1.ExecNonQuery2(_sqltext,_valori);
}
return "";
}
public static String _globals() throws Exception{
// Runs on each activity creation, so every new instance gets new wrappers.
mostCurrent._pnltesta = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlazienda = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblversione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaggiorna = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Maps each table name to its list of row maps; filled by _jobdone, read by _scrivi_tabella, and
 * kept across activity recreation.
 */
public static anywheresoftware.b4a.objects.collections.Map _righe = null;
public static String _process_globals() throws Exception{
// Created at process start and emptied again by each refresh.
_righe = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
}

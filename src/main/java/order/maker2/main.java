/*
 * Runs the app's login screen on the B4A runtime: Android lifecycle callbacks create the shared
 * process BA once, wait for the first layout pass, set up every module's process globals and then
 * raise activity_create and activity_resume into the static subs below. Process-wide state lives
 * in static fields that other modules reach through main, while _globals rebuilds the view
 * wrappers for each activity instance. On the first creation it writes a default settings file,
 * asks once for Gmail sending consent through a resumable dialog flow and opens the local SQLite
 * copy. Logging in sends HTTP POST jobs whose job name picks the next step in _jobdone, chaining
 * user, company, enablement and last-access checks before it starts menuprincipale and finishes
 * this screen.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can hand menu items to addMenuItem, and extends
 * AppCompatActivity for the support-library views used on the Login layout.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, and onPause clears it. The
	 * layout, resume and pause paths compare against it, so work queued for a replaced instance is
	 * dropped. The static subs reach the views through it.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has run for the current creation. onCreate resets it, so each new
	 * instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime. It is true only for the first creation in the
	 * process and is cleared right after that event, so the one-time block in _activity_create
	 * runs once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so every module's process globals are set once per process
     * even though afterFirstLayout runs for every new instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate creates it and it is kept across activity
	 * instances; every event of this module is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout. It stays null until afterFirstLayout, and onResume
	 * uses that to tell a first creation apart from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so only one copy of this screen stays alive. Being weak, it does not keep that instance
     * from being collected.
     */
    public static WeakReference<Activity> previousOne;
        public Common __c = null;
public static String _api_key = "";
public static String _oauthclientid = "";
/**
 * Set by _checkdatabaseversion and read by _start_connessioni to decide whether the bundled
 * database replaces the local copy.
 */
public static boolean _aggiorna_database = false;
public static String _clientsecret = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static String _dbversion = "";
public static String _dbfilename = "";
public static String _configdir = "";
public static adr.stringfunctions.stringfunctions _stringfunctions = null;
public static de.torviro.b4a.MySQL _jhmysql = null;
public static anywheresoftware.b4a.sql.SQL _sq1 = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _stmp = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _stmp2 = null;
public static String _st = "";
public static boolean _allvenditoreconnected = false;
public static boolean _venditorereachable = false;
public static String _wifi_ssid = "";
public static String _nome_server = "";
public static String _utente_server = "";
public static String _password_server = "";
public static String _dbversionestored = "";
public static int _conta_god = 0;
public static de.joehil.b4a.jhwifi.JHwifi _wifihelper = null;
public static String _par_id_azienda = "";
public static String _par_id_utente = "";
public static String _par_nomeutente = "";
public static String _par_password = "";
public static String _par_codiceazienda = "";
/**
 * Holds "1" when credentials are remembered. _activity_create then fills the login fields and the
 * remember box from the _par_ fields.
 */
public static String _par_flgcredenzia = "";
/**
 * Copy of settings key 28. A value of 0 means the email consent question has not been answered
 * yet.
 */
public static int _par_flgemailok = 0;
public static String _azienda_load_email = "";
public static String _gidutente_last_error = "";
public static int _conta_login = 0;
public static int _iok = 0;
public static int _inook = 0;
public static int _idone = 0;
public static int _ilang = 0;
public static int _inoweb = 0;
public static int _iriavvia = 0;
public static int _ierrore = 0;
public static int _par_flgdemo = 0;
/**
 * Set by the exit confirmation. _activity_resume ends the application whenever it finds this true.
 */
public static boolean _stop_app = false;
// ESC/POS printer control sequences
public static String _font_normal = "";
public static String _font_bold = "";
public static String _font_doublewidth = "";
public static String _font_doubleheight = "";
public static String _font_big = "";
public static String _font_highlight = "";
public static String _font_small = "";
public static String _font_smallbold = "";
public static String _font_smalldoublewidth = "";
public static String _font_smalldoubleheight = "";
public static String _font_smallbig = "";
public static String _font_underline = "";
public static String _esc_cr = "";
public static anywheresoftware.b4a.objects.Serial _bt = null;
public static anywheresoftware.b4a.objects.collections.List _pairedlist = null;
public static String _nomestampante = "";
public static String _indirizzostampante = "";
/**
 * Guards _collega_stampante so the printer connection is made only once. Nothing in this file sets
 * it back to false.
 */
public static boolean _stampantecollegata = false;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
/**
 * Numeric company id. It defaults to 7 in _process_globals and is replaced by the ID that the
 * login or chekAzienda reply returns.
 */
public static int _id_azienda = 0;
public static anywheresoftware.b4a.objects.Serial _scsql = null;
/**
 * Endpoints that the HTTP jobs post to. _performlogin overwrites all five before any job in this
 * file is sent, choosing the debug or the production controllers.
 */
public static String _page_read = "";
public static String _page_write = "";
public static String _page_write_trans = "";
public static String _page_img_update = "";
public static String _page_login = "";
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logofromfilethumb = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logofromfile = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _phonevibrate1 = null;
public static int _conta_loop = 0;
public static int _conta0 = 0;
public static String _stri = "";
public static de.amberhome.materialdialogs.MaterialDialogWrapper _progressdialog = null;
public static String _sraw = "";
public static boolean _trovato = false;
public static boolean _loginok = false;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _crc = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _crc2 = null;
public static int[] _vettoreart = null;
public static int[] _vettorecat = null;
public static anywheresoftware.b4a.objects.collections.List _vutenti_log = null;
public static anywheresoftware.b4a.objects.collections.List _vutenti_log1 = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
public static anywheresoftware.b4a.objects.collections.List _items_categorie = null;
public static anywheresoftware.b4a.objects.collections.List _items_articoli = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _smp = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapsmile = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.objects.IntentWrapper _startintent = null;
public static googleoauth2 _googleoauth2 = null;
/**
 * Pending is set once the consent flow has started, and _activity_resume then turns it into shown.
 * Together with _par_flgemailok they keep _activity_create from starting the prompt twice in one
 * process.
 */
public static boolean _emailpromptpending = false;
public static boolean _emailpromptshown = false;
public static String _utente_cognome = "";
public static String _utente_nome = "";
public static String _utente_indirizzo = "";
public static String _utente_citta = "";
public static String _utente_cap = "";
public static String _utente_pv = "";
public static String _utente_telefono = "";
/**
 * POST body of the admin login: the user name and the password joined together.
 */
public static String _parametri_postati = "";
/**
 * User id taken from the chekUtente reply and reused by the chekAbilitato query and the
 * last-access update.
 */
public static int _tmp_idutente = 0;
public static String _par_valore1 = "";
public static int _par_int14nonzero = 0;
public static int _flgonoff = 0;
public static int _flgleggiauto = 0;
public static int _flgstampaauto = 0;
public static int _flgtotouch = 0;
public static int _flgtocapital = 0;
public static int _flgfromself = 0;
public static int _flgfromphone = 0;
public static int _flgcanccom = 0;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursore = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursore_db = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorwrapper = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _page_cursor1 = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _listafornitori = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _listagruppi = null;
public static anywheresoftware.b4a.objects.collections.List _selectedlistagruppi = null;
public static anywheresoftware.b4a.objects.collections.List _selectedlistafornitori = null;
public static String _categoryname = "";
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _photobitmap = null;
public static String _lastbarcode = "";
public static String _tempstr = "";
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public static String _esc_riga = "";
public static String _esc_colonne = "";
public static String _esc_separatore = "";
public static String _esc_titolo = "";
public static String _esc_totale = "";
/**
 * Per-instance view and dialog wrappers. _globals replaces each one with a new object for every
 * activity instance.
 */
public anywheresoftware.b4a.objects.collections.List _list1 = null;
public anywheresoftware.b4a.objects.collections.Map _map1 = null;
public anywheresoftware.b4a.objects.collections.Map _map2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfine = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsetup = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnv = null;
public flm.b4a.betterdialogs.BetterDialogs _bd = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbinvia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblversione = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chbricorda = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chbdemo = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnesci = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnrecupera = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaccedi = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtuser = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtpassword = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chbamministratore = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edtcodazienda = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edt_descrizione = null;
public de.amberhome.objects.FloatlabelEditTextWrapper _edt_codice = null;
public de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _mdb = null;
public order.maker2.menuprincipale _menuprincipale = null;
public order.maker2.setup _setup = null;
public order.maker2.listaarticoli _listaarticoli = null;
public order.maker2.modificacategorie _modificacategorie = null;
public order.maker2.fotocamera _fotocamera = null;
public order.maker2.modificaarticolo _modificaarticolo = null;
public order.maker2.gestionearticoli _gestionearticoli = null;
public order.maker2.inviaordine _inviaordine = null;
public order.maker2.funzioni _funzioni = null;
public order.maker2.carrello _carrello = null;
public order.maker2.searcharticoli _searcharticoli = null;
public order.maker2.listacategorie _listacategorie = null;
public order.maker2.gestioneutentinew _gestioneutentinew = null;
public order.maker2.listadocumenti _listadocumenti = null;
public order.maker2.gestionefornitori _gestionefornitori = null;
public order.maker2.firebasemessaging _firebasemessaging = null;
public order.maker2.setupmenu _setupmenu = null;
public order.maker2.starter _starter = null;
public order.maker2.login _login = null;
public order.maker2.gestioneutenti _gestioneutenti = null;
public order.maker2.nuovoutente _nuovoutente = null;
public order.maker2.gestionegruppi _gestionegruppi = null;
public order.maker2.gestionecategorie _gestionecategorie = null;
public order.maker2.crop _crop = null;
public order.maker2.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On the first creation in the process, this builds the shared BA, indexes this class's
        // subs by name so events can find them, and records the display density used to scale dip
        // values.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises the first resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, or Android throws. Together with
        // FLAG_FULLSCREEN it hides the title bar and the status bar.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the weak reference to the previous activity context, so nothing uses a stale one
        // before afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // WaitForLayout is handed to the starter helper. It is posted here, after 5 ms, only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Polls every 5 ms until the layout has a measured width, then fixes its layout parameters to
     * the measured size and runs afterFirstLayout once. The subs raised from there therefore see
     * the final screen size. The mostCurrent test makes a poll queued for an instance that was
     * paused in the meantime do nothing.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means Android has not measured the layout yet, so the check is retried
            // 5 ms later.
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
    /**
     * Keeps the runtime's start order: build activityBA, set the process globals once, then the
     * per-instance globals, then activity_create with isFirst, then the first activity_resume. It
     * returns at once if a newer instance has taken over.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first, because _globals and _activity_create use the static
        // fields that _process_globals sets.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event, so later instances in the same process get FirstTime false and
        // skip the one-time setup.
        isFirst = false;
        // activity_create may have started another activity or finished this one, which replaces
        // or clears mostCurrent. In that case no resume is raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu, so items added through addMenuItem during activity_create
        // appear. It is called by reflection, and a failure only prints a stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Calls each listed module's _process_globals, main first. The flag is set before the calls, so if
 * one of them throws, the exception is rethrown wrapped in a RuntimeException and no later call
 * retries the remaining modules.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            main._process_globals();
            menuprincipale._process_globals();
            setup._process_globals();
            listaarticoli._process_globals();
            modificacategorie._process_globals();
            fotocamera._process_globals();
            modificaarticolo._process_globals();
            gestionearticoli._process_globals();
            inviaordine._process_globals();
            funzioni._process_globals();
            carrello._process_globals();
            searcharticoli._process_globals();
            listacategorie._process_globals();
            gestioneutentinew._process_globals();
            listadocumenti._process_globals();
            gestionefornitori._process_globals();
            firebasemessaging._process_globals();
            setupmenu._process_globals();
            starter._process_globals();
            login._process_globals();
            gestioneutenti._process_globals();
            nuovoutente._process_globals();
            gestionegruppi._process_globals();
            gestionecategorie._process_globals();
            crop._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/**
 * Class reference given to the runtime wherever a module must receive events, as in
 * _execute_remote_query and the OAuth setup.
 */
public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached results of subExists. They are looked up on the first key event and reused
	 * afterwards.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back is deferred: the key is reported as handled now, and HandleKeyDelayed later
			// decides whether the activity finishes.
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
        // activity_keyup returning true, or returning no value, consumes the key. Only an explicit
        // false passes it on to Android.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
			    "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
		}
		return super.onKeyUp(keyCode, event);

    }
	/**
	 * Raises activity_keypress with the key code; true or no result means the sub handled it. A
	 * false result on Back finishes the activity, replacing the default Back action that onKeyDown
	 * already consumed. A false result on any other key returns false, so onKeyDown falls through
	 * to Android.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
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
		// setIntent makes GetStartingIntent return the new intent. _activity_resume hands that
		// intent to the OAuth helper, so a redirect delivered to the running instance is processed
		// on the next resume.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips an instance that was never laid out (_activity still null) or that has already
        // been replaced. Otherwise it closes any open message box, raises activity_pause with
        // UserClosed taken from isFinishing, marks the process paused and clears mostCurrent,
        // which isAnyActivityVisible tests.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance paused without finishing is remembered, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set again here because onPause cleared it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted instead of raised at once, so it runs after this
        	// lifecycle call returns. ResumeMessage drops it if another instance became current in
        	// between.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly, so a queued message does not keep a finished activity alive.
     * mostCurrent is checked again after the log line in case it changed.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (mc != mostCurrent)
		    	return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime dispatches the result itself. The hook receives only the two codes, not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals by name and builds new view wrappers
		// for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with its name and whether it
        // was granted. permissions and grantResults are read at the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    @Override
     public void addMenuItem(B4AMenuItem item) {
        // Menu items requested by the subs are collected here in order and become real menu
        // entries in onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                    // Items flagged addToBar are shown in the action bar when there is room.
                    if (bmi.addToBar) {
                    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar home button, and its click goes to
    // activity_actionbarhomeclick.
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
       // The subExists check keeps the event from being raised when no sub handles it.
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
    // Looks up a drawable of the Android system resources by name.
    public static Object _getdrawableresource(String _name) throws Exception {
        Reflection ref = new Reflection();
        ref.Target = ref.GetContext(processBA);
        ref.Target = ref.RunMethod("getResources");
        ref.Target = ref.RunMethod("getSystem");
        // getIdentifier returns 0 when no system drawable has that name, and getDrawable(0) then
        // throws Resources.NotFoundException. A framework name such as ic_menu_search resolves in
        // the android package.
        int id = (int) BA.ObjectToNumber(ref.RunMethod4("getIdentifier", new Object [] {_name, "drawable", "android"}, new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}));
        // The id comes from the system resources, but the drawable is loaded through the app's
        // Resources, which can resolve framework ids as well.
        ref.Target = ref.GetContext(processBA);
        ref.Target = ref.RunMethod("getResources");
        return ref.RunMethod2("getDrawable", BA.NumberToString(id), "java.lang.int");
    }

/**
 * True when any listed module has a current instance, that is, one resumed and not yet paused. The
 * modules set up in initializeProcessGlobals but missing from this list (funzioni,
 * firebasemessaging, starter, httputils2service) are not checked.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (menuprincipale.mostCurrent != null);
vis = vis | (setup.mostCurrent != null);
vis = vis | (listaarticoli.mostCurrent != null);
vis = vis | (modificacategorie.mostCurrent != null);
vis = vis | (fotocamera.mostCurrent != null);
vis = vis | (modificaarticolo.mostCurrent != null);
vis = vis | (gestionearticoli.mostCurrent != null);
vis = vis | (inviaordine.mostCurrent != null);
vis = vis | (carrello.mostCurrent != null);
vis = vis | (searcharticoli.mostCurrent != null);
vis = vis | (listacategorie.mostCurrent != null);
vis = vis | (gestioneutentinew.mostCurrent != null);
vis = vis | (listadocumenti.mostCurrent != null);
vis = vis | (gestionefornitori.mostCurrent != null);
vis = vis | (setupmenu.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (gestioneutenti.mostCurrent != null);
vis = vis | (nuovoutente.mostCurrent != null);
vis = vis | (gestionegruppi.mostCurrent != null);
vis = vis | (gestionecategorie.mostCurrent != null);
vis = vis | (crop.mostCurrent != null);
return vis;}
/**
 * Runs for each instance after its first layout, while the FirstTime block runs only on the first
 * creation in the process. The Login layout is loaded on every creation, and the login fields are
 * then filled from the remembered values or cleared.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
// Bitmaps come from the assets at 24 or 30 dip, which DipToCurrent converts to pixels for the
// device density.
_bitmapsmile = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smiley.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
// The result is ignored. When Play services are missing, the check asks them to become available,
// and startup carries on.
_check_google_play_service();
_trovato = anywheresoftware.b4a.keywords.Common.False;
_loginok = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._keyboard.Initialize("");
_logofromfile = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"IMAGE.PNG",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_action_filter (3).png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_bmp2 = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_action_filter (8).png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_logofromfilethumb = _logofromfile;
// A missing settings file gets default values for keys 1 to 21, 27 and 28. Key 2 gets 7, the same
// as the _id_azienda default; key 9 gets _dbversion; key 28 gets 0, so the email consent prompt
// below appears on that first run.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_configdir,"ConfigVenditeJet.ini")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(1),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(2),BA.NumberToString(7),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(3),BA.NumberToString(1),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(4),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(5),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(6),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(7),BA.NumberToString(1),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(8),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(9),_dbversion,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(10),"",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(11),"touch",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(12),"utente",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(13),"admin",_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(14),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(15),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(16),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(17),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(18),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(19),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(20),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(21),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(27),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(28),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
 };
// Sets up the OAuth helper with the app's client id and the Gmail send scope. Its events go to
// subs prefixed oauth2 in this module, which the consent flow waits for.
_googleoauth2._initialize(processBA,getObject(),"oauth2",_oauthclientid,"https://www.googleapis.com/auth/gmail.send");
// Key 28 is parsed as a number, so it must hold a numeric string. A value of 1 means the consent
// question was already answered.
_par_flgemailok = (int) (Double.parseDouble(mostCurrent._funzioni._read_value_setup(mostCurrent.activityBA,BA.NumberToString(28),_configdir,"ConfigVenditeJet.ini")));
// The prompt runs only when consent is unanswered and no prompt was started or shown in this
// process. _showemailauthprompt returns at its first dialog, so the code below runs while that
// dialog is open, and pending is set right after the call.
if (_par_flgemailok==0 && _emailpromptpending==anywheresoftware.b4a.keywords.Common.False && _emailpromptshown==anywheresoftware.b4a.keywords.Common.False) { 
if (_emailpromptpending==anywheresoftware.b4a.keywords.Common.False && _par_flgemailok==0) { 
if (_par_flgemailok==0) { 
_showemailauthprompt();
 };
_emailpromptpending = anywheresoftware.b4a.keywords.Common.True;
 };
_emailpromptpending = anywheresoftware.b4a.keywords.Common.True;
 };
// Opens the local database before the login screen appears, so later subs can use _sq1.
_start_connessioni();
 };
// Loaded on every creation, not only the first one.
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
// Remembered credentials (flag "1") fill in the user, password and company code and tick the
// remember box. The demo box follows _par_flgdemo, which only _performlogin sets in this file.
if ((_par_flgcredenzia).equals(BA.NumberToString(1))) { 
mostCurrent._edtuser.setText(BA.ObjectToCharSequence(_par_nomeutente));
mostCurrent._edtpassword.setText(BA.ObjectToCharSequence(_par_password));
mostCurrent._edtcodazienda.setText(BA.ObjectToCharSequence(_par_codiceazienda));
mostCurrent._chbricorda.setChecked(anywheresoftware.b4a.keywords.Common.True);
if (_par_flgdemo==1) { 
mostCurrent._chbdemo.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chbdemo.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
mostCurrent._chbricorda.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtuser.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtcodazienda.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtpassword.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * On every resume the starting intent goes to the OAuth helper, so a redirect that brought the app
 * back is handled here. A consent flow that was started is marked as shown. Once the exit
 * confirmation has set _stop_app, any resume ends the application.
 */
public static String  _activity_resume() throws Exception{
_googleoauth2._handlestartintent(mostCurrent._activity.GetStartingIntent());
if (_emailpromptpending==anywheresoftware.b4a.keywords.Common.True) { 
_emailpromptshown = anywheresoftware.b4a.keywords.Common.True;
 };
if (_stop_app) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static void  _showemailauthprompt() throws Exception{
// Starts the consent flow, which returns as soon as it reaches its first wait. The flow reaches
// the fields it needs through the static class, so no instance is passed as parent.
ResumableSub_AvvisoAutorizzazioneEmail rsub = new ResumableSub_AvvisoAutorizzazioneEmail(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the consent dialogs. Each resume call runs states until a WaitFor, stores the
 * next state and returns; the runtime calls resume again with the event's parameters in result.
 * Accetta requests an access token. Any other answer asks for confirmation: answering Si ends the
 * flow without a token, and answering No requests the token after all.
 */
public static class ResumableSub_AvvisoAutorizzazioneEmail extends BA.ResumableSub {
public ResumableSub_AvvisoAutorizzazioneEmail(order.maker2.main parent) {
this.parent = parent;
}
order.maker2.main parent;
int _result = 0;
boolean _success = false;
String _token = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog cannot be cancelled (last argument false), and its answer arrives as msgbox_result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Per poter inviare i tuoi Ordini via eMail ti verr\u00e0 richiesto di accettare l'invio delle email tramite OrderMaker.\n\nRispondi AVANTI e poi ACCETTA per confermare, diversamente non potrai inviare i tuoi ordini Via Email.\nGrazie."),BA.ObjectToCharSequence("Attenzione!!"),"Accetta","","Rifiuta",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.PNG"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
// Resumed with the first dialog's DialogResponse. Key 28 is set to 1 before the answer is
// examined, so even Rifiuti counts as answered and the question does not come back on later
// launches.
_result = (Integer) result[0];
parent.mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(28),BA.NumberToString(1),parent._configdir,"ConfigVenditeJet.ini");
 if (true) break;

case 1:
this.state = 12;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}
if (true) break;

case 3:
this.state = 12;
parent._emailpromptpending = anywheresoftware.b4a.keywords.Common.True;
// Waits for oauth2_accesstokenavailable. The success flag and token are kept only in this object's
// fields.
parent._googleoauth2._requestaccesstoken();
anywheresoftware.b4a.keywords.Common.WaitFor("oauth2_accesstokenavailable", processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 12;
_success = (Boolean) result[0];
_token = (String) result[1];
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Se rifiuti, non potrai pi\u00f9 inviare gli ordini via eMail,\nsei sicuro di non voler inviare le eMail ?"),BA.ObjectToCharSequence("Attenzione!!"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.PNG"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 6;
_result = (Integer) result[0];
 if (true) break;

case 6:
this.state = 11;
// No, in answer to "are you sure you don't want email", is the NEGATIVE response, so it requests
// the token just as Accetta does. Si or any other response ends the flow.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 8;
}else {
this.state = 10;
}
if (true) break;

case 8:
this.state = 11;
parent._emailpromptpending = anywheresoftware.b4a.keywords.Common.True;
parent._googleoauth2._requestaccesstoken();
anywheresoftware.b4a.keywords.Common.WaitFor("oauth2_accesstokenavailable", processBA, this, null);
this.state = 16;
return;
case 16:
this.state = 11;
_success = (Boolean) result[0];
_token = (String) result[1];
 if (true) break;

case 10:
this.state = 11;
return;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _oauth2_accesstokenavailable(boolean _success,String _token) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * The login button only starts _performlogin, which does all the checks.
 */
public static String  _btnaccedi_click() throws Exception{
_performlogin();
return "";
}
/**
 * Checks the form and starts one of two login chains. With the admin box ticked, one POST of user
 * and password goes to the login page, and the reply is handled in _jobdone under the name login.
 * Otherwise _loaduserdata starts the chekUtente, chekAzienda, chekAbilitato, updaccesso chain.
 * Both chains end by starting menuprincipale.
 */
public static String  _performlogin() throws Exception{
if (mostCurrent._chbdemo.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_par_flgdemo = (int) (1);
 }else {
_par_flgdemo = (int) (0);
 };
// A demo login points all five endpoints at the debug controllers. It is chosen by the demo
// checkbox, by a company code of DEMO in any letter case, or by _utente_server equal to DEMO.
// Every other login uses the production controllers and the v2 login page.
if (_par_flgdemo==1 || mostCurrent._chbdemo.getChecked()==anywheresoftware.b4a.keywords.Common.True || mostCurrent._edtcodazienda.getText().toUpperCase().equals("DEMO") || _utente_server.toUpperCase().equals("DEMO")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Versione Dimostrativa !"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
_page_read = "https://www.orders.example/server/controllers_debug/db_read.php";
_page_write = "https://www.orders.example/server/controllers_debug/db_write.php";
_page_write_trans = "https://www.orders.example/server/controllers_debug/db_write_trans.php";
_page_img_update = "https://www.orders.example/server/controllers_debug/img_update.php";
_page_login = "https://www.orders.example/server/controllers_debug/db_login_azienda.php";
 }else {
_page_read = "https://orders.example/server/controllers/db_read.php";
_page_write = "https://orders.example/server/controllers/db_write.php";
_page_write_trans = "https://orders.example/server/controllers/db_write_trans.php";
_page_img_update = "https://orders.example/server/controllers/img_update.php";
_page_login = "https://orders.example/server/controllers/db_login_azienda_v2.php";
 };
_trovato = anywheresoftware.b4a.keywords.Common.False;
_loginok = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._chbdemo.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
 };
// User name and password need at least 5 characters each, counted before trimming; for example,
// "abc" followed by two spaces passes with length 5.
if (mostCurrent._edtuser.getText().length()<5) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Inserire il Nome Utente corretto.","Verificare");
 }else 
{ if (mostCurrent._edtpassword.getText().length()<5) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Inserire la Password corretta.","Verificare");
 }else 
{ if (mostCurrent._chbamministratore.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._funzioni._show_progress(mostCurrent.activityBA,"Verifica Credenziali Amministratore.","Attendere prego...");
// The body is the trimmed user name followed at once by the trimmed password, with no separator;
// for user admin1 and password pass12345 it is admin1pass12345.
_parametri_postati = mostCurrent._edtuser.getText().trim()+""+mostCurrent._edtpassword.getText().trim();
_execute_remote_query(_page_login,_parametri_postati,"login");
 }else {
_loaduserdata();
 }}};
return "";
}
public static void  _btnesci_click() throws Exception{
ResumableSub_BtnEsci_Click rsub = new ResumableSub_BtnEsci_Click(null);
rsub.resume(processBA, null);
}
/**
 * Exit confirmation. Si sets _stop_app, closes the database, finishes this activity and exits the
 * process. No, or any other response, does nothing.
 */
public static class ResumableSub_BtnEsci_Click extends BA.ResumableSub {
public ResumableSub_BtnEsci_Click(order.maker2.main parent) {
this.parent = parent;
}
order.maker2.main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Confermi di voler uscire ?"),BA.ObjectToCharSequence("Uscita"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.PNG"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// _stop_app is set first, so a resume that happens before the process ends also exits.
parent._stop_app = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("","close SQL1",0);
parent._sq1.Close();
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _btnrecupera_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Contattare il proprio Rivenditore."),BA.ObjectToCharSequence("Per il recupero credenziali accesso."),mostCurrent.activityBA);
return "";
}
/**
 * Compares the availability code with 0, the success value. Any other code asks Play services to
 * start their own resolution and returns false.
 */
public static boolean  _check_google_play_service() throws Exception{
anywheresoftware.b4j.object.JavaObject _api = null;
anywheresoftware.b4j.object.JavaObject _ctx = null;
_api = new anywheresoftware.b4j.object.JavaObject();
_api.setObject(_api.InitializeStatic("com.google.android.gms.common.GoogleApiAvailability").RunMethod("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_ctx = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(processBA);
if (_api.RunMethod("isGooglePlayServicesAvailable",new Object[]{_ctx.getObject()}).equals((Object)(0))==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_api.RunMethod("makeGooglePlayServicesAvailable",new Object[]{_ctx.getObject()});
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Creates a new job for each call. The job name selects the branch of _jobdone that handles the
 * reply, and _parametri is the raw POST body, which for the read and write pages is the SQL text
 * itself.
 */
public static String  _execute_remote_query(String _page_name,String _parametri,String _parametro_jobname) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,_parametro_jobname,getObject());
_j._poststring(_page_name,_parametri);
return "";
}

/**
 * Runs for every new activity instance, after _process_globals, and gives each view field a new
 * wrapper before the layout is loaded. _parametri_postati and _tmp_idutente, though static, are
 * reset here too, so each instance starts a login from scratch.
 */
public static String _globals() throws Exception{
_parametri_postati = "";
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._map1 = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._map2 = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._map1 = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnfine = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cbv = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnv = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bd = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._cbinvia = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lblversione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chbricorda = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._chbdemo = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._btnesci = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnrecupera = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnaccedi = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._edtuser = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._edtpassword = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._chbamministratore = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._edtcodazienda = new de.amberhome.objects.FloatlabelEditTextWrapper();
_tmp_idutente = 0;
mostCurrent._edt_descrizione = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._edt_codice = new de.amberhome.objects.FloatlabelEditTextWrapper();
mostCurrent._mdb = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
return "";
}
/**
 * Handles every HTTP reply of this module by job name. A failed request, or a reply that contains
 * connection_ko anywhere, closes the progress dialog and shows the error message and body.
 * Otherwise the body is parsed as a JSON array and the name decides the step: login ends the admin
 * chain, chekUtente, chekAzienda and chekAbilitato each send the next query, and updaccesso opens
 * the main menu.
 */
public static String  _jobdone(httpjob _job) throws Exception{
String _res = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
anywheresoftware.b4a.objects.collections.List _json = null;
anywheresoftware.b4a.objects.collections.JSONParser _mainparser = null;
anywheresoftware.b4a.objects.collections.Map _mymap = null;
int _emailok = 0;
int _passwordok = 0;
int _abilitato = 0;
int _flgscadenza = 0;
String _idaz = "";
String _codazienda = "";
// _res stays empty when the request failed, so the connection_ko search finds nothing and the
// failure branch shows only the job's error message.
if (_job._success) { 
_res = _job._getstring();};
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("connection_ko",_res);
if (_matcher.Find()) { 
_job._success = anywheresoftware.b4a.keywords.Common.False;
 };
if (_job._success) { 
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
_json = new anywheresoftware.b4a.objects.collections.List();
_mainparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_mymap = new anywheresoftware.b4a.objects.collections.Map();
_mainparser.Initialize(_res);
anywheresoftware.b4a.keywords.Common.LogImpl("","Job.JobName = "+_job._jobname,0);
switch (BA.switchObjectToInt(_job._jobname,"login","chekUtente","chekAzienda","chekAbilitato","updaccesso")) {
case 0: {
// The login reply is an array whose first row holds the check flags. An empty array means the
// account is unknown.
_json = _mainparser.NextArray();
if (_json.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Attenzione! errore login.",0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Errore accesso"),BA.ObjectToCharSequence("Errore"),mostCurrent.activityBA);
_job._release();
if (true) return "";
 };
try { _mymap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_json.Get((int) (0))));
_emailok = (int) (BA.ObjectToNumber(_mymap.Get((Object)("EMAIL"))));
_passwordok = (int) (BA.ObjectToNumber(_mymap.Get((Object)("PASSWORD"))));
_abilitato = (int) (BA.ObjectToNumber(_mymap.Get((Object)("ABILITATO"))));
_flgscadenza = (int) (BA.ObjectToNumber(_mymap.Get((Object)("FLAG_SCADENZA"))));
_idaz = BA.ObjectToString(_mymap.Get((Object)("ID")));
_codazienda = BA.ObjectToString(_mymap.Get((Object)("CODICE")));
// The flags are checked in the order EMAIL, PASSWORD, ABILITATO, FLAG_SCADENZA, and the first 0
// shows its message and stops. For example, EMAIL 1 with PASSWORD 0 reports a wrong password and
// puts the keyboard on the password field.
if (_emailok==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Nome Utente errato","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtuser.getObject()));
_job._release();
if (true) return "";
 }else 
{ if (_passwordok==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Password errata","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtpassword.getObject()));
_job._release();
if (true) return "";
 }else 
{ if (_abilitato==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Utente non abilitato","Verificare i dati.");
_job._release();
if (true) return "";
 }else 
{ if (_flgscadenza==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Azienda non abilitata","Verificare i dati.");
_job._release();
if (true) return "";
 }}}};
if ((_par_id_azienda).equals("")) { 
_par_id_azienda = BA.NumberToString(0);
 };
_par_id_azienda = _idaz;
_par_codiceazienda = _codazienda;
// The company ID must be numeric. A non-numeric ID throws, and the catch below shows its generic
// loading error.
_id_azienda = (int) (Double.parseDouble(_par_id_azienda));
_trovato = anywheresoftware.b4a.keywords.Common.True;
_loginok = anywheresoftware.b4a.keywords.Common.True;
_azienda_load_email = BA.ObjectToString(_mymap.Get((Object)("EMAIL_ORDINI")));
// With remember ticked, keys 2 to 8 and 27 are saved. Without it, the values live only in memory
// for this process.
if (mostCurrent._chbricorda.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_par_nomeutente = (mostCurrent._edtuser.getText());
_par_password = (mostCurrent._edtpassword.getText());
_par_codiceazienda = _codazienda;
_par_id_azienda = _idaz;
_par_flgcredenzia = BA.NumberToString(1);
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(2),_par_id_azienda,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(3),_par_id_utente,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(4),_par_nomeutente,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(5),_par_password,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(6),_par_codiceazienda,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(7),_par_flgcredenzia,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(8),_azienda_load_email,_configdir,"ConfigVenditeJet.ini");
if (mostCurrent._chbdemo.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(27),BA.NumberToString(1),_configdir,"ConfigVenditeJet.ini");
 }else {
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(27),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuprincipale.getObject()));
mostCurrent._activity.Finish();
_job._release();
if (true) return "";
 }
else {
_par_nomeutente = (mostCurrent._edtuser.getText());
_par_password = (mostCurrent._edtpassword.getText());
_par_codiceazienda = _codazienda;
_par_id_azienda = _idaz;
_par_flgcredenzia = BA.NumberToString(1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuprincipale.getObject()));
mostCurrent._activity.Finish();
_job._release();
if (true) return "";
 };
 } 
       catch (Exception e256) {
			processBA.setLastException(e256);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Attenzione!"),BA.ObjectToCharSequence("Errore caricamento categorie"),processBA);
 };
 break; }
case 1: {
// A body equal to query_ko marks a query that failed on the server.
if ((_res).equals("query_ko")) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore lettura utenti, in aziende.","Verificare");
_job._release();
if (true) return "";
 };
_json = _mainparser.NextArray();
if (_json.getSize()==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Nome Utente errato","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtuser.getObject()));
_job._release();
if (true) return "";
 };
_mymap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_json.Get((int) (0))));
// The password is compared on the device, exactly and with case, against the PASSWORD column of
// the first matching user row.
if ((mostCurrent._edtpassword.getText()).equals(BA.ObjectToString(_mymap.Get((Object)("PASSWORD"))))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Password errata","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtpassword.getObject()));
_job._release();
if (true) return "";
 };
_utente_cognome = BA.ObjectToString(_mymap.Get((Object)("COGNOME")));
_utente_nome = BA.ObjectToString(_mymap.Get((Object)("NOME")));
_utente_indirizzo = BA.ObjectToString(_mymap.Get((Object)("INDIRIZZO")));
_utente_citta = BA.ObjectToString(_mymap.Get((Object)("LOCALITA")));
_utente_cap = BA.ObjectToString(_mymap.Get((Object)("CAP")));
_utente_pv = BA.ObjectToString(_mymap.Get((Object)("PROVINCIA")));
_utente_telefono = BA.ObjectToString(_mymap.Get((Object)("CELLULARE")));
// The user id is kept in _tmp_idutente for the next two queries of the chain.
_tmp_idutente = (int) (BA.ObjectToNumber(_mymap.Get((Object)("ID"))));
_par_id_utente = BA.NumberToString(_tmp_idutente);
// Remember saves the user data at this point but writes an empty company id to key 2, because the
// real id is known only after chekAzienda.
if (mostCurrent._chbricorda.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_par_nomeutente = (mostCurrent._edtuser.getText());
_par_password = (mostCurrent._edtpassword.getText());
_par_codiceazienda = (mostCurrent._edtcodazienda.getText());
_par_id_azienda = "";
_par_flgcredenzia = BA.NumberToString(1);
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(2),_par_id_azienda,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(3),_par_id_utente,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(4),_par_nomeutente,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(5),_par_password,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(6),_par_codiceazienda,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(7),_par_flgcredenzia,_configdir,"ConfigVenditeJet.ini");
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(8),_azienda_load_email,_configdir,"ConfigVenditeJet.ini");
if (mostCurrent._chbdemo.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(27),BA.NumberToString(1),_configdir,"ConfigVenditeJet.ini");
 }else {
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(27),BA.NumberToString(0),_configdir,"ConfigVenditeJet.ini");
 };
 };
// quotes and backslashes in the typed code are escaped before it goes into the SQL text
_execute_remote_query(_page_read,"SELECT * FROM aziende WHERE CODICE  = '"+mostCurrent._edtcodazienda.getText().replace("\\", "\\\\").replace("'", "''")+"'","chekAzienda");
 break; }
case 2: {
_json = _mainparser.NextArray();
if (_json.getSize()==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Codice Azienda errato","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtcodazienda.getObject()));
_job._release();
if (true) return "";
 };
_mymap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_json.Get((int) (0))));
// The company id and order email come from the first matching company row.
_par_id_azienda = BA.ObjectToString(_mymap.Get((Object)("ID")));
_id_azienda = (int) (BA.ObjectToNumber(_mymap.Get((Object)("ID"))));
_azienda_load_email = BA.ObjectToString(_mymap.Get((Object)("EMAIL_ORDINI")));
// The next query checks that the user is enabled for this company, using the numeric user id and
// the ID of the company row.
_execute_remote_query(_page_read,"SELECT * FROM utenti_aziende WHERE ID_UTENTE  = "+BA.NumberToString(_tmp_idutente)+" AND ID_AZIENDA="+BA.ObjectToString(_mymap.Get((Object)("ID")))+" and ABILITATO=1","chekAbilitato");
 break; }
case 3: {
_json = _mainparser.NextArray();
if (_json.getSize()==0) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Codice utente non abilitato in questa azienda","Verificare i dati.");
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._edtcodazienda.getObject()));
_job._release();
if (true) return "";
 };
_mymap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_json.Get((int) (0))));
// The company code is saved to key 6 here whether or not remember is ticked.
_par_codiceazienda = mostCurrent._edtcodazienda.getText();
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(6),_par_codiceazienda,_configdir,"ConfigVenditeJet.ini");
// Last step before the menu: the user's last access is stamped with the server's now().
_execute_remote_query(_page_write,"UPDATE utenti set DATA_ULTIMO_ACCESSO=now() where ID="+BA.NumberToString(_tmp_idutente),"updaccesso");
 break; }
case 4: {
if ((_res).equals("query_ko")) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore registrazione login, data.","Verificare");
_job._release();
if (true) return "";
 };
// Reaching this point ends the non-admin chain. The login screen is finished, so Back from the
// menu does not return to it.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuprincipale.getObject()));
mostCurrent._activity.Finish();
 break; }
}
;
 }else {
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore di connessione al server.",_job._errormessage+_res);
 };
// Every branch that ends with a return releases the job itself, and all the other paths reach this
// release.
_job._release();
return "";
}
/**
 * Sets each static field of this module once per process; initializeProcessGlobals calls it first.
 * Many values are only defaults that _activity_create, _performlogin or a login reply replace
 * later.
 */
public static String _process_globals() throws Exception{
_api_key = BA.__b(new byte[]{}, 231726);
_oauthclientid = BA.__b(new byte[]{}, 692152);
_aggiorna_database = anywheresoftware.b4a.keywords.Common.False;
_clientsecret = "";
_clientsecret = BA.__b(new byte[]{}, 109127);
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_dbversion = "";
_dbversion = BA.__b(new byte[]{}, 401101);
_dbfilename = BA.__b(new byte[]{}, 140822);
_configdir = "";
// The settings file and the local database both live in this directory, the app's own folder on
// external storage.
_configdir = _runtimepermissions.GetSafeDirDefaultExternal("");
_stringfunctions = new adr.stringfunctions.stringfunctions();
_jhmysql = new de.torviro.b4a.MySQL();
_sq1 = new anywheresoftware.b4a.sql.SQL();
_stmp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stmp2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_st = "";
_allvenditoreconnected = anywheresoftware.b4a.keywords.Common.False;
_allvenditoreconnected = anywheresoftware.b4a.keywords.Common.False;
_venditorereachable = anywheresoftware.b4a.keywords.Common.False;
_wifi_ssid = "";
_nome_server = "";
_utente_server = "";
_password_server = "";
_dbversionestored = "";
_conta_god = 0;
_wifihelper = new de.joehil.b4a.jhwifi.JHwifi();
_par_id_azienda = "";
_par_id_utente = "";
_par_nomeutente = "";
_par_password = "";
_par_codiceazienda = "";
_par_flgcredenzia = "";
_par_flgemailok = 0;
_azienda_load_email = "";
_gidutente_last_error = "";
_conta_login = 0;
_iok = 0;
_inook = 0;
_idone = 0;
_ilang = 0;
_inoweb = 0;
_iriavvia = 0;
_ierrore = 0;
_par_flgdemo = 0;
_stop_app = anywheresoftware.b4a.keywords.Common.False;
_font_normal = "";
_font_bold = "";
_font_doublewidth = "";
_font_doubleheight = "";
_font_big = "";
_font_highlight = "";
_font_small = "";
_font_smallbold = "";
_font_smalldoublewidth = "";
_font_smalldoubleheight = "";
_font_smallbig = "";
_font_underline = "";
_esc_cr = "";
// Each font string is ESC ! n, where the bits of n select font B (1), bold (8), double height
// (16), double width (32) and underline (128). For example, 49 = 32 + 16 + 1 gives the small font
// at double width and height, and 9 = 8 + 1 gives small bold.
_esc_cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font_normal = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
_font_bold = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)));
_font_doubleheight = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (16)));
_font_doublewidth = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (32)));
_font_big = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48)));
_font_small = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
_font_smallbold = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_font_smalldoubleheight = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (17)));
_font_smalldoublewidth = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)));
_font_smallbig = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (49)));
_font_underline = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (33)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (128)));
_bt = new anywheresoftware.b4a.objects.Serial();
_pairedlist = new anywheresoftware.b4a.objects.collections.List();
_nomestampante = "";
_indirizzostampante = "";
_stampantecollegata = anywheresoftware.b4a.keywords.Common.False;
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
// Default company 7, the same value that a new settings file gets in key 2.
_id_azienda = (int) (7);
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_scsql = new anywheresoftware.b4a.objects.Serial();
_page_read = BA.__b(new byte[]{}, 293081);
_page_write = BA.__b(new byte[]{}, 864577);
_page_write_trans = BA.__b(new byte[]{}, 501961);
_page_img_update = BA.__b(new byte[]{}, 529269);
_page_login = BA.__b(new byte[]{}, 771723);
_logofromfilethumb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_logofromfile = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_phonevibrate1 = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_conta_loop = 0;
_conta0 = 0;
_stri = "";
_progressdialog = new de.amberhome.materialdialogs.MaterialDialogWrapper();
_sraw = "";
_trovato = anywheresoftware.b4a.keywords.Common.False;
_loginok = anywheresoftware.b4a.keywords.Common.False;
_crc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crc2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Empty arrays instead of null, so their length is 0 until they are filled.
_vettoreart = new int[(int) (0)];
_vettorecat = new int[(int) (0)];
_vutenti_log = new anywheresoftware.b4a.objects.collections.List();
_vutenti_log1 = new anywheresoftware.b4a.objects.collections.List();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_items_categorie = new anywheresoftware.b4a.objects.collections.List();
_items_articoli = new anywheresoftware.b4a.objects.collections.List();
_smp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_bitmapsmile = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_startintent = new anywheresoftware.b4a.objects.IntentWrapper();
_googleoauth2 = new googleoauth2();
_emailpromptpending = anywheresoftware.b4a.keywords.Common.False;
_emailpromptshown = anywheresoftware.b4a.keywords.Common.False;
_utente_cognome = "";
_utente_nome = "";
_utente_indirizzo = "";
_utente_citta = "";
_utente_cap = "";
_utente_pv = "";
_utente_telefono = "";
_par_valore1 = "";
_par_int14nonzero = 0;
_flgonoff = 0;
_flgleggiauto = 0;
_flgstampaauto = 0;
_flgtotouch = 0;
_flgtocapital = 0;
_flgfromself = 0;
_flgfromphone = 0;
_flgcanccom = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursore_db = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorwrapper = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_page_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listafornitori = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listagruppi = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_selectedlistagruppi = new anywheresoftware.b4a.objects.collections.List();
_selectedlistafornitori = new anywheresoftware.b4a.objects.collections.List();
// no product group and no supplier chosen: the article lists are not filtered
_selectedlistagruppi.Initialize();
_selectedlistafornitori.Initialize();
_categoryname = "";
_photobitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lastbarcode = "";
_tempstr = "";
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
// The printouts' styles, from the ESC ! fonts above, for a 32-column printer: rows in the normal
// font, column headings bold, separators small, titles big, totals (and table-order rows) double height.
_esc_riga = _font_normal;
_esc_colonne = _font_bold;
_esc_separatore = _font_small;
_esc_titolo = _font_big;
_esc_totale = _font_doubleheight;
return "";
}
/**
 * The order matters: settings are read first, then the version check decides whether to replace
 * the database, then a missing file is copied from the assets, and only then is it opened. Opening
 * with create set to true makes an empty database if no file exists.
 */
public static String  _start_connessioni() throws Exception{
mostCurrent._funzioni._leggi_setup(mostCurrent.activityBA);
_checkdatabaseversion();
if (_aggiorna_database==anywheresoftware.b4a.keywords.Common.True) { 
// Replacing deletes the local file, along with any data written to it, copies the bundled file and
// records the new version in key 9.
anywheresoftware.b4a.keywords.Common.File.Delete(_configdir,_dbfilename);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbfilename,_configdir,_dbfilename);
mostCurrent._funzioni._save_value_setup(mostCurrent.activityBA,BA.NumberToString(9),_dbversion,_configdir,"ConfigVenditeJet.ini");
anywheresoftware.b4a.keywords.Common.LogImpl("","Aggiornato il Database",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_configdir,_dbfilename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbfilename,_configdir,_dbfilename);
 };
_sq1.Initialize(_configdir,_dbfilename,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("","sql inizializzato",0);
return "";
}
/**
 * An update is needed when the stored version differs from _dbversion or is empty. For example,
 * stored 3 with bundled 4 updates, stored 4 keeps the file, and an empty stored value updates.
 */
public static String  _checkdatabaseversion() throws Exception{
_aggiorna_database = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(_dbversionestored.equals(_dbversion)) || _dbversionestored.equals("")) { 
_aggiorna_database = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("","Bisogna aggiornare il db",0);
 };
return "";
}
public static String  _loaduserdata() throws Exception{
// First step of the non-admin chain: it fetches the user row by name, and the reply reaches
// _jobdone as chekUtente.
mostCurrent._funzioni._show_progress(mostCurrent.activityBA,"Caricamento dati.","Attendere prego...");
// quotes and backslashes in the typed user name are escaped before it goes into the SQL text
_execute_remote_query(_page_read,"SELECT * FROM utenti WHERE USERNAME = '"+mostCurrent._edtuser.getText().replace("\\", "\\\\").replace("'", "''")+"'","chekUtente");
return "";
}
/** Connects _bt to the printer, the first paired Bluetooth device, once, and opens _astreams on its streams. */
public static String  _collega_stampante() throws Exception{
anywheresoftware.b4a.objects.collections.Map _paired = null;
int _i = 0;
if (_stampantecollegata) { 
if (true) return "";};
// GetPairedDevices maps device names to addresses, and the first name is taken as the printer, so
// at least one paired device is required.
_paired = _bt.GetPairedDevices();
_pairedlist.Initialize();
for (_i = 0; _i < _paired.getSize(); _i++) {
_pairedlist.Add(_paired.GetKeyAt(_i));
}
_nomestampante = BA.ObjectToString(_pairedlist.Get((int) (0)));
_indirizzostampante = BA.ObjectToString(_paired.Get((Object)(_nomestampante)));
_bt.Connect(_indirizzostampante);
_astreams.Initialize(processBA,_bt.getInputStream(),_bt.getOutputStream(),"astreams");
// The flag is set only after the connection and the streams have been set up without an exception.
_stampantecollegata = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}

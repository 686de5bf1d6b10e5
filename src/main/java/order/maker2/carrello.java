/*
 * Shows the shopping-cart screen of the ordering app and keeps the `carrello` table, each
 * article's `QTA_CARRELLO` column and the on-screen totals in step. The lifecycle methods create
 * one process-wide BA, wait until the root layout has a measured size, then raise
 * `activity_create`, which runs `_activity_create`. That method fills an UltimateListView with one
 * row per cart row, drawn by `_item_layoutcreator` and `_item_contentfiller` from the shared
 * cursor `_cursore_carrello`. Plus, minus, delete, barcode and long-click handlers change the
 * database through `main._sq1`, re-query the cursor and refresh the list and totals. The screen
 * finishes itself whenever the cart becomes empty.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.SnackbarWrapper;
import de.torviro.MaterialBarcodeScannerBuilderWrapper;
import de.torviro.MaterialBarcodeScannerWrapper;

import flm.b4a.betterdialogs.BetterDialogs;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class carrello extends Activity implements B4AActivity{
	/**
	 * Instance that is currently in the foreground. Set in `onCreate` and `onResume`, cleared in
	 * `onPause`. Every static event sub reaches views and `activityBA` through it, so those subs
	 * only work while an instance is current.
	 */
	public static carrello mostCurrent;
	/**
	 * Becomes true once `WaitForLayout` has seen a non-zero width. It is reset in `onCreate`, so
	 * each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to a paused instance that is not finishing. A later `onCreate` finishes it, so
     * only one cart screen stays alive. `onDestroy` clears it.
     */
    public static WeakReference<Activity> previousOne;

public static int _timercounter = 0;
public static long _timerinterval = 0L;
public static long _timerinterval2 = 0L;
/**
 * Single column width: the full screen width minus 10dip, as set in `_globals`.
 */
public static int[] _itemwidths = null;
/**
 * Id of the row last long-clicked. `-1` means no row is selected.
 */
public static int _selectedrowid = 0;
public static int _highlightcolor = 0;
public static boolean _scelto = false;
public static int _startcounter = 0;
public static String _sql = "";
/**
 * Shared result of the synchronous dialogs. It is compared with `DialogResponse.POSITIVE` by both
 * the clear-cart and the email handlers.
 */
public static int _res = 0;
public static String _articolo = "";
public Common __c = null;
public UltimateListViewWrapper _ulv = null;
public ButtonWrapper _tempbutton = null;
public List _griddata = null;
public BetterDialogs _betterdialogs = null;
public SQL.CursorWrapper _cursore_carrello = null;
public LabelWrapper _lbltotale = null;
public LabelWrapper _lblnumarticoli = null;
public ButtonWrapper _btn_barcode = null;
public ButtonWrapper _btn_carello = null;
public ButtonWrapper _btn_back = null;
public PanelWrapper _pcontent = null;
public ButtonWrapper _btncancella = null;
public ButtonWrapper _btnpiu = null;
public ButtonWrapper _btnmeno = null;
public LabelWrapper _lbltotalevalore = null;
public ButtonWrapper _btn_print = null;
public MaterialBarcodeScannerBuilderWrapper _barcodebuilder = null;
public MaterialBarcodeScannerWrapper _barcodescanner = null;
public ButtonWrapper _btnemail = null;
public SnackbarWrapper _snackbar = null;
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
public searcharticoli _searcharticoli = null;
public listacategorie _listacategorie = null;
public gestioneutentinew _gestioneutentinew = null;
public listadocumenti _listadocumenti = null;
public gestionefornitori _gestionefornitori = null;
public firebasemessaging _firebasemessaging = null;
public setupmenu _setupmenu = null;
public starter _starter = null;
public login _login = null;
public gestioneutenti _gestioneutenti = null;
public nuovoutente _nuovoutente = null;
public gestionegruppi _gestionegruppi = null;
public gestionecategorie _gestionecategorie = null;
public crop _crop = null;
public httputils2service _httputils2service = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // `processBA` is created only for the first instance in the process. Later instances reuse
        // it and instead finish the instance kept in `previousOne`, if it is still alive and is
        // not this one.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.carrello");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        // Stores the display density so that dip values passed to `BALayout` scale to this
	        // device.
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (carrello).");
				p.finish();
			}
		}
        // The activity counts as paused until `afterFirstLayout` or `ResumeMessage` marks it
        // resumed, so events raised earlier are not delivered as if the UI were ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires `requestFeature` before `setContentView`. Moving these window calls
		// below `setContentView` would throw.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old weak activity link, so nothing reaches the previous instance's BA until
        // `afterFirstLayout` installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when `startFromActivity` returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
/**
 * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
 * measured size and calls `afterFirstLayout` once. It stops early if already done, or if no
 * instance is current.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Fixing the width and height means later layout loads see the real pixel size, not wrap
		// or match values.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;

        mostCurrent.afterFirstLayout();
    }
}
/**
 * Builds the activity-level BA and wrapper, then raises `globals` and `activity_create`, then
 * resumes. `initializeGlobals` must run before `activity_create`, because `_globals` creates the
 * wrapper objects that `_activity_create` and the event subs dereference.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.carrello");
	
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // Restarts view id numbering for the new view tree.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    // In shell mode the layout and wrapper are handed to the shell runtime through the SHELL and
    // CREATE events before the normal create events.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.carrello", processBA, activityBA, _activity, Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (carrello) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// `isFirst` stays true only for the first create in the process. `_activity_create` uses it to
	// reset `_startcounter`.
	isFirst = false;
	// `activity_create` can finish this screen (an empty cart) or start another one. In that case
	// `mostCurrent` may have changed, and resume is skipped.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (carrello) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // `invalidateOptionsMenu` is called by reflection and only on API 11+, so the menu is rebuilt
    // after `activity_create` has had a chance to add items.
    if (Build.VERSION.SDK_INT >= 11) {
		try {
		    Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
	
	/**
	 * Collects menu items added during `activity_create`. `onCreateOptionsMenu` turns them into
	 * real `MenuItem`s later, so items added after the menu is built need an invalidate to show.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an `activity_actionbarhomeclick` sub
            // exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu building. With no collected items,
        // returning false shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's click raises `<eventname>_click`, with the event name lowercased in BA's
			// culture, through `B4AMenuItemsClickListener`.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is consumed here. Other items fall through to their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists, avoiding a dispatch for every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Passes the item title as the event sender and always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return carrello.class;
	}
	/**
	 * These cache `subExists` lookups. They start as null, so the check runs once per instance on
	 * the first key event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18+ the back key is posted to the handler and reported as consumed at once.
			// The keypress sub then runs after `onKeyDown` has returned.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised inline. If the sub does not consume them, they reach the
				// default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from `activity_keypress` consumes the key. A false result on the
		 * back key finishes the activity. Any other false result returns false.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// `activity_keyup` uses the same rule: a null or true result consumes the key, false
		// passes it to the default handling.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later `getIntent` calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips the pause logic when create never finished (`_activity` is null), or when this
        // instance is no longer the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (carrello) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing `mostCurrent` here is why the static subs must not run after pause. `onResume`
        // sets it again.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later create can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// `previousOne` is dropped on destroy even when it points to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline. `ResumeMessage` then re-checks that this
        	// instance is still current when it runs.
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
		public void run() {
			// Skips the resume when another instance became current between posting and running.
			// This prevents `activity_resume` firing for a stale screen.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (carrello) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results are handed to the BA so the waiting callback (for example the barcode scanner)
		// receives them. The hook gets only the codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the `globals` sub, which maps to `_globals` and recreates this instance's wrapper
	 * fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // `permissions` and `grantResults` are read at the same index `i`, so each permission
            // is paired with its own grant result.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Delegates to `main.initializeProcessGlobals` through reflection. Any failure to find
            // or run it becomes an unchecked `RuntimeException` that stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * `_firsttime` resets `_startcounter` only on the first create in the process. Later creates keep
 * the value that `_globals` set.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Grid_Carrello",mostCurrent.activityBA);
mostCurrent._btn_barcode.setVisible(Common.True);
if (_firsttime) { 
_startcounter = 0;
 };
mostCurrent._activity.setColor(Colors.White);
// The list raises its events with the prefix `ULV`, which routes cell clicks to `_ulv_cellclick`
// and `_ulv_celllongclick`.
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),0,"","ULV");
mostCurrent._ulv.SetStyle(mostCurrent.activityBA,(byte) (0));
mostCurrent._ulv.setScrollingSpeedWhenDragged((int) (14));
mostCurrent._ulv.setColor(Colors.LightGray);
mostCurrent._ulv.setDividerHeight(Common.DipToCurrent((int) (2)));
// Registers the row layout `TABLE_IdCarello`, 150dip high. Its creator and filler subs are
// `_item_layoutcreator` and `_item_contentfiller`.
mostCurrent._ulv.AddLayout("TABLE_IdCarello","Item_LayoutCreator","Item_ContentFiller",Common.DipToCurrent((int) (150)),Common.False);
mostCurrent._ulv.setAnimationCleaner(Common.True);
mostCurrent._ulv.setSelectionMode(1);
// The list fills the content panel: the activity's width by the panel's height, as loaded from the
// layout.
mostCurrent._pcontent.AddView((View)(mostCurrent._ulv.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._pcontent.getHeight());
// Cart rows are read in `ID` order. The filler later maps each list index to the same cursor
// position, so this order decides which row appears where.
mostCurrent._cursore_carrello.setObject((main._sq1.ExecQuery("SELECT * FROM carrello ORDER BY ID")));
// With an empty cart the screen closes at once. Otherwise one list item is added per cart row.
if (mostCurrent._cursore_carrello.getRowCount()==0) { 
mostCurrent._activity.Finish();
 }else {
mostCurrent._ulv.BulkAddItems((int) (mostCurrent._cursore_carrello.getRowCount()),"TABLE_IdCarello",(long) (0));
 };
return "";
}
/**
 * Resets only the timer counter. The cart data and the list are kept.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_timercounter = (int) (0);
return "";
}
/**
 * Totals are recomputed on every resume, so changes made in other screens show when returning
 * here.
 */
public static String  _activity_resume() throws Exception{
_refresh_totali();
return "";
}
/**
 * Receives the scanned text from the scanner started with event name `Barcode`, and looks it up in
 * the cart.
 */
public static String  _barcode_onresult(String _contents) throws Exception{
_cerca_barcode(_contents);
return "";
}
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_barcode_click() throws Exception{
// Builds a new scanner on each click, using the back camera with beep and autofocus. The result
// arrives later as `Barcode_OnResult`, which `_barcode_onresult` handles.
mostCurrent._barcodescanner.setObject(mostCurrent._barcodebuilder.Initialize(mostCurrent.activityBA,"Barcode").setText("Inquadra il codice a Barre").BleepEnabled(Common.True).EnableAutoFocus(Common.True).withBackfacingCamera().build());
mostCurrent._barcodebuilder.setText("Inquadra il codice a Barre");
mostCurrent._barcodebuilder.BleepEnabled(Common.True);
mostCurrent._barcodebuilder.EnableAutoFocus(Common.True);
mostCurrent._barcodescanner.startScan(processBA);
return "";
}
public static String  _btn_carello_click() throws Exception{
// Only "Si" confirms. Both the cart rows and every article's
// QTA_CARRELLO are cleared, then main's article cursor is reloaded so other screens see zero
// quantities.
_res = mostCurrent._betterdialogs.MsgBox("<B>C</B>ancellazione Articoli nel carrello.","Vuoi  <TT> Azzerare il carrello </TT>   <Font Color=#A5A564> ? </Font> <BR/><H1> Confermi !</H1>","<B>S</B>i","","<B>N</B>o",funzioni._getbitmapresource(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_res==DialogResponse.POSITIVE) { 
// Every cart row is deleted unconditionally, and every article's cart quantity is zeroed with one
// update.
main._sq1.ExecNonQuery("DELETE from carrello");
_sql = "update articoli ";
_sql = _sql+"set QTA_CARRELLO=0";
main._sq1.ExecNonQuery(_sql);
main._cursore_db.setObject((main._sq1.ExecQuery("SELECT * FROM articoli ORDER BY ID_CATEGORIA,POSIZIONE")));
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btn_carello_longclick() throws Exception{
// Re-sorts the cart by quantity, largest first, without changing the item count. `RefreshContent`
// makes the filler re-read each index from the new order. Any later plus, minus or delete reloads
// in `ID` order again.
mostCurrent._cursore_carrello.setObject((main._sq1.ExecQuery("SELECT * FROM carrello ORDER BY QTA DESC")));
mostCurrent._ulv.ClearSelection();
mostCurrent._ulv.RefreshContent();
mostCurrent._ulv.JumpTo((int) (0),Common.True);
return "";
}
public static String  _btn_print_click() throws Exception{
funzioni._stampa_ordine(mostCurrent.activityBA);
return "";
}
/**
 * Removes the row whose delete button was pressed. Also reached from `_btnmeno_click` with that
 * sender.
 */
public static String  _btncancella_click() throws Exception{
ButtonWrapper _b1 = null;
PanelWrapper _prow = null;
int _pos = 0;
String _descrizione_articolo = "";
int _id_articolo = 0;
_b1 = new ButtonWrapper();
_b1.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
_prow = new PanelWrapper();
// The row panel is the button's parent. Its tag holds the list item id set by
// `_item_contentfiller`, which `GetPositionForID` turns into a list position.
_prow = funzioni._getparent(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_b1.getObject()))));
_pos = mostCurrent._ulv.GetPositionForID(BA.ObjectToLongNumber(_prow.getTag()),Common.True);
// The description and article id are read before the `DELETE`, because the row no longer exists
// afterwards.
_descrizione_articolo = main._sq1.ExecQuerySingleResult("SELECT DESART FROM carrello where ID="+BA.ObjectToString(_b1.getTag()));
_id_articolo = (int)(Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT ID_ARTICOLO FROM carrello where ID="+BA.ObjectToString(_b1.getTag()))));
main._sq1.ExecNonQuery("DELETE from carrello where ID="+BA.ObjectToString(_b1.getTag()));
mostCurrent._ulv.RemoveItemAt(_pos);
// Re-querying keeps cursor indexes aligned with the shortened list. Without it, the filler would
// read rows shifted by one.
mostCurrent._cursore_carrello.setObject((main._sq1.ExecQuery("SELECT * FROM carrello ORDER BY ID")));
// The removed article's `QTA_CARRELLO` is set back to zero, so other screens show it as not in the
// cart.
_sql = "update articoli ";
_sql = _sql+"set QTA_CARRELLO=0";
_sql = _sql+" where ID ="+BA.NumberToString(_id_articolo);
main._sq1.ExecNonQuery(_sql);
// Deleting the last row closes the screen. The snackbar, refresh and totals below still run.
if (mostCurrent._cursore_carrello.getRowCount()==0) { 
mostCurrent._activity.Finish();
 };
funzioni._show_snackbar(mostCurrent.activityBA,mostCurrent._activity,"Cancellato Articolo : "+_descrizione_articolo);
mostCurrent._ulv.RefreshContent();
_refresh_totali();
return "";
}
/**
 * Asks for confirmation, then starts the `inviaordine` activity and closes the cart.
 */
public static String  _btnemail_click() throws Exception{
_res = (int) (0);
_res = mostCurrent._betterdialogs.MsgBox("<B>I</B>nvio Email e registrazione  <B>O</B>rdine.","<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>","<B>S</B>i","","<B>N</B>o",funzioni._getbitmapresource(mostCurrent.activityBA,"btn_rating_star_on_pressed"),mostCurrent.activityBA);
if (_res==DialogResponse.POSITIVE) { 
Common.StartActivity(processBA,inviaordine.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btnesci_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnjump_click() throws Exception{
// Jumps to the last item. A long click on the same button jumps to the first.
mostCurrent._ulv.JumpTo((int) (mostCurrent._ulv.NumberOfItems()-1),Common.False);
return "";
}
public static String  _btnjump_longclick() throws Exception{
mostCurrent._ulv.JumpTo((int) (0),Common.False);
return "";
}
public static String  _btnmeno_click() throws Exception{
ButtonWrapper _b1 = null;
_b1 = new ButtonWrapper();
_b1.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
// a row at quantity 1 or less is deleted as by its delete button
if (Double.parseDouble(main._sq1.ExecQuerySingleResult2("SELECT QTA FROM carrello where ID=?",new String[]{BA.ObjectToString(_b1.getTag())}))<=1) { 
// This works because `Common.Sender` still returns the minus button. That button carries the same
// cart `ID` tag and sits in the same row panel as the delete button.
_btncancella_click();
return "";
 };
// The button tag holds the cart row `ID`, set in `_item_contentfiller`.
_quantita((int)(BA.ObjectToNumber(_b1.getTag())),-1.0);
mostCurrent._ulv.RefreshContent();
return "";
}
public static String  _btnpiu_click() throws Exception{
ButtonWrapper _b1 = null;
_b1 = new ButtonWrapper();
_b1.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
// Adds one package to the row. There is no upper limit in `_quantita`.
_quantita((int)(BA.ObjectToNumber(_b1.getTag())),1.0);
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Recreates every wrapper field on each create, so views loaded by `_activity_create` bind to
 * fresh objects.
 */
public static String  _globals() throws Exception{
mostCurrent._ulv = new UltimateListViewWrapper();
_timercounter = 0;
_timerinterval = 10000L;
// Example: 10000 ms doubled gives 20000 ms.
_timerinterval2 = _timerinterval*2L;
_itemwidths = new int[]{Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(10)};
mostCurrent._tempbutton = new ButtonWrapper();
// `-1` means no row has been long-clicked yet.
_selectedrowid = -1;
_highlightcolor = 0;
mostCurrent._griddata = new List();
_scelto = false;
mostCurrent._betterdialogs = new BetterDialogs();
_startcounter = 0;
mostCurrent._cursore_carrello = new SQL.CursorWrapper();
mostCurrent._lbltotale = new LabelWrapper();
mostCurrent._lblnumarticoli = new LabelWrapper();
mostCurrent._btn_barcode = new ButtonWrapper();
mostCurrent._btn_carello = new ButtonWrapper();
mostCurrent._btn_back = new ButtonWrapper();
mostCurrent._pcontent = new PanelWrapper();
mostCurrent._btncancella = new ButtonWrapper();
mostCurrent._btnpiu = new ButtonWrapper();
mostCurrent._btnmeno = new ButtonWrapper();
_sql = "";
mostCurrent._lbltotalevalore = new LabelWrapper();
_res = 0;
mostCurrent._btn_print = new ButtonWrapper();
_articolo = "";
mostCurrent._barcodebuilder = new MaterialBarcodeScannerBuilderWrapper();
mostCurrent._barcodescanner = new MaterialBarcodeScannerWrapper();
mostCurrent._btnemail = new ButtonWrapper();
mostCurrent._snackbar = new SnackbarWrapper();
return "";
}
/**
 * Changes a cart row's quantity by `_qta` and recomputes its total. It then copies the new
 * quantity into the article's `QTA_CARRELLO`, re-queries the cursor and refreshes the totals.
 * `_id` is the cart row `ID`, not the article id.
 */
public static String  _quantita(int _id,double _qta) throws Exception{
int _id_articolo = 0;
int _pos_cursore = 0;
int _packsize = 0;
// The article id and its pack size (`CONFEZIONE`) are read first. The total computed below
// multiplies by that pack size.
_id_articolo = (int)(Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT ID_ARTICOLO FROM carrello where ID="+BA.NumberToString(_id))));
_packsize = (int)(Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT CONFEZIONE FROM articoli where ID="+BA.NumberToString(_id_articolo))));
_sql = "update carrello ";
_sql = _sql+"set QTA=QTA+"+BA.NumberToString(_qta);
_sql = _sql+" where ID ="+BA.NumberToString(_id);
// a decrement is applied only while the quantity stays above zero
if (_qta<0) { 
// With this guard, a row at quantity 1 stays at 1 (1 − 1 > 0 is false); _btnmeno_click deletes such
// a row instead.
_sql = _sql+" and qta + "+BA.NumberToString(_qta)+" >0";
 };
// Example: `QTA` 3 with `_qta` -1 runs `QTA=QTA+-1` with the guard `qta + -1 >0`, so it becomes 2.
// `QTA` 1 matches no row and stays 1.
main._sq1.ExecNonQuery(_sql);
// Removes any cart row whose quantity reached exactly zero.
main._sq1.ExecNonQuery("DELETE from carrello where QTA=0");
_sql = "update carrello ";
// Both discounts are applied in sequence, then rounded, then multiplied by the pack size. Example:
// `PREZZO` 10, `SCONTO1` 10, `SCONTO2` 5 gives 9, then 8.55. With `QTA` 3 that is 25.65, and with
// `CONFEZIONE` 2 the total is 51.3.
_sql = _sql+"set TOTALE= (ROUND(QTA*((PREZZO-PREZZO*SCONTO1/100)-(PREZZO-PREZZO*SCONTO1/100)*SCONTO2/100),2)) * "+BA.NumberToString(_packsize);
_sql = _sql+" where ID ="+BA.NumberToString(_id);
main._sq1.ExecNonQuery(_sql);
// The quantity is read back after the update, so the article mirrors the value actually stored,
// including the unchanged case.
double _qtaartcarrello = Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT QTA FROM carrello where ID="+BA.NumberToString(_id)));
_sql = "update articoli ";
_sql = _sql+"set QTA_CARRELLO="+BA.NumberToString(_qtaartcarrello);
_sql = _sql+" where ID ="+BA.NumberToString(_id_articolo);
main._sq1.ExecNonQuery(_sql);
// The cursor position is saved before the re-query and restored afterwards, so the cursor points
// to the same index as before.
_pos_cursore = mostCurrent._cursore_carrello.getPosition();
mostCurrent._cursore_carrello.setObject((main._sq1.ExecQuery("SELECT * FROM carrello ORDER BY ID")));
_refresh_totali();
if (mostCurrent._cursore_carrello.getRowCount()==0) { 
mostCurrent._activity.Finish();
 };
mostCurrent._cursore_carrello.setPosition(_pos_cursore);
return "";
}
/**
 * Called by the list for each visible cell. It binds the cell's child views by fixed index (0–11,
 * plus 12–13 in the alternate layout), moves the cursor to `_dataindex` and copies that cart row
 * into the labels.
 */
public static String  _item_contentfiller(long _id,String _section,PanelWrapper _itempanel,int _dataindex) throws Exception{
PanelWrapper _panel = null;
LabelWrapper _lblcodice = null;
LabelWrapper _lbldescrizione = null;
LabelWrapper _lblqta = null;
LabelWrapper _lblprezzo = null;
LabelWrapper _lblsconto = null;
LabelWrapper _lblsconto2 = null;
LabelWrapper _lblpezzixcartone = null;
LabelWrapper _lbltotalepezzi = null;
_panel = new PanelWrapper();
// The cell's first child is the row panel. Its tag gets the list item id that `_btncancella_click`
// uses to find the row's position.
_panel.setObject((ViewGroup)(_itempanel.GetView((int) (0)).getObject()));
_panel.setTag((Object)(_id));
_lblcodice = new LabelWrapper();
_lblcodice.setObject((TextView)(_panel.GetView((int) (0)).getObject()));
_lbldescrizione = new LabelWrapper();
_lbldescrizione.setObject((TextView)(_panel.GetView((int) (1)).getObject()));
_lblqta = new LabelWrapper();
_lblqta.setObject((TextView)(_panel.GetView((int) (2)).getObject()));
_lblprezzo = new LabelWrapper();
_lblprezzo.setObject((TextView)(_panel.GetView((int) (3)).getObject()));
_lblsconto = new LabelWrapper();
_lblsconto.setObject((TextView)(_panel.GetView((int) (4)).getObject()));
_lblsconto2 = new LabelWrapper();
_lblsconto2.setObject((TextView)(_panel.GetView((int) (5)).getObject()));
mostCurrent._lbltotale = new LabelWrapper();
mostCurrent._lbltotale.setObject((TextView)(_panel.GetView((int) (6)).getObject()));
_lblpezzixcartone = new LabelWrapper();
_lblpezzixcartone.setObject((TextView)(_panel.GetView((int) (7)).getObject()));
_lbltotalepezzi = new LabelWrapper();
_lbltotalepezzi.setObject((TextView)(_panel.GetView((int) (8)).getObject()));
mostCurrent._btncancella = new ButtonWrapper();
mostCurrent._btncancella.setObject((Button)(_panel.GetView((int) (9)).getObject()));
mostCurrent._btnpiu = new ButtonWrapper();
mostCurrent._btnpiu.setObject((Button)(_panel.GetView((int) (10)).getObject()));
mostCurrent._btnmeno = new ButtonWrapper();
mostCurrent._btnmeno.setObject((Button)(_panel.GetView((int) (11)).getObject()));
// `_dataindex` is the list index. It matches the cursor row only while the cursor and the list
// have the same count and order.
mostCurrent._cursore_carrello.setPosition(_dataindex);
// these companies use the cell layout with the stock labels
switch (main._id_azienda) {
case 11: 
case 7: {
LabelWrapper _lbltotalegiac = new LabelWrapper();
_lbltotalegiac.setObject((TextView)(_panel.GetView((int) (12)).getObject()));
LabelWrapper _lblpezzixcartonegiac = new LabelWrapper();
_lblpezzixcartonegiac.setObject((TextView)(_panel.GetView((int) (13)).getObject()));
_lbltotalegiac.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("GIACENZA")))));
_lblpezzixcartonegiac.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("GIACENZA_PREC")))));
 break; }
}
;
// All three row buttons carry the cart row `ID`. Their click handlers read it back from the
// sender's tag.
mostCurrent._btncancella.setTag((Object)(mostCurrent._cursore_carrello.GetInt("ID")));
mostCurrent._btnpiu.setTag((Object)(mostCurrent._cursore_carrello.GetInt("ID")));
mostCurrent._btnmeno.setTag((Object)(mostCurrent._cursore_carrello.GetInt("ID")));
_lblcodice.setText(BA.ObjectToCharSequence(mostCurrent._cursore_carrello.GetString("CODART")));
_lbldescrizione.setText(BA.ObjectToCharSequence(mostCurrent._cursore_carrello.GetString("DESART")));
_lblqta.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("QTA")))));
_lblsconto.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("SCONTO1")))));
_lblsconto2.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("SCONTO2")))));
_lblprezzo.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("PREZZO")))+" €"));
mostCurrent._lbltotale.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(Common.Round2(mostCurrent._cursore_carrello.GetDouble("TOTALE").doubleValue(),(int) (2))))+" € "));
_lblpezzixcartone.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("PEZZIXCONFEZ")))));
// Total pieces are pieces per package times packages. Example: 12 × 3 shows 36.
_lbltotalepezzi.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent._cursore_carrello.GetDouble("PEZZIXCONFEZ").doubleValue()*mostCurrent._cursore_carrello.GetDouble("QTA").doubleValue()))+" "));
return "";
}
/**
 * The case values must match the switch in `_item_contentfiller`. That filler reads children 12
 * and 13, which exist only in the `Cell_Carrello_Bagaria` layout.
 */
public static String  _item_layoutcreator(String _section,PanelWrapper _itempanel) throws Exception{
switch (main._id_azienda) {
case 11: 
case 7: {
_itempanel.LoadLayout("Cell_Carrello_Bagaria",mostCurrent.activityBA);
 break; }
default: {
_itempanel.LoadLayout("Cell_Carrello",mostCurrent.activityBA);
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * An empty scan is ignored. Otherwise the cart rows are scanned in cursor order, and the first row
 * whose `BARCODE` equals the text is scrolled to and selected.
 */
public static String  _cerca_barcode(String _contents) throws Exception{
if ((_contents.length()>0)) { 
// With zero rows `limit` is -1, the loop does not run, and the not-found message is shown.
final int limit = (int) ((mostCurrent._cursore_carrello.getRowCount()-1));
for (int _position = 0;_position <= limit ;_position++ ) {
mostCurrent._cursore_carrello.setPosition(_position);
if ((mostCurrent._cursore_carrello.GetString("BARCODE").equals(_contents))) { 
mostCurrent._ulv.JumpTo(_position,Common.True);
mostCurrent._ulv.SetSelected(_position,Common.True);
return "";
 };
 }
// The message is shown only when no row matched. A match returns earlier.
Common.MsgboxAsync(BA.ObjectToCharSequence("Articolo :"+_contents+" Non trovato nel carrello."),BA.ObjectToCharSequence("Errore"),processBA);
 };
return "";
}
/**
 * The total amount and total quantity come from `funzioni` helpers. They are shown with the euro
 * sign and with zero-formatting respectively.
 */
public static String  _refresh_totali() throws Exception{
String _totale = BA.NumberToString(funzioni._getcarttotal(mostCurrent.activityBA));
mostCurrent._lbltotalevalore.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerisqlite(mostCurrent.activityBA,_totale)+" €"));
mostCurrent._lblnumarticoli.setText(BA.ObjectToCharSequence(funzioni._sql_format_numerizero(mostCurrent.activityBA,BA.NumberToString(funzioni._gettotalquantity(mostCurrent.activityBA)))));
return "";
}
/**
 * Only logs the clicked item id.
 */
public static String  _ulv_cellclick(long _id,byte _index,int _value,PanelWrapper _cellpanel) throws Exception{
Common.LogImpl("520250626",BA.NumberToString(_id),0);
return "";
}
/**
 * Starts a resumable sub, so the confirmation dialog can wait without blocking the UI thread.
 */
public static void  _ulv_celllongclick(long _id,byte _index,int _value,PanelWrapper _cellpanel) throws Exception{
ResumableSub_ULV_CellLongClick rsub = new ResumableSub_ULV_CellLongClick(null,_id,_index,_value,_cellpanel);
rsub.resume(processBA, null);
}
/**
 * A state machine. State 0 shows the dialog and suspends in state 5. On resume, state 5 stores the
 * answer, state 1 checks it, state 3 removes the section, state 4 ends at -1.
 */
public static class ResumableSub_ULV_CellLongClick extends BA.ResumableSub {
public ResumableSub_ULV_CellLongClick(carrello parent,long _rowid,byte _cellindex,int _position,PanelWrapper _clickedpanel) {
this.parent = parent;
this._rowid = _rowid;
this._cellindex = _cellindex;
this._position = _position;
this._clickedpanel = _clickedpanel;
}
carrello parent;
long _rowid;
byte _cellindex;
int _position;
PanelWrapper _clickedpanel;
String _section = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Records the highlight colour and selected id in the static fields, and marks the pressed cell
// cyan before asking.
carrello._highlightcolor = Colors.RGB((int) (240),(int) (240),(int) (240));
carrello._selectedrowid = (int) (_rowid);
_clickedpanel.setColor(Colors.Cyan);
_section = carrello.mostCurrent._ulv.GetItemSectionName(_position);
// Asks whether to delete the item's whole section, named from its list position.
Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi eliminare il "+_section+" ?"),BA.ObjectToCharSequence("Cancellazione"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"question.PNG"),carrello.mostCurrent.activityBA,Common.False);
// Suspends until `msgbox_result` fires. Setting state 5 before returning makes the next `resume`
// read the answer.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Only the list section is removed. No SQL runs here, so the `carrello` table and totals stay as
// they were.
carrello.mostCurrent._ulv.RemoveSection(_section);
break;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
// The dialog's answer arrives as the first element of `result`.
_result = (Integer) result[0];
break;

            }
        }
    }
}
/**
 * The body is empty. The answer reaches the suspended `ResumableSub_ULV_CellLongClick` through
 * `WaitFor`.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}

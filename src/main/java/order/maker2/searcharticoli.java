/*
 * Shows the enabled articoli rows of the category held in listaarticoli._id_categoriaarticoli as a
 * searchable list, and moves chosen rows into the carrello table. Users mark rows through the FLG
 * column and set a quantity in QTA_TMP. The Android lifecycle methods build the BA runtime objects
 * and wait for the first layout pass. They then raise named events such as "activity_create" and
 * "globals", which reach the static underscore handlers below. Every handler works through the
 * static mostCurrent instance and its shared _cursor. _refreshlist must reload _cursor before the
 * list fills or redraws any row, because list item ids are row positions in that cursor. Leaving
 * the screen or resuming it resets QTA_TMP and FLG for the category.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class searcharticoli extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers dereference it
	 * without a null check, so they rely on this instance being the current one.
	 */
	public static searcharticoli mostCurrent;
	/**
	 * Reset to false by every onCreate and set true once WaitForLayout sees a measured width. This
	 * keeps afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. afterFirstLayout
	 * passes it to activity_create as the first-time flag, then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;

	/**
	 * Created by the first onCreate in the process and kept by later instances. Event dispatch,
	 * hooks and the paused state all go through this one object.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it so that two
     * instances never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means activity_keypress has not been looked up yet. After the first key press it caches
     * whether that handler exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// This branch runs only for the first instance in the process. It builds processBA, loads
		// the handler table and records the display density once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.searcharticoli");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// Reached only when processBA already exists. An older instance that paused without
			// finishing is finished here.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searcharticoli).");
				p.finish();
			}
		}
        // Marks the runtime as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so these calls
		// must stay above it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the shared activity BA reference, so nothing reaches the old instance's BA before
        // afterFirstLayout stores a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each creation so WaitForLayout keeps polling until this instance's layout is
		// measured.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true. It is then
        // retried every 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the layout every 5 ms until it reports a width. It stops early when the layout is
	 * already done or no instance is current.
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
			// Copies the measured pixel size into the layout params, so the layout keeps that size
			// when views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the wait was pending. In that case this
        // stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.searcharticoli");
        
        // Publishes the new activity BA as a weak reference, so the shared process object does not
        // keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.searcharticoli", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Main's process globals must run before this activity's globals, and both must run before
        // activity_create. Otherwise _activity_create would find the wrapper fields still null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (searcharticoli) Create, isFirst = " + isFirst + " **");
        // Dispatches to _activity_create with isFirst as its argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished or replaced this instance. If so, the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searcharticoli) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu is called through reflection and only on API 11 or later.
				// A failure is printed, not thrown.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the list lazily. onCreateOptionsMenu reads it, and a null list means no menu is
	 * shown.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when a handler for its click exists. Any
            // reflection failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu. The items added through addMenuItem
        // are then skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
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
            // Lowercases the event name with BA.cul to match the runtime's lowercase handler
            // names. For example, "MnuSave" fires "mnusave_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the action bar home button raises activity_actionbarhomeclick. Any other item goes
        // to the default handling.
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
	    // Always returns true, so the menu is shown whatever the hook does.
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
	    return true;
	    
    }
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raises the focus event only when a handler exists, which avoids a dispatch on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Passes the item title as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return searcharticoli.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that consumes the key stops all further handling, including activity_keypress.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// back key on newer devices is handled asynchronously
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously. When the handler returns false, the key
				// falls through to the default handling.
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
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. A false result on the back key finishes the
            // activity. For any other key it returns false, letting the caller apply the default
            // behaviour.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		if (onKeyUpSubExist) {
			// Same rule as activity_keypress: a null or true result consumes the key-up, and false
			// passes it to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so getIntent later returns it and not the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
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
    public void onPause() {
        super.onPause();
        // A null _activity means afterFirstLayout has not run, so there is no activity_pause to
        // raise.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is isFinishing(): true when the activity is ending, false when it is only
        // hidden.
        BA.LogInfo("** Activity (searcharticoli) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // After this, the static handlers have no current instance until onResume sets one.
        mostCurrent = null;
        // An instance that is only hidden is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume after create, activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds the activity weakly. It raises activity_resume only if that activity is still the
     * current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (searcharticoli) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Only requestCode and resultCode reach the hook. The data intent goes to
		// processBA.onActivityResult alone.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises "globals", which runs _globals and creates fresh wrapper objects for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // activity_permissionresult fires once per permission with its name and a granted
            // flag.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
/**
 * One column width, set by _globals to the full screen width. AddRowLayout uses it for the "ROW"
 * template.
 */
public static int[] _columnwidths = null;
public anywheresoftware.b4a.objects.collections.List _rowlist = null;
public anywheresoftware.b4a.objects.collections.List _selectedrows = null;
/**
 * Holds the list's current query result. The row filler, the select button and the cell-click
 * handlers all position it by list item id.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_exit = null;
public static int _counter = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_meno = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_piu = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_qtacerca = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_applica = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_select = null;
/**
 * Trimmed search text, updated on every change of the search field.
 */
public static String _searchtext = "";
/**
 * Text that the list was last rebuilt for. _refreshlist rebuilds the items only when the requested
 * text differs from it.
 */
public static String _lastsearch = "";
/**
 * Rebound to each row's quantity label while rows are filled, so it points at the last row filled.
 */
public anywheresoftware.b4a.objects.LabelWrapper _edtqta = null;
/**
 * Rebound to each row's checkbox while rows are filled. Its tag carries that row's article ID.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chbselect = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkboxsender = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsecond = null;
/**
 * True while _refreshlist is rebuilding items. _chbselect_checkedchange ignores checkbox changes
 * while it is set.
 */
public static boolean _ignorechange = false;
public static String _quantitytext = "";
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
/**
 * Holds the SQL text being built by _insertcartitem.
 */
public static String _sqlbuffer = "";
public order.maker2.b4xloadingindicator _loadingindicator = null;
public de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _dialog = null;
/**
 * Last value parsed by _dialog_inputchanged. _dialog_buttonpressed writes it to QTA_TMP on
 * confirm.
 */
public static double _inputvalue = 0;
/**
 * Quantity label whose tap opened the dialog. Its tag identifies the article row to update.
 */
public anywheresoftware.b4a.objects.LabelWrapper _clickedlabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_cercaarticoli = null;
public order.maker2.main _main = null;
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

/**
 * Runs from afterFirstLayout after _globals. It loads the layout, sets up the single-column "ROW"
 * template with 60 dip rows, and fills the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MenuCercaArticoli",mostCurrent.activityBA);
mostCurrent._btn_sel.Initialize(mostCurrent.activityBA,"");
mostCurrent._ime.Initialize("");
mostCurrent._ulv.setDividerHeight((int) (4));
mostCurrent._ulv.setSelectionMode(1);
mostCurrent._ulv.AddRowLayout("ROW","Cell_RowLayoutCreator","Cell_RowContentFiller",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(byte) (1),_columnwidths,(int) (1),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True);
// After _globals, both _searchtext and _lastsearch are "", so _refreshlist only loads the cursor
// and does not add items. The loop below adds one item per row, with ids 0 to rowCount-1. With an
// empty cursor the limit is -1 and no item is added.
_refreshlist(_searchtext);
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._cursor.getRowCount()-1);
for (int i = (int) (0) ; (step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11); i = ((int)(0 + i + step11)) ) {
mostCurrent._cursor.setPosition(i);
anywheresoftware.b4a.keywords.Common.LogImpl("521561354",BA.NumberToString(i),0);
mostCurrent._ulv.AddItem("ROW",i);
 }
};
mostCurrent._edt_cercaarticoli.RequestFocus();
return "";
}
/**
 * Pausing keeps nothing. The next resume clears QTA_TMP and FLG anyway.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("521626881","start resume",0);
// Every resume zeroes QTA_TMP and FLG for the enabled rows of the current category, so quantities
// and marks never survive leaving the screen.
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP=0, FLG= 0 where ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli));
anywheresoftware.b4a.keywords.Common.LogImpl("521626883","end resume",0);
return "";
}
/**
 * Copies every articoli row with a nonzero QTA_TMP into the cart, then clears the category's
 * quantities and marks and closes the screen. With no such rows it shows an error and stays open.
 */
public static String  _btn_aggiungi_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _idarticolo = 0;
double _qtaarticolo = 0;
String _barcode = "";
int _idcategoria = 0;
double _giacenza = 0;
double _prezzo = 0;
double _sconto1 = 0;
double _sconto2 = 0;
mostCurrent._edt_qtacerca.RequestFocus();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// This query is not limited to the current category or to enabled rows. It is ordered by NOME.
_cursor.setObject(main._sq1.ExecQuery("SELECT * FROM articoli where QTA_TMP<>0 order by NOME"));
if (_cursor.getRowCount()==0) { 
funzioni._messaggio_errore(mostCurrent.activityBA,"Nessun articolo selezionato !","controlla");
 }else {
{
final int step11 = 1;
final int limit11 = (int) (_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_cursor.setPosition(_i);
_idarticolo = _cursor.GetInt("ID");
_qtaarticolo = (double)(_cursor.GetDouble("QTA_TMP"));
_barcode = _cursor.GetString("BARCODE");
_idcategoria = _cursor.GetInt("ID_CATEGORIA");
_giacenza = (double)(_cursor.GetDouble("GIACENZA"));
_prezzo = (double)(_cursor.GetDouble("PREZZO"));
_sconto1 = (double)(_cursor.GetDouble("SCONTO1"));
_sconto2 = (double)(_cursor.GetDouble("SCONTO2"));
// The cart total comes from funzioni._calcolatotaleriga. CODICE_IVA is read as text and parsed through
// a double, so "4.0" becomes 4. A non-numeric value throws NumberFormatException.
_insertcartitem(_idarticolo,_barcode,_idcategoria,_qtaarticolo,0,_giacenza,_prezzo,_sconto1,_sconto2,funzioni._calcolatotaleriga(mostCurrent.activityBA,_qtaarticolo,_cursor.GetDouble("PREZZO"),_cursor.GetDouble("SCONTO1"),_cursor.GetDouble("SCONTO2"),_cursor.GetDouble("CONFEZIONE")),_cursor.GetString("CODICE"),_cursor.GetString("NOME"),_cursor.GetDouble("CONFEZIONE"),_cursor.GetString("CODICE_FORNITORE"),(int)(Double.parseDouble(_cursor.GetString("CODICE_IVA"))));
 }
};
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP=0, FLG=0 where ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
_cursor.Close();
return "";
}
public static String  _btn_applica_click() throws Exception{
// An empty quantity field becomes "0" before it is used.
if ((mostCurrent._edt_qtacerca.getText()).equals("")) { 
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(0));
 };
// The field text is bound as a parameter and written to QTA_TMP of every row with FLG=1 in the
// whole table. For example, "3" with two marked rows sets both to 3.
main._sq1.ExecNonQuery2("UPDATE articoli set QTA_TMP=? where FLG=1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edt_qtacerca.getText()}));
// The search text is unchanged, so _refreshlist only reloads the cursor and redraws the rows with
// the new quantities.
_refreshlist(_searchtext);
return "";
}
public static String  _btn_applica_longclick() throws Exception{
// Zeroes the quantity of the marked, enabled rows of the current category and keeps their marks.
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP=0 where FLG=1 and ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli));
_refreshlist(_searchtext);
return "";
}
public static String  _btn_cancella_click() throws Exception{
mostCurrent._edt_cercaarticoli.setText(BA.ObjectToCharSequence(""));
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_cercaarticoli.getObject()));
_refreshlist(_searchtext);
return "";
}
public static String  _btn_cancella_longclick() throws Exception{
// Same reset as the long click on the apply button, then gives the search field the keyboard
// again.
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP=0 where FLG=1 and ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli));
_refreshlist(_searchtext);
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_cercaarticoli.getObject()));
return "";
}
public static String  _btn_exit_click() throws Exception{
// Discards all quantities and marks of the category before closing, so nothing typed here reaches
// the cart.
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP=0, FLG= 0 where ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_meno_click() throws Exception{
if ((mostCurrent._edt_qtacerca.getText()).equals("")) { 
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(0));
 };
// Decrements only above 1. "3" becomes "2", while "1" and "0" stay unchanged. NumberFormat keeps
// at most 2 decimals, so "2.5" becomes "1.5". Text that is not a number throws
// NumberFormatException.
if ((double)(Double.parseDouble(mostCurrent._edt_qtacerca.getText()))>1) { 
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(mostCurrent._edt_qtacerca.getText())-1),0,2,0,false)));
 };
return "";
}
public static String  _btn_meno_longclick() throws Exception{
// Clears the field. The apply button would then treat it as 0.
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(""));
_refreshlist(_searchtext);
return "";
}
public static String  _btn_piu_click() throws Exception{
if ((mostCurrent._edt_qtacerca.getText()).equals("")) { 
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(0));
 };
// Adds 1. An empty field first becomes "0", then "1".
mostCurrent._edt_qtacerca.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(mostCurrent._edt_qtacerca.getText())+1),0,2,0,false)));
return "";
}
public static String  _btn_select_click() throws Exception{
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cursor.getRowCount()-1);
// Marks every row of the current search result, one UPDATE per row, then redraws the list.
for (int _i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
mostCurrent._cursor.setPosition(_i);
main._sq1.ExecNonQuery("UPDATE articoli set FLG=1 where ID="+BA.NumberToString(mostCurrent._cursor.GetLong("ID")));
 }
};
_refreshlist(_searchtext);
return "";
}
public static String  _btn_select_longclick() throws Exception{
// Clears FLG on every row of the table, not only the current category.
main._sq1.ExecNonQuery("UPDATE articoli set FLG=0 ");
_refreshlist(_searchtext);
return "";
}
public static String  _cell_rowcontentfiller(long _id,String _templatename,anywheresoftware.b4a.objects.PanelWrapper _p,byte _columnindex,int _datasetindex) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.LabelWrapper _edtcodice = null;
anywheresoftware.b4a.objects.LabelWrapper _nome = null;
anywheresoftware.b4a.objects.LabelWrapper _prezzo = null;
// Item ids are cursor positions, and the template has one column, so this selects the row that the
// item represents.
mostCurrent._cursor.setPosition((int) (_datasetindex+_columnindex));
if (mostCurrent._cursor.getRowCount()!=0) { 
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
// The loaded CellSearch layout puts one panel at index 0. Its children 0 to 4 must be the code,
// name and price labels, the quantity label and the checkbox, in that order.
_panel.setObject((android.view.ViewGroup)(_p.GetView((int) (0)).getObject()));
_panel.setTag((Object)(_datasetindex+_columnindex));
_edtcodice = new anywheresoftware.b4a.objects.LabelWrapper();
_edtcodice.setObject((android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
_nome = new anywheresoftware.b4a.objects.LabelWrapper();
_nome.setObject((android.widget.TextView)(_panel.GetView((int) (1)).getObject()));
_prezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_prezzo.setObject((android.widget.TextView)(_panel.GetView((int) (2)).getObject()));
mostCurrent._edtqta.setObject((android.widget.TextView)(_panel.GetView((int) (3)).getObject()));
mostCurrent._chbselect.setObject((android.widget.CheckBox)(_panel.GetView((int) (4)).getObject()));
// The ID in these tags is how the checkbox and the quantity dialog later find the row to update.
mostCurrent._chbselect.setTag((Object)(mostCurrent._cursor.GetLong("ID")));
mostCurrent._edtqta.setTag((Object)(mostCurrent._cursor.GetLong("ID")));
_edtcodice.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("CODICE")));
_nome.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("NOME")));
// Prices show up to 4 decimals. Quantities show up to 2, and a QTA_TMP of 0 shows as an empty
// label.
_prezzo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat((double)(mostCurrent._cursor.GetDouble("PREZZO")),0,4)));
if (mostCurrent._cursor.GetDouble("QTA_TMP")!=0) { 
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat((double)(mostCurrent._cursor.GetDouble("QTA_TMP")),0,2)));
 }else {
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));
 };
// selected rows are shown in green
if (mostCurrent._cursor.GetInt("FLG")==1) { 
mostCurrent._chbselect.setChecked(anywheresoftware.b4a.keywords.Common.True);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._chbselect.setChecked(anywheresoftware.b4a.keywords.Common.False);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
 };
return "";
}
public static String  _cell_rowlayoutcreator(String _templatename,anywheresoftware.b4a.objects.PanelWrapper _p,byte _columnindex) throws Exception{
// Runs once per row panel the list creates. The content filler later looks up the views loaded
// here by index.
_p.LoadLayout("CellSearch",mostCurrent.activityBA);
return "";
}
public static String  _chbselect_checkedchange(boolean _checked) throws Exception{
// ignore changes caused while the list is being rebuilt
if (_ignorechange) { 
// Returns at once when the change comes from a list rebuild, not from the user.
if (true) return "";};
mostCurrent._checkboxsender.setObject((android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
int _id = (int) (0);
if (_checked) { 
_id = (int) (1);};
// Sender is the checkbox that changed, and its tag is the article ID set by the row filler.
// Checked writes FLG=1, unchecked writes FLG=0.
main._sq1.ExecNonQuery("UPDATE articoli set FLG= "+BA.NumberToString(_id)+" WHERE ID="+BA.ObjectToString(mostCurrent._checkboxsender.getTag()));
_refreshlist(_searchtext);
return "";
}
public static String  _dialog_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _mi,String _action) throws Exception{
// switchObjectToInt gives the index of the matching action. Only 0, the positive button, writes
// the quantity; cancel and neutral change nothing.
switch (BA.switchObjectToInt(_action,_mi.ACTION_POSITIVE,_mi.ACTION_NEGATIVE,_mi.ACTION_NEUTRAL)) {
case 0: {
// Uses the value last set by _dialog_inputchanged, or the row's quantity that _edtqta_click set
// when the user confirms without editing.
main._sq1.ExecNonQuery("UPDATE articoli set QTA_TMP= "+BA.NumberToString(_inputvalue)+" WHERE ID="+BA.ObjectToString(mostCurrent._clickedlabel.getTag()));
mostCurrent._quantitytext = "";
_refreshlist(_searchtext);
mostCurrent._ulv.RefreshContent();
 break; }
default: {
 break; }
}
;
return "";
}
public static String  _dialog_inputchanged(de.amberhome.materialdialogs.MaterialDialogWrapper _mi,String _text) throws Exception{
// Empty text, or text that IsNumber rejects, counts as 0. "2.5" gives 2.5 and "abc" gives 0.
_inputvalue = Double.parseDouble((_text.equals("") || anywheresoftware.b4a.keywords.Common.IsNumber(_text)==anywheresoftware.b4a.keywords.Common.False) ? BA.NumberToString(0) : _text);
return "";
}
public static String  _edt_cercaarticoli_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._ime.ShowKeyboard((android.view.View)(mostCurrent._edt_cercaarticoli.getObject()));};
return "";
}
public static String  _edt_cercaarticoli_textchanged(String _old,String _new) throws Exception{
// Trims the text and clears every FLG in the table, so marks never carry over to a new search. The
// text then differs from _lastsearch, and _refreshlist rebuilds the items.
mostCurrent._searchtext = _new.trim();
main._sq1.ExecNonQuery("UPDATE articoli set FLG=0 ");
_refreshlist(_searchtext);
return "";
}
public static String  _edtqta_click() throws Exception{
mostCurrent._clickedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the tapped quantity label. Its text, either a formatted quantity or "", becomes the
// dialog's preset value.
mostCurrent._clickedlabel.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._quantitytext = mostCurrent._clickedlabel.getText();
// Confirming the preset without editing writes back the row's own quantity.
_inputvalue = Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT QTA_TMP FROM articoli WHERE ID="+BA.ObjectToString(mostCurrent._clickedlabel.getTag())));
// The event prefix "Dialog" routes the dialog's callbacks to _dialog_buttonpressed and
// _dialog_inputchanged.
mostCurrent._dialog.Initialize(mostCurrent.activityBA,"Dialog");
mostCurrent._dialog.Title(BA.ObjectToCharSequence("Inserire il valore"));
mostCurrent._dialog.Content(BA.ObjectToCharSequence("quantità"));
// 2 | 8192 combines the Android number input class with the decimal flag, so the keyboard offers
// digits and a decimal point.
mostCurrent._dialog.InputType(anywheresoftware.b4a.keywords.Common.Bit.Or(2,8192));
mostCurrent._dialog.PositiveColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._dialog.PositiveText(BA.ObjectToCharSequence("Conferma"));
mostCurrent._dialog.NegativeText(BA.ObjectToCharSequence("Annulla"));
mostCurrent._dialog.NegativeColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._dialog.Input(BA.ObjectToCharSequence("Quantità"),BA.ObjectToCharSequence(mostCurrent._quantitytext));
mostCurrent._dialog.Show();
return "";
}
/**
 * Runs once per created instance, before activity_create. It gives that instance fresh wrappers
 * and resets the search and selection state.
 */
public static String  _globals() throws Exception{
mostCurrent._ulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
// PerXToCurrent(100) is 100% of the screen width, so the list has one full-width column.
_columnwidths = new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)};
mostCurrent._rowlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._selectedrows = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._btn_exit = new anywheresoftware.b4a.objects.ButtonWrapper();
_counter = 0;
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_meno = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_piu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edt_qtacerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_applica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_select = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._searchtext = "";
mostCurrent._lastsearch = "";
mostCurrent._edtqta = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chbselect = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._checkboxsender = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btn_sel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsecond = new anywheresoftware.b4a.objects.ButtonWrapper();
_ignorechange = false;
mostCurrent._quantitytext = "";
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sqlbuffer = "";
mostCurrent._loadingindicator = new order.maker2.b4xloadingindicator();
mostCurrent._dialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_inputvalue = 0;
mostCurrent._clickedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edt_cercaarticoli = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Adds the article to the cart (or increases the existing cart row) and updates QTA_CARRELLO
public static String  _insertcartitem(int _idarticolo,String _barcode,int _idcategoria,double _qtaarticolo,double _giacenza,double _giacenzaprec,double _prezzo,double _sconto1,double _sconto2,double _totale,String _codice,String _nome,double _confezione,String _codfornitore,int _iva) throws Exception{
int _idcarrello = 0;
double _quantitacarrello = 0;
String _filter = "";
mostCurrent._cursor.getPosition();
// ExecQuerySingleResult gives null when the cart has no row for the article. An ID of 0 then
// selects the INSERT branch.
if (main._sq1.ExecQuerySingleResult("SELECT ID FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo))==null) { 
_idcarrello = (int) (0);
 }else {
_idcarrello = (int)(Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT ID FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo))));
 };
if (_idcarrello==0) { 
// Barcode, main._categoryname for CATEGORIA, and the supplier code are bound through the three "?"
// placeholders. Code and name are quoted after funzioni._sql_format; numbers are inserted as text.
mostCurrent._sqlbuffer = "INSERT INTO carrello (ID_ARTICOLO,BARCODE,ID_CATEGORIA,CATEGORIA,QTA,PREZZO,SCONTO1,SCONTO2,TOTALE,CODART,DESART,PEZZIXCONFEZ,GIACENZA,GIACENZA_PREC,COD_FORNITORE,COD_IVA) values ";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"(";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_idarticolo)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"?,";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_idcategoria)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"?,";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_qtaarticolo)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_prezzo)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_sconto1)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_sconto2)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_totale)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"'"+funzioni._sql_format(mostCurrent.activityBA,_codice)+"',";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"'"+funzioni._sql_format(mostCurrent.activityBA,_nome)+"',";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_confezione)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_giacenza)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_giacenzaprec)+",";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"?,";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+BA.NumberToString(_iva);
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+")";
main._sq1.ExecNonQuery2(mostCurrent._sqlbuffer,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_barcode,main._categoryname,_codfornitore}));
 }else {
mostCurrent._sqlbuffer = "update carrello  ";
// An existing cart row is increased, not replaced. For example, QTA 2 plus 3 gives 5, and TOTALE
// grows by the new total.
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"set QTA=QTA+"+BA.NumberToString(_qtaarticolo);
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+", TOTALE=TOTALE+"+BA.NumberToString(_totale);
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+" where ID ="+BA.NumberToString(_idcarrello);
main._sq1.ExecNonQuery(mostCurrent._sqlbuffer);
 };
// Reads back the cart quantity and copies it into articoli.QTA_CARRELLO for the same article.
_quantitacarrello = (double)(Double.parseDouble(main._sq1.ExecQuerySingleResult("SELECT QTA FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo))));
mostCurrent._sqlbuffer = "update articoli ";
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+"set QTA_CARRELLO="+BA.NumberToString(_quantitacarrello);
mostCurrent._sqlbuffer = mostCurrent._sqlbuffer+" where ID ="+BA.NumberToString(_idarticolo);
main._sq1.ExecNonQuery(mostCurrent._sqlbuffer);
// Reloads main._cursorwrapper for the category. When funzioni._filtro_complex returns a non-empty
// filter, it is added to the WHERE clause.
_filter = funzioni._filtro_complex(mostCurrent.activityBA);
if (_filter.length()>0) { 
main._cursorwrapper.setObject(main._sq1.ExecQuery("SELECT * FROM articoli WHERE "+_filter+" and ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli)+" order by NOME "));
 }else {
main._cursorwrapper.setObject(main._sq1.ExecQuery("SELECT * FROM articoli WHERE  ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli)+"  order by NOME "));
 };
return "";
}
public static void initializeProcessGlobals() {
		try {
			// Runs main's initializeProcessGlobals through reflection. Any failure is rethrown
			// unchecked and stops the activity's creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
// Reloads the article cursor for the search text and rebuilds the list when the text changed
public static String  _refreshlist(String _text) throws Exception{
// Empty text loads all enabled rows of the category. Other text matches NOME or CODICE anywhere,
// for example "ab" becomes "%ab%", and a toast reports when nothing matches.
if (mostCurrent._cursor.IsInitialized()) { 
mostCurrent._cursor.Close();};
if (_text.equals("")) { 
mostCurrent._cursor.setObject(main._sq1.ExecQuery("SELECT * FROM articoli where ABILITATO=1 And ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli)+" order by NOME"));
 }else {
mostCurrent._cursor.setObject(main._sq1.ExecQuery2("SELECT * FROM articoli WHERE (NOME LIKE ? OR CODICE LIKE  ?) and ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(mostCurrent._listaarticoli._id_categoriaarticoli)+"  order by NOME",new String[]{"%"+_text.trim()+"%","%"+_text.trim()+"%"}));
if (mostCurrent._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna corrispondenza trovata"),false);
 };
 };
// Rebuilds the items only when the text changed. For example, after "ab" a call with "abc" clears
// the list and adds ids 0 to N-1, while a repeat of "abc" only redraws. A redraw is enough only
// while the row count matches the existing items.
if (!_lastsearch.equals(_text)) { 
// Rebuilding can fire checkbox changes, which would otherwise write FLG and call back into this
// method.
_ignorechange = true;
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
mostCurrent._cursor.setPosition(_i);
mostCurrent._ulv.AddItem("ROW",_i);
 }
};
_ignorechange = false;
_lastsearch = _text;
 };
// Always redraws, so the filler reads the freshly loaded cursor even when no item was rebuilt.
mostCurrent._ulv.RefreshContent();
return "";
}
public static String  _ulv_cellclick(long _ulvid,byte _cellindex,int _template,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
double _qta = 0;
int _idarticolo = 0;
String _barcode = "";
int _idcategoria = 0;
double _giacenza = 0;
double _prezzo = 0;
double _sconto1 = 0;
double _sconto2 = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// The cell id is the row's cursor position, which is valid because _refreshlist assigns ids that
// way.
mostCurrent._cursor.setPosition((int) (_ulvid));
_qta = (double)(mostCurrent._cursor.GetDouble("QTA_TMP"));
// A row without a quantity adds one unit. Otherwise its QTA_TMP is used.
if (_qta==0) { 
_qta = (double) (1);};
_idarticolo = mostCurrent._cursor.GetInt("ID");
_barcode = mostCurrent._cursor.GetString("BARCODE");
_idcategoria = mostCurrent._cursor.GetInt("ID_CATEGORIA");
_giacenza = (double)(mostCurrent._cursor.GetDouble("GIACENZA"));
_prezzo = (double)(mostCurrent._cursor.GetDouble("PREZZO"));
_sconto1 = (double)(mostCurrent._cursor.GetDouble("SCONTO1"));
_sconto2 = (double)(mostCurrent._cursor.GetDouble("SCONTO2"));
// Adds the row to the cart through _insertcartitem and closes the screen at once, so the user adds
// one article per tap.
_insertcartitem(_idarticolo,_barcode,_idcategoria,_qta,0,_giacenza,_prezzo,_sconto1,_sconto2,funzioni._calcolatotaleriga(mostCurrent.activityBA,_qta,mostCurrent._cursor.GetDouble("PREZZO"),mostCurrent._cursor.GetDouble("SCONTO1"),mostCurrent._cursor.GetDouble("SCONTO2"),mostCurrent._cursor.GetDouble("CONFEZIONE")),mostCurrent._cursor.GetString("CODICE"),mostCurrent._cursor.GetString("NOME"),mostCurrent._cursor.GetDouble("CONFEZIONE"),mostCurrent._cursor.GetString("CODICE_FORNITORE"),(int)(Double.parseDouble(mostCurrent._cursor.GetString("CODICE_IVA"))));
mostCurrent._activity.Finish();
return "";
}
public static String  _ulv_celllongclick(long _ulvid,byte _cellindex,int _template,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
double _qta = 0;
int _idarticolo = 0;
String _barcode = "";
int _idcategoria = 0;
double _giacenza = 0;
double _prezzo = 0;
double _sconto1 = 0;
double _sconto2 = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Same as a normal tap: the long press adds the row with its QTA_TMP, or 1 when that is 0, then
// closes the screen.
mostCurrent._cursor.setPosition((int) (_ulvid));
_qta = (double)(mostCurrent._cursor.GetDouble("QTA_TMP"));
if (_qta==0) { 
_qta = (double) (1);};
_idarticolo = mostCurrent._cursor.GetInt("ID");
_barcode = mostCurrent._cursor.GetString("BARCODE");
_idcategoria = mostCurrent._cursor.GetInt("ID_CATEGORIA");
_giacenza = (double)(mostCurrent._cursor.GetDouble("GIACENZA"));
_prezzo = (double)(mostCurrent._cursor.GetDouble("PREZZO"));
_sconto1 = (double)(mostCurrent._cursor.GetDouble("SCONTO1"));
_sconto2 = (double)(mostCurrent._cursor.GetDouble("SCONTO2"));
_insertcartitem(_idarticolo,_barcode,_idcategoria,_qta,0,_giacenza,_prezzo,_sconto1,_sconto2,funzioni._calcolatotaleriga(mostCurrent.activityBA,_qta,mostCurrent._cursor.GetDouble("PREZZO"),mostCurrent._cursor.GetDouble("SCONTO1"),mostCurrent._cursor.GetDouble("SCONTO2"),mostCurrent._cursor.GetDouble("CONFEZIONE")),mostCurrent._cursor.GetString("CODICE"),mostCurrent._cursor.GetString("NOME"),mostCurrent._cursor.GetDouble("CONFEZIONE"),mostCurrent._cursor.GetString("CODICE_FORNITORE"),(int)(Double.parseDouble(mostCurrent._cursor.GetString("CODICE_IVA"))));
mostCurrent._activity.Finish();
return "";
}
public static String  _ulv_itemclick(long _selectedid,int _selectedindex,anywheresoftware.b4a.objects.PanelWrapper _selectedpanel) throws Exception{
// Cell taps are handled by _ulv_cellclick.
return "";
}
}

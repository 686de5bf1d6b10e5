/*
 * Hosts a screen that lists stored order documents and lets the user reload one into the cart,
 * running on the B4A runtime that turns Android lifecycle callbacks into named events such as
 * activity_create and activity_resume. The lifecycle code at the top creates the shared processBA
 * once per process, waits until the first layout pass has measured the root view, then raises
 * create and resume. The underscore-prefixed handlers below share static state and the cursor held
 * by main. On each resume _read_data posts a remote query, _jobdone stores the reply in the local
 * documenti table, and _filllist shows that table. A tap on a row asks for confirmation, fetches
 * the order lines and rebuilds the local cart from them.
 */
package order.maker2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listadocumenti extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen; set in onCreate and onResume, cleared in onPause,
	 * and checked by the layout poll and by the resume and create steps so that a stale instance
	 * raises no events.
	 */
	public static listadocumenti mostCurrent;
	/**
	 * Becomes true once WaitForLayout has handed over to afterFirstLayout, so later polls of the
	 * same runnable stop at once; onCreate resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first create in
	 * the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing, so the next onCreate can finish
     * it and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;

	
@Override
	public void onCreate(Bundle savedInstanceState) {
		// The processBA is built only when it is still null, so every later instance in the same
		// process reuses the same event dispatcher and static state.
		super.onCreate(savedInstanceState);
mostCurrent = this; 
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.listadocumenti");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listadocumenti).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features and flags must be requested before setContentView, so these steps run
		// ahead of the layout being attached.
		if (!includeTitle) {
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the weak link to the previous activity BA while this instance is not yet measured,
        // so nothing reaches a layout that is gone.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted here only when startFromActivity returns true; the 5 ms delay
        // gives the first layout pass a chance to run.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then fixes its size in the
	 * layout params so that views loaded later can use real dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
            // A width of 0 means Android has not measured the view yet, so the runnable posts
            // itself again instead of continuing.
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
	 * Runs once per instance after measuring: it builds the activity BA, sets up process and
	 * screen globals, raises activity_create with the first-time flag and then raises
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the poll was waiting; only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.listadocumenti");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.listadocumenti", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first and screen globals second, so that _globals can size its
        // arrays from values set at process level before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listadocumenti) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent can change while activity_create runs; resume is
		// raised only for the instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listadocumenti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11, so it is called by reflection to rebuild the
        // menu from the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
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
            // The action bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists, and it is reached by reflection so older API
            // levels without ActionBar do not fail.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the stored items are skipped.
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
                    // Items flagged addToBar ask to appear on the action bar when there is room;
                    // setShowAsAction is called by reflection because it is only available from
                    // API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item gets its own listener carrying the lowercase event name, so a click raises
			// that name plus "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is turned into the activity_actionbarhomeclick event; every other item falls
    // back to the default handling.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which avoids a lookup and dispatch on
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises the stored event name with "_click" appended, passing the item title as the sender, and
 * reports the click as handled.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return listadocumenti.class;
	}
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist; null means
     * not looked up yet, so subExists runs once per instance.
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
            // From API 18 the back key is handled on a later message and reported as consumed at
            // once; the handler's answer then decides in runDirectly whether the screen finishes.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled synchronously so that the handler's answer can decide
                // whether the default key handling runs.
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
         * A null or true result from activity_keypress means the key was consumed; an explicit
         * false on the back key finishes the activity, and false for any other key lets the system
         * handle it.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key down, a null or true result from the handler means the key was consumed.
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later reads of getIntent see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the screen is paused before its first layout finished, and
        // then no pause event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells the handler whether the user closed the screen, as opposed to the
        // system pausing it.
        BA.LogInfo("** Activity (listadocumenti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending layout polls and resume messages from acting on this
        // instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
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
        // While the first layout is still pending, afterFirstLayout raises the resume itself, so a
        // message is posted only when the activity BA already exists.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume; it raises activity_resume only if the same instance is still current
     * when the message runs, and the weak link lets a destroyed activity be collected.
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
            BA.LogInfo("** Activity (listadocumenti) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the runtime first so that a waiting call can receive it, and the hook
		// only gets the two codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which resets the screen-level views and sizes on each new
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, carrying its name and
        // whether it was granted; the arrays are read in step, so a grant at index 2 pairs with
        // permission 2.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Runs main's process-globals setup by reflection on the package name; any failure is wrapped
     * in a RuntimeException, which stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pcontent = null;
/**
 * Layout sizes for the list: column width, row height and divider height in pixels, filled in by
 * _globals.
 */
public static float _columnwidth = 0f;
public static int _rowheight = 0;
public static int _dividerheight = 0;
/**
 * Number of cells per list row; _process_globals sets it to 1, and it drives both the cursor
 * position of each cell and the step of the fill loop.
 */
public static int _nb_col = 0;
public static String _sqltext = "";
/**
 * Set by _jobdone when the server body reports a connection or query error, so that a failed job
 * is not also flagged as a server error.
 */
public static boolean _db_mysql_error = false;
public static boolean _server_error = false;
/**
 * Parsed JSON array from the last finished job, holding either order headers or order lines
 * depending on the job name.
 */
public static anywheresoftware.b4a.objects.collections.List _items_ordini = null;
public static String _cod_tipodocumento = "";
public static String _dx_tipodocumento = "";
public static boolean _loadpending = false;
public static boolean _reloadneeded = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_barcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_gestione = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_fornitori = null;
public order.maker2.badger _badger = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_gruppi = null;
public static int[] _columnwidths = null;
/**
 * Shared loop index used by _globals, _filllist and both loops in _jobdone; none of them keeps its
 * value after the loop ends.
 */
public static int _rowindex = 0;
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
public order.maker2.searcharticoli _searcharticoli = null;
public order.maker2.listacategorie _listacategorie = null;
public order.maker2.gestioneutentinew _gestioneutentinew = null;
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
 * Loads the GridDocumenti layout, configures the list with one row type whose cells are built by
 * _cell_rowlayoutcreator and filled by _cell_rowcontentfiller, and places the list over the whole
 * of _pcontent.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("GridDocumenti",mostCurrent.activityBA);
mostCurrent._btn_barcode.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._badger._initialize(mostCurrent.activityBA);
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._ulv.FastScroller(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setDividerHeight((int) (1));
mostCurrent._ulv.SetLoadImageCallbacks("","Bmp_CustomLoad","","");
// Row type "ROW" uses _rowheight, _nb_col cells of _columnwidths and a gray divider, all computed
// in _globals before this runs.
mostCurrent._ulv.AddRowLayout("ROW","Cell_RowLayoutCreator","Cell_RowContentFiller",_rowheight,(byte) (_nb_col),_columnwidths,_dividerheight,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pcontent.AddView((android.view.View)(mostCurrent._ulv.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._pcontent.getHeight());
// The selection lists live in main and may not exist yet; they are created here so that getSize
// can be read for the badges.
if (mostCurrent._main._selectedlistagruppi.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._selectedlistagruppi.Initialize();
 };
if (mostCurrent._main._selectedlistafornitori.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._selectedlistafornitori.Initialize();
 };
// Each badge shows how many suppliers or groups are selected, for example a count of 3 after three
// suppliers were picked.
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_fornitori.getObject()),mostCurrent._main._selectedlistafornitori.getSize());
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_gruppi.getObject()),mostCurrent._main._selectedlistagruppi.getSize());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Every resume starts a new remote read; the list itself is refilled later by _filllist once
 * _jobdone has stored the reply, and RefreshContent only redraws what is shown now.
 */
public static String  _activity_resume() throws Exception{
_read_data(_cod_tipodocumento);
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Rebuilds the list from the local documenti table, newest date first, keeping the cursor in main
 * so that the cell filler, barcode search and order opening can move it later.
 */
public static String  _filllist() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
// every stored document is shown: documenti has no group or supplier column to filter on
mostCurrent._main._cursor.setObject(mostCurrent._main._sq1.ExecQuery("SELECT * FROM documenti order by datadoc desc"));
// An empty table shows a message and still closes the progress dialog that _read_data opened.
if (mostCurrent._main._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Archivio vuoto !"),BA.ObjectToCharSequence(""),processBA);
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
 }else {
{
final int step8 = _nb_col;
final int limit8 = (int) (mostCurrent._main._cursor.getRowCount()-1);
// Adds one list item per row with the cursor position as its id; with _nb_col = 1 and 4 rows the
// ids are 0, 1, 2 and 3, and an _nb_col of 0 makes the step zero so nothing is added.
for (_rowindex = (int) (0); (step8 > 0 && _rowindex <= limit8) || (step8 < 0 && _rowindex >= limit8); _rowindex = ((int)(0 + _rowindex + step8))) {
mostCurrent._main._cursor.setPosition(_rowindex);
mostCurrent._ulv.AddItem("ROW",(long) (_rowindex));
 }
};
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
 };
return "";
}
/**
 * Receives the text from the scanner started by _startbarcodescan, whose event prefix is
 * "Barcode".
 */
public static String  _barcode_onresult(String _barcode) throws Exception{
_selectbybarcode(_barcode);
return "";
}
public static String  _btn_aggiungi_click() throws Exception{
return "";
}
public static String  _btn_back_click() throws Exception{
// Finishing the screen returns to whichever activity started it.
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_barcode_click() throws Exception{
_startbarcodescan();
return "";
}
public static String  _btn_fornitori_click() throws Exception{
mostCurrent._funzioni._filtro_fornitori(mostCurrent.activityBA);
return "";
}
/**
 * A long press clears the supplier selection, sets the badge to 0 and reloads the data from the
 * server.
 */
public static String  _btn_fornitori_longclick() throws Exception{
mostCurrent._main._selectedlistafornitori.Initialize();
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_fornitori.getObject()),mostCurrent._main._selectedlistafornitori.getSize());
_read_data(_cod_tipodocumento);
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._ulv.RefreshContent();
return "";
}
public static String  _btn_gestione_click() throws Exception{
return "";
}
public static String  _btn_gruppi_click() throws Exception{
mostCurrent._funzioni._filtro_gruppi_merceologici(mostCurrent.activityBA);
return "";
}
/**
 * A long press clears the group selection, sets the badge to 0 and reloads the data from the
 * server.
 */
public static String  _btn_gruppi_longclick() throws Exception{
mostCurrent._main._selectedlistagruppi.Initialize();
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_gruppi.getObject()),mostCurrent._main._selectedlistagruppi.getSize());
_read_data(_cod_tipodocumento);
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Fills the seven labels of one cell from the shared cursor row at position _nb_col * _rowposition
 * + _cellindex; with one column, row position 5 reads cursor row 5.
 */
public static String  _cell_rowcontentfiller(long _rowid,String _key,anywheresoftware.b4a.objects.PanelWrapper _row,byte _cellindex,int _rowposition) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _rowpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_tipo = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_desc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_numdoc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_alfadoc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_data = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_totale = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_note = null;
// Cells past the last cursor row are left blank, which happens when the row count is not a
// multiple of _nb_col.
if (_nb_col*_rowposition+_cellindex<=mostCurrent._main._cursor.getRowCount()-1) { 
_rowpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// The cell holds one panel whose children 0 to 6 are read as type, description, number, letters,
// date, total and notes, so the CellDocumento layout must keep that order.
_rowpanel.setObject((android.view.ViewGroup)(_row.GetView((int) (0)).getObject()));
_lbl_tipo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tipo.setObject((android.widget.TextView)(_rowpanel.GetView((int) (0)).getObject()));
_lbl_desc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_desc.setObject((android.widget.TextView)(_rowpanel.GetView((int) (1)).getObject()));
_lbl_numdoc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_numdoc.setObject((android.widget.TextView)(_rowpanel.GetView((int) (2)).getObject()));
_lbl_alfadoc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_alfadoc.setObject((android.widget.TextView)(_rowpanel.GetView((int) (3)).getObject()));
_lbl_data = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_data.setObject((android.widget.TextView)(_rowpanel.GetView((int) (4)).getObject()));
_lbl_totale = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_totale.setObject((android.widget.TextView)(_rowpanel.GetView((int) (5)).getObject()));
_lbl_note = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_note.setObject((android.widget.TextView)(_rowpanel.GetView((int) (6)).getObject()));
mostCurrent._main._cursor.setPosition(_nb_col*_rowposition+_cellindex);
// Type and description are fixed text for every row, whatever the stored document holds.
_lbl_tipo.setText(BA.ObjectToCharSequence("OR"));
_lbl_desc.setText(BA.ObjectToCharSequence("ORDINE"));
_lbl_note.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("note")));
_lbl_numdoc.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetInt("numdoc")));
_lbl_alfadoc.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("alfadoc")));
_lbl_data.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("datadoc")));
// Formats the total with exactly two decimals and no grouping, then swaps the point for a comma,
// so 1234.5 is shown as 1234,50.
_lbl_totale.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._cursor.GetDouble("totaledoc"),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
_lbl_totale.setText(BA.ObjectToCharSequence(_lbl_totale.getText().replace(".",",")));
// Writes the last exception stored by the runtime to the log each time a cell is filled.
anywheresoftware.b4a.keywords.Common.LogImpl("527983894",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
}
;
return "";
}
/**
 * Each cell panel loads CellDocumento, which provides the view tree that the content filler reads
 * by index.
 */
public static String  _cell_rowlayoutcreator(String _key,anywheresoftware.b4a.objects.PanelWrapper _rowpanel,byte _cellindex) throws Exception{
_rowpanel.LoadLayout("CellDocumento",mostCurrent.activityBA);
return "";
}
/**
 * Posts the query text to the given page as an HTTP job named _jobname and owned by this screen,
 * so the reply arrives in _jobdone, which uses the name to pick how to read it.
 */
public static String  _execute_remote_query(String _page,String _queryname,String _jobname) throws Exception{
order.maker2.httpjob _j = null;
_j = new order.maker2.httpjob();
_j._initialize(processBA,_jobname,listadocumenti.getObject());
_j._poststring /*String*/ (_page,_queryname);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._ulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._pcontent = new anywheresoftware.b4a.objects.PanelWrapper();
// Each column gets 100 percent of the width divided by _nb_col; a 1080 px wide screen with one
// column gives 1080, and the value is truncated to int for every column entry.
_columnwidth = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_nb_col);
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
// The array length follows _nb_col, so the process value must already be set when this runs.
_columnwidths = new int[_nb_col];
{
final int step14 = 1;
final int limit14 = (int) (_nb_col-1);
for (_rowindex = (int) (0); (step14 > 0 && _rowindex <= limit14) || (step14 < 0 && _rowindex >= limit14); _rowindex = ((int)(0 + _rowindex + step14))) {
_columnwidths[_rowindex] = (int) (_columnwidth);
 }
};
_dividerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_barcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_gestione = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_fornitori = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._badger = new order.maker2.badger();
mostCurrent._btn_gruppi = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Starts the reply handler as a resumable state machine, so it can pause on a dialog and continue
 * afterwards.
 */
public static void  _jobdone(order.maker2.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
/**
 * Each case below is one step of the reply handling and sets the next state before breaking out;
 * returning from resume with a new state suspends it until WaitFor resumes it with a result.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(order.maker2.listadocumenti parent,order.maker2.httpjob _job) {
this.parent = parent;
this._job = _job;
}
order.maker2.listadocumenti parent;
order.maker2.httpjob _job;
String _res = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _error_matcher = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _value = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tmpart = null;
int _result = 0;
double _qtaarticolo = 0;
/**
 * Loop bounds for the header loop and the order-line loop, kept as fields so they survive a pause
 * inside the loop.
 */
int step29;
int limit29;
int step57;
int limit57;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_res = "";
if (true) break;

case 1:
this.state = 6;
// A failed job leaves the body empty, so the error match below only looks at bodies of successful
// jobs.
if (_job._success /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_res = _job._getstring /*String*/ ();
if (true) break;

case 5:
this.state = 6;
_res = "";
if (true) break;

case 6:
this.state = 7;
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
_error_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// A body containing connection_ko or query_ko is treated as a failure even though the HTTP call
// succeeded, and the database error flag is set.
_error_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("connection_ko|query_ko",_res);
if (true) break;

case 7:
this.state = 10;
if (_error_matcher.Find()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_job._success /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
_db_mysql_error = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 10:
this.state = 47;
if (_job._success /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 12;
}else {
this.state = 40;
}if (true) break;

case 12:
this.state = 13;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_value = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_res);
anywheresoftware.b4a.keywords.Common.LogImpl("528377106","Job.JobName = "+_job._jobname /*String*/ ,0);
if (true) break;

case 13:
this.state = 38;
// The job name chooses the branch: leggi_ordini stores order headers, leggi_corpo loads order
// lines into the cart; any other name skips straight to the cleanup.
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"leggi_ordini","leggi_corpo")) {
case 0:
this.state = 15;
break;
case 1:
this.state = 25;
break;
}
if (true) break;

case 15:
this.state = 16;
_items_ordini = _parser.NextArray();
if (true) break;

case 16:
this.state = 19;
if (_items_ordini.getSize()==0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("528377111","Attenzione! Nessun Ordine presente",0);
if (true) break;

case 19:
this.state = 20;
// The local table is emptied even when the reply holds no orders, so an empty reply ends in the
// empty-archive message from _filllist.
mostCurrent._main._sq1.ExecNonQuery("DELETE from documenti");
if (true) break;

case 20:
this.state = 23;
step29 = 1;
limit29 = (int) (_items_ordini.getSize()-1);
_rowindex = (int) (0);
this.state = 48;
if (true) break;

// Loop test: states 48, 22 and 49 are the condition, the body and the increment of a for loop over
// the received headers.
case 48:
this.state = 23;
if ((step29 > 0 && _rowindex <= limit29) || (step29 < 0 && _rowindex >= limit29)) this.state = 22;
if (true) break;

case 49:
this.state = 48;
_rowindex = ((int)(0 + _rowindex + step29));
if (true) break;

case 22:
this.state = 49;
_value.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_items_ordini.Get(_rowindex)));
// Builds each INSERT by joining the six values after _get_valore has formatted them; the JSON keys
// are upper case while the table columns are lower case.
_sqltext = "INSERT INTO documenti (id_ordine,datadoc,numdoc, alfadoc ,note, totaledoc) values ";
_sqltext = _sqltext+"(";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("ID_ORDINE"))),(int) (2))+",";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("DATADOC"))),(int) (1))+",";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("NUMDOC"))),(int) (2))+",";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("ALFADOC"))),(int) (1))+",";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("NOTE"))),(int) (1))+",";
_sqltext = _sqltext+mostCurrent._funzioni._get_valore /*String*/ (mostCurrent.activityBA,BA.ObjectToString(_value.Get((Object)("TOTALEDOC"))),(int) (2));
_sqltext = _sqltext+")";
mostCurrent._main._sq1.ExecNonQuery(_sqltext);
if (true) break;

case 23:
this.state = 38;
// The list is rebuilt only after every header has been stored, so the shared cursor sees the whole
// new table.
_filllist();
if (true) break;

case 25:
this.state = 26;
_items_ordini = _parser.NextArray();
if (true) break;

case 26:
this.state = 29;
// An order with no lines shows an error, closes the progress dialog and releases the job right
// here, returning without reaching the common cleanup in state 47.
if (_items_ordini.getSize()==0) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
mostCurrent._funzioni._messaggio_errore /*String*/ (mostCurrent.activityBA,"Attenzione! Nessuna riga presente","Lettura Ordine");
anywheresoftware.b4a.keywords.Common.LogImpl("528377136","Attenzione! Nessuna riga presente",0);
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
_job._release /*String*/ ();
return;

case 29:
this.state = 30;
// The cart is emptied and every article's cart quantity is reset before the lines are loaded, so
// the loaded order replaces what was in the cart.
mostCurrent._main._sq1.ExecNonQuery("DELETE from carrello");
_sqltext = "update articoli ";
_sqltext = _sqltext+"set QTA_CARRELLO=0";
mostCurrent._main._sq1.ExecNonQuery(_sqltext);
_tmpart = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (true) break;

case 30:
this.state = 37;
step57 = 1;
limit57 = (int) (_items_ordini.getSize()-1);
_rowindex = (int) (0);
this.state = 50;
if (true) break;

case 50:
this.state = 37;
if ((step57 > 0 && _rowindex <= limit57) || (step57 < 0 && _rowindex >= limit57)) this.state = 32;
if (true) break;

// Shared step after each line, whether it was stored or skipped: it closes that line's article
// cursor and moves to the next index.
case 51:
this.state = 50;
_tmpart.Close();
_rowindex = ((int)(0 + _rowindex + step57));
if (true) break;

case 32:
this.state = 33;
_value.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_items_ordini.Get(_rowindex)));
// Looks up the local article by the line's article code; the first match supplies the id, barcode,
// category, pack size and supplier code.
_tmpart.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery2("SELECT * from articoli where CODICE=?",new String[] {BA.ObjectToString(_value.Get((Object)("CODICEARTICOLO")))})));
if (true) break;

case 33:
this.state = 36;
if (_tmpart.getRowCount()==0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Articolo "+BA.ObjectToString(_value.Get((Object)("CODICEARTICOLO")))+" "+BA.ObjectToString(_value.Get((Object)("DESCRIZIONE")))+" inesistente.\nverr\u00e0 rimosso dalla lista !"),BA.ObjectToCharSequence("Conferma"),"Ok","","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.PNG"),processBA,anywheresoftware.b4a.keywords.Common.False);
// Pauses the handler until the user closes the dialog; resume continues in state 52 with the
// button result.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 52;
return;

case 52:
// the missing article is left out of the cart
this.state = 51;
_result = (Integer) result[0];
if (true) break;

// Stores the line in the cart, taking quantities, prices, discounts, totals, stock and VAT code
// from the reply and the rest from the local article, plus the category name looked up by its id.
case 36:
this.state = 51;
_tmpart.setPosition((int) (0));
_sqltext = "INSERT INTO carrello (ID_ARTICOLO,BARCODE,ID_CATEGORIA,QTA,PREZZO,SCONTO1,SCONTO2,TOTALE,CODART,DESART,PEZZIXCONFEZ,GIACENZA,GIACENZA_PREC,COD_FORNITORE,CATEGORIA,COD_IVA) values ";
_sqltext = _sqltext+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
mostCurrent._main._sq1.ExecNonQuery2(_sqltext,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
BA.NumberToString(_tmpart.GetInt("ID")),
_tmpart.GetString("BARCODE"),
BA.NumberToString(_tmpart.GetInt("ID_CATEGORIA")),
_value.Get((Object)("QTA")),
_value.Get((Object)("PREZZO")),
_value.Get((Object)("SCONTO1")),
_value.Get((Object)("SCONTO2")),
_value.Get((Object)("TOTALE")),
BA.ObjectToString(_value.Get((Object)("CODICEARTICOLO"))),
BA.ObjectToString(_value.Get((Object)("DESCRIZIONE"))),
BA.NumberToString(_tmpart.GetInt("CONFEZIONE")),
_value.Get((Object)("GIACENZA")),
_value.Get((Object)("GIACENZA_PREC")),
_tmpart.GetString("CODICE_FORNITORE"),
mostCurrent._main._sq1.ExecQuerySingleResult2("SELECT NOME FROM categorie WHERE ID=?",new String[] {BA.NumberToString(_tmpart.GetInt("ID_CATEGORIA"))}),
_value.Get((Object)("COD_IVA"))}));
// The line quantity is converted to a number and written back as text to the article's cart
// quantity, so the article list shows what the cart holds.
_qtaarticolo = (double)(BA.ObjectToNumber(_value.Get((Object)("QTA"))));
_sqltext = "update articoli ";
_sqltext = _sqltext+"set QTA_CARRELLO=?";
_sqltext = _sqltext+" where  CODICE=?";
mostCurrent._main._sq1.ExecNonQuery2(_sqltext,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.NumberToString(_qtaarticolo),BA.ObjectToString(_value.Get((Object)("CODICEARTICOLO")))}));
if (true) break;

case 37:
this.state = 38;
// After every line is processed the screen confirms the load and closes.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ordine caricato correttamente."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
if (true) break;

case 38:
this.state = 47;
if (true) break;

case 40:
this.state = 41;
// The error text shown joins the job's error message and the body, which is empty unless the job
// succeeded with an error marker.
mostCurrent._funzioni._messaggio_errore /*String*/ (mostCurrent.activityBA,"Errore di connessione al server.",_job._errormessage+_res);
if (true) break;

case 41:
this.state = 46;
// The server flag is set only when the failure did not come from the database error marker, so the
// two flags tell the two causes apart.
if (_db_mysql_error==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_server_error = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 46:
this.state = 47;
if (true) break;

// Common exit for every path except the empty-order return: it closes the progress dialog and
// releases the job.
case 47:
this.state = -1;
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
_job._release /*String*/ ();
if (true) break;

            }
        }
    }
}
/**
 * Empty body: dialog results reach the resumable handlers that wait for this event through
 * WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Process-level defaults, including a single list column.
 */
public static String  _process_globals() throws Exception{
_nb_col = (int) (1);
_sqltext = "";
_db_mysql_error = anywheresoftware.b4a.keywords.Common.False;
_server_error = anywheresoftware.b4a.keywords.Common.False;
_items_ordini = new anywheresoftware.b4a.objects.collections.List();
_cod_tipodocumento = "";
_dx_tipodocumento = "";
_loadpending = anywheresoftware.b4a.keywords.Common.False;
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Opens a progress dialog and posts a query for the documents of the current company and user,
 * newest first, with both ids joined into the query text; the dialog is closed when the reply is
 * handled.
 */
public static String  _read_data(String _cod_tipo) throws Exception{
mostCurrent._funzioni._show_progress /*String*/ (mostCurrent.activityBA,"Caricamento dati.","Attendere prego...");
_execute_remote_query(mostCurrent._main._page_read /*String*/ ,"SELECT * FROM documenti WHERE ID_AZIENDA = "+BA.NumberToString(mostCurrent._main._id_azienda)+" and ID_UTENTE="+mostCurrent._main._par_id_utente+" order by DATADOC DESC","leggi_ordini");
return "";
}
public static String  _selectbybarcode(String _barcode) throws Exception{
String _id = "";
int _idvalue = 0;
int _cerca;
// An empty scan does nothing.
if (_barcode.length()>0) { 
// the scanned code is a document number: the list holds documents, not articles
_id = mostCurrent._main._sq1.ExecQuerySingleResult2("SELECT numdoc FROM documenti where numdoc=?",new String[] {_barcode});
if (_id!= null) { 
// The stored number is parsed as a double before truncating, so text such as "42" or "42.0" both
// become 42.
_idvalue = (int) (Double.parseDouble(_id));
_cerca = 0;
{
final int step6 = 1;
final int limit6 = mostCurrent._main._cursor.getRowCount()-1;
_cerca = (int) (0) ;
// Scans the shared cursor for the first row with that number and jumps the list there; this relies
// on list item positions matching cursor rows, which holds with one column.
for (;(step6 > 0 && _cerca <= limit6) || (step6 < 0 && _cerca >= limit6) ;_cerca = ((int)(0 + _cerca + step6))  ) {
mostCurrent._main._cursor.setPosition(_cerca);
if (mostCurrent._main._cursor.GetInt("numdoc")==_idvalue) { 
mostCurrent._ulv.JumpTo(_cerca,anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
 }
};
 };
// Reached when the number is not in the table or no cursor row matches it.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Documento :"+_barcode+" Non trovato "),BA.ObjectToCharSequence("Errore"),processBA);
 };
return "";
}
/**
 * Starts the row-tap handler as a resumable state machine so it can wait for the confirmation
 * dialog.
 */
public static void  _ulv_cellclick(long _rowid,byte _cellindex,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) throws Exception{
ResumableSub_ULV_CellClick rsub = new ResumableSub_ULV_CellClick(null,_rowid,_cellindex,_position,_clickedpanel);
rsub.resume(processBA, null);
}
public static class ResumableSub_ULV_CellClick extends BA.ResumableSub {
public ResumableSub_ULV_CellClick(order.maker2.listadocumenti parent,long _rowid,byte _cellindex,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) {
this.parent = parent;
this._rowid = _rowid;
this._cellindex = _cellindex;
this._position = _position;
this._clickedpanel = _clickedpanel;
}
order.maker2.listadocumenti parent;
long _rowid;
byte _cellindex;
int _position;
anywheresoftware.b4a.objects.PanelWrapper _clickedpanel;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog warns that the cart will be emptied; its result resumes the handler in state 5.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi ricaricare l'ordine ?\nTutti gli articoli nel carrello verranno eliminati !!!\nConfermi ?"),BA.ObjectToCharSequence("Lettura Ordini memorizzati"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.PNG"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive button loads the order; No or a dismissed dialog ends the handler without
// changes.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The row id is the cursor position stored by _filllist, so it selects the same document in the
// shared cursor.
_openorder(_rowid);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _startbarcodescan() throws Exception{
de.torviro.MaterialBarcodeScannerBuilderWrapper _materialbarcodescannerbuilder = null;
de.torviro.MaterialBarcodeScannerWrapper _barcodescanner = null;
_materialbarcodescannerbuilder = new de.torviro.MaterialBarcodeScannerBuilderWrapper();
_barcodescanner = new de.torviro.MaterialBarcodeScannerWrapper();
mostCurrent._main._tempstr /*String*/  = "";
// The scanner is built with event prefix "Barcode", sound and autofocus on, and the back camera.
_barcodescanner.setObject(_materialbarcodescannerbuilder.Initialize(mostCurrent.activityBA,"Barcode").BleepEnabled(anywheresoftware.b4a.keywords.Common.True).EnableAutoFocus(anywheresoftware.b4a.keywords.Common.True).withBackfacingCamera().build());
_materialbarcodescannerbuilder.setText("Inquadra il codice a Barre");
_materialbarcodescannerbuilder.BleepEnabled(anywheresoftware.b4a.keywords.Common.True);
_materialbarcodescannerbuilder.EnableAutoFocus(anywheresoftware.b4a.keywords.Common.True);
_barcodescanner.startScan(processBA);
return "";
}
/**
 * Moves the shared cursor to the tapped row, reads its id_ordine and posts a query for that
 * order's lines; the reply is handled by the leggi_corpo branch of _jobdone.
 */
public static String  _openorder(long _id) throws Exception{
mostCurrent._main._cursor.setPosition((int) (_id));
mostCurrent._funzioni._show_progress /*String*/ (mostCurrent.activityBA,"Lettura Ordine in corso..","Attendere prego...");
_execute_remote_query(mostCurrent._main._page_read /*String*/ ,"SELECT * FROM doccorpo WHERE ID_ORDINE = "+BA.NumberToString(mostCurrent._main._cursor.GetLong("id_ordine")),"leggi_corpo");
return "";
}
public static String  _multichoicedialog_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
// The positive button keeps the selected group indices; the neutral button clears the selection;
// any other action keeps the old list, and every action then closes the dialog and reloads.
switch (BA.switchObjectToInt(_action,_dialog.ACTION_POSITIVE,_dialog.ACTION_NEUTRAL)) {
case 0:
mostCurrent._main._selectedlistagruppi /*anywheresoftware.b4a.objects.collections.List*/  = _dialog.getSelectedIndices();
 break;
case 1:
try {
mostCurrent._main._selectedlistagruppi /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
_dialog.ClearSelectedIndices();
 } 
       catch (Exception e344) {
			processBA.setLastException(e344);
 };
 break;
}
;
_dialog.Dismiss();
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_gruppi.getObject()),mostCurrent._main._selectedlistagruppi /*anywheresoftware.b4a.objects.collections.List*/ .getSize());
_read_data(_cod_tipodocumento);
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Logs each change of selection and returns True for every change.
 */
public static boolean  _multichoicedialog_multichoiceitemselected(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,anywheresoftware.b4a.objects.collections.List _indices,anywheresoftware.b4a.objects.collections.List _labels) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("528901377","Current Selected Items:",0);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _multichoicedialogfornitori_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
// Same rules as the group dialog, applied to the supplier selection and its badge.
switch (BA.switchObjectToInt(_action,_dialog.ACTION_POSITIVE,_dialog.ACTION_NEUTRAL)) {
case 0:
mostCurrent._main._selectedlistafornitori /*anywheresoftware.b4a.objects.collections.List*/  = _dialog.getSelectedIndices();
 break;
case 1:
try {
mostCurrent._main._selectedlistafornitori /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
_dialog.ClearSelectedIndices();
 } 
       catch (Exception e372) {
			processBA.setLastException(e372);
 };
 break;
}
;
_dialog.Dismiss();
mostCurrent._badger._showbadge((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._btn_fornitori.getObject()),mostCurrent._main._selectedlistafornitori /*anywheresoftware.b4a.objects.collections.List*/ .getSize());
_read_data(_cod_tipodocumento);
_reloadneeded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._ulv.RefreshContent();
return "";
}
/**
 * Logs each change of supplier selection and returns True for every change.
 */
public static boolean  _multichoicedialogfornitori_multichoiceitemselected(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,anywheresoftware.b4a.objects.collections.List _indices,anywheresoftware.b4a.objects.collections.List _labels) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("529032449","Current Selected Items:",0);
return anywheresoftware.b4a.keywords.Common.True;
}
}

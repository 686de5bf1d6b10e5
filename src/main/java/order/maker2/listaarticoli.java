/*
 * Shows the enabled articles of one category from the database held in main as a one-column list,
 * and lets the user pick an article, set a quantity (and, for main._id_azienda 11 or 7, a stock
 * count) and add it to the carrello table. Android callbacks are forwarded to named event subs
 * through processBA, so the static underscore methods run as events after the first layout has
 * been measured. Every query result goes into the shared main._cursor, and list rows are filled
 * from it by position. The text box _edtqta carries the chosen row index in its tag, with -1
 * meaning nothing is chosen. _leggiarticoli sets the category, and every later query and the cart
 * icon use it.
 */
package order.maker2;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listaarticoli extends Activity implements B4AActivity{
	/**
	 * the instance in front, set in onCreate and onResume and cleared in onPause; every static
	 * event sub reaches its views and activityBA through this field
	 */
	public static listaarticoli mostCurrent;
	/**
	 * becomes true once WaitForLayout has seen a measured layout, so afterFirstLayout runs once
	 * per onCreate; onCreate resets it to false
	 */
	static boolean afterFirstLayout;
	/**
	 * static, so it survives the activity being recreated in the same process; it is passed to
	 * activity_create as FirstTime and cleared right after that first raise
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * process-wide event dispatcher, built by the first onCreate and reused by every later
	 * instance
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it, and onDestroy drops it
     */
    public static WeakReference<Activity> previousOne;
    /**
     * scratch text in which _addtocart builds its INSERT and UPDATE statements; it is static and
     * shared, so it holds only the last statement built
     */
    public static String _sqlbuffer = "";
 public static boolean _db_mysql_error = false;
public static boolean _server_error = false;
/**
 * category filter added to every article query and used for the cart icon total; only
 * _leggiarticoli assigns it, and _process_globals resets it to 0
 */
public static int _id_categoriaarticoli = 0;
/**
 * read on resume: when true and the query returns no rows, the activity finishes and the flag is
 * cleared, so it acts once per setting
 */
public static boolean _closewhenempty = false;
public static RuntimePermissions _permissions = null;
public static float _pixelscale = 0f;
/**
 * columns per list row; a cell maps to cursor position _nb_col*row+column, so with the value 1 set
 * in _globals the position is simply the row number
 */
public static int _nb_col = 0;
public static int _rowheight = 0;
/**
 * holds _nb_col+1 entries, of which _globals fills only the first _nb_col with the full width
 */
public static int[] _columnwidths = null;
/**
 * loop counter shared by _globals and _leggiarticoli; its value after either loop has no further
 * meaning
 */
public static int _rowindex = 0;
public static int _cellspacing = 0;
public static int _offsetx = 0;
public static int _offsety = 0;
public static String _scantext = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pcontent = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcell1 = null;
public simplysoftware.base64image.base64image _imageencoder = null;
public flm.b4a.betterdialogs.BetterDialogs _dialogs = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_aggiungi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_barcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_gestione = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpiu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmeno = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtqta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldesarticolo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
/**
 * base picture for the per-row cart badge, loaded from logo.png in _activity_create
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cellbitmap = null;
/**
 * base picture for the category cart icon drawn by _updatecarticon, loaded from shoppingCart.png
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cartbitmap = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcarrellodue = null;
public de.torviro.MaterialBarcodeScannerBuilderWrapper _scannerbuilder = null;
public de.torviro.MaterialBarcodeScannerWrapper _scanner = null;
public anywheresoftware.b4a.objects.IME _keyboardhelper = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtgiacenza = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblum1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconfezioni = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconsumo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgiacezaprec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotale = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblum2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lnlord1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconsumo2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cercaarticolo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_articolo = null;
public order.maker2.main _main = null;
public order.maker2.menuprincipale _menuprincipale = null;
public order.maker2.setup _setup = null;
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

/**
 * posted by onResume so that activity_resume runs as a later handler message instead of inside
 * onResume; a weak reference keeps a finished activity from being held by the queued message
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	public void run() {
		listaarticoli current = mostCurrent;
		// the message is dropped if another instance has become current since it was posted, so a
		// stale resume never reaches the new instance's subs
		if (current != null && current == activity.get()) {
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (listaarticoli) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}
}
/**
 * order matters here: mostCurrent is set first, then the process dispatcher is made or an old
 * paused instance is finished, and the window is set to no-title full screen before content is
 * set, because Android rejects requestFeature after setContentView
 */
@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
		// first activity in this process: the dispatcher is created from the application context
		// so it outlives this activity, and the screen density is recorded for layout scaling
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.listaarticoli");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			
			Activity p = previousOne.get();
			// a leftover instance from an earlier pause is finished, so only one copy of this
			// screen stays alive
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listaarticoli).");
				p.finish();
			}
		}
        // events are marked paused until afterFirstLayout has built the activity-level dispatcher
        // and raised create and resume
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // the weak activity dispatcher is cleared so nothing is routed to the previous instance's
        // views before afterFirstLayout sets the new one
        processBA.sharedProcessBA.activityBA = null;

        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; when the helper returns true, the layout polling is
        // posted here instead, 5 ms later
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
	 * the measured size and runs afterFirstLayout; _activity_create sizes the list from
	 * _activity.getWidth(), which needs a measured layout
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// a width of 0 means Android has not measured the view yet, so the check is queued
			// again rather than run with zero sizes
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
	 * builds the activity dispatcher and wrapper, then raises globals, activity_create and
	 * activity_resume in that order; _globals creates the view wrappers that LoadLayout then
	 * binds, so swapping these steps leaves null views in the event subs
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.listaarticoli");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // view ids restart at 0 for the views this activity's layouts create
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.listaarticoli", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listaarticoli) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have left this instance no longer current, in which case it is not
		// resumed here
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaarticoli) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // the options menu is rebuilt by reflection on API 11 and later, so items added during
        // activity_create are shown
        if (android.os.Build.VERSION.SDK_INT >= 11) {
        	try {
        		Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
	/**
	 * collects menu items registered during create; onCreateOptionsMenu turns them into Android
	 * items, and the list is created on first use
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * turns on the action bar home button when an activity_actionbarhomeclick sub exists; an
	 * oncreateoptionsmenu hook that returns true replaces the default menu building, and with no
	 * registered items the menu is reported as empty
	 */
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
                    // items marked addToBar are passed to setShowAsAction with 1, called by
                    // reflection because the method exists only from API 11
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// event names are lowercased with BA.cul so that the raised name matches the sub name,
			// for example "Save" becomes save_click
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * an item whose id equals the fixed value here raises activity_actionbarhomeclick and is
  * consumed; any other item goes to the default handling
  */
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * the focus event is raised only when the sub exists, so the lookup cost is paid without a
     * dispatch otherwise
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * raises <eventName>_click with the item title as the sender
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
    /**
     * the class object, used as the target of CallSubDelayed2 in listacategorie._ulv_itemclick
     */
    public static Class<?> getObject() {
		return listaarticoli.class;
	}
	/**
	 * cached results of subExists, filled on the first key event and then reused; null means not
	 * checked yet
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * a hook may consume the key first; when activity_keypress exists, back on API 18 and later is
	 * posted to the handler and reported as handled at once, while other keys run the sub
	 * synchronously and fall through when it returns false
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runs activity_keypress for one key code, kc being set before the object is posted
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * a null or true result consumes the key; a false result for back finishes the activity
		 * here, because in the posted path Android has already been told the key was handled and
		 * will not close the screen itself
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
    /**
     * same scheme as onKeyDown for activity_keyup, but always synchronous and with no special back
     * handling
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent stores the new intent so later getIntent calls return it and not the one that
	 * first started the activity
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * does nothing before the first layout or for an instance that is no longer current; otherwise
     * it closes message boxes, raises activity_pause with isFinishing as UserClosed, and clears
     * mostCurrent so static subs stop touching this instance
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (listaarticoli) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // only an instance that is not finishing is remembered, so the next onCreate can finish it
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * previousOne is dropped so a destroyed activity is not finished again by the next onCreate
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * activity_resume is posted only once activityBA exists; on the first start afterFirstLayout
     * raises it itself, because onResume comes before the layout is measured
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { 
            
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * the result goes to processBA, which routes it to whatever started the intent
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * raises the globals event, handled by _globals, which recreates every view wrapper of this
     * instance
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * raises one activity_permissionresult event per permission, with a grant result of 0
     * (granted) passed as true and anything else as false
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * calls initializeProcessGlobals on the main class of this package by reflection; any failure
 * stops the activity with a RuntimeException wrapping the cause
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * on the first creation in a process the camera permission is requested; the layout pair depends
 * on main._id_azienda, where 11 and 7 use the Bagaria layouts, and the list is set up with one ROW
 * layout filled by the two Cell_ subs
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
_checkpermissions();};
if (mostCurrent._main._id_azienda /*int*/ !=11 && mostCurrent._main._id_azienda /*int*/ !=7) { 
mostCurrent._activity.LoadLayout("Lista_Articoli",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("Lista_Articoli_Bagaria",mostCurrent.activityBA);
 };
mostCurrent._btn_barcode.setVisible(anywheresoftware.b4a.keywords.Common.True);
// the list must be initialized before it is placed in _pcontent and given a row layout
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._ulv.FastScroller(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setDividerHeight((int) (1));
mostCurrent._ulv.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ulv.setSelectionMode((int) (1));
// the list covers _pcontent from its top-left corner, at the activity's width and the panel's own
// height, both measured by then
mostCurrent._pcontent.AddView((android.view.View)(mostCurrent._ulv.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._pcontent.getHeight());
// rows are _rowheight high with _columnwidths and _cellspacing from _globals, so _globals must run
// first; the ROW name here must match the one used by _ulv.AddItem in _leggiarticoli
mostCurrent._ulv.AddRowLayout("ROW","Cell_RowLayoutCreator","Cell_RowContentFiller",_rowheight,(byte) (1),_columnwidths,_cellspacing,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.setAtLeastOneSelection(anywheresoftware.b4a.keywords.Common.False);
// tag -1 means no article is chosen; _btnok_click checks this before adding anything to the cart
mostCurrent._edtqta.setTag((Object)(-1));
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));
mostCurrent._keyboardhelper.Initialize("");
mostCurrent._cellbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png");
mostCurrent._cartbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shoppingCart.png");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * both branches only log; a refused permission follows the same path and logs Permissions OK as
 * well
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
 };
if ((_permission).equals("android.permission.CAMERA")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("55701638","Tu puoi usare la telecamera !!",anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("55701643","Permissions OK",anywheresoftware.b4a.keywords.Common.Colors.Transparent);
return "";
}
/**
 * requeries on every resume so that changes made in other screens, such as the article editor or
 * the cart, show up; the filter from funzioni comes first and is joined with the enabled flag and
 * the category
 */
public static String  _activity_resume() throws Exception{
String _query = "";
anywheresoftware.b4a.keywords.Common.LogImpl("53801089","RESUME GEST_ORDINI",anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_query = mostCurrent._funzioni._filtro_complex(mostCurrent.activityBA);
if (_query.length()>0) { 
// for example a filter text F and category 5 give SELECT * FROM articoli WHERE F and ABILITATO=1
// and ID_CATEGORIA=5 order by NOME
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE "+_query+" and ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+" order by NOME "));
 }else {
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE ABILITATO=1 AND ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+"  order by NOME "));
 };
// with no rows and _closewhenempty set, the screen closes and the flag is cleared, so a later
// empty result keeps the screen open
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getRowCount()==0 && _closewhenempty) { 
mostCurrent._activity.Finish();
_closewhenempty = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._ulv.RefreshContent();
_updatecarticon();
 };
return "";
}
/**
 * writes one chosen quantity into carrello, mirrors the new cart total into articoli.QTA_CARRELLO,
 * then requeries and refreshes the list; _giacenza is stored as GIACENZA and _giacenzaprec as
 * GIACENZA_PREC
 */
public static String  _addtocart(int _idarticolo,String _barcode,int _idcategoria,double _qta,double _giacenza,double _giacenzaprec,double _prezzo,double _sconto1,double _sconto2,double _totale,String _codart,String _desart,double _pezziconfez,String _cod_fornitore,int _cod_iva) throws Exception{
int _pos = 0;
int _id = 0;
double _qtacarrello = 0;
String _query = "";
// the position is saved because the requery below replaces the cursor and would otherwise lose the
// place the user was at
_pos = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getPosition();
_id = (int) (0);
// an existing cart line for the article is updated, otherwise a new one is inserted
if (mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT ID FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo))== null) { 
// no existing line gives id 0, which selects the INSERT branch below
_id = (int) (0);
 }else {
// the id comes back as text and is parsed through double, for example "12" becomes 12.0 and then
// 12
_id = (int) (Double.parseDouble(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT ID FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo))));
 };
if (_id==0) { 
// these three values fill the ? placeholders in order: BARCODE, CATEGORIA (the category name from
// main) and COD_FORNITORE; all other values are written straight into the statement text
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_barcode));
_args.Add((Object)(mostCurrent._main._categoryname /*String*/ ));
_args.Add((Object)(_cod_fornitore));
_sqlbuffer /*String*/  = "INSERT INTO carrello (ID_ARTICOLO,BARCODE,ID_CATEGORIA,CATEGORIA,QTA,PREZZO,SCONTO1,SCONTO2,TOTALE,CODART,DESART,PEZZIXCONFEZ,GIACENZA,GIACENZA_PREC,COD_FORNITORE,COD_IVA) values ";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"(";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_idarticolo)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"?,";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_idcategoria)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"?,";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_qta)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_prezzo)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_sconto1)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_sconto2)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_totale)+",";
// code and description go through funzioni._sql_format and are placed between single quotes
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"'"+mostCurrent._funzioni._sql_format /*String*/ (mostCurrent.activityBA,_codart)+"',";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"'"+mostCurrent._funzioni._sql_format /*String*/ (mostCurrent.activityBA,_desart)+"',";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_pezziconfez)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_giacenza)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_giacenzaprec)+",";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"?,";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +BA.NumberToString(_cod_iva);
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +")";
mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(_sqlbuffer /*String*/ ,_args);
 }else {
_sqlbuffer /*String*/  = "update carrello  ";
// an existing line only has QTA and TOTALE increased, for example QTA 3 with 2 added gives 5 and
// TOTALE 12.0 plus 8.0 gives 20.0; price, discounts and stock keep the values of the first insert
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"set QTA=QTA+"+BA.NumberToString(_qta);
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +", TOTALE=TOTALE+"+BA.NumberToString(_totale);
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +" where ID ="+BA.NumberToString(_id);
mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_sqlbuffer /*String*/ );
 };
// keep the article's cart quantity in step with the cart
_qtacarrello = Double.parseDouble(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT QTA FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo)));
// QTA_CARRELLO takes the line's full quantity after the update, 5 in the example above, so the row
// badge shows the cart total and not the last amount added
_sqlbuffer /*String*/  = "update articoli ";
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +"set QTA_CARRELLO="+BA.NumberToString(_qtacarrello);
_sqlbuffer /*String*/  = _sqlbuffer /*String*/ +" where ID ="+BA.NumberToString(_idarticolo);
mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_sqlbuffer /*String*/ );
_query = mostCurrent._funzioni._filtro_complex(mostCurrent.activityBA);
if (_query.length()>0) { 
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE "+_query+" and ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+" order by NOME "));
 }else {
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE  ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+"  order by NOME "));
 };
// the saved position is applied to the new cursor so the list and later cursor reads continue from
// the same index
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_pos);
mostCurrent._ulv.ClearSelection();
mostCurrent._ulv.RefreshContent();
// the input fields go back to the no-selection state (tag -1), so pressing OK again without
// choosing an article shows the error
mostCurrent._lbldesarticolo.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtqta.setTag((Object)(-1));
// the stock field exists only in the layouts used for main._id_azienda 11 and 7
if (mostCurrent._main._id_azienda /*int*/ ==11 || mostCurrent._main._id_azienda /*int*/ ==7) { 
mostCurrent._edtgiacenza.setText(BA.ObjectToCharSequence(""));
 };
_updatecarticon();
return "";
}
/**
 * raised by the scanner that _btn_barcode_click builds with the event name Barcode
 */
public static String  _barcode_onresult(String _contents) throws Exception{
_jumptobarcode(_contents);
return "";
}
public static String  _btn_aggiungi_click() throws Exception{
// CallSubDelayed2 brings modificaarticolo to the front and then runs its NuovoArticolo with the
// current category id
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._modificaarticolo.getObject()),"NuovoArticolo",(Object)(_id_categoriaarticoli));
return "";
}
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_barcode_click() throws Exception{
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
// the scanner is built with sound, autofocus and the back camera, and its result arrives in
// _barcode_onresult
mostCurrent._scanner.setObject(mostCurrent._scannerbuilder.Initialize(mostCurrent.activityBA,"Barcode").BleepEnabled(true).EnableAutoFocus(true).withBackfacingCamera().build());
mostCurrent._scannerbuilder.setText("Inquadra il codice a Barre");
mostCurrent._scannerbuilder.BleepEnabled(true);
mostCurrent._scannerbuilder.EnableAutoFocus(true);
mostCurrent._scanner.startScan(processBA);
return "";
}
public static String  _btn_cercaarticolo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._searcharticoli.getObject()));
return "";
}
public static String  _btn_gestione_click() throws Exception{
// calls VariaArticolo in modificaarticolo with 0 and the current category once that activity is in
// front
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._modificaarticolo.getObject()),"VariaArticolo",(Object)(0),(Object)(_id_categoriaarticoli));
return "";
}
/**
 * an empty box counts as 0 and the result is clamped at 0, for example "1" gives 0 and "" gives
 * -1, which becomes 0; the number is shown through funzioni._sql_format_numerizero
 */
public static String  _btnmeno_click() throws Exception{
double _qta = 0;
_qta = 0;
_qta = (double) ((mostCurrent._edtqta.getText().equals(""))?0:(double)(Double.parseDouble(mostCurrent._edtqta.getText())));
_qta = _qta-1;
_qta = (double) ((_qta<0)?0:_qta);
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerizero /*String*/ (mostCurrent.activityBA,BA.NumberToString(_qta))));
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
return "";
}
public static String  _btnmeno_longclick() throws Exception{
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * checks quantity first, then selection; a valid pair reads the chosen row from main._cursor at
 * the index in _edtqta's tag and passes its fields and a computed line total to _addtocart
 */
public static String  _btnok_click() throws Exception{
int _index = 0;
double _qta = 0;
double _giacenza = 0;
int _id = 0;
String _barcode = "";
int _idcategoria = 0;
double _giacenzadb = 0;
double _prezzo = 0;
double _sconto1 = 0;
double _sconto2 = 0;
double _totale = 0;
String _codice = "";
String _nome = "";
double _confezioni = 0;
String _cod_fornitore = "";
// an empty box or the exact text "0" counts as no quantity
if (mostCurrent._edtqta.getText().equals("") || mostCurrent._edtqta.getText().equals(BA.NumberToString(0))) { 
mostCurrent._funzioni._messaggio_errore /*String*/ (mostCurrent.activityBA,"Nessuna quantità nel carrello","Attenzione !");
 }else if(mostCurrent._edtqta.getTag().equals("") || mostCurrent._edtqta.getTag().equals((Object)(-1))){ 
mostCurrent._funzioni._messaggio_errore /*String*/ (mostCurrent.activityBA,"Nessun articolo selezionato !","Attenzione !");
 }else {
mostCurrent._keyboardhelper.HideKeyboard(mostCurrent.activityBA);
_index = (int) (BA.ObjectToNumber(mostCurrent._edtqta.getTag()));
_qta = Double.parseDouble(mostCurrent._edtqta.getText());
_giacenza = 0;
// the typed stock is read only for main._id_azienda 11 or 7; other companies store 0
if (mostCurrent._main._id_azienda /*int*/ ==11 || mostCurrent._main._id_azienda /*int*/ ==7) { 
_giacenza = (double) ((mostCurrent._edtgiacenza.getText().equals(""))?0:(double)(Double.parseDouble(mostCurrent._edtgiacenza.getText())));
 };
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_index);
_id = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetInt("ID");
_barcode = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("BARCODE");
_idcategoria = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetInt("ID_CATEGORIA");
_giacenzadb = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA");
_prezzo = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("PREZZO");
_sconto1 = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO1");
_sconto2 = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO2");
// the line total comes from funzioni._calcolatotaleriga using quantity, price, both discounts and
// CONFEZIONE of the chosen row
_totale = mostCurrent._funzioni._calcolatotaleriga /*double*/ (mostCurrent.activityBA,_qta,mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("PREZZO"),mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO1"),mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO2"),mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE"));
_codice = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("CODICE");
_nome = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("NOME");
_confezioni = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE");
_cod_fornitore = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("CODICE_FORNITORE");
// CODICE_IVA is read as text and converted through double to int, so "22" becomes 22
_addtocart(_id,_barcode,_idcategoria,_qta,_giacenza,_giacenzadb,_prezzo,_sconto1,_sconto2,_totale,_codice,_nome,_confezioni,_cod_fornitore,(int)(Double.parseDouble(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("CODICE_IVA"))));
// _addtocart has requeried and moved the cursor back to the same index, so NOME is read from the
// row now at that position
mostCurrent._funzioni._show_snackbar /*String*/ (mostCurrent.activityBA,mostCurrent._activity,"Aggiunti : "+BA.NumberToString(_qta)+" "+mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("NOME"));
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
 };
return "";
}
/**
 * an empty box counts as 0, for example "2" becomes 3 and "" becomes 1
 */
public static String  _btnpiu_click() throws Exception{
double _qta = 0;
_qta = 0;
_qta = (double) ((mostCurrent._edtqta.getText().equals(""))?0:(double)(Double.parseDouble(mostCurrent._edtqta.getText())));
_qta = _qta+1;
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerizero /*String*/ (mostCurrent.activityBA,BA.NumberToString(_qta))));
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
return "";
}
/**
 * called by the list for each visible cell: it maps the cell to a cursor position, binds the
 * cell's child views by position, and fills them from that row; positions past the last cursor row
 * are left unfilled
 */
public static String  _cell_rowcontentfiller(long _id,String _text,anywheresoftware.b4a.objects.PanelWrapper _panel,byte _column,int _row) throws Exception{
int _startindex = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnview = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcodice = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnome = null;
anywheresoftware.b4a.objects.LabelWrapper _lblprezzo = null;
anywheresoftware.b4a.objects.LabelWrapper _lblconfezioni = null;
anywheresoftware.b4a.objects.LabelWrapper _lbluni = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsconto1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsconto2 = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivcarrello = null;
anywheresoftware.b4a.objects.LabelWrapper _giacenza = null;
double _qtacarrello = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _block = null;
byte[] _buffer = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logobitmap = null;
// with _nb_col 1, row 4 and column 0 give position 4; with 3 rows in the cursor, positions 3 and
// above return at once
_startindex = (int) (_nb_col*_row+_column);
if (_startindex>mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getRowCount()-1) { 
if (true) return "";};
// the cell's views live in the first child panel of the row
_pnview = new anywheresoftware.b4a.objects.PanelWrapper();
_pnview.setObject((android.view.ViewGroup)(_panel.GetView((int) (0)).getObject()));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
// children are taken by index 0 to 8, so the view order in the CellArticolo layouts must stay the
// same or these casts fail
_img.setObject((android.widget.ImageView)(_pnview.GetView((int) (0)).getObject()));
_lblcodice = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcodice.setObject((android.widget.TextView)(_pnview.GetView((int) (1)).getObject()));
_lblnome = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnome.setObject((android.widget.TextView)(_pnview.GetView((int) (2)).getObject()));
_lblprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_lblprezzo.setObject((android.widget.TextView)(_pnview.GetView((int) (3)).getObject()));
_lblconfezioni = new anywheresoftware.b4a.objects.LabelWrapper();
_lblconfezioni.setObject((android.widget.TextView)(_pnview.GetView((int) (4)).getObject()));
_lbluni = new anywheresoftware.b4a.objects.LabelWrapper();
_lbluni.setObject((android.widget.TextView)(_pnview.GetView((int) (5)).getObject()));
_lblsconto1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsconto1.setObject((android.widget.TextView)(_pnview.GetView((int) (6)).getObject()));
_lblsconto2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsconto2.setObject((android.widget.TextView)(_pnview.GetView((int) (7)).getObject()));
_ivcarrello = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivcarrello.setObject((android.widget.ImageView)(_pnview.GetView((int) (8)).getObject()));
// the filler moves the shared main._cursor, so code that reads it later sees whichever row was
// drawn last unless it sets the position again
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition((int) (_nb_col*_row+_column));
// child 9, the stock label, is read only for main._id_azienda 11 or 7, whose rows use
// CellArticoloBagaria
if (mostCurrent._main._id_azienda /*int*/ ==11 || mostCurrent._main._id_azienda /*int*/ ==7) { 
_giacenza = new anywheresoftware.b4a.objects.LabelWrapper();
_giacenza.setObject((android.widget.TextView)(_pnview.GetView((int) (9)).getObject()));
_giacenza.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")));
 };
_qtacarrello = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("QTA_CARRELLO");
if (_qtacarrello>0) { 
_block = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_block = mostCurrent._funzioni._addcountbadge /*anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper*/ (mostCurrent.activityBA,mostCurrent._cellbitmap,(int) (_qtacarrello));
_ivcarrello.setBitmap((android.graphics.Bitmap)(_block.getObject()));
_ivcarrello.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_ivcarrello.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_lblcodice.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("CODICE")));
_lblnome.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("NOME")));
_lblprezzo.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it /*String*/ (mostCurrent.activityBA,mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("PREZZO"))+" €  "));
_lblconfezioni.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it /*String*/ (mostCurrent.activityBA,mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE"))));
_lbluni.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("UM")));
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO1")!=0) { 
_lblsconto1.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerisqlite /*String*/ (mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO1")))));}else { 
_lblsconto1.setText(BA.ObjectToCharSequence(""));};
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO2")!=0) { 
_lblsconto2.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerisqlite /*String*/ (mostCurrent.activityBA,BA.NumberToString(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("SCONTO2")))));}else { 
_lblsconto2.setText(BA.ObjectToCharSequence(""));};
// the background follows the list's selection state for this row, green when selected and white
// otherwise
if (mostCurrent._ulv.IsSelected(_row)) { 
_pnview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
_pnview.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// the buffer starts empty so the catch block can still read its length when GetBlob throws
_buffer = new byte[(int) (0)];
;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_logobitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// article picture from the LOGO blob, or the default logo
try { 
_buffer = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetBlob("LOGO");
// blobs of 10 bytes or fewer are treated as no picture, and main._logofromfile is shown instead
if (_buffer != null && _buffer.length>10) { 
_in.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
_logobitmap.Initialize2((java.io.InputStream)(_in.getObject()));
_img.setBitmap((android.graphics.Bitmap)(_logobitmap.getObject()));
 }else {
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._main._logofromfile.getObject()));
 };
 } 
       catch (Exception e23) {
			// any failure while reading or decoding the blob falls back to main._logofromfile and
			// logs the exception and the buffer length, which is 0 if GetBlob itself failed
			processBA.setLastException(e23);
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._main._logofromfile.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("53997760",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("53997761","lenght :"+BA.NumberToString(_buffer.length),0);
 };
return "";
}
/**
 * called once per cell layout; the layout name must match the child order that
 * _cell_rowcontentfiller expects
 */
public static String  _cell_rowlayoutcreator(String _cellname,anywheresoftware.b4a.objects.PanelWrapper _p,byte _column) throws Exception{
if (mostCurrent._main._id_azienda /*int*/ ==11 || mostCurrent._main._id_azienda /*int*/ ==7) { 
_p.LoadLayout("CellArticoloBagaria",mostCurrent.activityBA);
 }else {
_p.LoadLayout("CellArticolo",mostCurrent.activityBA);
 };
return "";
}
/**
 * CheckAndRequest answers through activity_permissionresult, both when the permission is already
 * granted and after the user has chosen
 */
public static String  _checkpermissions() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("55636099","Checking Permissions",0);
_permissions.CheckAndRequest(processBA,"android.permission.CAMERA");
return "";
}
public static String  _ckb_heightchanged(int _x,int _y) throws Exception{
return "";
}
/**
 * when focus leaves the stock box the keyboard opens on the quantity box; consumption is worked
 * out from the chosen row, whose index is in _edtqta's tag
 */
public static String  _edtgiacenza_focuschanged(boolean _hasfocus) throws Exception{
double _tota = 0;
double _consumi = 0;
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._keyboardhelper.ShowKeyboard((android.view.View)(mostCurrent._edtqta.getObject()));
 };
mostCurrent._edtgiacenza.setSelectionStart(mostCurrent._edtgiacenza.getText().length());
if (mostCurrent._edtqta.getTag().equals((Object)(-1)) == false) { 
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition((int) (BA.ObjectToNumber(mostCurrent._edtqta.getTag())));};
// computed only when the stored stock is non-zero and the typed stock is neither empty nor the
// text "0"
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")!=0 && mostCurrent._edtgiacenza.getText().equals("") == false && mostCurrent._edtgiacenza.getText().equals(BA.NumberToString(0)) == false) { 
_tota = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")-(double)(Double.parseDouble(mostCurrent._edtgiacenza.getText()));
// for example stored GIACENZA 30, typed 12 and CONFEZIONE 6 give 18 used, 3.0 packs in lblconsumo2
// and 5.0 packs in lbltotale
_consumi = anywheresoftware.b4a.keywords.Common.Round2(_tota/(double)mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE"),(int) (2));
mostCurrent._lblconsumo.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")-(double)(Double.parseDouble(mostCurrent._edtgiacenza.getText()))));
mostCurrent._lblconsumo2.setText(BA.ObjectToCharSequence(BA.NumberToString(_consumi)+" "+mostCurrent._lblum1.getText()));
mostCurrent._lbltotale.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")/(double)mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE"),(int) (2))));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent._lblum1.getText()));
 }else {
mostCurrent._lblconsumo.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblconsumo2.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * losing focus moves it to the stock box of companies 11 and 7; gaining focus puts the caret at the end and clears a
 * bare "0" so typing replaces it; with _edtgiacenza_focuschanged this makes the two boxes hand
 * focus back and forth
 */
public static String  _edtqta_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._main._id_azienda /*int*/ ==11 || mostCurrent._main._id_azienda /*int*/ ==7) { 
mostCurrent._edtgiacenza.RequestFocus();};
 }else {
mostCurrent._edtqta.setSelectionStart(mostCurrent._edtqta.getText().length());
if ((mostCurrent._edtqta.getText()).equals(BA.NumberToString(0))) { 
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));};
 };
return "";
}
public static String  _edtqta_textchanged(String _old,String _new) throws Exception{
return "";
}
/**
 * recreates every view wrapper and the list geometry for a new instance; it runs before
 * _activity_create, whose LoadLayout binds layout views to these wrappers
 */
public static String  _globals() throws Exception{
mostCurrent._ulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._pcontent = new anywheresoftware.b4a.objects.PanelWrapper();
// 100 percent of the activity width in pixels, for example 1080 on a screen 1080 pixels wide
_pixelscale = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_nb_col = (int) (1);
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180));
_columnwidths = new int[(int) (_nb_col+1)];
// every column takes the full width
{
final int step7 = 1;
// runs from 0 to _nb_col-1, so with one column only the first width is set to the full width and
// the spare last slot stays 0
final int limit7 = (int) (_nb_col-1);
_rowindex = (int) (0) ;
for (;_rowindex <= limit7 ;_rowindex = _rowindex + step7 ) {
_columnwidths[_rowindex] = (int) (_pixelscale);
 }
};
_cellspacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
mostCurrent._ivcell1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageencoder = new simplysoftware.base64image.base64image();
mostCurrent._dialogs = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_aggiungi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_barcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_gestione = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpiu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmeno = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edtqta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbldesarticolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_offsetx = (int) (0);
_offsety = (int) (0);
mostCurrent._cellbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._cartbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._ivcarrellodue = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._scannerbuilder = new de.torviro.MaterialBarcodeScannerBuilderWrapper();
mostCurrent._scanner = new de.torviro.MaterialBarcodeScannerWrapper();
_scantext = "";
mostCurrent._keyboardhelper = new anywheresoftware.b4a.objects.IME();
mostCurrent._edtgiacenza = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblum1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconfezioni = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsumo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgiacezaprec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblum2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lnlord1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsumo2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_cercaarticolo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._img_articolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * hides the enlarged picture opened by a long click on a row
 */
public static String  _img_articolo_click() throws Exception{
mostCurrent._img_articolo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _ivcarrellodue_click() throws Exception{
// the pending action is reset through funzioni before the cart screen is opened
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carrello.getObject()));
return "";
}
/**
 * shows the enabled articles of all categories with the highest cart quantities first and scrolls
 * to the top; the item count stays the one from _leggiarticoli, and the filler leaves any item
 * past the new cursor's end blank
 */
public static String  _ivcarrellodue_longclick() throws Exception{
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE ABILITATO=1 ORDER BY QTA_CARRELLO DESC"));
mostCurrent._ulv.ClearSelection();
mostCurrent._ulv.RefreshContent();
mostCurrent._ulv.JumpTo((int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * same reset as after adding to the cart: no row selected, empty description and quantity, tag -1
 */
public static String  _lbldesarticolo_longclick() throws Exception{
mostCurrent._ulv.ClearSelection();
mostCurrent._ulv.RefreshContent();
mostCurrent._lbldesarticolo.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtqta.setTag((Object)(-1));
return "";
}
/**
 * entry point with a category id: it stores the category, queries the filtered enabled articles,
 * and either closes the screen when there are none or rebuilds the list with one ROW item per
 * cursor row
 */
public static String  _leggiarticoli(long _idcategoria) throws Exception{
String _query = "";
_query = mostCurrent._funzioni._filtro_complex(mostCurrent.activityBA);
_id_categoriaarticoli = (int) (_idcategoria);
if (_query.length()>0) { 
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE "+_query+" and ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+" order by NOME "));
 }else {
// without a filter only the enabled flag and category apply, ordered by NOME
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setObject(mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM articoli WHERE  ABILITATO=1 and ID_CATEGORIA="+BA.NumberToString(_id_categoriaarticoli)+"  order by NOME "));
 };
// on an empty result the progress shown elsewhere through funzioni is closed before finishing,
// since no list will appear
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getRowCount()<=0) { 
mostCurrent._funzioni._dismiss_progress /*String*/ (mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }else {
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
{
final int step23 = 1;
final int limit23 = (int) (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getRowCount()-1);
_rowindex = (int) (0) ;
for (;_rowindex <= limit23 ;_rowindex = _rowindex + step23 ) {
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_rowindex);
// each item's id is its cursor row index; _ulv_cellclick later uses that id as a cursor position
mostCurrent._ulv.AddItem("ROW",_rowindex);
 }
};
_updatecarticon();
 };
return "";
}
/**
 * returns the cart QTA for one article, or 0 when it has no cart line, for example "4" gives 4.0
 */
public static double  _getcartquantity(int _idarticolo) throws Exception{
double _qta = 0;
String _tmp = null;
anywheresoftware.b4a.keywords.Common.LogImpl("55242881",BA.NumberToString(_idarticolo),0);
_qta = 0;
_tmp = mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT QTA FROM carrello where ID_ARTICOLO="+BA.NumberToString(_idarticolo));
if (_tmp!= null) { 
_qta = Double.parseDouble(_tmp);};
return _qta;
}
/**
 * resets the process-wide state: flags cleared, category 0 and a new permissions helper
 */
public static String  _process_globals() throws Exception{
_sqlbuffer = "";
_db_mysql_error = anywheresoftware.b4a.keywords.Common.False;
_server_error = anywheresoftware.b4a.keywords.Common.False;
_id_categoriaarticoli = 0;
_closewhenempty = false;
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * finds the enabled article with the scanned barcode, then searches the rows now in main._cursor
 * for its ID; on a hit it scrolls to that row, selects it, stores its index in the tag, sets
 * quantity 1 when empty or "0" and focuses the quantity box; an empty code does nothing
 */
public static String  _jumptobarcode(String _code) throws Exception{
String _tmp = null;
int _id = 0;
int _m = 0;
if (_code.length()>0) { 
_tmp = mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2("SELECT id FROM articoli where ABILITATO=1 AND BARCODE=?",new String[] {_code});
if (_tmp!= null) { 
// the id is parsed through double, for example "37" becomes 37
_id = (int) (Double.parseDouble(_tmp));
// look for the article in the rows shown and select it
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit4 ;_m = _m + step4 ) {
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_m);
if (_id==mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetInt("ID")) { 
mostCurrent._ulv.JumpTo(_m,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.SetSelected(_m,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbldesarticolo.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("NOME")));
mostCurrent._edtqta.setTag((Object)(_m));
if (mostCurrent._edtqta.getText().equals("") || mostCurrent._edtqta.getText().equals(BA.NumberToString(0))) { 
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(1));};
mostCurrent._edtqta.RequestFocus();
if (true) return "";
 };
 }
};
// reached when the barcode exists but its article is not among the rows shown, for example one in
// another category; the message is the same as for an unknown barcode
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Articolo :"+_code+" Non trovato "),BA.ObjectToCharSequence("Errore"),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Articolo :"+_code+" Non trovato "),BA.ObjectToCharSequence("Errore"),processBA);
 };
 };
return "";
}
/**
 * totals QTA over the cart lines of the current category and draws it as a badge on the cart
 * picture; SUM over no rows yields NULL, which is read as 0, and a total of 3.5 shows as 3
 */
public static String  _updatecarticon() throws Exception{
double _qta = 0;
String _tmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _block = null;
_qta = 0;
_tmp = mostCurrent._main._sq1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT sum(QTA) FROM carrello where ID_CATEGORIA= "+BA.NumberToString(_id_categoriaarticoli));
if (_tmp!= null) { 
_qta = Double.parseDouble(_tmp);};
anywheresoftware.b4a.keywords.Common.LogImpl("55308421",BA.NumberToString(_qta)+" cate "+BA.NumberToString(_id_categoriaarticoli),0);
_block = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_block = mostCurrent._funzioni._addcountbadge /*anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper*/ (mostCurrent.activityBA,mostCurrent._cartbitmap,(int) (_qta));
mostCurrent._ivcarrellodue.setBitmap((android.graphics.Bitmap)(_block.getObject()));
return "";
}
/**
 * a click on the article already in the tag adds 1 to the quantity; a click that leaves the row
 * selected makes it the chosen article and fills the fields; a click that leaves it unselected
 * clears the choice
 */
public static String  _ulv_cellclick(long _id,byte _column,int _row,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
int _index = 0;
double _qta = 0;
// with one column the index is the clicked row number, for example row 7 gives 7
_index = (int) (_nb_col*_row+_column);
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_index);
_qta = 0;
// a click on the already chosen article adds one to the quantity
if ((mostCurrent._edtqta.getTag()).equals((Object)(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .getPosition()))) { 
_qta = (double) ((mostCurrent._edtqta.getText().equals(""))?0:(double)(Double.parseDouble(mostCurrent._edtqta.getText())));
_qta = _qta+1;
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerizero /*String*/ (mostCurrent.activityBA,BA.NumberToString(_qta))));
mostCurrent._ulv.SetSelected(_row,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
 }else {
// the row's selected state is read after the click; a selected row makes it the chosen article,
// and the item id, equal to the row index from _leggiarticoli, is used as the cursor position
if (mostCurrent._ulv.IsSelected(_row)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition((int) (_id));
mostCurrent._lbldesarticolo.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("NOME")));
mostCurrent._edtqta.setTag((Object)((int) (_id)));
// a fresh choice starts at quantity 1 unless a non-zero quantity was already typed
if (mostCurrent._edtqta.getText().equals("") || mostCurrent._edtqta.getText().equals(BA.NumberToString(0))) { 
mostCurrent._edtqta.setText(BA.ObjectToCharSequence(1));};
// other companies go straight to the quantity box; for 11 and 7 the previous stock, units and pack
// size are shown and the keyboard opens on the stock box
if (mostCurrent._main._id_azienda /*int*/ !=11 && mostCurrent._main._id_azienda /*int*/ !=7) { 
mostCurrent._edtqta.RequestFocus();
 }else {
mostCurrent._lblgiacezaprec.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")));
mostCurrent._lblum1.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("UM")));
mostCurrent._lblum2.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetString("UM")));
mostCurrent._lblconfezioni.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("CONFEZIONE")));
mostCurrent._lbltotale.setText(BA.ObjectToCharSequence(""));
// the consumed amount is stored stock minus typed stock, shown only when both are non-zero, for
// example 30 and 12 show 18
if (mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")!=0 && mostCurrent._edtgiacenza.getText().equals("") == false && mostCurrent._edtgiacenza.getText().equals(BA.NumberToString(0)) == false) { 
mostCurrent._lblconsumo.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetDouble("GIACENZA")-(double)(Double.parseDouble(mostCurrent._edtgiacenza.getText()))));
 }else {
mostCurrent._lblconsumo.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._keyboardhelper.ShowKeyboard((android.view.View)(mostCurrent._edtgiacenza.getObject()));
 };
 }else {
mostCurrent._lbldesarticolo.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtqta.setTag((Object)(-1));
 };
mostCurrent._funzioni._nessuna_azione /*String*/ (mostCurrent.activityBA,(int) (1));
 };
return "";
}
/**
 * shows the long-pressed row's picture enlarged in _img_articolo, or main._logofromfile when the
 * blob is 10 bytes or fewer or cannot be decoded; a tap on the picture hides it
 */
public static String  _ulv_celllongclick(long _id,byte _column,int _row,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
int _startindex = 0;
byte[] _buffer = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logobitmap = null;
_startindex = (int) (_nb_col*_row+_column);
// the position is set before reading, because the filler may have left the shared cursor on
// another row
mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .setPosition(_startindex);
_buffer = new byte[(int) (0)];
;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_logobitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
try { 
_buffer = mostCurrent._main._cursor /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ .GetBlob("LOGO");
if (_buffer != null && _buffer.length>10) { 
_in.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
_logobitmap.Initialize2((java.io.InputStream)(_in.getObject()));
mostCurrent._img_articolo.setBitmap((android.graphics.Bitmap)(_logobitmap.getObject()));
 }else {
mostCurrent._img_articolo.setBitmap((android.graphics.Bitmap)(mostCurrent._main._logofromfile.getObject()));
 };
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
mostCurrent._img_articolo.setBitmap((android.graphics.Bitmap)(mostCurrent._main._logofromfile.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("54128784",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// the buffer is the empty starting array when GetBlob itself throws, so the logged length is 0 in
// that case
anywheresoftware.b4a.keywords.Common.LogImpl("54128785","lenght :"+BA.NumberToString(_buffer.length),0);
 };
mostCurrent._img_articolo.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _ulv_itemselectedstatechanged(long _id,int _index,boolean _selected) throws Exception{
return "";
}
}

/*
 * Lets the user confirm and send the current cart as an order. It records the order remotely as
 * one SQL transaction posted through httpjob, builds one or more .xls workbooks from the local
 * carrello table, and emails them through the Gmail API using an OAuth2 access token. The send
 * button starts ResumableSub_BtnInvia_Click, which calls _send_mail_ordine. That method calls
 * _scrivi_ordine_mysql, whose reply arrives later in _jobdone, then the sheet builders and
 * writers, then _send_mail_new and finally ResumableSub_Send, which reports back through
 * _onmailsent. The builders and writers share static state: the row cursor _num_row, the file name
 * fields and the attachment array, and they all add cells to _sheet_ordine on mostCurrent. The
 * Android lifecycle methods keep a single current instance in mostCurrent and wait until the first
 * layout pass before raising the globals, create and resume events.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WorkbookWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.FloatlabelEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class inviaordine extends Activity
  implements B4AActivity
{
  /**
   * Instance that every static event sub works on. It is set in onCreate and onResume and cleared
   * in onPause, so static subs that dereference it must run while an instance is current.
   */
  public static inviaordine mostCurrent;
  /**
   * Set once WaitForLayout has measured the layout, so the creation steps in afterFirstLayout run
   * only once per onCreate.
   */
  static boolean afterFirstLayout;
  public static final boolean fullScreen = true;
  public static final boolean includeTitle = false;
  /**
   * True until the first activity_create of the process has been raised; its value is passed to
   * that event as the first-time flag.
   */
  static boolean isFirst = true;
  /**
   * Process-wide event dispatcher, built on the first onCreate and reused by later instances.
   */
  public static BA processBA;
  public static String _nome_file_allegato = "";
  public static String corpoMail = "";
  public static String _nome_file_ordine = "";
  /**
   * Next free sheet row, shared by the sheet builders and the row and note writers; each writer
   * advances it past what it wrote.
   */
  public static int _num_row = 0;
  /**
   * Holds a dd/MM/yyyy date in normal use, but _scrivi_ordine_mysql briefly overwrites it with a
   * yyyy-MM-dd HH:mm:ss timestamp for the remote insert.
   */
  public static String dataCorrente = "";
  public static String _ora_corrente = "";
  public static String _lbltotalevalore = "";
  /**
   * Names of the per-supplier workbooks, filled from index 1 upward, so slot 0 stays at the "" it
   * gets in _globals.
   */
  public static String[] nomiFileAllegati = null;
  public static int numeroFileAllegati = 0;
  /**
   * Today's date with slashes turned into hyphens, so it can be part of a file name.
   */
  public static String dataFile = "";
  private static boolean processGlobalsRun = false;
  /**
   * Weak reference to an instance that paused without finishing, so that a newer onCreate can
   * finish it.
   */
  public static WeakReference<Activity> previousOne;
  ActivityWrapper _activity;
  BA activityBA;
  ArrayList<B4AMenuItem> menuItems;
  BALayout layout;
  /**
   * Lazily cached result of subExists; null means the check has not been made yet.
   */
  private Boolean onKeySubExist;
  private Boolean onKeyUpSubExist;
  public Common __c = null;
  /**
   * Cursor over carrello rows. It is replaced once per supplier in _send_mail_ordine, and every
   * row writer reads whatever it points at.
   */
  public SQL.CursorWrapper cursoreCarrello = null;
  public LabelWrapper _lbltotalearticoli = null;
  public LabelWrapper _lbltotaleordine = null;
  public ButtonWrapper _btnesciordine = null;
  public ButtonWrapper _btninvia = null;
  public EditTextWrapper _edtnote = null;
  public FloatlabelEditTextWrapper _edtemailcliente = null;
  /**
   * Cell formats are configured by the sheet builders, so they must run before any writer uses the
   * formats.
   */
  public WorkbookWrapper.WritableCellFormatWrapper formatoDati = null;
  public WorkbookWrapper.WritableCellFormatWrapper formatoEvidenza = null;
  public WorkbookWrapper.WritableCellFormatWrapper formatoIntestazione = null;
  public WorkbookWrapper.WritableCellFormatWrapper formatoBase = null;
  public WorkbookWrapper.WritableCellWrapper _cell_header = null;
  public WorkbookWrapper.WritableCellWrapper _cell_header_ord_forn_1 = null;
  /**
   * A single wrapper is reinitialized for each data cell before that cell is added to the sheet.
   */
  public WorkbookWrapper.WritableCellWrapper cellaDati = null;
  public WorkbookWrapper.WritableSheetWrapper _sheet_ordine = null;
  public WorkbookWrapper.WritableWorkbookWrapper _xls_ordine = null;
  public googleoauth2 _oauth2 = null;
  public main _main = null;
  public menuprincipale _menuprincipale = null;
  public setup _setup = null;
  public listaarticoli _listaarticoli = null;
  public modificacategorie _modificacategorie = null;
  public fotocamera _fotocamera = null;
  public modificaarticolo _modificaarticolo = null;
  public gestionearticoli _gestionearticoli = null;
  public funzioni _funzioni = null;
  public carrello _carrello = null;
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

  /**
   * Class object passed to other modules as this module's identity, so that callbacks such as
   * jobdone are routed back here.
   */
  public static Class<?> getObject()
  {
    return inviaordine.class;
  }

  /**
   * Bridges a native menu item to a "<eventName>_click" event, passing the item title as the
   * sender.
   */
  private class B4AMenuItemsClickListener
    implements MenuItem.OnMenuItemClickListener
  {
    private final String eventName;

    public B4AMenuItemsClickListener(String eventName)
    {
      this.eventName = eventName;
    }

    public boolean onMenuItemClick(MenuItem item) {
      processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
      return true;
    }
  }
  /**
   * Runs the activity_keypress sub for one key code. A null or true result means the sub consumed
   * the key; a false result on the back key finishes the activity.
   */
  private class HandleKeyDelayed implements Runnable { int kc;

    public void run() { runDirectly(kc); }

    /**
     * Returns true when the key needs no further handling, either because the sub took it or
     * because back was turned into finish().
     */
    public boolean runDirectly(int kc)
    {
      Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
      if (res == null || res)
        return true;
      if (kc == KeyEvent.KEYCODE_BACK) {
        finish();
        return true;
      }
      return false; } 
  }

  /**
   * Creation is split in two steps: this method sets up the window and a blank layout, and
   * WaitForLayout later calls afterFirstLayout once the layout has a size.
   */
  public void onCreate(Bundle savedInstanceState) { 
      super.onCreate(savedInstanceState);
mostCurrent = this;
    // On the first creation in the process the dispatcher is built; on later ones any stale paused
    // instance is finished so that only one stays alive.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.inviaordine");
		processBA.loadHtSubs(getClass());
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);

    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
             BA.LogInfo("Killing previous instance (inviaordine).");
			p.finish();
		}
    }
    // Events are held as paused until afterFirstLayout marks the activity as running.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
	if (!includeTitle) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
	   if (fullScreen) {
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }
// Drops the old activity BA reference until afterFirstLayout installs the new one.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, layout polling begins here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
	/**
	 * Re-posts itself every 5 ms until the layout reports a nonzero width, then pins the layout
	 * params to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet.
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
	 * Raises globals, then activity_create, then activity_resume. The order matters because
	 * _globals creates the wrappers that _activity_create fills, such as cursoreCarrello and the
	 * labels.
	 */
	private void afterFirstLayout() {
        // The instance may have been replaced while it waited for layout; a stale instance does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.inviaordine");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL and CREATE events and reinitializes the activity wrapper
        // before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.inviaordine", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (inviaordine) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later creations receive false as the first-time flag.
		isFirst = false;
		// activity_create may have started another activity or finished this one, so the current
		// instance is checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (inviaordine) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection on API 11 and later, so items added with
        // addMenuItem during create become visible.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Collects menu items that onCreateOptionsMenu turns into native items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		for (B4AMenuItem bmi : menuItems) {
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
			// The event name is lower-cased with BA.cul so it matches the lower-case sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick instead of the default
    // handling.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Posted from onResume so activity_resume is raised after the framework call returns. It does
	 * nothing if another instance has become current in the meantime.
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
            BA.LogInfo("** Activity (inviaordine) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
 				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return; 
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (inviaordine) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult( requestCode,  resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and resets this instance's fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per requested permission, with the permission name
 * and whether it was granted, indexing both arrays with the same counter.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
/**
 * Calls main's process-globals initializer through reflection; any failure is rethrown as an
 * unchecked exception.
 */
public static void initializeProcessGlobals() {
    
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
/**
 * Sets up OAuth2 with main's client id and the Gmail send scope, loads the layout, and opens the
 * full cart sorted by supplier code and then by description before showing the totals. OAuth2 must
 * be initialized here because _activity_resume uses it right after.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._oauth2._initialize(processBA,inviaordine.getObject(),"oauth2",mostCurrent._main._oauthclientid,"https://www.googleapis.com/auth/gmail.send");
mostCurrent._activity.LoadLayout("InvioOrdine",mostCurrent.activityBA);
mostCurrent.cursoreCarrello.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM carrello ORDER BY COD_FORNITORE,DESART")));
_updatetotals();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Passes the starting intent to OAuth2 on every resume so that a returning authorization result
 * can be handled.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._oauth2._handlestartintent(mostCurrent._activity.GetStartingIntent());
Common.LogImpl("515204354","resume",0);
return "";
}
/**
 * Adds one text cell at (column, row) with the given format, reusing the shared cellaDati wrapper
 * for every call.
 */
public static String  _writecell(int _colonna,int _riga,String _testo,WorkbookWrapper.WritableCellFormatWrapper _formato) throws Exception{
mostCurrent.cellaDati.InitializeText(_colonna,_riga,_testo);
mostCurrent.cellaDati.SetCellFormat(_formato);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(mostCurrent.cellaDati.getObject()));
return "";
}
/**
 * Same as _writecell but always uses formatoBase and the shared header wrapper.
 */
public static String  _writeheadercell(int _colonna,int _riga,String _testo) throws Exception{
mostCurrent._cell_header.InitializeText(_colonna,_riga,_testo);
mostCurrent._cell_header.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(mostCurrent._cell_header.getObject()));
return "";
}
public static String  _btnesciordine_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the confirmation flow as a resumable sub; this method returns while the dialog is still
 * open.
 */
public static void  _btninvia_click() throws Exception{
ResumableSub_BtnInvia_Click rsub = new ResumableSub_BtnInvia_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the confirmation dialog. State 0 shows the dialog and suspends until
 * msgbox_result; state 5 stores the answer; state 1 branches; state 3 ends; state 4 sends the
 * order as "MAIL".
 */
public static class ResumableSub_BtnInvia_Click extends BA.ResumableSub {
public ResumableSub_BtnInvia_Click(order.maker2.inviaordine parent) {
this.parent = parent;
}
inviaordine parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi inviare l'ordine ?"),BA.ObjectToCharSequence("Invio Email"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"question.PNG"),inviaordine.processBA,false);
// The sub resumes in state 5 when the dialog result event arrives.
Common.WaitFor("msgbox_result", inviaordine.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] carries the DialogResponse value of the pressed button.
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// the "No" button ends the sub without sending
if (_result==DialogResponse.NEGATIVE) { 
this.state = 3;
}
break;

// Returning here stops the sub, because nothing will resume it again.
case 3:
this.state = 4;
return;

case 4:
this.state = -1;
inviaordine._send_mail_ordine("MAIL");
break;

default:
break;
            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Writes a 10-column header row at the current _num_row, then one row per cursor record. After
 * _buildordersheet the row is 9, so the headers go on row 9 and items on rows 10, 11 and so on.
 * Column 0 numbers items from 1, and column 7 is QTA times PEZZIXCONFEZ, for example 3 times 12
 * gives 36.
 */
public static String  _writecartrowssimple() throws Exception{
_writeheadercell((int) (0),_num_row,"Num.");
_writeheadercell((int) (1),_num_row,"Categoria");
_writeheadercell((int) (2),_num_row,"Codice Articolo");
_writeheadercell((int) (3),_num_row,"Descrizione");
_writeheadercell((int) (4),_num_row,"Prezzo (\u20ac)");
_writeheadercell((int) (5),_num_row,"Quantit\u00e0 Ordinata");
_writeheadercell((int) (6),_num_row,"Confezione");
_writeheadercell((int) (7),_num_row,"Totale Quantit\u00e0");
_writeheadercell((int) (8),_num_row,"Totale (\u20ac)");
_writeheadercell((int) (9),_num_row,"Note");
// With an empty cursor _max is -1, so the loop is skipped and only the header row is written.
int _max = (int) (mostCurrent.cursoreCarrello.getRowCount()-1);
int _ii = (int) (1);
{
final int step = 1;
final int limit = _max;
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))  ) {
_num_row = (int) (_num_row+1);
// The cursor is positioned before each row is read, so rows follow the cursor's sort order.
mostCurrent.cursoreCarrello.setPosition(_i);
_writecell((int) (0),_num_row,BA.NumberToString(_ii),mostCurrent.formatoBase);
_writecell((int) (1),_num_row,mostCurrent.cursoreCarrello.GetString("CATEGORIA"),mostCurrent.formatoBase);
_writecell((int) (2),_num_row,mostCurrent.cursoreCarrello.GetString("CODART"),mostCurrent.formatoBase);
_writecell((int) (3),_num_row,mostCurrent.cursoreCarrello.GetString("DESART"),mostCurrent.formatoBase);
_writecell((int) (4),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PREZZO"))),mostCurrent.formatoIntestazione);
_writecell((int) (5),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("QTA"))),mostCurrent.formatoEvidenza);
_writecell((int) (6),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PEZZIXCONFEZ"))),mostCurrent.formatoBase);
_writecell((int) (7),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("QTA")*mostCurrent.cursoreCarrello.GetDouble("PEZZIXCONFEZ"))),mostCurrent.formatoBase);
_writecell((int) (8),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("TOTALE"))),mostCurrent.formatoIntestazione);
_writecell((int) (9),_num_row,mostCurrent.cursoreCarrello.GetString("NOTE"),mostCurrent.formatoBase);
_ii = (int) (_ii+1);
 }
};
return "";
}
/**
 * Writes the 13-column layout used per supplier. It adds previous stock, current stock and
 * consumption, where consumption is GIACENZA_PREC minus GIACENZA, for example 20 - 12 = 8. Rows
 * start right under the headers, as in the simple layout.
 */
public static String  _writecartrowsdetailed() throws Exception{
_writeheadercell((int) (0),_num_row,"Num.");
_writeheadercell((int) (1),_num_row,"Categoria");
_writeheadercell((int) (2),_num_row,"Codice Articolo");
_writeheadercell((int) (3),_num_row,"Descrizione");
_writeheadercell((int) (4),_num_row,"Prezzo (\u20ac)");
_writeheadercell((int) (5),_num_row,"Quantit\u00e0 Ordinata");
_writeheadercell((int) (6),_num_row,"Confezione");
_writeheadercell((int) (7),_num_row,"Totale Quantit\u00e0");
_writeheadercell((int) (8),_num_row,"Totale (\u20ac)");
_writeheadercell((int) (9),_num_row,"Giacenza Precedente");
_writeheadercell((int) (10),_num_row,"Giacenza Attuale");
_writeheadercell((int) (11),_num_row,"Consumo");
_writeheadercell((int) (12),_num_row,"Note");
int _max = (int) (mostCurrent.cursoreCarrello.getRowCount()-1);
int _ii = (int) (1);
{
final int step = 1;
final int limit = _max;
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))  ) {
_num_row = (int) (_num_row+1);
mostCurrent.cursoreCarrello.setPosition(_i);
_writecell((int) (0),_num_row,BA.NumberToString(_ii),mostCurrent.formatoBase);
_writecell((int) (1),_num_row,mostCurrent.cursoreCarrello.GetString("CATEGORIA"),mostCurrent.formatoBase);
_writecell((int) (2),_num_row,mostCurrent.cursoreCarrello.GetString("CODART"),mostCurrent.formatoBase);
_writecell((int) (3),_num_row,mostCurrent.cursoreCarrello.GetString("DESART"),mostCurrent.formatoEvidenza);
_writecell((int) (4),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PREZZO"))),mostCurrent.formatoBase);
_writecell((int) (5),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("QTA"))),mostCurrent.formatoIntestazione);
_writecell((int) (6),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PEZZIXCONFEZ"))),mostCurrent.formatoBase);
_writecell((int) (7),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("QTA")*mostCurrent.cursoreCarrello.GetDouble("PEZZIXCONFEZ"))),mostCurrent.formatoBase);
_writecell((int) (8),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("TOTALE"))),mostCurrent.formatoBase);
_writecell((int) (9),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("GIACENZA_PREC"))),mostCurrent.formatoBase);
_writecell((int) (10),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("GIACENZA"))),mostCurrent.formatoBase);
_writecell((int) (11),_num_row,mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("GIACENZA_PREC")-mostCurrent.cursoreCarrello.GetDouble("GIACENZA"))),mostCurrent.formatoBase);
_writecell((int) (12),_num_row,mostCurrent.cursoreCarrello.GetString("NOTE"),mostCurrent.formatoBase);
_ii = (int) (_ii+1);
 }
};
return "";
}
/**
 * Posts the query text to the given page as an httpjob named jobname; the reply arrives
 * asynchronously in this module's _jobdone.
 */
public static String  _execute_remote_query(String _page,String _query,String _jobname) throws Exception{
order.maker2.httpjob _j = null;
_j = new order.maker2.httpjob();
_j._initialize(processBA,_jobname,inviaordine.getObject());
_j._poststring(_page,_query);
return "";
}
/**
 * Re-creates every wrapper and resets the row counter and attachment state. It also captures the
 * date and time once, at activity creation, under the dd/MM/yyyy format, and those values are
 * later written into the sheets and the email.
 */
public static String  _globals() throws Exception{
mostCurrent.cursoreCarrello = new SQL.CursorWrapper();
_nome_file_ordine = "";
mostCurrent._lbltotalearticoli = new LabelWrapper();
mostCurrent._lbltotaleordine = new LabelWrapper();
mostCurrent._btnesciordine = new ButtonWrapper();
mostCurrent._btninvia = new ButtonWrapper();
mostCurrent._edtnote = new EditTextWrapper();
mostCurrent._edtemailcliente = new FloatlabelEditTextWrapper();
mostCurrent.formatoDati = new WorkbookWrapper.WritableCellFormatWrapper();
mostCurrent.formatoEvidenza = new WorkbookWrapper.WritableCellFormatWrapper();
mostCurrent.formatoIntestazione = new WorkbookWrapper.WritableCellFormatWrapper();
mostCurrent.formatoBase = new WorkbookWrapper.WritableCellFormatWrapper();
mostCurrent._cell_header = new WorkbookWrapper.WritableCellWrapper();
mostCurrent._cell_header_ord_forn_1 = new WorkbookWrapper.WritableCellWrapper();
mostCurrent.cellaDati = new WorkbookWrapper.WritableCellWrapper();
mostCurrent._sheet_ordine = new WorkbookWrapper.WritableSheetWrapper();
mostCurrent._xls_ordine = new WorkbookWrapper.WritableWorkbookWrapper();
_num_row = (int) (0);
// DateTime's format is process-wide, so every later Date call uses this pattern until another
// method changes it.
DateTime.setDateFormat("dd/MM/yyyy");
dataCorrente = DateTime.Date(DateTime.getNow());
_ora_corrente = DateTime.Time(DateTime.getNow());
_lbltotalevalore = "";
// Room for 100 supplier file names; every slot starts as "".
nomiFileAllegati = new String[(int) (100)];
Arrays.fill(nomiFileAllegati,"");
numeroFileAllegati = (int) (0);
mostCurrent._oauth2 = new order.maker2.googleoauth2();
dataFile = DateTime.Date(DateTime.getNow());
// Slashes would act as path separators in the workbook file names.
dataFile = dataFile.replace("/","-");
return "";
}
/**
 * Creates the single workbook in the internal directory, with one sheet, four cell formats and
 * widths for columns 0 to 13. It writes the header block in column 1 downward from _num_row.
 * Starting from 0, the title goes on row 0, the user lines on rows 1 to 5, the date on row 6 and
 * the total on row 7, leaving _num_row at 9.
 */
public static String  _buildordersheet() throws Exception{
WorkbookWrapper.WritableCellWrapper _rowinviato = null;
WorkbookWrapper.WritableCellWrapper _rowcognome = null;
WorkbookWrapper.WritableCellWrapper _rownome = null;
WorkbookWrapper.WritableCellWrapper _rowindirizzo = null;
WorkbookWrapper.WritableCellWrapper _rowcitta = null;
WorkbookWrapper.WritableCellWrapper _rowdata = null;
WorkbookWrapper.WritableCellWrapper _rowtotale = null;
// The file name has the form "ordine_da_<server user> del <dataFile>.xls".
_nome_file_ordine = "ordine_da_"+mostCurrent._main._utente_server+" del "+dataFile+".xls";
mostCurrent._xls_ordine.Initialize(File.getDirInternal(),_nome_file_ordine);
mostCurrent._sheet_ordine = new WorkbookWrapper.WritableSheetWrapper();
mostCurrent._sheet_ordine = mostCurrent._xls_ordine.AddSheet("Ordine_del_"+dataFile+"_"+mostCurrent._main._utente_server,(int) (0));
mostCurrent.formatoBase.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (12),false,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
mostCurrent.formatoIntestazione.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (14),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_RED);
mostCurrent.formatoEvidenza.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (14),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_VERY_LIGHT_YELLOW);
mostCurrent.formatoBase.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
mostCurrent.formatoEvidenza.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
mostCurrent.formatoIntestazione.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
mostCurrent.formatoEvidenza.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_RED);
mostCurrent.formatoIntestazione.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_YELLOW2);
mostCurrent.formatoBase.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
mostCurrent.formatoBase.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
mostCurrent.formatoDati.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (12),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
mostCurrent.formatoDati.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
mostCurrent.formatoDati.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_LEFT);
mostCurrent._sheet_ordine.SetColumnWidth((int) (0),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (1),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (2),(int) (25));
mostCurrent._sheet_ordine.SetColumnWidth((int) (3),(int) (50));
mostCurrent._sheet_ordine.SetColumnWidth((int) (4),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (5),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (6),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (7),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (8),(int) (25));
mostCurrent._sheet_ordine.SetColumnWidth((int) (9),(int) (40));
mostCurrent._sheet_ordine.SetColumnWidth((int) (10),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (11),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (12),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (13),(int) (20));
mostCurrent._sheet_ordine.SetRowHeight((int) (0),(float) (15));
// A fresh wrapper is used for the title cell instead of the one left from earlier calls.
mostCurrent._cell_header_ord_forn_1 = new WorkbookWrapper.WritableCellWrapper();
mostCurrent._cell_header_ord_forn_1.InitializeText((int) (1),_num_row,"ORDINE "+mostCurrent._main._utente_server+" del "+dataFile);
mostCurrent._cell_header_ord_forn_1.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(mostCurrent._cell_header_ord_forn_1.getObject()));
_num_row = (int) (_num_row+1);
_rowinviato = new WorkbookWrapper.WritableCellWrapper();
_rowinviato.InitializeText((int) (1),_num_row,"inviato da");
_rowinviato.SetCellFormat(mostCurrent.formatoDati);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowinviato.getObject()));
_num_row = (int) (_num_row+1);
_rowcognome = new WorkbookWrapper.WritableCellWrapper();
_rowcognome.InitializeText((int) (1),_num_row,mostCurrent._main._utente_cognome);
_rowcognome.SetCellFormat(mostCurrent.formatoDati);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowcognome.getObject()));
_num_row = (int) (_num_row+1);
_rownome = new WorkbookWrapper.WritableCellWrapper();
_rownome.InitializeText((int) (1),_num_row,mostCurrent._main._utente_nome);
_rownome.SetCellFormat(mostCurrent.formatoDati);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rownome.getObject()));
_num_row = (int) (_num_row+1);
_rowindirizzo = new WorkbookWrapper.WritableCellWrapper();
_rowindirizzo.InitializeText((int) (1),_num_row,mostCurrent._main._utente_indirizzo);
_rowindirizzo.SetCellFormat(mostCurrent.formatoDati);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowindirizzo.getObject()));
_num_row = (int) (_num_row+1);
_rowcitta = new WorkbookWrapper.WritableCellWrapper();
_rowcitta.InitializeText((int) (1),_num_row,mostCurrent._main._utente_citta+" "+mostCurrent._main._utente_cap+" "+mostCurrent._main._utente_pv);
_rowcitta.SetCellFormat(mostCurrent.formatoDati);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowcitta.getObject()));
_num_row = (int) (_num_row+1);
_rowdata = new WorkbookWrapper.WritableCellWrapper();
_rowdata.InitializeText((int) (1),_num_row,"DATA E ORA: "+dataCorrente+" - "+_ora_corrente);
_rowdata.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowdata.getObject()));
_num_row = (int) (_num_row+1);
_rowtotale = new WorkbookWrapper.WritableCellWrapper();
// The total text is read from the label, so _updatetotals must have run before this.
_rowtotale.InitializeText((int) (1),_num_row,"TOTALE: "+mostCurrent._lbltotaleordine.getText());
_rowtotale.SetCellFormat(mostCurrent.formatoIntestazione);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowtotale.getObject()));
// Skipping two rows leaves one blank row before the item headers.
_num_row = (int) (_num_row+2);
return "";
}
/**
 * Creates a per-supplier workbook named by the argument, with the same formats except formatoDati.
 * It writes five header lines in column 1: the title, a supplier line showing the file name, the
 * user, the date and time, and the total. Starting from 0 they fill rows 0 to 4 and leave _num_row
 * at 6.
 */
public static String  _buildsuppliersheet(String _nomefile) throws Exception{
WorkbookWrapper.WritableCellWrapper _rowutente = null;
WorkbookWrapper.WritableCellWrapper _rowdata = null;
WorkbookWrapper.WritableCellWrapper _rowtotale = null;
// The supplier line below repeats this name, and _send_mail_ordine later stores the same name in
// nomiFileAllegati.
_nome_file_ordine = _nomefile;
mostCurrent._xls_ordine.Initialize(File.getDirInternal(),_nome_file_ordine);
mostCurrent._sheet_ordine = new WorkbookWrapper.WritableSheetWrapper();
mostCurrent._sheet_ordine = mostCurrent._xls_ordine.AddSheet("Ordine_del_"+dataFile+"_"+mostCurrent._main._utente_server,(int) (0));
mostCurrent.formatoBase.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (12),false,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
mostCurrent.formatoIntestazione.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (14),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_RED);
mostCurrent.formatoEvidenza.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (14),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_VERY_LIGHT_YELLOW);
mostCurrent.formatoBase.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
mostCurrent.formatoEvidenza.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
mostCurrent.formatoIntestazione.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
mostCurrent.formatoEvidenza.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_RED);
mostCurrent.formatoIntestazione.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_YELLOW2);
mostCurrent.formatoBase.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
mostCurrent.formatoBase.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
mostCurrent._sheet_ordine.SetColumnWidth((int) (0),(int) (10));
mostCurrent._sheet_ordine.SetColumnWidth((int) (1),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (2),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (3),(int) (50));
mostCurrent._sheet_ordine.SetColumnWidth((int) (4),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (5),(int) (30));
mostCurrent._sheet_ordine.SetColumnWidth((int) (6),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (7),(int) (15));
mostCurrent._sheet_ordine.SetColumnWidth((int) (8),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (9),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (10),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (11),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (12),(int) (20));
mostCurrent._sheet_ordine.SetColumnWidth((int) (13),(int) (20));
mostCurrent._sheet_ordine.SetRowHeight((int) (0),(float) (15));
mostCurrent._cell_header_ord_forn_1.InitializeText((int) (1),_num_row,"ORDINE "+mostCurrent._main._utente_server+" del "+dataFile);
mostCurrent._cell_header_ord_forn_1.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(mostCurrent._cell_header_ord_forn_1.getObject()));
_num_row = (int) (_num_row+1);
// The title line uses the field's current wrapper; the supplier line gets a fresh wrapper assigned
// to the same field.
mostCurrent._cell_header_ord_forn_1 = new WorkbookWrapper.WritableCellWrapper();
mostCurrent._cell_header_ord_forn_1.InitializeText((int) (1),_num_row,"FORNITORE : "+_nomefile);
mostCurrent._cell_header_ord_forn_1.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(mostCurrent._cell_header_ord_forn_1.getObject()));
_num_row = (int) (_num_row+1);
_rowutente = new WorkbookWrapper.WritableCellWrapper();
_rowutente.InitializeText((int) (1),_num_row,"EFFETTUATO DA: "+mostCurrent._main._par_nomeutente);
_rowutente.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowutente.getObject()));
_num_row = (int) (_num_row+1);
_rowdata = new WorkbookWrapper.WritableCellWrapper();
_rowdata.InitializeText((int) (1),_num_row,"DATA E ORA: "+dataCorrente+" - "+_ora_corrente);
_rowdata.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowdata.getObject()));
_num_row = (int) (_num_row+1);
_rowtotale = new WorkbookWrapper.WritableCellWrapper();
_rowtotale.InitializeText((int) (1),_num_row,"TOTALE: "+mostCurrent._lbltotaleordine.getText());
_rowtotale.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowtotale.getObject()));
_num_row = (int) (_num_row+2);
return "";
}
/**
 * Handles completed httpjobs sent to this module. A failed job, or a reply containing
 * "connection_ko", counts as a failure. For "InvioOrdine" the reply must be a JSON array whose
 * first object does not have ESITO -1; otherwise an error is shown. Every path dismisses the
 * progress dialog and releases the job.
 */
public static String  _jobdone(order.maker2.httpjob _j) throws Exception{
String _res = "";
JSONParser _jp = null;
List _jlist = null;
Map _jmap = null;
if (_j._success) { 
_res = _j._getstring();
} else {
_res = "";
}
// The server can answer successfully at the HTTP level while signalling a connection failure in
// the body; this check turns that case into a failed job.
if (Regex.Matcher("connection_ko",_res).Find()) { 
_j._success = false;
 };
if (_j._success) { 
_jp = new JSONParser();
_jmap = new Map();
_jp.Initialize(_res);
Common.LogImpl("515859730","Job.JobName = "+_j._jobname,0);
// Maps the job name to 0 for "InvioOrdine" and to -1 otherwise, so other jobs fall through to the
// default branch.
switch (BA.switchObjectToInt(_j._jobname,"InvioOrdine")) {
case 0: {
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
_jlist = _jp.NextArray();
// An empty array means the server returned no result row for the order.
if ((_jlist.getSize()==0)) { 
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
Common.MsgboxAsync(BA.ObjectToCharSequence("Errore Registrazione Ordine su Web."),BA.ObjectToCharSequence(""),processBA);
_j._release();
return "";
 };
_jmap.setObject((Map.MyMap)(_jlist.Get((int) (0))));
// An ESITO value of -1 in the first result row means the server rejected the order.
if (BA.ObjectToNumber(_jmap.Get((Object)("ESITO")))==-1) { 
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
Common.MsgboxAsync(BA.ObjectToCharSequence("Errore Registrazione Ordine su Web."),BA.ObjectToCharSequence(""),processBA);
_j._release();
return "";
 };
 break; }
default: {
 break; }
}
;
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Errore Registrazione Ordine su Web."),BA.ObjectToCharSequence("Attenzione!"),processBA);
 };
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
_j._release();
return "";
}
/**
 * On failure it shows the last exception message. On success it empties the local cart, zeroes the
 * QTA_CARRELLO counters on categories and articles, opens listacategorie and closes this activity.
 */
public static String  _onmailsent(boolean _success) throws Exception{
if (!_success) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Errore Invio Ordine !",Common.LastException(mostCurrent.activityBA).getMessage());
Common.LogImpl("515466499","Attenzione! E-mail azienda non inviata",0);
 }else {
mostCurrent._funzioni._messaggio_ok(mostCurrent.activityBA,"Invio eMail","Ordine Inviato correttamente.");
mostCurrent._main._sq1.ExecNonQuery("DELETE from carrello");
mostCurrent._main._sq1.ExecNonQuery("UPDATE categorie set QTA_CARRELLO=0 ");
mostCurrent._main._sq1.ExecNonQuery("UPDATE articoli set QTA_CARRELLO=0 ");
Common.StartActivity(processBA,(Object)(listacategorie.getObject()));
mostCurrent._activity.Finish();
Common.LogImpl("515466508","Attenzione! E-mail Ok.",0);
 };
return "";
}
/**
 * Leaves one blank row, then writes a "Note allegate :" title and the note text in column 1. After
 * three items that end on row 12, the title goes on row 14, the note on row 15, and _num_row ends
 * at 17.
 */
public static String  _writenotes() throws Exception{
WorkbookWrapper.WritableCellWrapper _rowtitolo = null;
WorkbookWrapper.WritableCellWrapper _rownote = null;
_num_row = (int) (_num_row+2);
_rowtitolo = new WorkbookWrapper.WritableCellWrapper();
_rowtitolo.InitializeText((int) (1),_num_row,"Note allegate :");
_rowtitolo.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowtitolo.getObject()));
_num_row = (int) (_num_row+1);
_rownote = new WorkbookWrapper.WritableCellWrapper();
_rownote.InitializeText((int) (1),_num_row,mostCurrent._edtnote.getText());
_rownote.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rownote.getObject()));
_num_row = (int) (_num_row+2);
return "";
}
/**
 * Writes the same notes block as _writenotes; it is used on the per-supplier path.
 */
public static String  _writenotesalt() throws Exception{
WorkbookWrapper.WritableCellWrapper _rowtitolo = null;
WorkbookWrapper.WritableCellWrapper _rownote = null;
_num_row = (int) (_num_row+2);
_rowtitolo = new WorkbookWrapper.WritableCellWrapper();
_rowtitolo.InitializeText((int) (1),_num_row,"Note allegate :");
_rowtitolo.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rowtitolo.getObject()));
_num_row = (int) (_num_row+1);
_rownote = new WorkbookWrapper.WritableCellWrapper();
_rownote.InitializeText((int) (1),_num_row,mostCurrent._edtnote.getText());
_rownote.SetCellFormat(mostCurrent.formatoBase);
mostCurrent._sheet_ordine.AddCell((jxl.write.WritableCell)(_rownote.getObject()));
_num_row = (int) (_num_row+2);
return "";
}
public static String  _process_globals() throws Exception{
_nome_file_allegato = "";
corpoMail = "";
return "";
}
/**
 * Shows a progress dialog and builds one MySQL multi-statement transaction. It inserts into
 * num_ordini, keeps LAST_INSERT_ID, computes the next OM document number for the company, inserts
 * the documenti header, adds one doccorpo row per cart line and ends with COMMIT. The whole text
 * is posted as job "InvioOrdine", and _send_mail_ordine carries on without waiting for the reply.
 */
public static String  _scrivi_ordine_mysql() throws Exception{
String _query = "";
int _i = 0;
mostCurrent._funzioni._show_progress(mostCurrent.activityBA,"Scrittura ordine su Cloud.","Attendere prego...");
// This temporary format gives DATADOC a full timestamp.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
dataCorrente = DateTime.Date(DateTime.getNow());
mostCurrent._funzioni._getcarttotal(mostCurrent.activityBA);
// The cursor is set back to its first row before the lines are read.
mostCurrent.cursoreCarrello.setPosition((int) (0));
_query = "  START TRANSACTION;";
_query = _query+"  INSERT INTO num_ordini (ID_UTENTE) values ( "+mostCurrent._main._par_id_utente+" );";
_query = _query+"  SET @idNuovoOrdine = LAST_INSERT_ID();";
// IFNULL starts the numbering at 1 when the company has no OM documents yet; otherwise it gives
// max + 1, for example 42 after 41.
_query = _query+"  SET @numNuovoOrdine = ( Select IFNULL(Max(NUMDOC)+1,1) FROM documenti where ID_AZIENDA="+BA.NumberToString(mostCurrent._main._id_azienda)+" and TIPODOCUMENTO='OM' );";
_query = _query+"   INSERT INTO documenti (ID_ORDINE,ID_AZIENDA,ID_UTENTE,TIPODOCUMENTO,NUMDOC,DATADOC,TOTALEDOC,NOTE) VALUES ";
_query = _query+"(";
_query = _query+" @idNuovoOrdine,"+"";
_query = _query+BA.NumberToString(mostCurrent._main._id_azienda)+","+"";
_query = _query+mostCurrent._main._par_id_utente+",'"+"";
_query = _query+"OM',"+"";
_query = _query+"@numNuovoOrdine,'"+"";
_query = _query+dataCorrente+"',"+"";
_query = _query+BA.NumberToString(mostCurrent._funzioni._getcarttotal(mostCurrent.activityBA))+",";
// Text values pass through _sql_format before being placed between single quotes.
_query = _query+"'"+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,mostCurrent._edtnote.getText())+"'";
_query = _query+");";
{
final int step = 1;
// Covers every row of cursoreCarrello as currently opened, so line order follows its sort.
final int limit = (int) (mostCurrent.cursoreCarrello.getRowCount()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
mostCurrent.cursoreCarrello.setPosition(_i);
_query = _query+" INSERT INTO doccorpo (ID_ORDINE,ID_AZIENDA,ID_UTENTE ,ID_ARTICOLO,CODICEARTICOLO,DESCRIZIONE, PREZZO,SCONTO1,SCONTO2, QTA,COD_IVA, PEZZIXCONF,NOTE_1,TOTALE,GIACENZA,GIACENZA_PREC ) VALUES ";
_query = _query+"(@idNuovoOrdine, ";
_query = _query+BA.NumberToString(mostCurrent._main._id_azienda)+", ";
_query = _query+mostCurrent._main._par_id_utente+", ";
_query = _query+BA.NumberToString(mostCurrent.cursoreCarrello.GetInt("ID_ARTICOLO"))+",";
_query = _query+"'"+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,mostCurrent.cursoreCarrello.GetString("CODART"))+"','";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,mostCurrent.cursoreCarrello.GetString("DESART"))+"',";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PREZZO")))+", ";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("SCONTO1")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("SCONTO2")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("QTA")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetInt("COD_IVA")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("PEZZIXCONFEZ")))+",";
_query = _query+"'"+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,mostCurrent._edtnote.getText())+"'"+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("TOTALE")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("GIACENZA")))+",";
_query = _query+mostCurrent._funzioni._sql_format(mostCurrent.activityBA,BA.NumberToString(mostCurrent.cursoreCarrello.GetDouble("GIACENZA_PREC")))+"";
_query = _query+");";
 }
};
_query = _query+"\tCOMMIT;";
// Restores dd/MM/yyyy and recomputes dataCorrente, so the sheets and the email built afterwards
// show a plain date instead of the SQL timestamp.
DateTime.setDateFormat("dd/MM/yyyy");
dataCorrente = DateTime.Date(DateTime.getNow());
Common.LogImpl("515728688","QUERY INSERT REMOTE ORDINE = "+_query,0);
_execute_remote_query(mostCurrent._main._page_write_trans,_query,"InvioOrdine");
return "";
}
/**
 * Starts the mail upload as a resumable sub; this method returns before the message is sent.
 */
public static void  _send(order.maker2.mailcreator _msg) throws Exception{
ResumableSub_Send rsub = new ResumableSub_Send(null,_msg);
rsub.resume(processBA, null);
}
/**
 * State 0 requests an OAuth2 token and waits for oauth2_accesstokenavailable; state 20 stores the
 * flag and the token; state 3 reports a login failure and stops. State 4 uploads the message and
 * waits for jobdone; states 7 and 9 report the result through _onmailsent; states 10 to 18 delete
 * the attachment files; state 19 releases the job and dismisses the progress dialog.
 */
public static class ResumableSub_Send extends BA.ResumableSub {
public ResumableSub_Send(order.maker2.inviaordine parent,order.maker2.mailcreator _msg) {
this.parent = parent;
this._msg = _msg;
}
int loopLimit;
int loopStep;
boolean _success = false;
String _token = "";
order.maker2.httpjob _j = null;
int _i = 0;
inviaordine parent;
order.maker2.mailcreator _msg;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
inviaordine.mostCurrent._oauth2._requestaccesstoken();
Common.WaitFor("oauth2_accesstokenavailable", inviaordine.processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 1;
// result holds the success flag and the token string, in that order.
_success = (Boolean) result[0];
_token = (String) result[1];
break;

case 1:
this.state = 4;
if (!_success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("516515076","Errore accesso account.",0);
inviaordine.mostCurrent._funzioni._messaggio_errore(inviaordine.mostCurrent.activityBA,"Errore accesso account.","E-mail dell'ordine non inviata.");
return;

case 4:
this.state = 5;
_j = new order.maker2.httpjob();
_j._initialize(inviaordine.processBA,"",inviaordine.getObject());
// The mailcreator output is posted as a raw message to Gmail's multipart send endpoint, authorized
// with the Bearer token and sent as message/rfc822.
_j._poststring("https://www.googleapis.com/upload/gmail/v1/users/me/messages/send?uploadType=multipart",_msg._createmessage());
_j._getrequest().SetHeader("Authorization","Bearer "+_token);
_j._getrequest().SetContentType("message/rfc822");
Common.WaitFor("jobdone", inviaordine.processBA, this, _j);
this.state = 21;
return;
case 21:
this.state = 5;
// The resumed job is the one passed to WaitFor, now holding the response.
_j = (order.maker2.httpjob) result[0];
break;

case 5:
this.state = 10;
if (_j._success) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
// _onmailsent receives true here and false in state 9, so both outcomes go through the same
// handler.
inviaordine._onmailsent(_j._success);
Common.LogImpl("516515087","Mail sent successfully",0);
Common.LogImpl("516515088",_j._getstring(),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("eMail Inviata con successo"),true);
break;

case 9:
this.state = 10;
inviaordine._onmailsent(_j._success);
Common.LogImpl("516515092","Invio email FALLITO !!!!",0);
break;

case 10:
this.state = 19;
// companies 11 and 7 sent one attachment per supplier
if (inviaordine.mostCurrent._main._id_azienda != 11 && inviaordine.mostCurrent._main._id_azienda != 7) {
this.state = 18;
}else {
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

// Deletes per-supplier files 1 to numeroFileAllegati, the same index range that _send_mail_ordine
// filled.
case 13:
this.state = 16;
loopStep = 1;
loopLimit = inviaordine.numeroFileAllegati;
_i = 1;
this.state = 22;
break;

case 22:
// States 22, 15 and 23 form the loop: 22 tests the bound, 15 deletes one file, and 23 moves to the
// next index.
this.state = 16;
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
this.state = 15;
}
break;

case 23:
this.state = 22;
_i = _i + 0 + loopStep;
break;

case 15:
this.state = 23;
File.Delete(File.getDirInternal(),inviaordine.nomiFileAllegati[_i]);
break;

case 16:
this.state = 19;
break;

case 18:
this.state = 19;
// Only the single workbook exists on this path, so only that file is deleted.
File.Delete(File.getDirInternal(),inviaordine._nome_file_ordine);
break;

case 19:
this.state = -1;
_j._release();
inviaordine.mostCurrent._funzioni._dismiss_progress(inviaordine.mostCurrent.activityBA);
Common.LogImpl("516515105","Done!!!",0);
break;

default:
break;
            }
        }
    }
}
public static void  _oauth2_accesstokenavailable(boolean _success,String _token) throws Exception{
}
/**
 * Builds an HTML mail to the given address with the given subject and corpoMail as body, copying
 * the address typed in the client email field. It attaches either the single workbook or every
 * per-supplier workbook, and then hands the mail to _send.
 */
public static String  _send_mail_new(String _emailaddress,String _subject) throws Exception{
order.maker2.mailcreator _m = null;
// Starts at 1 because the per-supplier names are stored from index 1.
int _i = 1;
httpjob._multipartfiledata _attachment = null;
_m = new order.maker2.mailcreator();
_m._initialize(processBA);
_m._htmlbody = true;
_m._to.Add((Object)(_emailaddress));
_m._subject = _subject;
_m._body = corpoMail;
_m._cc.Add((Object)(mostCurrent._edtemailcliente.getText()));
if (mostCurrent._main._id_azienda != 11 && mostCurrent._main._id_azienda != 7) { 
_attachment = new httpjob._multipartfiledata();
_attachment.ContentType = "application/vnd.ms-excel";
_attachment.Dir = File.getDirInternal();
_attachment.FileName = _nome_file_ordine;
_m._attachments.Add((Object)(_attachment));
_send(_m);
return "";
 }
{
final int limit = numeroFileAllegati;
for (;_i <= limit ;_i++ ) {
_attachment = new httpjob._multipartfiledata();
_attachment.ContentType = "application/vnd.ms-excel";
_attachment.Dir = File.getDirInternal();
_attachment.FileName = nomiFileAllegati[_i];
_m._attachments.Add((Object)(_attachment));
 }
};
_send(_m);
return "";
}
/**
 * Writes the order remotely first; that call is asynchronous. It then swaps the progress dialog,
 * builds the workbook files, composes corpoMail and, for "MAIL", sends. On the per-supplier path
 * each supplier code gets its own file, written and closed inside the loop, with _num_row reset to
 * 0 so every sheet starts at row 0. When the loop ends, cursoreCarrello is left on the last
 * supplier's rows.
 */
public static String  _send_mail_ordine(String _tipooperazione) throws Exception{
SQL.CursorWrapper _codicifornitori = null;
int _i = 0;
String _codfornitore = "";
String _descfornitore = "";
double _datariga = 0;
String _totaleformattato = "";
_scrivi_ordine_mysql();
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
mostCurrent._funzioni._show_progress(mostCurrent.activityBA,"Invio eMail ordine.","Attendere prego...");
// companies 11 and 7 get one workbook per supplier, counted afresh at each send
if (mostCurrent._main._id_azienda==11 || mostCurrent._main._id_azienda==7) { 
// Resets the count so attachment names from an earlier send in the same process are overwritten
// starting from index 1.
numeroFileAllegati = (int) (0);
_codicifornitori = new SQL.CursorWrapper();
// Cart rows with an empty supplier code get no per-supplier file.
_codicifornitori.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT DISTINCT COD_FORNITORE FROM carrello WHERE COD_FORNITORE <> '' ORDER BY COD_FORNITORE")));
// With no supplier codes nothing is built or mailed; the remote order has already been posted at
// this point.
if (_codicifornitori.getRowCount()<1) { 
Common.Msgbox(BA.ObjectToCharSequence("Nessun Fornitore selezionato !!"),BA.ObjectToCharSequence("Errore."),mostCurrent.activityBA);
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
return "";
 };
{
final int step = 1;
final int limit = (int) (_codicifornitori.getRowCount()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_codicifornitori.setPosition(_i);
_codfornitore = _codicifornitori.GetString("COD_FORNITORE");
// The previous cursor is closed before it is replaced by one filtered to this supplier and sorted
// by description.
mostCurrent.cursoreCarrello.Close();
mostCurrent.cursoreCarrello.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery2("SELECT * FROM carrello WHERE COD_FORNITORE=? ORDER BY DESART",new String[]{_codfornitore})));
Common.LogImpl("515400979",BA.NumberToString(mostCurrent.cursoreCarrello.getRowCount()),0);
// The query result is null when the code has no match in fornitori; it is replaced by "" a few
// lines below.
_descfornitore = mostCurrent._main._sq1.ExecQuerySingleResult2("SELECT DESCRIZIONE FROM fornitori WHERE CODICE=?",new String[]{_codfornitore});
_updatetotals();
// Keeps the label's total text after it has been refreshed for this supplier's cursor.
_lbltotalevalore = mostCurrent._lbltotaleordine.getText();
_num_row = (int) (0);
// Incremented before the name is stored, so the first supplier lands at index 1.
numeroFileAllegati = (int) (numeroFileAllegati+1);
if (_descfornitore== null) { 
_descfornitore = "";};
// Names have the form "ordine_Cod_<code>_<description> _<server user>_del_<dataFile>.xls", with
// the code, description and user trimmed.
_nome_file_ordine = "ordine_Cod_"+_codicifornitori.GetString("COD_FORNITORE").trim()+"_"+_descfornitore.trim()+" _"+mostCurrent._main._utente_server.trim()+"_del_"+dataFile+".xls";
nomiFileAllegati[numeroFileAllegati] = _nome_file_ordine;
_buildsuppliersheet(_nome_file_ordine);
_writecartrowsdetailed();
_writenotesalt();
// Each workbook is written and closed before the next supplier reuses the same workbook wrapper.
mostCurrent._xls_ordine.Write();
mostCurrent._xls_ordine.Close();
 }
};
_codicifornitori.Close();
 }else {
// The single-workbook path continues the row count from its current value; _globals set it to 0.
_lbltotalevalore = mostCurrent._lbltotaleordine.getText();
_buildordersheet();
_writecartrowssimple();
_writenotes();
mostCurrent._xls_ordine.Write();
mostCurrent._xls_ordine.Close();
 };
// Parses today's date under yyyy-MM-dd into _datariga, then switches DateTime back to dd/MM/yyyy.
DateTime.setDateFormat("yyyy-MM-dd");
_datariga = DateTime.DateParse(DateTime.Date(DateTime.getNow()));
DateTime.setDateFormat("dd/MM/yyyy");
_totaleformattato = mostCurrent._funzioni._format_numstr_it(mostCurrent.activityBA,_lbltotalevalore);
// The body embeds the formatted total, the server user, dataFile, dataCorrente and _ora_corrente;
// _send_mail_new reads this field, so it must be set before the send.
corpoMail = "<div style=\"width:850px; font-family: Palatino Linotype, Serif\"><div style=\"text-align:center;\"><img style=\"width:300px; height:50px; text-align:center;\" src=\"https://static.example/img/logo_text.png\"/><h1 style=\"font-weight: normal; margin: 10px 0; padding: 0; font-size: 20px;\"><b>Ordine da OrderMaker!</b></h1></div><div style=\"speak: none; font-style: normal; font-weight: normal; font-variant: normal; text-transform: none; color: black; margin-left: 10px;\"><h2 style=\"font-weight: normal; margin: 10px 0; padding: 0; font-size: 15px;\">Riepilogo informazioni :</h2><table style=\"font-size: 15px; margin: 10px;\"></tr><td style=\"font-family: Palatino Linotype, Serif; text-align:right;\"><b>Totale Ordine :</b></td ><td style=\"font-family:Palatino Linotype, Serif;\">"
+_totaleformattato
+" </td></tr></table><h2 style=\"font-weight: normal; margin: 10px 0; padding: 0; font-size: 15px;\">In allegato il file <label style=\"color: green; font-size: 20px;\">XLS</label> dell'ordine da :<label style=\"color: green; font-size: 20px;\">"
+mostCurrent._main._utente_server+" del "+dataFile+"</label> effettuato il <b>"+dataCorrente+"</b> alle ore <b>"+_ora_corrente
+"</b></h2><div style=\"margin: 50px 0;\"><div style=\"float: left;\"><img style=\"width: 70px; height: 70px;\" src=\"https://static.example/img/logo_square.png\"/></div><div style=\"float: left; margin-top: 15px; margin-left: 10px;\"><!-- COPYRIGHT TEXT --><p style=\"margin: 0; padding: 0; font-weight: 600; text-transform: uppercase; font-size: 15px;\">Copyright &copy; OrderMaker 2018.<br>All Rights Reserved.</p></div></div></div></div>";
// Any other operation type only writes the remote order and the workbook files, without sending.
if (_tipooperazione.equals("MAIL")) { 
_send_mail_new(mostCurrent._main._azienda_load_email,"OrderMaker: ordine da :"+mostCurrent._main._par_nomeutente+" del "+dataFile);
 };
// The send is still running asynchronously at this point, and ResumableSub_Send dismisses the
// dialog again when it finishes.
mostCurrent._funzioni._dismiss_progress(mostCurrent.activityBA);
return "";
}
/**
 * Shows a warning when the summary mail to the user's address reports failure.
 */
public static String  _smtp_send_mail_utente_messagesent(boolean _success) throws Exception{
if (!_success) { 
mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA,"Attenzione!","E-mail di riepilogo non inviata, controlla il tuo indirizzo");
 }
return "";
}
/**
 * Sets the order label to the cart total from _getcarttotal, formatted with
 * _sql_format_numerisqlite plus " €", and the items label to _gettotalquantity formatted with
 * _sql_format_numerizero. It is called at create time and once per supplier.
 */
public static String  _updatetotals() throws Exception{
String _temp = "";
_temp = BA.NumberToString(mostCurrent._funzioni._getcarttotal(mostCurrent.activityBA));
mostCurrent._lbltotaleordine.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerisqlite(mostCurrent.activityBA,_temp)+" \u20ac"));
mostCurrent._lbltotalearticoli.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._sql_format_numerizero(mostCurrent.activityBA,BA.NumberToString(mostCurrent._funzioni._gettotalquantity(mostCurrent.activityBA)))));
return "";
}
}

/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications from inside an Android
 * service. The nested receiver forwards broadcasts to the service. onCreate builds a process-wide
 * BA once and raises service_create, which initializes the static message wrapper and subscribes
 * to a topic. Each start command ends in service_start, which hands the intent to the wrapper. The
 * wrapper then raises fm_messagearrived, which filters on fields of main and picks one of three
 * notification builders. processBA, mostCurrent and firebaseMessage are static, so they are shared
 * by every instance and handler in the process.
 */
package order.maker2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;

public class firebasemessaging extends Service {

    /**
     * Wraps the received broadcast as the "b4a_internal_intent" extra of an explicit intent for
     * this service, so the original intent reaches the service's start handling.
     */
    public static class firebasemessaging_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (" + "firebasemessaging" + ") OnReceive **");
            android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
            // A null broadcast intent is not attached, so the service then starts with no wrapped
            // intent.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach serviceHelper and main
     * through it, so they need a live service instance.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Created on the first onCreate in the process and reused by every later instance of this
	 * service.
	 */
	public static BA processBA;
    private ServiceHelper serviceHelper;
    /**
     * Must be created by _process_globals and then initialized by _service_create before any
     * handler uses it.
     */
    public static FirebaseNotificationsService.FirebaseMessageWrapper firebaseMessage = null;
	public Common __c = null;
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
	public setupmenu _setupmenu = null;
	public starter _starter = null;
	public login _login = null;
	public gestioneutenti _gestioneutenti = null;
	public nuovoutente _nuovoutente = null;
	public gestionegruppi _gestionegruppi = null;
	public gestionecategorie _gestionecategorie = null;
	public crop _crop = null;
	public httputils2service _httputils2service = null;

    public static Class<?> getObject() {
        return firebasemessaging.class;
    }

@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // This setup runs only for the first creation in a process. Any failure of the reflective
        // initializeProcessGlobals call becomes a RuntimeException that aborts creation.
        // loadHtSubs fills the htSubs table that handleStart reads later.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "order.maker2", "order.maker2.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        serviceHelper = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.firebasemessaging", processBA, serviceHelper, Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (firebasemessaging) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// onStart is the older entry point; it forwards to onStartCommand with zero flags and
		// start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter helper does not take the runnable, the deferred runnable raises
        // service_create before handleStart. On that path creation still comes before the first
        // start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
	        ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
	            public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
		            handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
	            }
	        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_STICKY the system restarts the service after it is killed and may pass a null
		// intent; _service_start handles that case by checking IsInitialized.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	// If no service_start handler was loaded, start does nothing. Otherwise the handler's
    	// parameter count decides whether the intent is wrapped and passed. _service_start takes
    	// one IntentWrapper, so it gets the first branch.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, serviceHelper, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    		
    	}
    }

    @Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so the handler can
		// still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}
// Returns a content URI for the given file through the app's FileProvider ("<package>.provider").
public static Object getFileUri(String _dirwww,String _filewww) throws Exception{
JavaObject l_file = new JavaObject();
JavaObject l_application = new JavaObject();
l_application.InitializeContext(processBA);
l_file.InitializeStatic("androidx.core.content.FileProvider");
JavaObject jo = new JavaObject();
jo.InitializeNewInstance("java.io.File", new Object[]{_dirwww,_filewww});
// The authority is the package name plus ".provider", for example "order.maker2.provider".
// FileProvider throws if the file lies outside the paths configured for that provider.
return l_file.RunMethod("getUriForFile", new Object[]{l_application.getObject(),B4AApplication.getPackageName()+".provider",jo.getObject()});
}
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("534865153","Message arrived",0);
anywheresoftware.b4a.keywords.Common.LogImpl("534865154","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message.GetData().getObject()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("534865155",firebaseMessage.getToken(),0);
// The payload values are compared as strings with equals, so the numeric id and demo flag are
// converted to text first.
String _s = BA.NumberToString(mostCurrent._main._id_azienda);
String _demo = BA.NumberToString(mostCurrent._main._par_flgdemo);
// Only messages addressed to the current user, company and demo mode are shown
if ((mostCurrent._main._par_nomeutente).equals(_message.GetData().Get((Object)("destinatario"))) && (_s).equals(_message.GetData().Get((Object)("idAzienda"))) && (_demo).equals(_message.GetData().Get((Object)("demo")))) { 
// switchObjectToInt returns the index of the matching value: "URGENTE" gives 0, "MESSAGGIO" gives
// 1 and "STANDARD" gives 2. Any other value gives -1, hits default, and is treated like
// "STANDARD".
switch (BA.switchObjectToInt(BA.ObjectToString(_message.GetData().Get((Object)("tipo"))),"URGENTE","MESSAGGIO","STANDARD")) {
case 0:
_highpriority_notification(_message);
 break;
case 1:
_notification_withcustomsound(_message);
 break;
case 2:
_simple_notificationwithcsbuilderandafewextrafields(_message);
 break;
default:
_simple_notificationwithcsbuilderandafewextrafields(_message);
 break;
}
 }
return "";
}
public static String  _highpriority_notification(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
nb6 _n = null;
_n = new nb6();
// Uses the "default" channel with HIGH importance and the bitmap held by main as the small icon.
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH")._smallicon(mostCurrent._main._bitmapsmile);
// The text comes from the "title" and "messaggio" keys. Each builder passes its own id to Notify:
// 9 here, 3 for the custom sound and 5 for the standard one.
_n._build(_message.GetData().Get((Object)("title")),_message.GetData().Get((Object)("messaggio")),"tag",firebasemessaging.getObject()).Notify(9);
return "";
}
public static String  _notification_withcustomsound(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
String _path = "";
nb6 _n = null;
// The "shared" folder is what getFileUri exposes through the FileProvider.
_path = new RuntimePermissions().GetSafeDirDefaultExternal("shared");
// The sound file must be in a shared folder so that it can be exposed through the FileProvider
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shotgun.mp3",_path,"shotgun.mp3");
_n = new nb6();
// A separate "custom sound" channel is used because this notification needs its own sound.
_n._initialize(processBA,"custom sound",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT");
_n._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smiley.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(32)),anywheresoftware.b4a.keywords.Common.True));
_n._setdefaults(false,true,true);
// The sound is passed as a content URI from getFileUri rather than as a plain file path.
_n._customsound(getFileUri(_path,"shotgun.mp3"));
// Unlike the other builders, this one reads the text from the "body" key instead of "messaggio".
_n._build(_message.GetData().Get((Object)("title")),_message.GetData().Get((Object)("body")),"",firebasemessaging.getObject()).Notify(3);
return "";
}
public static String  _process_globals() throws Exception{
firebaseMessage = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "fm" prefix routes the wrapper's events to handlers named fm_..., such as
// _fm_messagearrived.
firebaseMessage.Initialize(processBA,"fm");
// The topic subscription is made on every service creation, right after the wrapper is
// initialized.
_subscribetotopics();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(IntentWrapper _startingintent) throws Exception{
// The resumable sub starts in state 0 with no parent and runs until its first Sleep.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(order.maker2.firebasemessaging parent,IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
order.maker2.firebasemessaging parent;
IntentWrapper _startingintent;

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

// If the start intent is initialized, the sub goes to state 3 to handle it; otherwise it skips
// straight to state 6.
case 1:
this.state = 6;
if (_startingintent.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
// HandleIntent is the step that can raise fm_messagearrived for an intent that carries a message.
firebasemessaging.firebaseMessage.HandleIntent((android.content.Intent)(_startingintent.getObject()));
break;

case 6:
this.state = -1;
// Sleep(0) returns control to the message loop and resumes in state 7 afterwards, so events
// already queued, including a message arrival, run before foreground mode is stopped.
anywheresoftware.b4a.keywords.Common.Sleep(firebasemessaging.processBA,this,(int)(0));
this.state = 7;
return;
case 7:
this.state = -1;
// Reached only after the sleep; it ends automatic foreground mode through the live instance's
// serviceHelper.
firebasemessaging.mostCurrent.serviceHelper.StopAutomaticForeground();
break;

            }
        }
    }
}
public static String  _simple_notificationwithcsbuilderandafewextrafields(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
nb6 _n = null;
CSBuilder _cs = null;
Object _title = null;
Object _body = null;
_n = new nb6();
// Auto-cancel is set so that tapping the notification removes it.
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._autocancel(anywheresoftware.b4a.keywords.Common.True)._smallicon(mostCurrent._main._bitmapsmile);
_cs = new CSBuilder();
// The builder is re-initialized before each use, so every styled text starts empty. The subtext
// shows the "title" value on a yellow background.
_n._subtext(_cs.Initialize().BackgroundColor(Colors.Yellow).Append(BA.ObjectToCharSequence(_message.GetData().Get((Object)("title")))).PopAll().getObject());
// The title shows the "messaggio" value in green.
_title = _cs.Initialize().Color(Colors.Green).Append(BA.ObjectToCharSequence(_message.GetData().Get((Object)("messaggio")))).PopAll().getObject();
// The body is fixed two-line text, underlined and bold, and does not depend on the message.
_body = _cs.Initialize().Underline().Bold().Append(BA.ObjectToCharSequence("This is the content.\nThis is the second line")).PopAll().getObject();
_n._largeicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"letter.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(256)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(256)),anywheresoftware.b4a.keywords.Common.True));
_n._color(Colors.Blue);
// A small badge showing the count 1.
_n._badgeicontype("SMALL")._number((int)(1));
// The current time is shown on the notification.
_n._showwhen(DateTime.getNow());
_n._build(_title,_body,"tag2",firebasemessaging.getObject()).Notify(5);
return "";
}
public static String  _subscribetotopics() throws Exception{
// Subscribing to the "orderMaker" topic lets messages sent to that topic reach this device as well
// as those sent to its token.
firebaseMessage.SubscribeToTopic("orderMaker");
return "";
}
}

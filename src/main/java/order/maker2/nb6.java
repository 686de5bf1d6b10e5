package order.maker2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Builds a notification on Android's notification API: each setter returns the builder, so calls can
 * be chained, and Build returns the notification to show with Notify(id). From Android 8 on, the
 * channel is created at Build with the importance, lights, vibration and sound set before it.
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{

private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "order.maker2.nb6");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", order.maker2.nb6.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public Notification.Builder _nb = null;
public String _channel = "";
public String _label = "";
public int _importance = 0;
// Sound, lights and vibration (Notification.DEFAULT_*): all unless SetDefaults says otherwise.
public int _defaults = 0;
public Uri _sounduri = null;
public String _class_globals() throws Exception{
_nb = null;
_channel = "";
_label = "";
_importance = 0;
_defaults = Notification.DEFAULT_ALL;
_sounduri = null;
return "";
}
public order.maker2.nb6 _initialize(anywheresoftware.b4a.BA _ba,String _channelid,String _channelname,String _importancelevel) throws Exception{
innerInitialize(_ba);
_channel = _channelid;
_label = _channelname;
// MIN, LOW, DEFAULT and HIGH are NotificationManager's importances 1 to 4; before Android 8 the
// priority is the importance less 3 (PRIORITY_MIN -2 to PRIORITY_HIGH 1).
_importance = BA.switchObjectToInt(_importancelevel,"MIN","LOW","DEFAULT","HIGH")+1;
if (Build.VERSION.SDK_INT>=26) { 
_nb = new Notification.Builder(ba.context,_channel);
 }else {
_nb = new Notification.Builder(ba.context).setPriority(_importance-3);
 };
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _smallicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
// A bitmap small icon needs Android 6; before it the system's chat icon stands in.
if (Build.VERSION.SDK_INT>=23) { 
_nb.setSmallIcon(Icon.createWithBitmap(_icon.getObject()));
 }else {
_nb.setSmallIcon(android.R.drawable.stat_notify_chat);
 };
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _largeicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
_nb.setLargeIcon(_icon.getObject());
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _autocancel(boolean _cancel) throws Exception{
_nb.setAutoCancel(_cancel);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _setdefaults(boolean _sound,boolean _light,boolean _vibrate) throws Exception{
_defaults = (_sound ? Notification.DEFAULT_SOUND : 0)|(_light ? Notification.DEFAULT_LIGHTS : 0)|(_vibrate ? Notification.DEFAULT_VIBRATE : 0);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _customsound(Object _fileprovideruri) throws Exception{
_sounduri = (Uri) _fileprovideruri;
_nb.setSound(_sounduri);
// The system plays the sound, so it is allowed to read the file behind the provider's URI.
ba.context.grantUriPermission("com.android.systemui",_sounduri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _subtext(Object _text) throws Exception{
_nb.setSubText(BA.ObjectToCharSequence(_text));
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _color(int _clr) throws Exception{
_nb.setColor(_clr);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _badgeicontype(String _icontype) throws Exception{
// NONE, SMALL and LARGE are Notification's BADGE_ICON_NONE, _SMALL and _LARGE (0 to 2).
if (Build.VERSION.SDK_INT>=26) { 
_nb.setBadgeIconType(BA.switchObjectToInt(_icontype,"NONE","SMALL","LARGE"));};
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _number(int _n) throws Exception{
_nb.setNumber(_n);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _showwhen(long _time) throws Exception{
_nb.setShowWhen(anywheresoftware.b4a.keywords.Common.True).setWhen(_time);
if (true) return (order.maker2.nb6)(this);
return null;
}
/**
 * Tapping the notification starts the given module: an activity, or a service that gets an intent
 * with no message. The tag and the id given to Notify tell which earlier notification it replaces.
 */
public anywheresoftware.b4a.objects.NotificationWrapper _build(Object _title,Object _content,String _tag,Object _activity) throws Exception{
Intent _in = null;
NotificationChannel _ch = null;
anywheresoftware.b4a.objects.NotificationWrapper _nw = null;
_in = new Intent(ba.context,(Class<?>) _activity);
if (android.app.Service.class.isAssignableFrom((Class<?>) _activity)) { 
_nb.setContentIntent(PendingIntent.getService(ba.context,0,_in,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT));
 }else {
_nb.setContentIntent(PendingIntent.getActivity(ba.context,0,_in,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT));
 };
_nb.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content));
if (Build.VERSION.SDK_INT>=26) { 
_ch = new NotificationChannel(_channel,_label,_importance);
_ch.enableLights((_defaults & Notification.DEFAULT_LIGHTS)!=0);
_ch.enableVibration((_defaults & Notification.DEFAULT_VIBRATE)!=0);
if (_sounduri != null) { 
_ch.setSound(_sounduri,new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
 }else if ((_defaults & Notification.DEFAULT_SOUND)==0) { 
_ch.setSound(null,null);};
((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(_ch);
 }else {
_nb.setDefaults(_defaults);
 };
_nw = new anywheresoftware.b4a.objects.NotificationWrapper();
_nw.setObject(_nb.build());
_nw.tag = _tag;
return _nw;
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

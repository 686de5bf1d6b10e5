package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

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
public String _class_globals() throws Exception{
return "";
}
public order.maker2.nb6 _initialize(anywheresoftware.b4a.BA _ba,String _channelid,String _channelname,String _importancelevel) throws Exception{
innerInitialize(_ba);
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _smallicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _largeicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _autocancel(boolean _cancel) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _setdefaults(boolean _sound,boolean _light,boolean _vibrate) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _customsound(Object _fileprovideruri) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _subtext(Object _text) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _color(int _clr) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _badgeicontype(String _icontype) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _number(int _n) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public order.maker2.nb6 _showwhen(long _time) throws Exception{
if (true) return (order.maker2.nb6)(this);
return null;
}
public anywheresoftware.b4a.objects.NotificationWrapper _build(Object _title,Object _content,String _tag,Object _activity) throws Exception{
return null;
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

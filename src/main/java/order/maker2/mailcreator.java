package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mailcreator extends B4AClass.ImplB4AClass implements BA.SubDelegator{

private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "order.maker2.mailcreator");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", order.maker2.mailcreator.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _to = null;
public anywheresoftware.b4a.objects.collections.List _cc = null;
public anywheresoftware.b4a.objects.collections.List _attachments = null;
public String _subject = "";
public String _body = "";
public boolean _htmlbody = false;
public String _class_globals() throws Exception{
_to = new anywheresoftware.b4a.objects.collections.List();
_cc = new anywheresoftware.b4a.objects.collections.List();
_attachments = new anywheresoftware.b4a.objects.collections.List();
_subject = "";
_body = "";
_htmlbody = false;
return "";
}
public String _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_to.Initialize();
_cc.Initialize();
_attachments.Initialize();
return "";
}
public String _createmessage() throws Exception{
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

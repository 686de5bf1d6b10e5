/*
 * Holds one HTTP request and its reply for the module that waits on it. The call order is
 * _initialize, which sets the name and target, then _poststring, which builds a POST and hands the
 * job to httputils2service. That service later calls _complete on the main thread. The target then
 * reads _success, _getstring or _errormessage and may call _release. _req is created by class
 * globals, so _poststring needs _initialize first.
 */
package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{

private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "order.maker2.httpjob");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", order.maker2.httpjob.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
/**
 * The module that receives JobDone; when it is a Class, _complete can reach that module's process
 * BA directly.
 */
public Object _target = null;
public String _response = "";
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public static class _multipartfiledata{
public String Dir;
public String FileName;
public String ContentType;
}
public String _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
// A placeholder that _initialize replaces with the real target.
_target = new Object();
_response = "";
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
public String _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String _poststring(String _link,String _text) throws Exception{
// The text is sent as its UTF-8 bytes, so "è" goes out as two bytes.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
// Submission is a delayed call, so the request is queued after this method returns rather than
// sent inside it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String _getstring() throws Exception{
if (true) return _response;
return "";
}
/**
 * Called by httputils2service on the main thread once the request has ended. JobDone(Me) goes to the
 * module that started the job, with the job as sender so that a Wait For (job) JobDone resumes.
 */
public String _complete(boolean _ok,String _text,String _error) throws Exception{
anywheresoftware.b4a.BA _t = null;
_success = _ok;
_response = _text;
_errormessage = _error;
// Only a Class target can be looked up for its BA; any other target takes the delayed path below.
if (_target instanceof Class) { 
_t = anywheresoftware.b4a.DelayedCalls.processBAOf((Class<?>) _target);};
// JobDone is raised at once only when the target's BA exists and its activity is not paused;
// otherwise CallSubDelayed2 queues it for later.
if (_t != null && _t.isActivityPaused()==false) { 
_t.raiseEvent2(this,true,"jobdone",false,this);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
 };
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception{
if (true) return _req;
return null;
}
public String _release() throws Exception{
// Only the response text is cleared; _success and _errormessage keep their values.
_response = "";
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

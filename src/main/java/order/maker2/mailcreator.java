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
/**
 * The whole message in RFC 822 form, as Gmail's send takes it: the headers, then a multipart/mixed body
 * with the text (HTML when _htmlbody) and each attachment read from its Dir and FileName, all in base64.
 */
public String _createmessage() throws Exception{
StringBuilder _sb = null;
String _boundary = "";
httpjob._multipartfiledata _fd = null;
int _i = 0;
_sb = new StringBuilder();
// the parts are all base64, which never holds "=_", so the boundary can't occur in them
_boundary = "----=_Part_" + anywheresoftware.b4a.keywords.DateTime.getNow();
_sb.append("To: ").append(_joinaddresses(_to)).append("\r\n");
if (_joinaddresses(_cc).length()>0) { 
_sb.append("Cc: ").append(_joinaddresses(_cc)).append("\r\n");};
_sb.append("Subject: ").append(_encodeheader(_subject)).append("\r\n");
_sb.append("MIME-Version: 1.0\r\n");
_sb.append("Content-Type: multipart/mixed; boundary=\"").append(_boundary).append("\"\r\n\r\n");
_sb.append("--").append(_boundary).append("\r\n");
_sb.append("Content-Type: ").append(_htmlbody ? "text/html" : "text/plain").append("; charset=UTF-8\r\n");
_sb.append("Content-Transfer-Encoding: base64\r\n\r\n");
_sb.append(_base64lines(_body.getBytes("UTF8")));
for (_i = 0; _i <= _attachments.getSize()-1; _i++) {
_fd = (httpjob._multipartfiledata)(_attachments.Get(_i));
_sb.append("--").append(_boundary).append("\r\n");
_sb.append("Content-Type: ").append(_fd.ContentType).append("; name=\"").append(_encodeheader(_fd.FileName)).append("\"\r\n");
_sb.append("Content-Disposition: attachment; filename=\"").append(_encodeheader(_fd.FileName)).append("\"\r\n");
_sb.append("Content-Transfer-Encoding: base64\r\n\r\n");
_sb.append(_base64lines(java.nio.file.Files.readAllBytes(new java.io.File(_fd.Dir,_fd.FileName).toPath())));
}
_sb.append("--").append(_boundary).append("--\r\n");
return _sb.toString();
}
/** The addresses of the list, comma separated; empty entries are left out. */
public String _joinaddresses(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i <= _l.getSize()-1; _i++) {
String _a = BA.ObjectToString(_l.Get(_i)).trim();
if (_a.length()>0) { 
_sb.append(_sb.length()>0 ? ", " : "").append(_a);};
}
return _sb.toString();
}
/** Text for a header: as it is when plain ASCII, else an RFC 2047 encoded word. */
public String _encodeheader(String _text) throws Exception{
if (_text.matches("[\\x20-\\x7e]*")) { 
return _text;};
return "=?UTF-8?B?" + new anywheresoftware.b4a.objects.StringUtils().EncodeBase64(_text.getBytes("UTF8")) + "?=";
}
/** The data in base64, in lines of 76 characters. */
public String _base64lines(byte[] _data) throws Exception{
String _b = new anywheresoftware.b4a.objects.StringUtils().EncodeBase64(_data);
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < _b.length(); _i += 76) {
_sb.append(_b, _i, Math.min(_b.length(), _i + 76)).append("\r\n");
}
return _sb.toString();
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

package order.maker2;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends the request of each job submitted to it on a thread of its own and hands the reply back to the
 * job (httpjob._complete) on the main thread. A status other than 2xx or a failed connection is an
 * unsuccessful job whose error message says why.
 */
public class httputils2service {
private static httputils2service mostCurrent = new httputils2service();
public static Class<?> getObject() {
return httputils2service.class;
}

public static String _process_globals() throws Exception{
return "";
}
public static String _submitjob(BA _ba,final httpjob _job) throws Exception{
final anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = _job._getrequest();
new Thread() {
public void run() {
boolean _ok = false;
String _text = "";
String _error = "";
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_req.url).openConnection();
_c.setConnectTimeout(30000);
_c.setReadTimeout(60000);
for (Map.Entry<String, String> _h : _req.headers.entrySet()) {
_c.setRequestProperty(_h.getKey(), _h.getValue());}
if (_req.data != null) { 
_c.setDoOutput(true);
_c.setRequestProperty("Content-Type", _req.contentType == null ? "application/x-www-form-urlencoded" : _req.contentType);
OutputStream _out = _c.getOutputStream();
_out.write(_req.data);
_out.close();
 };
int _code = _c.getResponseCode();
InputStream _in = _code < 400 ? _c.getInputStream() : _c.getErrorStream();
_text = _in == null ? "" : new String(_in.readAllBytes(), "UTF8");
_ok = _code >= 200 && _code < 300;
if (_ok==false) { 
_error = "HTTP " + _code + " " + _text;
_text = "";
 };
 }
catch (Exception e) {
_error = e.toString();
 };
final boolean _success = _ok;
final String _response = _text;
final String _errormessage = _error;
BA.handler.post(new Runnable() {
public void run() {
try {
_job._complete(_success, _response, _errormessage);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
}.start();
return "";
}
}

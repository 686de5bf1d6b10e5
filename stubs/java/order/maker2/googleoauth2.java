// Stand-in for the app's googleoauth2 class module, which only talks to Google's OAuth 2 sign-in
// (consent screen and access tokens for the Gmail send scope). It contacts nobody: every token
// request is answered with success and a token made up here, raised as
// <eventname>_accesstokenavailable(Success As Boolean, Token As String) on the caller's BA.
package order.maker2;

import anywheresoftware.b4a.BA;

public class googleoauth2 {
private BA _ba = null;
private String _eventname = "";
private int _requests = 0;
public String _initialize(BA _ba,Object _callback,String _eventname,String _clientid,String _scope) throws Exception{
this._ba = _ba;
this._eventname = _eventname.toLowerCase(BA.cul);
return "";
}
/** The sign-in redirect comes back in the starting intent; with no sign-in there is nothing to read. */
public String _handlestartintent(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
return "";
}
public String _requestaccesstoken() throws Exception{
_requests = _requests + 1;
_ba.raiseEventFromUI(this, _eventname + "_accesstokenavailable", true, "standin-token-" + _requests + "-" + System.currentTimeMillis());
return "";
}
}

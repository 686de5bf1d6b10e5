/*
 * Builds a numeric keypad custom view: a floating-label text field that fills the designer's base
 * panel, plus a hidden keypad panel placed beside the base on the base's own parent. _initialize
 * must run before _designercreateview, which picks the side the pad opens on and defers loading
 * the "Numpad" layout. When the field gains focus the pad animates open. Digit buttons append to
 * the field's text, delete and clear buttons edit it, and losing focus or the V button hides the
 * pad.
 */
package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class numpad extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Sub name to method map, shared by every instance and filled once when the first instance is
 * created.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _event = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.PanelWrapper _parent = null;
public anywheresoftware.b4a.objects.PanelWrapper _numpad = null;
public int _width = 0;
public int _height = 0;
/**
 * Which side of the base the pad opens on, one of the four constants below; it stays 0 until
 * _designercreateview runs.
 */
public int _side = 0;
public int _side_up = 0;
public int _side_down = 0;
public int _side_left = 0;
public int _side_right = 0;
public int _top = 0;
public int _left = 0;
public anywheresoftware.b4a.objects.collections.Map _props = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn0 = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _result = null;
/**
 * Tracks the field's focus so a click reopens the pad only while the field already has focus, for
 * example after the V button hid it.
 */
public boolean _bolresultfocus = false;
public order.maker2.main _main = null;
public order.maker2.menuprincipale _menuprincipale = null;
public order.maker2.setup _setup = null;
public order.maker2.listaarticoli _listaarticoli = null;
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
 * Creates the BA context once per instance, then runs _class_globals to reset every field to its
 * default.
 */
private void innerInitialize(BA ba) throws Exception{
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "order.maker2.numpad");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
this.getClass().getMethod("_class_globals", order.maker2.numpad.class).invoke(this, new Object[] {null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String _btndel_click() throws Exception{
if (_result.getText().length()>0) { 
// Drops the last character, so "12." becomes "12"; empty text is left unchanged.
_result.setText(_result.getText().substring((int) (0),_result.getText().length()-1));};
return "";
}
public String _btndel_longclick() throws Exception{
_result.setText("");
return "";
}
public String _btnv_click() throws Exception{
_hidepanel();
return "";
}
public String _btnx_click() throws Exception{
_result.setText("");
return "";
}
public String _class_globals() throws Exception{
_event = "";
_callback = new Object();
_parent = new anywheresoftware.b4a.objects.PanelWrapper();
_numpad = new anywheresoftware.b4a.objects.PanelWrapper();
_height = __c.DipToCurrent((int) (265));
_width = __c.DipToCurrent((int) (176));
_side = 0;
_side_up = (int) (1);
_side_down = (int) (2);
_side_left = (int) (3);
_side_right = (int) (4);
_top = (int) (0);
_left = (int) (0);
_props = new anywheresoftware.b4a.objects.collections.Map();
_btn0 = new anywheresoftware.b4a.objects.ButtonWrapper();
_result = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
_bolresultfocus = __c.False;
return "";
}
/**
 * Receives the base panel and designer properties; props1 must carry BackgroundColor,
 * DecimalButton, Hint and AnimationDuration for _loadpanellayout and _showpanel.
 */
public String _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.objects.collections.Map _props1) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _view = null;
_parent = _base;
_view = new anywheresoftware.b4a.objects.PanelWrapper();
// Wraps the base's parent so the pad is added as a sibling of the base, letting it lie outside the
// base's bounds in the same coordinates.
_view.setObject((android.view.ViewGroup)(_parent.getParent()));
_numpad.Initialize(ba,"");
_numpad.setVisible(__c.False);
// Centres the pad's left edge on the base, then clamps it so the pad stays on screen; with a scale
// of 1, a base at left 100 and width 200 on a 360 wide screen gives min(105, 184) = 105.
_left = (int) (_parent.getLeft()+_parent.getWidth()/(double)2-__c.DipToCurrent((int) (95)));
_left = (int) (__c.Min(_left,__c.PerXToCurrent((float) (100),ba)-_width));
// place the pad below the base view if it fits, else above it, else beside it
if (__c.PerYToCurrent((float) (100),ba)-_parent.getTop()-_parent.getHeight()-_height>0) { 
_side = _side_down;
_top = (int) (_parent.getTop()+_parent.getHeight());
 }else if(_parent.getTop()>_height) { 
_side = _side_up;
_top = (int) (_parent.getTop()-_height);
 }else if(_parent.getLeft()+_parent.getWidth()+_width<__c.PerXToCurrent((float) (100),ba)) { 
_side = _side_right;
// On the left and right sides the pad is pinned to the bottom of the screen.
_top = (int) (__c.PerYToCurrent((float) (100),ba)-_height);
_left = (int) (_parent.getLeft()+_parent.getWidth());
 }else {
_side = _side_left;
_top = (int) (__c.PerYToCurrent((float) (100),ba)-_height);
_left = (int) (_parent.getLeft()-_width);
 };
_view.AddView((android.view.View)(_numpad.getObject()),_left,_top,_width,_height);
_props = _props1;
// Deferred so the layout loads only after the designer has finished creating the view; until then
// _result is not placed.
__c.CallSubDelayed(ba,this,"LoadPanelLayout");
return "";
}
public String _fledittext1_click() throws Exception{
if (_bolresultfocus) { 
// Focus alone already opens the pad, so a click only matters while focus is held.
_showpanel();};
return "";
}
public String _fledittext1_focuschanged(boolean _hasfocus) throws Exception{
_bolresultfocus = _hasfocus;
if (_hasfocus) { 
_showpanel();
 }else {
_hidepanel();
 };
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getparentpanel() throws Exception{
return _parent;
}
public String  _getdisplaytext() throws Exception{
return _result.getText();
}
public String  _hidepanel() throws Exception{
_numpad.setVisible(__c.False);
return "";
}
public String _initialize(anywheresoftware.b4a.BA ba,Object _callback1,String _event1) throws Exception{
innerInitialize(ba);
_event = _event1;
_callback = _callback1;
return "";
}
public String _loadpanellayout() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bcol = null;
_numpad.LoadLayout("Numpad",ba);
_numpad.setElevation(__c.DipToCurrent((int) (10)));
_bcol = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Background colour comes from the properties, with corners rounded by 3dip.
_bcol.Initialize((int) (BA.ObjectToNumber(_props.Get((Object)("BackgroundColor")))),__c.DipToCurrent((int) (3)));
_numpad.setBackground(_bcol.getObject());
_btn0.setVisible(BA.ObjectToBoolean(_props.Get((Object)("DecimalButton"))));
// move the text field from the loaded layout onto the base view
_result.RemoveView();
// Null input type means the field does not ask for the soft keyboard, so text only comes from the
// pad buttons.
_result.getEditText().setInputType(_result.getEditText().INPUT_TYPE_NULL);
_result.setHint(BA.ObjectToString(_props.Get((Object)("Hint"))));
// The field is sized to the base's current size, so later resizing of the base does not change it.
_parent.AddView((android.view.View)(_result.getObject()),(int) (0),(int) (0),_parent.getWidth(),_parent.getHeight());
return "";
}
public String _numpadbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(__c.Sender(ba)));
// allow only one decimal point
if ((_btn.getText()).equals(".") && _result.getText().contains(".")) { 
 }else {
// Any other key is appended, so "3.5" stays "3.5" when "." is pressed, while "3" becomes "3."
// after a first ".".
_result.setText(_result.getText()+_btn.getText());
 };
return "";
}
public String  _setdisplaytext(String _txt) throws Exception{
// Before the delayed layout load the field does not exist yet, so the text is passed back through
// callSub as "setText" and applied later.
if (_result.IsInitialized()==__c.False) { 
__c.CallSubDelayed2(ba,this,"setText",(Object)(_txt));
 }else {
_result.setText(_txt);
 };
return "";
}
public String  _showpanel() throws Exception{
// Already open: returning here avoids restarting the animation.
if (_numpad.getVisible()) { 
return "";};
// collapse the pad on its side, then animate it open
if (_side==_side_up) { 
// Up side: zero height at the pad's bottom edge, then the pad grows upward.
_numpad.SetLayout(_left,_top+_height,_width,(int) (0));
 }else if(_side==_side_down) { 
_numpad.SetLayout(_left,_top,_width,(int) (0));
 }else if(_side==_side_left) { 
// Horizontal sides start at zero width from the base view's edge and widen to _width.
_numpad.SetLayout(_parent.getLeft(),_top,(int) (0),_height);
 }else if(_side==_side_right) { 
_numpad.SetLayout(_parent.getLeft()+_parent.getWidth(),_top,(int) (0),_height);
 };
_numpad.setVisible(__c.True);
_numpad.SetLayoutAnimated((int) (BA.ObjectToNumber(_props.Get((Object)("AnimationDuration")))),_left,_top,_width,_height);
return "";
}
/**
 * Routes subs that are called by name, such as the delayed calls above, and stores the sender
 * first so Sender works inside them; any other name returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "LOADPANELLAYOUT")) {
return _loadpanellayout();
}
if (BA.fastSubCompare(_sub, "SETTEXT")) {
return _setdisplaytext((String) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}

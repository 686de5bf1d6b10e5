/*
 * Draws count badges over views and keeps one label per view in _badges, so repeated calls update
 * that label instead of adding new ones. _initialize must run first. It sets up the runtime link
 * and runs class globals, which create the map, and then initializes the map that _showbadge looks
 * views up in.
 */
package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class badger extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Static, so the sub table is loaded by the first instance to initialize and shared by every later
 * one.
 */
private static HashMap<String, Method> htSubs;
/**
 * The BA is built only while ba is still null, but class globals run on every call, so a second
 * _initialize starts a new empty map; labels already added stay in their parents.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "order.maker2.badger");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", order.maker2.badger.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Keys are the underlying View objects and values are the TextView badges added for them.
 */
public anywheresoftware.b4a.objects.collections.Map _badges = null;
public String _class_globals() throws Exception{
_badges = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The map made by class globals must be initialized before ContainsKey or Put can be used on it.
_badges.Initialize();
return "";
}
/**
 * Shows the number in a red disc on the top right corner of the view, in the view's parent. Each view
 * keeps its one badge label; a number of 0 hides it.
 */
public String _showbadge(anywheresoftware.b4a.objects.B4XViewWrapper _view,int _number) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.PanelWrapper _parent = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_view.getObject()));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
if (_badges.ContainsKey(_view.getObject())) { 
_lbl.setObject((android.widget.TextView)(_badges.Get(_view.getObject())));
 }else {
_lbl.Initialize(ba,"");
_parent = new anywheresoftware.b4a.objects.PanelWrapper();
// The view must already sit in a ViewGroup, because the badge is added to that parent rather than
// to the view.
_parent.setObject((android.view.ViewGroup)(_v.getObject().getParent()));
// The badge is 22 dip square, with its right edge on the view's right edge and its top on the
// view's top. Example: at density 2, a view at left 100 px with width 200 px gets the badge at x
// 256, since 22 dip is 44 px.
_parent.AddView((android.view.View)(_lbl.getObject()),(int) (_v.getLeft()+_v.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22))),_v.getTop(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A corner radius of 11 dip, half the 22 dip side, turns the square into a disc.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)));
_lbl.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float) (11));
_lbl.setGravity(android.view.Gravity.CENTER);
_lbl.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_badges.Put(_view.getObject(),(Object)(_lbl.getObject()));
 };
_lbl.setText(BA.ObjectToCharSequence(_number));
// Any number of 0 or less hides the badge, though the text is still updated.
_lbl.setVisible(_number>0);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The README example of order.maker2.numpad: a class module with a quantity typed on the pad. */
public class numpadexample extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public order.maker2.numpad _pad = null;
public String _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent) throws Exception{
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "order.maker2.numpadexample");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
_pad = new order.maker2.numpad();
//the pad is a custom view of the layout; its field shows the pad when it gets the focus
_parent.LoadLayout("NumpadExample",ba);
_pad._setdisplaytext("1");
return "";
}
public double  _getquantity() throws Exception{
return (double)(Double.parseDouble(_pad._getdisplaytext()));
}
}

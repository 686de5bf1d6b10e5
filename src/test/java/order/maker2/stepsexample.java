package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The README example of de.torviro.VerticalStepView*Wrapper: a class module that shows where an order is, and a bare indicator beside it. */
public class stepsexample extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public de.torviro.VerticalStepViewWrapper _steps = null;
public de.torviro.VerticalStepViewIndicatorWrapper _indicator = null;
public String _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent) throws Exception{
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "order.maker2.stepsexample");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
_steps = new de.torviro.VerticalStepViewWrapper();
_indicator = new de.torviro.VerticalStepViewIndicatorWrapper();
//both views and their colours come from the layout; the texts are set in code
_parent.LoadLayout("StepsExample",ba);
_steps.setStepViewTexts((java.util.List)(__c.ArrayToList(new Object[]{(Object)("Carrello"),(Object)("Invio"),(Object)("Email")}).getObject()));
return "";
}
}

package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The README example of de.torviro.VerticalStepView*Wrapper: a class module that shows where an order is. */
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
//the step view and its colours come from the layout
_parent.LoadLayout("StepsExample",ba);
_steps.setStepViewTexts((java.util.List)(__c.ArrayToList(new Object[]{(Object)("Carrello"),(Object)("Invio"),(Object)("Email")}).getObject()));
//an indicator alone, made in code
_indicator.Initialize(ba,"indicator");
_indicator.setStepNum((int) (3));
_indicator.setComplectingPosition((int) (2));
_indicator.setCompletedLineColor(__c.Colors.Blue);
_indicator.setUnCompletedLineColor(__c.Colors.LightGray);
_parent.AddView((android.view.View)(_indicator.getObject()),__c.DipToCurrent((int) (250)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (200)));
return "";
}
}

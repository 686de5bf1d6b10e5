package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The README example of bm.watscho.keyboard.CustomKeyboard: a class module with two fields typed on the app's own keys. */
public class keyboardexample extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public bm.watscho.keyboard.CustomKeyboard _ckb = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtqta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtprezzo = null;
public int _freeheight = 0;
public String _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent) throws Exception{
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "order.maker2.keyboardexample");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
_ckb = new bm.watscho.keyboard.CustomKeyboard();
_parent.LoadLayout("KeyboardExample",ba);
//res/layout/keyboardview.xml holds the KeyboardView, res/xml/numbers.xml its keys
_ckb.Initialize(ba,"ckb","keyboardview");
_ckb.RegisterEditText((android.widget.EditText)(_edtqta.getObject()),"Qta","numbers",__c.False);
_ckb.RegisterEditText((android.widget.EditText)(_edtprezzo.getObject()),"Prezzo","numbers",__c.True);
return "";
}
public boolean  _ckb_keypressed(Object _tag,int _primarycode,int[] _keycodes) throws Exception{
//a quantity takes no decimal point: the key is handled here and typed nowhere
return (_tag).equals((Object)("qta")) && _primarycode==46;
}
public String  _ckb_heightchanged(int _newheight,int _oldheight) throws Exception{
_freeheight = _newheight;
return "";
}
}

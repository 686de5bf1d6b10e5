/*
 * Shared static helpers for the app's activities and services. They read and write the numbered
 * setup file into fields of main, and query the local database main._sq1 for cart totals and for
 * the supplier, product-group and category cursors. They also build the multi-choice filter
 * dialogs and turn their stored selections into an SQL condition, format numbers, dates and SQL
 * values, process bitmaps, and stream receipts to the Bluetooth printer through main._astreams.
 * All shared state lives on mostCurrent._main: the database, cursors, selection lists, progress
 * dialog and printer stream. Call order matters: the lista_ methods reload the cursors that the
 * dialogs and _filtro_complex index into, and _show_progress sets the dialog that
 * _dismiss_progress closes.
 */
package order.maker2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.materialdialogs.MaterialDialogBuilderWrapper;
import de.amberhome.objects.SnackbarWrapper;

import flm.b4a.betterdialogs.BetterDialogs;

/**
 * Code module: every method is static and reaches other modules only through the fields of the
 * single mostCurrent instance.
 */
public class funzioni{
/**
 * Every module reference on this instance starts as null, and almost every method dereferences
 * mostCurrent._main, so that field must be assigned before these helpers are called.
 */
private static funzioni mostCurrent = new funzioni();
/**
 * Always throws, so the module itself can never be handed out as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.List _esito_messaggi = null;
public static boolean _db_mysql_error = false;
public static boolean _server_error = false;
public order.maker2.main _main = null;
public order.maker2.menuprincipale _menuprincipale = null;
public order.maker2.setup _setup = null;
public order.maker2.listaarticoli _listaarticoli = null;
public order.maker2.modificacategorie _modificacategorie = null;
public order.maker2.fotocamera _fotocamera = null;
public order.maker2.modificaarticolo _modificaarticolo = null;
public order.maker2.gestionearticoli _gestionearticoli = null;
public order.maker2.inviaordine _inviaordine = null;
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
 * Returns a new 32x32 dip bitmap rather than changing _bmp. With count 0 or below, the result is
 * just the scaled icon.
 */
public static CanvasWrapper.BitmapWrapper _addcountbadge(anywheresoftware.b4a.BA _ba,CanvasWrapper.BitmapWrapper _bmp,int _count) throws Exception{
CanvasWrapper _c = null;
CanvasWrapper.BitmapWrapper _res = null;
CanvasWrapper.RectWrapper _r = null;
float _x = 0f;
float _y = 0f;
float _radius = 0f;
float _textsize = 0f;
float _textx = 0f;
float _texty = 0f;
String _text = "";
_c = new CanvasWrapper();
_res = new CanvasWrapper.BitmapWrapper();
_r = new CanvasWrapper.RectWrapper();
_x = 0f;
_y = 0f;
_radius = 0f;
_textsize = 0f;
_textx = 0f;
_texty = 0f;
_text = "";
// The size is in dip, so the pixel size follows screen density: on a density-2 screen the badge
// bitmap is 64x64 pixels.
_res.InitializeMutable((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))));
_c.Initialize2(_res.getObject());
_r.Initialize((int) (0),(int) (0),_res.getWidth(),_res.getHeight());
// A null source rectangle draws the whole of _bmp stretched to fill _r, so a non-square icon loses
// its aspect ratio.
_c.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
// The badge circle has radius 8 dip and its centre is 8 dip in from the top-right corner, so it
// touches the top and right edges.
if (_count>0) { 
_x = (float) (_res.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_y = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_radius = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_textsize = (float) (12);
_textx = 0f;
_texty = 0f;
_text = "";
_c.DrawCircle((float) (_x),(float) (_y),_radius,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// Counts are capped for display: 250 is drawn as "100", while 7 is drawn as "7".
_text = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Min(_count,(int) (100)));
_textx = (float) (_res.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
// With CENTER alignment, _textx is the horizontal centre of the text. The baseline sits 4 dip
// below the circle centre, so size-12 digits sit inside the circle.
_texty = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_c.DrawText(_ba,_text,_textx,_texty,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (_textsize),anywheresoftware.b4a.keywords.Common.Colors.White,(android.graphics.Paint.Align)(BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER")));
 };
if (true) return _res;
return null;
}
public static CanvasWrapper.BitmapWrapper _bytestobitmap(anywheresoftware.b4a.BA _ba,byte[] _buffer) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
CanvasWrapper.BitmapWrapper _res = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_res = new CanvasWrapper.BitmapWrapper();
// The whole array is wrapped as a stream and decoded in one go. A null buffer fails here on
// .length before any decoding is attempted.
_in.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
_res.Initialize2(_in.getObject());
if (true) return _res;
return null;
}
public static double  _gettotalquantity(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
_s = "";
// SUM over an empty cart is SQL NULL, which comes back as a Java null string and makes the method
// return 0 below.
_s = mostCurrent._main._sq1.ExecQuerySingleResult("SELECT sum(QTA) FROM carrello");
// A non-null result such as "3.5" is parsed as a double, so fractional quantities are kept.
if (_s!= null) { 
if (true) return (double)(Double.parseDouble(_s));};
if (true) return (double) (0);
return 0;
}
/**
 * Line total for the cart: quantity times price, times the group discount factor, then each
 * non-zero discount applied in turn. A group discount of 0 counts as a factor of 1, so it leaves
 * the total unchanged. A discount is taken off as a percentage of the running total, as the cart
 * does. Example: qty 2, price 10, group 0 gives 20; sconto1 = 10 gives 18; sconto2 = 5 gives 17.1.
 * The result is rounded to 2 decimals only at the end.
 */
public static double  _calcolatotaleriga(anywheresoftware.b4a.BA _ba,double _quantita,double _prezzo,double _sconto1,double _sconto2,double _groupdiscount) throws Exception{
// The result is rounded once at the end, so intermediate values keep full precision. With qty 3,
// price 0.333 and no discounts, 0.999 rounds to 1.0.
double _res = 0;
_res = 0;
_res = (double) (_quantita*_prezzo*(_groupdiscount==0?1:_groupdiscount));
// The discounts compound: the second is taken from the already reduced total, so 10 and 5 together
// remove 14.5% (20 becomes 17.1), not 15%.
if (_sconto1!=0) { 
_res = (double) (_res-_res*_sconto1/(double)100);};
if (_sconto2!=0) { 
_res = (double) (_res-_res*_sconto2/(double)100);};
if (true) return anywheresoftware.b4a.keywords.Common.Round2(_res,(int) (2));
return 0;
}
public static double  _getcarttotal(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
_s = "";
// Sums the stored TOTALE column as it is, with no recomputation through _calcolatotaleriga. An
// empty cart gives NULL and returns 0.
_s = mostCurrent._main._sq1.ExecQuerySingleResult("SELECT sum(TOTALE) FROM carrello");
if (_s!= null) { 
if (true) return (double)(Double.parseDouble(_s));};
if (true) return (double) (0);
return 0;
}
/**
 * Maps false to 0 and true to 1, the form used when a boolean is stored as an integer.
 */
public static int  _boolean_int(anywheresoftware.b4a.BA _ba,boolean _txt) throws Exception{
if (_txt==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (int) (0);
 }else {
if (true) return (int) (1);
 };
return 0;
}
/**
 * NumberToString gives no grouping, so 1234.5 becomes "1234,5" once the dot is replaced by a
 * comma.
 */
public static String  _format_number_it(anywheresoftware.b4a.BA _ba,double _n) throws Exception{
String _str = "";
_str = "";
_str = anywheresoftware.b4a.BA.NumberToString(_n);
_str = _str.replace(".",",");
if ((_str).equals("0")) { 
_str = "";};
if (true) return _str;
return "";
}
/**
 * Works on text as given: "0" becomes empty, but "0.0" becomes "0,0" because only the exact string
 * "0" is blanked. A null argument throws on replace.
 */
public static String  _format_numstr_it(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
_str = _str.replace(".",",");
if ((_str).equals("0")) { 
_str = "";};
if (true) return _str;
return "";
}
/**
 * Calls Bitmap.createScaledBitmap through reflection with the exact target size, so the aspect
 * ratio is not kept. _Filter chooses bilinear filtering when true.
 */
public static CanvasWrapper.BitmapWrapper _scale(anywheresoftware.b4a.BA _ba,CanvasWrapper.BitmapWrapper _Bmp,int _Width,int _Height,boolean _Filter) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
CanvasWrapper.BitmapWrapper _res = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_res = new CanvasWrapper.BitmapWrapper();
_res.setObject((Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_Bmp.getObject(),(Object)(_Width),(Object)(_Height),(Object)(_Filter)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
if (true) return _res;
return null;
}
public static String  _format_date_it(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
String _s = "";
_s = "";
// Expects the text to start with yyyy-MM-dd and reorders it to dd-MM-yyyy by fixed positions.
// Shorter text is returned unchanged.
if (_str.length()>=10) { 
_s = _str.substring((int) (8),(int) (10))+"-"+_str.substring((int) (5),(int) (7))+"-"+_str.substring((int) (0),(int) (4));
 }else {
_s = _str;
 };
if (true) return _s;
return "";
}
/**
 * Expects yyyy-MM-dd at positions 0-9 and HH:mm at positions 11-15. It outputs dd-MM-yyyy, then "
 * ore  ", then HH:mm. Text shorter than 16 characters is returned unchanged.
 */
public static String  _format_datetime_it(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
String _s = "";
_s = "";
if (_str.length()>=16) { 
_s = _str.substring((int) (8),(int) (10))+"-"+_str.substring((int) (5),(int) (7))+"-"+_str.substring((int) (0),(int) (4))+"  ore  "+_str.substring((int) (11),(int) (16));
 }else {
_s = _str;
 };
if (true) return _s;
return "";
}
/**
 * Closes the dialog stored by _show_progress, and only if it is still on screen, so calling this
 * twice in a row is harmless.
 */
public static String  _dismiss_progress(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._main._progressdialog.IsShowing()) { 
mostCurrent._main._progressdialog.Dismiss();};
return "";
}
/**
 * Fires an asynchronous POST of _json_data to the _phpscript URL and returns at once. The outcome
 * arrives later through the job named _chiamata.
 */
public static String  _execute_remote_query(anywheresoftware.b4a.BA _ba,String _phpscript,String _json_data,String _chiamata) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.BA _p = null;
_j = new httpjob();
// The process-level BA is preferred when present, so the job is tied to the process rather than to
// the calling activity.
if (_ba.processBA!= null) { 
_p = _ba.processBA;
}else {
_p = _ba;
};
_j._initialize(_p,_chiamata,"CheckOrdini");
_j._poststring(_phpscript,_json_data);
return "";
}
/**
 * Opens a multi-choice dialog of all supplier descriptions and returns before the user answers.
 * The selection is read by the handlers for the MultiChoiceDialogFornitori event prefix.
 */
public static String  _filtro_fornitori(anywheresoftware.b4a.BA _ba) throws Exception{
MaterialDialogBuilderWrapper _m = null;
String _selezione = "";
String[] _selection = null;
anywheresoftware.b4a.objects.collections.List _selezionati = null;
int _r = 0;
int _i = 0;
// Reloads the supplier cursor first, so the dialog item indices are the row positions of
// main._listafornitori as it is after this call.
_lista_fornitori(_ba);
if (mostCurrent._main._listafornitori.getRowCount()==0) { 
if (true) return "";};
_m = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_m.Initialize(_ba,"Dialog");
// Callbacks use the prefix set by this later Initialize call.
_m.Initialize(_ba,"MultiChoiceDialogFornitori");
_m.Title(BA.ObjectToCharSequence("Seleziona i Fornitori."));
_selezione = "";
_selection = new String[(int) (0)];
java.util.Arrays.fill(_selection,"");
{
final int step19 = -1;
final int limit19 = (int) (0);
// Walks the rows from last to first while prepending each description, so the joined text ends up
// in cursor order. For rows A, B it becomes "A,B,".
_r = (int) (mostCurrent._main._listafornitori.getRowCount()-1) ;
for (;_r >= limit19 ;_r = _r + step19 ) {
mostCurrent._main._listafornitori.setPosition(_r);
_selezione = mostCurrent._main._listafornitori.GetString("DESCRIZIONE")+","+_selezione;
 }
};
// The trailing empty piece after the last comma is dropped by the split. Item indices match cursor
// rows only while no description contains a comma.
_m.Items(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_selezione));
_m.PositiveText(BA.ObjectToCharSequence("Conferma")).NeutralText(BA.ObjectToCharSequence("Nessun filtro"));
// Previously chosen row indices from main._selectedlistafornitori are checked again when the
// dialog opens. Null entries are skipped.
if (mostCurrent._main._selectedlistafornitori.getSize()>0) { 
_selezionati = new anywheresoftware.b4a.objects.collections.List();
_selezionati.Initialize();
{
final int step27 = 1;
final int limit27 = (int) (mostCurrent._main._selectedlistafornitori.getSize()-1);
for (_i = (int) (0) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27)) ) {
if (mostCurrent._main._selectedlistafornitori.Get(_i)!= null) { 
_selezionati.Add((int)(BA.ObjectToNumber(mostCurrent._main._selectedlistafornitori.Get(_i))));
 };
 }
};
_m.ItemsCallbackMultiChoice(_selezionati);
 }else {
// With no earlier selection, the dialog opens with nothing checked.
_m.ItemsCallbackMultiChoice(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{}));
 };
// The callback fires on every check change, not only on confirm. The dialog stays open after a
// button press, so the event handler decides when to close it.
_m.AlwaysCallMultiChoiceCallback().AutoDismiss(anywheresoftware.b4a.keywords.Common.False);
_m.Show();
return "";
}
/**
 * Same flow as _filtro_fornitori, but for product groups: it reloads main._listagruppi, preselects
 * main._selectedlistagruppi and reports through the MultiChoiceDialog event prefix.
 */
public static String  _filtro_gruppi_merceologici(anywheresoftware.b4a.BA _ba) throws Exception{
MaterialDialogBuilderWrapper _m = null;
String _selezione = "";
String[] _selection = null;
anywheresoftware.b4a.objects.collections.List _selezionati = null;
int _r = 0;
int _i = 0;
_lista_gruppi_merceologici(_ba);
if (mostCurrent._main._listagruppi.getRowCount()==0) { 
if (true) return "";};
_m = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_m.Initialize(_ba,"Dialog");
_m.Initialize(_ba,"MultiChoiceDialog");
_m.Title(BA.ObjectToCharSequence("Seleziona i gruppi merceologici."));
_selezione = "";
_selection = new String[(int) (0)];
java.util.Arrays.fill(_selection,"");
{
final int step33 = -1;
final int limit33 = (int) (0);
_r = (int) (mostCurrent._main._listagruppi.getRowCount()-1) ;
for (;_r >= limit33 ;_r = _r + step33 ) {
mostCurrent._main._listagruppi.setPosition(_r);
_selezione = mostCurrent._main._listagruppi.GetString("DESCRIZIONE")+","+_selezione;
 }
};
_m.Items(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_selezione));
_m.PositiveText(BA.ObjectToCharSequence("Conferma")).NeutralText(BA.ObjectToCharSequence("Nessun filtro"));
if (mostCurrent._main._selectedlistagruppi.getSize()>0) { 
_selezionati = new anywheresoftware.b4a.objects.collections.List();
_selezionati.Initialize();
{
final int step41 = 1;
final int limit41 = (int) (mostCurrent._main._selectedlistagruppi.getSize()-1);
for (_i = (int) (0) ; (step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41); _i = ((int)(0 + _i + step41)) ) {
if (mostCurrent._main._selectedlistagruppi.Get(_i)!= null) { 
_selezionati.Add((int)(BA.ObjectToNumber(mostCurrent._main._selectedlistagruppi.Get(_i))));
 };
 }
};
_m.ItemsCallbackMultiChoice(_selezionati);
 }else {
_m.ItemsCallbackMultiChoice(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{}));
 };
_m.AlwaysCallMultiChoiceCallback().AutoDismiss(anywheresoftware.b4a.keywords.Common.False);
_m.Show();
return "";
}
/** Builds the WHERE condition for the selected product groups and suppliers. */
public static String  _filtro_complex(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns only the condition, without the WHERE keyword, and returns an empty string when nothing
// is selected. Groups A, C and supplier F give "  ( GRUPPO_MERCEOLOGICO='A' or
// GRUPPO_MERCEOLOGICO='C') and ( CODICE_FORNITORE='F')".
String _stringaselect = "";
boolean _input = false;
boolean _anchorec = false;
int _r = 0;
int _i = 0;
_stringaselect = "";
_input = false;
_anchorec = false;
if (mostCurrent._main._selectedlistagruppi.getSize()>0) { 
{
final int step52 = 1;
final int limit52 = (int) (mostCurrent._main._selectedlistagruppi.getSize()-1);
for (_r = (int) (0) ; (step52 > 0 && _r <= limit52) || (step52 < 0 && _r >= limit52); _r = ((int)(0 + _r + step52)) ) {
// Each stored selection is a row position in the group cursor. The cursor must still hold the rows
// it had when the dialog ran, and every entry must be a number, because null entries are not
// skipped here.
mostCurrent._main._listagruppi.setPosition((int)(BA.ObjectToNumber(mostCurrent._main._selectedlistagruppi.Get(_r))));
// _input records that a bracket group has already been opened. That is what decides whether the
// supplier part starts with " and (" or opens the condition itself.
if (_input==anywheresoftware.b4a.keywords.Common.False) { 
_stringaselect = "  (";
_input = anywheresoftware.b4a.keywords.Common.True;
 }else {
_stringaselect = _stringaselect+" or ";
 };
_stringaselect = _stringaselect+" GRUPPO_MERCEOLOGICO='"+mostCurrent._main._listagruppi.GetString("CODICE")+"'";
 }
};
// Closes the group bracket after the last group, so only the joiner " or " appears between the
// group terms.
_stringaselect = _stringaselect+")";
 }else {
_anchorec = anywheresoftware.b4a.keywords.Common.False;
_stringaselect = "";
 };
if (mostCurrent._main._selectedlistafornitori.getSize()>0) { 
if (_input==anywheresoftware.b4a.keywords.Common.True) { 
_stringaselect = _stringaselect+" and (";
 }else {
_stringaselect = " (";
_input = anywheresoftware.b4a.keywords.Common.True;
 };
{
final int step82 = 1;
final int limit82 = (int) (mostCurrent._main._selectedlistafornitori.getSize()-1);
for (_i = (int) (0) ; (step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82); _i = ((int)(0 + _i + step82)) ) {
mostCurrent._main._listafornitori.setPosition((int)(BA.ObjectToNumber(mostCurrent._main._selectedlistafornitori.Get(_i))));
// _anchorec is still false for the first supplier, so " or " is only placed between supplier terms
// and never directly after the bracket.
if (_anchorec==anywheresoftware.b4a.keywords.Common.True) { 
_stringaselect = _stringaselect+" or ";
 }else {
_anchorec = anywheresoftware.b4a.keywords.Common.True;
 };
_stringaselect = _stringaselect+" CODICE_FORNITORE='"+mostCurrent._main._listafornitori.GetString("CODICE")+"'";
 }
};
_stringaselect = _stringaselect+")";
 };
if (true) return _stringaselect;
return "";
}
/** Escapes a value for SQL: type 1 quotes it as text, type 2 keeps it as a number. */
public static String  _get_valore(anywheresoftware.b4a.BA _ba,String _valore,int _tipo) throws Exception{
// Single quotes are doubled before any other step, so "O'Neil" as type 1 becomes "'O''Neil'". The
// literal text "null" becomes "''" for type 1 and "0" for type 2, and any other type yields an
// empty string.
_valore = _valore.replace("'","''");
switch (_tipo) {
case 1:
if (_valore.equals("null")) { 
_valore = "''";
 }else {
_valore = "'"+_valore+"'";
 };
break;
case 2:
if (_valore.equals("null")) { 
_valore = BA.NumberToString(0);
 };
break;
default:
_valore = "";
break;
}
if (true) return _valore;
return "";
}
public static anywheresoftware.b4a.objects.PanelWrapper  _getparent(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(_v.getObject());
// getParent returns a ViewParent. The cast to ViewGroup throws ClassCastException when the parent
// is not a ViewGroup, as it is for a top-level view.
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_ref.RunMethod("getParent")));
return null;
}
public static byte[]  _bitmap_tobytes(anywheresoftware.b4a.BA _ba,CanvasWrapper.BitmapWrapper _res) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _buffer = null;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_buffer = new byte[(int) (0)];
;
// The 0 is only the starting capacity: the byte array grows as the JPEG is written.
_out.InitializeToBytesArray((int) (0));
// Encodes as JPEG at quality 100. JPEG has no alpha channel, so transparent areas do not survive
// the round trip through _bytestobitmap.
_res.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_buffer = _out.ToBytesArray();
if (true) return _buffer;
return null;
}
public static String  _leggi_setup(anywheresoftware.b4a.BA _ba) throws Exception{
// Every _read_value_setup call reads and parses the whole file again. Keys are the strings "1" to
// "28", and a missing key comes back as "0".
mostCurrent._main._par_valore1 = _read_value_setup(_ba,BA.NumberToString(1),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_id_azienda = _read_value_setup(_ba,BA.NumberToString(2),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_id_utente = _read_value_setup(_ba,BA.NumberToString(3),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_nomeutente = _read_value_setup(_ba,BA.NumberToString(4),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_password = _read_value_setup(_ba,BA.NumberToString(5),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_codiceazienda = _read_value_setup(_ba,BA.NumberToString(6),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._par_flgcredenzia = _read_value_setup(_ba,BA.NumberToString(7),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._azienda_load_email = _read_value_setup(_ba,BA.NumberToString(8),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._dbversionestored = _read_value_setup(_ba,BA.NumberToString(9),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._wifi_ssid = _read_value_setup(_ba,BA.NumberToString(10),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._nome_server = _read_value_setup(_ba,BA.NumberToString(11),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._utente_server = _read_value_setup(_ba,BA.NumberToString(12),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
mostCurrent._main._password_server = _read_value_setup(_ba,BA.NumberToString(13),mostCurrent._main._configdir,"ConfigVenditeJet.ini");
// When key 14 is empty it is stored as "1" and read back, here and for
// _par_int14nonzero below, which is then forced to be at least 1.
if (_read_value_setup(_ba,BA.NumberToString(14),mostCurrent._main._configdir,"ConfigVenditeJet.ini").length()==0) { 
_save_value_setup(_ba,BA.NumberToString(14),BA.NumberToString(1),mostCurrent._main._configdir,"ConfigVenditeJet.ini");};
mostCurrent._main._flgonoff = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(14),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
// The flag keys are parsed as doubles and truncated to int. A non-numeric value throws
// NumberFormatException out of this method, leaving later fields unassigned.
mostCurrent._main._flgleggiauto = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(15),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgstampaauto = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(16),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgtotouch = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(17),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgtocapital = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(18),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgfromself = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(19),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgfromphone = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(20),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._flgcanccom = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(21),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._par_flgdemo = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(27),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
mostCurrent._main._par_flgemailok = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(28),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
// An empty company id is turned into "0" so that the parse below cannot fail on it.
if (mostCurrent._main._par_id_azienda.equals("")) { 
mostCurrent._main._par_id_azienda = "0";};
// main._id_azienda is only assigned for ids above 0. With 0 or a negative id it keeps whatever
// value it already had.
if ((double)(Double.parseDouble(mostCurrent._main._par_id_azienda))>0) { 
mostCurrent._main._id_azienda = (int) (Double.parseDouble(mostCurrent._main._par_id_azienda));};
mostCurrent._main._par_int14nonzero = (int) (Double.parseDouble(_read_value_setup(_ba,BA.NumberToString(14),mostCurrent._main._configdir,"ConfigVenditeJet.ini")));
if (mostCurrent._main._par_int14nonzero==0) { 
mostCurrent._main._par_int14nonzero = (int) (1);};
return "";
}
public static String  _lista_categorie(anywheresoftware.b4a.BA _ba) throws Exception{
// Replaces main._page_cursor1 with every category ordered by NOME.
mostCurrent._main._page_cursor1.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM categorie ORDER BY NOME")));
return "";
}
public static String  _lista_fornitori(anywheresoftware.b4a.BA _ba) throws Exception{
// The old cursor is closed before the new query is assigned, so repeated reloads release the
// previous one.
if (mostCurrent._main._listafornitori.IsInitialized()) { 
mostCurrent._main._listafornitori.Close();};
mostCurrent._main._listafornitori.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM fornitori ORDER BY DESCRIZIONE")));
return "";
}
public static String  _lista_gruppi_merceologici(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._main._listagruppi.IsInitialized()) { 
mostCurrent._main._listagruppi.Close();};
mostCurrent._main._listagruppi.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM gruppi_merceologici ORDER BY DESCRIZIONE")));
return "";
}
/**
 * Looks up a drawable by name in Android's own system resources, then loads it through the app's
 * Resources. The result is a Drawable object, not a bitmap wrapper.
 */
public static Object  _getbitmapresource(anywheresoftware.b4a.BA _ba,String _resource) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = 0;
_r.Target = _r.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getSystem");
// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
// Resources.NotFoundException.
_id = (int)(BA.ObjectToNumber(_r.RunMethod4("getIdentifier",new Object[]{(Object)(_resource),(Object)("drawable"),(Object)("android")},new String[]{"java.lang.String","java.lang.String","java.lang.String"})));
_r.Target = _r.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_r.Target = _r.RunMethod("getResources");
// The id is passed as text, and the reflection call converts it to an int according to the
// "java.lang.int" type name.
if (true) return _r.RunMethod2("getDrawable",BA.NumberToString(_id),"java.lang.int");
return null;
}
public static String  _messaggio_errore(anywheresoftware.b4a.BA _ba,String _titolo,String _testo) throws Exception{
BetterDialogs _mb = null;
_mb = new BetterDialogs();
// Shows a one-button dialog with bold title, HTML-styled body and a system star icon. It is the
// error counterpart of _messaggio_ok, which uses a check icon.
_mb.MsgBox(("<B>"+_titolo+"</B>"),("<BR>"+_testo+"</H1>"),"<H1B>O</B>k","","",_getbitmapresource(_ba,"btn_rating_star_on_pressed"),_ba);
return "";
}
public static String  _messaggio_ok(anywheresoftware.b4a.BA _ba,String _titolo,String _testo) throws Exception{
BetterDialogs _mb = null;
_mb = new BetterDialogs();
_mb.MsgBox(("<B>"+_titolo+"</B>"),("<BR>"+_testo+"</H1>"),"<BH1>O</B>k <H>","","",_getbitmapresource(_ba,"btn_check_buttonless_on"),_ba);
return "";
}
/**
 * Asks whether to read the archives from the server, with an unchecked "skip images" box. It
 * returns at once.
 */
public static String  _msg_leggi(anywheresoftware.b4a.BA _ba) throws Exception{
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _m = null;
_m = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_m.Initialize(_ba,"Dialog");
// Events go to the MultiChoiceDialogFornitori prefix, the same one the supplier filter uses.
// Handlers under that name receive both dialogs.
_m.Initialize(_ba,"MultiChoiceDialogFornitori");
_m.Title(BA.ObjectToCharSequence("Lettura Archivi da Server"));
_m.Content(BA.ObjectToCharSequence("Vuoi leggere gli dal Server ?"));
_m.CheckBoxPrompt(BA.ObjectToCharSequence("Non leggere le immagini."),anywheresoftware.b4a.keywords.Common.False);
_m.PositiveText(BA.ObjectToCharSequence("Si")).NegativeText(BA.ObjectToCharSequence("No"));
_m.Show();
return "";
}
/**
 * These three handlers match the mProgress event prefix set in _show_progress, and each only
 * writes a log line.
 */
public static String  _mprogress_oncancel(anywheresoftware.b4a.BA _ba,de.amberhome.materialdialogs.MaterialDialogWrapper _dialog) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("518415617","Dialog canceled",0);
return "";
}
public static String  _mprogress_ondismiss(anywheresoftware.b4a.BA _ba,de.amberhome.materialdialogs.MaterialDialogWrapper _dialog) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("518481153","Dialog dismissed",0);
return "";
}
public static String  _mprogress_onshow(anywheresoftware.b4a.BA _ba,de.amberhome.materialdialogs.MaterialDialogWrapper _dialog) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("518350081","Dialog opened",0);
return "";
}
/**
 * _suono must be a URI string understood by RingtoneManager. play starts playback and returns
 * without waiting for the sound to finish.
 */
public static String  _play_sound(anywheresoftware.b4a.BA _ba,String _suono) throws Exception{
JavaObject _rm = null;
JavaObject _ctxt = null;
ContentResolverWrapper.UriWrapper _uri = null;
_rm = new JavaObject();
_rm.InitializeStatic("android.media.RingtoneManager");
_ctxt = new JavaObject();
_ctxt.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
_uri = new ContentResolverWrapper.UriWrapper();
_uri.Parse(_suono);
_rm.RunMethodJO("getRingtone",new Object[]{_ctxt.getObject(),_uri.getObject()}).RunMethod("play",(Object[])(Common.Null));
return "";
}
/**
 * Resets both error flags to false. The new list object is created here but not initialized.
 */
public static String  _process_globals() throws Exception{
_db_mysql_error = false;
_server_error = false;
_esito_messaggi = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Returns the value stored under key _parametro as text. A missing key returns "0" silently, while
 * an exception inside the scan shows a blocking message and also returns "0".
 */
public static String  _read_value_setup(anywheresoftware.b4a.BA _ba,String _parametro,String _setup_dir,String _setup_file) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mymap = null;
int _i = 0;
_mymap = new anywheresoftware.b4a.objects.collections.Map();
// ReadMap runs outside the try block, so a missing or unreadable file throws to the caller instead
// of falling back to "0".
_mymap = anywheresoftware.b4a.keywords.Common.File.ReadMap(_setup_dir,_setup_file);
try {
{
final int step3 = 1;
final int limit3 = (int) (_mymap.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// Keys are compared as exact strings, so "14" matches but "014" or " 14" do not.
if (_mymap.GetKeyAt(_i).equals((Object)(_parametro))) { 
if (true) return BA.ObjectToString(_mymap.GetValueAt(_i));
 };
 }
};
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(("Errore lettura Setup riga "+_parametro+" file : "+_setup_file+"\nAssegno valore 0")),BA.ObjectToCharSequence("Errore !"),_ba);
if (true) return BA.NumberToString(0);
 };
if (true) return BA.NumberToString(0);
return "";
}
/** Scales the bitmap down so that its memory size fits in maxbytes. */
public static CanvasWrapper.BitmapWrapper _reducebitmaptosize(anywheresoftware.b4a.BA _ba,CanvasWrapper.BitmapWrapper _bmp,long _maxbytes) throws Exception{
// Memory scales with area, so each side is multiplied by sqrt(max/size). A 2000x1000 ARGB bitmap
// of 8,000,000 bytes with max 2,000,000 gives ratio 0.5 and becomes 1000x500, a quarter of the
// bytes.
float _ratio = 0f;
long _size = 0L;
JavaObject _jo = null;
JavaObject _version = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
CanvasWrapper.BitmapWrapper _res = null;
_jo = new JavaObject();
_jo.setObject((android.graphics.Bitmap)(_bmp.getObject()));
_version = new JavaObject();
_version.InitializeStatic("android.os.Build.VERSION");
// The byte size is read with the best API for the device: getAllocationByteCount from SDK 19,
// getByteCount from 12, and rowBytes times height below that.
if (BA.ObjectToNumber(_version.GetField("SDK_INT"))>=19) { 
_size = BA.ObjectToLongNumber(_jo.RunMethod("getAllocationByteCount",(Object[])(Common.Null)));
 }else if (BA.ObjectToNumber(_version.GetField("SDK_INT"))>=12) { 
_size = BA.ObjectToLongNumber(_jo.RunMethod("getByteCount",(Object[])(Common.Null)));
 }else {
_size = (long) (BA.ObjectToNumber(_jo.RunMethod("getRowBytes",(Object[])(Common.Null)))*_bmp.getHeight());
 };
// When size is 0, the division gives infinity, the ratio is not below 1, and the input is returned
// as is.
_ratio = (float) (anywheresoftware.b4a.keywords.Common.Sqrt(_maxbytes/(double)_size));
if (_ratio<1) { 
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_res = new CanvasWrapper.BitmapWrapper();
// The new sizes are truncated to int and scaled without filtering. When the ratio is 1 or more,
// the same object is returned rather than a copy.
_res.setObject((Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_bmp.getObject(),(Object)((int) (_bmp.getWidth()*_ratio)),(Object)((int) (_ratio*_bmp.getHeight())),(Object)(anywheresoftware.b4a.keywords.Common.False)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
if (true) return _res;
 }else {
if (true) return _bmp;
 };
return null;
}
public static CanvasWrapper.BitmapWrapper _resizebitmap(anywheresoftware.b4a.BA _ba,CanvasWrapper.BitmapWrapper _bmp,int _width,int _height) throws Exception{
float _ratio = 0f;
CanvasWrapper _c = null;
CanvasWrapper.BitmapWrapper _res = null;
CanvasWrapper.RectWrapper _r = null;
int _w = 0;
int _h = 0;
_ratio = 0f;
// Compares aspect ratios to find the limiting side. A 100x50 bitmap into 200x200 has target ratio
// 1 below the source ratio 2, so the width decides: ratio 2, drawn at 200x100.
if ((float)(_width/(double)_height)>(float)(_bmp.getWidth()/(double)_bmp.getHeight())) { 
_ratio = (float) (_height/(double)_bmp.getHeight());
 }else {
_ratio = (float) (_width/(double)_bmp.getWidth());
 };
_c = new CanvasWrapper();
_res = new CanvasWrapper.BitmapWrapper();
_r = new CanvasWrapper.RectWrapper();
_res.InitializeMutable(_width,_height);
_c.Initialize2(_res.getObject());
// The frame is cleared to transparent, so the bars left around a fitted image stay see-through.
_c.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_w = (int) (_bmp.getWidth()*_ratio);
_h = (int) (_bmp.getHeight()*_ratio);
// Centres the scaled image in the frame. For the 200x100 case, the destination runs from y 50 to
// 150 across the full width.
_r.Initialize((int) (_width/(double)2-_w/(double)2),(int) (_height/(double)2-_h/(double)2),(int) (_width/(double)2+_w/(double)2),(int) (_height/(double)2+_h/(double)2));
_c.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
if (true) return _res;
return null;
}
public static String  _resizemarca(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _btn,CanvasWrapper.BitmapWrapper _bmp,int _state) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
// Sets the button background to a state list with a single entry, shown only while the button is
// in _state. In any other state no background is drawn.
_jo.setObject((android.widget.Button)(_btn.getObject()));
android.graphics.drawable.StateListDrawable _sld = new android.graphics.drawable.StateListDrawable();
_sld.addState(new int[]{_state},new android.graphics.drawable.BitmapDrawable(_bmp.getObject()));
_jo.RunMethod("setBackground",new Object[]{_sld});
return "";
}
public static String  _setsnackbarbackground(anywheresoftware.b4a.BA _ba,SnackbarWrapper _snack,int _color) throws Exception{
ConcreteViewWrapper _v = null;
_v = new ConcreteViewWrapper();
// Colours the snackbar's root view, which replaces its whole background.
_v.setObject(_snack.getView());
_v.setColor(_color);
return "";
}
/** Colours the first TextView found inside the snackbar. */
public static String  _setsnackbartextcolor(anywheresoftware.b4a.BA _ba,SnackbarWrapper _snack,int _color) throws Exception{
// Assumes the snackbar root view is a ViewGroup. The children are walked depth-first and the loop
// stops at the first TextView, so later text views keep their colour.
PanelWrapper _p = null;
ConcreteViewWrapper _v = null;
LabelWrapper _lbl = null;
_p = new PanelWrapper();
_p.setObject((ViewGroup)(_snack.getView()));
_v = new ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group4 = _p.GetAllViewsRecursive();
final int groupLen4 = group4.getSize();
int index4 = 0;
for (; index4 < groupLen4;index4++){
_v.setObject((View)(group4.Get(index4)));
if (_v.getObjectOrNull() instanceof TextView) { 
_lbl = new LabelWrapper();
_lbl.setObject((TextView)(_v.getObject()));
_lbl.setTextColor(_color);
if (true) break;
 };
 }
};
return "";
}
public static String  _show_progress(anywheresoftware.b4a.BA _ba,String _testo,String _titolo) throws Exception{
MaterialDialogBuilderWrapper _m = null;
_m = new MaterialDialogBuilderWrapper();
// The mProgress prefix routes this dialog's show, cancel and dismiss events to the _mprogress_
// handlers.
_m.Initialize(_ba,"mProgress");
_m.Title(BA.ObjectToCharSequence(_titolo));
_m.Content(BA.ObjectToCharSequence(_testo));
// The true flag makes the progress indeterminate, so the max of 0 has no effect. Passing false to
// ProgressIndeterminateStyle selects the circular style rather than the horizontal bar.
_m.Progress(anywheresoftware.b4a.keywords.Common.True,(int) (0));
_m.ProgressIndeterminateStyle(anywheresoftware.b4a.keywords.Common.False);
// Only the latest dialog is kept in main._progressdialog. If this is called twice, the first
// dialog can no longer be closed through _dismiss_progress.
mostCurrent._main._progressdialog = _m.Show();
return "";
}
public static String  _snack_click(anywheresoftware.b4a.BA _ba) throws Exception{
// Handler for the Snack event prefix used by _show_snackbar. It shows a blocking message.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Undo clicked"),BA.ObjectToCharSequence(""),_ba);
return "";
}
public static String  _show_snackbar(anywheresoftware.b4a.BA _ba,ActivityWrapper _activity,String _testo) throws Exception{
SnackbarWrapper _snack = null;
_snack = new SnackbarWrapper();
// The Snack event name ties clicks on this snackbar to _snack_click.
_snack.Initialize(_ba,"Snack",_activity.getObject(),BA.ObjectToCharSequence(_testo),(int) (200));
_snack.Show();
return "";
}
public static String  _sql_format(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
// Doubles single quotes without adding the surrounding ones, so "l'olio" becomes "l''olio". A null
// argument gives an empty string.
if (_testo == null) { 
if (true) return "";};
if (true) return _testo.replace("'","''");
return "";
}
public static String  _sql_format_numeri(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
// Converts a decimal comma to a dot, so "3,50" becomes "3.50". A null argument gives "".
if (_testo == null) { 
if (true) return "";};
if (true) return _testo.replace(",",".");
return "";
}
public static String  _sql_format_numerisqlite(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
String _numero = "";
// Parsing first normalises the text, so "2.50" becomes the number 2.5. Non-numeric or null input
// throws here.
_numero = BA.NumberToString(Double.parseDouble(_testo));
if (_numero == null) { 
if (true) return "0";};
// Keeps at most 4 decimals and then swaps the dot for a comma, so "3.14159" becomes "3,1416".
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_numero),(int) (0),(int) (4)).replace(".",",");
return "";
}
public static String  _sql_format_numerizero(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
if (_testo == null) { 
if (true) return "0";};
// Grouping is off and at most 4 decimals are kept, so "2.50000" becomes "2.5" with a dot. Null
// input gives "0".
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_testo),(int) (0),(int) (4),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/** Prints the cart on the Bluetooth printer. */
public static String  _stampa_ordine(anywheresoftware.b4a.BA _ba) throws Exception{
// Stops with a message when Bluetooth is off or the cart is empty. Otherwise it connects the
// printer, then writes a header, three blocks per cart row in ID order, the totals and a paper
// feed.
String _valuta = "";
String _testo = "";
double _totale = 0;
double _numarticoli = 0;
double _qta = 0;
double _sconto1 = 0;
double _sconto2 = 0;
double _prezzo = 0;
double _totaleriga = 0;
String _um = "";
String _codart = "";
String _desart = "";
int _i = 0;
if (!mostCurrent._main._btadmin.IsEnabled()) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Per favore attivare il Bluetooth."),BA.ObjectToCharSequence(""),(_ba.processBA == null ? _ba : _ba.processBA));
 }else {
mostCurrent._main._cursore.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM carrello order by ID")));
if (mostCurrent._main._cursore.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Carrello vuoto !"),BA.ObjectToCharSequence(""),(_ba.processBA == null ? _ba : _ba.processBA));
 }else {
mostCurrent._main._cursore.setPosition((int) (0));
// The printer is connected before the first write on main._astreams.
mostCurrent._main._collega_stampante();
_valuta = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (213)));
// printer code-page selection
_testo = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (116)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (24)));
// These control bytes are all below 128, so UTF-8 sends them unchanged as single bytes.
mostCurrent._main._astreams.Write(_testo.getBytes("utf8"));
// DateTime.Date prints the current date in the app's current date format.
_testo = mostCurrent._main._esc_riga+" Ordine del "+anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow())+"\n";
_testo = _testo+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n";
_testo = _testo+mostCurrent._main._esc_colonne;
_testo = _testo+"q.t\u00e0  Articolo     Descrizione\n"+mostCurrent._main._esc_separatore;
_testo = _testo+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n";
// The header is encoded as CP437, so "à" goes out as one byte of that code page instead of two
// UTF-8 bytes.
mostCurrent._main._astreams.Write(_testo.getBytes("CP437"));
// The total adds up the stored TOTALE of each row, and the article count adds up quantities: 2 of
// one item and 3 of another give 5.
_totale = 0;
_numarticoli = 0;
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._main._cursore.getRowCount()-1);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
mostCurrent._main._cursore.setPosition(_i);
_qta = mostCurrent._main._cursore.GetDouble("QTA");
_sconto1 = mostCurrent._main._cursore.GetDouble("SCONTO1");
_sconto2 = mostCurrent._main._cursore.GetDouble("SCONTO2");
_prezzo = mostCurrent._main._cursore.GetDouble("PREZZO");
_totaleriga = mostCurrent._main._cursore.GetDouble("TOTALE");
_totale = _totale+_totaleriga;
_numarticoli = _numarticoli+_qta;
// The unit comes from a separate query per row, using the row's ID_ARTICOLO. An article that is
// not found gives an empty unit.
_um = mostCurrent._main._sq1.ExecQuerySingleResult("SELECT UM FROM articoli where ID="+BA.NumberToString(mostCurrent._main._cursore.GetDouble("ID_ARTICOLO")));
if (_um == null) { 
_um = "";};
// Padding with 40 spaces guarantees that the substrings below never go out of range: short codes
// are filled with blanks and long ones are cut at 15 characters.
_codart = mostCurrent._main._cursore.GetString("CODART")+"                                        ";
_desart = mostCurrent._main._cursore.GetString("DESART")+"                                        ";
// Each item prints as a "qty unit code" line and then the description cut or padded to 25
// characters.
_testo = mostCurrent._main._esc_riga+BA.NumberToString(_qta)+" "+_um+" "+_codart.substring((int) (0),(int) (15))+"\n"+_desart.substring((int) (0),(int) (25))+"\n";
mostCurrent._main._astreams.Write(_testo.getBytes("CP437"));
_testo = mostCurrent._main._esc_riga+"Prz."+BA.NumberToString(_prezzo)+" sc. "+BA.NumberToString(_sconto1)+" "+BA.NumberToString(_sconto2)+" Tot. "+BA.NumberToString(_totaleriga)+"\n";
mostCurrent._main._astreams.Write(_testo.getBytes("CP437"));
_testo = mostCurrent._main._esc_separatore+"..............................\n";
mostCurrent._main._astreams.Write(_testo.getBytes("CP437"));
 }
};
// The euro sign is byte 213 of the printer's code page (PC858): ISO-8859-1 sends Chr(213) as that
// byte, where CP437 has neither it nor the euro and sends "?".
_testo = mostCurrent._main._esc_totale+"N.Art. "+BA.NumberToString(_numarticoli)+" Tot.Ordine "+_valuta+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_totale,(int) (2)))+" \n";
mostCurrent._main._astreams.Write(_testo.getBytes("ISO-8859-1"));
// paper feed
_testo = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (74)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+"\n\n";
mostCurrent._main._astreams.Write(_testo.getBytes("CP437"));
 };
 };
return "";
}
/** Prints the rows of a table order on the Bluetooth printer. */
public static String  _stampa_touch(anywheresoftware.b4a.BA _ba,int _num_ordine) throws Exception{
// Prints every row of table ingresso for one order number. The table number and date in the header
// come from the first row, and no total is printed.
String _intestazione = "";
String _tavolo = "";
String _testo = "";
double _qta = 0;
String _codart = "";
String _desart = "";
int _i = 0;
// Unlike _stampa_ordine, this does not call main._collega_stampante; it writes straight to
// main._astreams.
if (!mostCurrent._main._btadmin.IsEnabled()) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Per favore attivare il Bluetooth."),BA.ObjectToCharSequence(""),(_ba.processBA == null ? _ba : _ba.processBA));
 }else {
// The order number is an int and is inserted into the query as a number.
mostCurrent._main._cursore.setObject((android.database.Cursor)(mostCurrent._main._sq1.ExecQuery("SELECT * FROM ingresso WHERE num_ordine="+BA.NumberToString(_num_ordine))));
if (mostCurrent._main._cursore.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Archivio vuoto !"),BA.ObjectToCharSequence(""),(_ba.processBA == null ? _ba : _ba.processBA));
 }else {
mostCurrent._main._cursore.setPosition((int) (0));
_intestazione = mostCurrent._main._esc_titolo;
// Logs the idutente of the first row of the order.
anywheresoftware.b4a.keywords.Common.LogImpl("517235984",BA.NumberToString(mostCurrent._main._cursore.GetInt("idutente")),0);
_tavolo = BA.NumberToString(mostCurrent._main._cursore.GetInt("num_tavolo"));
// The date column is reformatted by _format_datetime_it and must follow its yyyy-MM-dd HH:mm
// layout to be rearranged.
_testo = _intestazione+"Stampa Ordine Tavolo #"+_tavolo+"\n del :"+_format_datetime_it(_ba,mostCurrent._main._cursore.GetString("data"))+"\n";
_testo = _testo+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n";
_testo = _testo+mostCurrent._main._esc_riga;
_testo = _testo+" q.ta' Articolo  Descrizione  \n";
_testo = _testo+"==============================\n";
// This receipt is encoded as UTF-8, so any non-ASCII character is sent as several bytes.
mostCurrent._main._astreams.Write(_testo.getBytes("UTF8"));
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._main._cursore.getRowCount()-1);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
mostCurrent._main._cursore.setPosition(_i);
_qta = mostCurrent._main._cursore.GetDouble("qta");
// Padding with 42 spaces keeps the 15- and 25-character cuts within range for short codes and
// descriptions.
_codart = mostCurrent._main._cursore.GetString("codart")+"                                          ";
_desart = mostCurrent._main._cursore.GetString("desart")+"                                          ";
_testo = mostCurrent._main._esc_totale+BA.NumberToString(_qta)+" x "+_codart.substring((int) (0),(int) (15))+"\n"+_desart.substring((int) (0),(int) (25))+"\n";
_testo = _testo+"==============================\n";
mostCurrent._main._astreams.Write(_testo.getBytes("UTF8"));
 }
};
// paper feed
_testo = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (74)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)));
mostCurrent._main._astreams.Write(_testo.getBytes("UTF8"));
 };
 };
return "";
}
public static String  _nessuna_azione(anywheresoftware.b4a.BA _ba,int _valore) throws Exception{
// Ignores _valore and has no effect.
return "";
}
/**
 * Creates the file as an empty map if it is missing, then reads it, sets or overwrites the key and
 * writes the whole map back. Other keys are kept, and a repeated key keeps only its latest value.
 */
public static String  _save_value_setup(anywheresoftware.b4a.BA _ba,String _parametro,String _valore,String _setup_dir,String _setup_file) throws Exception{
anywheresoftware.b4a.objects.collections.Map _vuota = null;
anywheresoftware.b4a.objects.collections.Map _mymap = null;
_vuota = new anywheresoftware.b4a.objects.collections.Map();
_vuota.Initialize();
if (!anywheresoftware.b4a.keywords.Common.File.Exists(_setup_dir,_setup_file)) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(_setup_dir,_setup_file,_vuota);};
_mymap = anywheresoftware.b4a.keywords.Common.File.ReadMap(_setup_dir,_setup_file);
_mymap.Put((Object)(_parametro),(Object)(_valore));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_setup_dir,_setup_file,_mymap);
return "";
}
}

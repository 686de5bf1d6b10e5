/*
 * Shows the articles of one category one at a time from the shared SQLite cursor held by main, and
 * lets the user browse, edit, create, delete and re-photograph them. Every change is first sent as
 * SQL text to a remote page through an httpjob whose job name states the operation. Only when the
 * reply reaches _jobdone does ResumableSub_JobDone check the JSON ESITO value, repeat the change
 * in the local database, re-query the cursor and show a row again. Static flags
 * (_flg_nuovoarticolo, _flg_modifica, photoChanged) and indexes (_id_articolo, _id_sqlite,
 * _id_modificato, _id_categoria) carry the editing state between button handlers and that reply.
 * Static handlers reach the views through mostCurrent, so they need a live instance.
 */
package order.maker2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.TabLayoutWrapper;
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACSpinnerWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;
import de.torviro.MaterialBarcodeScannerBuilderWrapper;
import de.torviro.MaterialBarcodeScannerWrapper;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import simplysoftware.base64image.base64image;

/**
 * One visible instance at a time: onCreate finishes a still-alive earlier instance, and every
 * static handler below works on whichever instance mostCurrent points to.
 */
public class modificaarticolo extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause, so static handlers run while paused
     * would find it null.
     */
    public static modificaarticolo mostCurrent;
    /**
     * Reset to false on each onCreate; WaitForLayout sets it once the root layout has a real
     * width, and afterFirstLayout runs only after that.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process has been raised; it is passed as
     * the firsttime argument and then cleared.
     */
    static boolean isFirst = true;
    /**
     * Not read or written anywhere in the shown code.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created on the first onCreate of the process and kept across activity re-creations, so event
     * subs stay registered.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Kept by onPause when the activity is paused but not finishing, so the next onCreate can
     * finish that older instance if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress sub exists; null means not looked up yet, and
     * it is filled on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static CanvasWrapper.BitmapWrapper placeholderBitmap = null;
    /**
     * When true, _activity_resume shows main's photo bitmap, and the VariaArticolo reply also
     * uploads the image. Every shown path that starts or ends an edit sets it back to false.
     */
    public static boolean photoChanged = false;

    public Common __c = null;
    public static String _flg_esito = "";
    public static String _msg_errore = "";
    /**
     * Last SQL text built by any handler; each builder overwrites it, so it is only meaningful
     * right after it is set.
     */
    public static String _sqlquery = "";
    /**
     * Database ID of the row now shown, set by _showarticle and used in every WHERE ID= clause.
     */
    public static int _id_articolo = 0;
    /**
     * Cursor position (0-based) of the row now shown, also set by _showarticle; delete and
     * photo-removal replies use it to show the same place again.
     */
    public static int _id_sqlite = 0;
    /**
     * Cursor position saved when Modify is pressed, so cancel or a finished update can go back to
     * it.
     */
    public static int _id_modificato = 0;
    /**
     * True from New until a successful insert reply or Cancel; it picks insert over update in
     * _btn_save_click.
     */
    public static boolean _flg_nuovoarticolo = false;
    /**
     * Category whose articles the cursor holds; every re-query in this activity filters on it.
     */
    public static int _id_categoria = 0;
    public static int _id_posizione = 0;
    public static boolean _tabchanged = false;
    public static int _id_gruppomercologico = 0;
    /**
     * True only between Modify and Save or Cancel; _btn_annulla_click uses it to decide which row
     * to show again.
     */
    public static boolean _flg_modifica = false;
    public IME keyboardHelper = null;
    public EditTextWrapper _edt_barcode = null;
    public ButtonWrapper _btn_uscita = null;
    public LabelWrapper _lbl_titolo = null;
    public EditTextWrapper _edt_codice = null;
    public EditTextWrapper _edt_descrizione = null;
    public EditTextWrapper _edt_uni_misura = null;
    public ButtonWrapper _btn_annulla = null;
    public ButtonWrapper _btn_modifica = null;
    public ButtonWrapper _btn_save = null;
    public ButtonWrapper _btn_nuovo = null;
    public EditTextWrapper _edt_listino1 = null;
    public EditTextWrapper _edt_listino2 = null;
    public EditTextWrapper _edt_listino5 = null;
    public EditTextWrapper _edt_listino4 = null;
    public EditTextWrapper _edt_listino3 = null;
    public LabelWrapper _lbl_uni_misura = null;
    public ButtonWrapper _btn_inizio = null;
    public ButtonWrapper _btn_avanti = null;
    public ButtonWrapper _btn_dietro = null;
    public ButtonWrapper _btn_fine = null;
    public ButtonWrapper _btn_cancella_descrizione = null;
    public ButtonWrapper _btn_cancella_codice = null;
    public ButtonWrapper _btn_cancella_barcode = null;
    public ButtonWrapper _btn_keyboard = null;
    public BetterDialogs dialogs = null;
    public EditTextWrapper _edt_confezione = null;
    public LabelWrapper _lblconfezione = null;
    public LabelWrapper _lblid = null;
    public CanvasWrapper.BitmapWrapper _logobitmap = null;
    public PanelWrapper _panel = null;
    public PanelWrapper _pnl_categoria = null;
    public ButtonWrapper _btn_foto = null;
    public base64image _imageencoder = null;
    public ButtonWrapper _btn_cancella = null;
    public ButtonWrapper _btn_eliminafoto = null;
    public ButtonWrapper _btn_leggibarcode = null;
    public ImageViewWrapper _img_1 = null;
    /**
     * After a confirmed save it refers to the same wrapper as _img_1, so the bitmap encoded for
     * the local blob and the upload is the one on screen.
     */
    public ImageViewWrapper _img_save = null;
    /**
     * The group, supplier and category spinners each start with a blank entry, so spinner index i
     * (i >= 1) stands for row i - 1 of the matching list cursor, and 0 means none chosen.
     */
    public ACSpinnerWrapper _spngruppo = null;
    public ACSpinnerWrapper _spnfornitore = null;
    public ACSpinnerWrapper _spncategoria = null;
    public AHViewPager _vp = null;
    public TabLayoutWrapper _tablayout = null;
    public AHPageContainer _pg_dati = null;
    public EditTextWrapper _edt_descrizione1 = null;
    public EditTextWrapper _edt_codice1 = null;
    public ACCheckBoxWrapper _chb_abilitato = null;
    public main _main = null;
    public menuprincipale _menuprincipale = null;
    public setup _setup = null;
    public listaarticoli _listaarticoli = null;
    public modificacategorie _modificacategorie = null;
    public fotocamera _fotocamera = null;
    public gestionearticoli _gestionearticoli = null;
    public inviaordine _inviaordine = null;
    public funzioni _funzioni = null;
    public carrello _carrello = null;
    public searcharticoli _searcharticoli = null;
    public listacategorie _listacategorie = null;
    public gestioneutentinew _gestioneutentinew = null;
    public listadocumenti _listadocumenti = null;
    public gestionefornitori _gestionefornitori = null;
    public firebasemessaging _firebasemessaging = null;
    public setupmenu _setupmenu = null;
    public starter _starter = null;
    public login _login = null;
    public gestioneutenti _gestioneutenti = null;
    public nuovoutente _nuovoutente = null;
    public gestionegruppi _gestionegruppi = null;
    public gestionecategorie _gestionecategorie = null;
    public crop _crop = null;
    public httputils2service _httputils2service = null;

    // Handles the reply of a remote write; photo uploads wait for a second job before going on.
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        /**
         * Built by _jobdone with a null parent; all shared state is read through the static fields
         * and mostCurrent, never through parent.
         */
        public ResumableSub_JobDone(modificaarticolo parent, httpjob _job1) {
            this.parent = parent;
            this._job = _job1;
        }

        modificaarticolo parent;
        httpjob _job;
        /**
         * Reply body of the original job, or empty when the request failed.
         */
        String _res = "";
        Regex.MatcherWrapper _error_matcher = null;
        JSONParser _parser = null;
        Map _value = null;
        List _item_varia = null;
        File.OutputStreamWrapper _out = null;
        byte[] _data = null;
        StringUtils _su = null;
        String _str = "";
        /**
         * Second job that uploads the photo; its reply comes back through WaitFor in states 94 and
         * 95.
         */
        httpjob _j = null;
        /**
         * Server-side ID returned in ESITO for inserts; also set, though not used afterwards, for
         * deletes and photo removals.
         */
        int _lnidarticolo = 0;
        /**
         * Cursor position of a newly inserted article: the 1-based row returned by _insertarticle
         * minus one.
         */
        int _lnnuovaposizione = 0;
        /**
         * Position that was shown before a delete; clamped to the new last row before it is shown
         * again.
         */
        int _vecchiaposizione = 0;

        @Override
        public void resume(BA processBA, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _res = "";
                        continue;
                    case 1:
                        state = 6;
                        if (_job._success) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // Read only on success, since a failed job has no usable body.
                        _res = _job._getstring();
                        continue;
                    case 5:
                        state = 6;
                        _res = "";
                        continue;
                    case 6:
                        state = 7;
                        _error_matcher = new Regex.MatcherWrapper();
                        // A reply that contains "connection_ko" anywhere is treated as a failure
                        // even when the HTTP request itself succeeded.
                        _error_matcher = Regex.Matcher("connection_ko", _res);
                        continue;
                    case 7:
                        state = 10;
                        if (_error_matcher.Find()) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _job._success = false;
                        continue;
                    case 10:
                        state = 93;
                        // Failed jobs, including the "connection_ko" case, go straight to state
                        // 93, which only releases the job; no message is shown and no local change
                        // is made.
                        if (_job._success) {
                            state = 12;
                            continue;
                        }
                        state = 92;
                        continue;
                    case 12:
                        state = 13;
                        _parser = new JSONParser();
                        _value = new Map();
                        _parser.Initialize(_res);
                        Common.LogImpl("511796497", "Job.JobName = " + _job._jobname, 0);
                        continue;
                    case 13:
                        state = 90;
                        // switchObjectToInt gives the index of the matching job name, which picks
                        // the branch; an unknown name falls to default and just ends at the
                        // release.
                        switch (BA.switchObjectToInt(_job._jobname, "VariaArticolo", "variaArticoloFoto",
                                "NuovoArticolo", "NuovoArticoloFoto", "CancellaArticolo", "EliminaFoto")) {
                            case 0:
                                state = 15;
                                continue;
                            case 1:
                                state = 33;
                                continue;
                            case 2:
                                state = 35;
                                continue;
                            case 3:
                                state = 51;
                                continue;
                            case 4:
                                state = 53;
                                continue;
                            case 5:
                                state = 77;
                                continue;
                            default:
                                state = 89;
                                continue;
                        }
                    case 15:
                        state = 16;
                        _item_varia = new List();
                        // The server answers with a JSON array whose first object carries ESITO.
                        _item_varia = _parser.NextArray();
                        continue;
                    case 16:
                        state = 19;
                        // An empty array counts as a failure: the message is shown, the job
                        // released, and the break ends this routine, so the local update below
                        // never runs.
                        if (_item_varia.getSize() == 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso aggiornare l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 19:
                        state = 20;
                        _value.setObject((Map.MyMap) _item_varia.Get(0));
                        continue;
                    case 20:
                        state = 23;
                        // ESITO "-1" is the server's refusal; the same stop as an empty array
                        // follows.
                        if (_value.Get("ESITO").equals("-1")) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso aggiornare l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 23:
                        state = 24;
                        // Repeats the confirmed update in the local SQLite table with the same
                        // field values, then re-queries the category cursor.
                        modificaarticolo._updatearticle(modificaarticolo._id_articolo);
                        continue;
                    case 24:
                        state = 31;
                        // The image goes to a separate page only when photoChanged was set;
                        // otherwise the routine goes straight to restoring browse mode.
                        if (modificaarticolo.photoChanged) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        modificaarticolo.mostCurrent._logobitmap = new CanvasWrapper.BitmapWrapper();
                        modificaarticolo.mostCurrent._logobitmap.setObject(modificaarticolo.mostCurrent._img_save.getBitmap());
                        _out = new File.OutputStreamWrapper();
                        // Compresses the current image to PNG in memory and sends it
                        // Base64-encoded in a body of the form ASEP, the article ID, SEP, then the
                        // Base64 text.
                        _out.InitializeToBytesArray(0);
                        modificaarticolo.mostCurrent._logobitmap.WriteToStream(_out.getObject(), 0,
                                BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                        _out.Close();
                        _data = _out.ToBytesArray();
                        _su = new StringUtils();
                        _str = _su.EncodeBase64(_data);
                        modificaarticolo._sqlquery = "ASEP" + BA.NumberToString(modificaarticolo._id_articolo) + "SEP" + _str;
                        _j = new httpjob();
                        _j._initialize(modificaarticolo.processBA, "", modificaarticolo.getObject());
                        _j._poststring(modificaarticolo.mostCurrent._main._page_img_update, modificaarticolo._sqlquery);
                        // Waits for the upload's own jobdone before the routine goes on; state 94
                        // stores that job and state 27 checks it.
                        Common.WaitFor("jobdone", modificaarticolo.processBA, this, _j);
                        state = 94;
                        break;
                    case 27:
                        state = 30;
                        if (_j._success) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 30;
                        Common.LogImpl("511796530", _j._getstring(), 0);
                        continue;
                    case 30:
                        state = 31;
                        // The upload job is released whatever its outcome; a failed upload is not
                        // reported to the user.
                        _j._release();
                        modificaarticolo.photoChanged = false;
                        continue;
                    case 31:
                        state = 90;
                        // Locks the fields and shows the browse buttons again before the row is
                        // picked.
                        modificaarticolo._setfieldsenabled(false);
                        modificaarticolo.mostCurrent.keyboardHelper.HideKeyboard(modificaarticolo.mostCurrent.activityBA);
                        modificaarticolo._attiva_bottoni(true);
                        // an article moved to another category leaves the list: as after a delete, the row now at
                        // its place or the last one is shown, and the editor closes when none is left
                        if (modificaarticolo.mostCurrent._main._cursor.getRowCount() == 0) {
                            modificaarticolo.mostCurrent._listaarticoli._closewhenempty = true;
                            modificaarticolo.mostCurrent._activity.Finish();
                        } else {
                            // Example: the edit began at position 5 of 6 rows and the category was
                            // changed; after the re-query 5 rows remain, so min(5, 4) shows
                            // position 4, the last row.
                            modificaarticolo._showarticle(Math.min(modificaarticolo._id_modificato,
                                    modificaarticolo.mostCurrent._main._cursor.getRowCount() - 1));
                        }
                        continue;
                    case 33:
                        // variaArticoloFoto replies need no action beyond the release in state 93.
                        state = 90;
                        continue;
                    case 35:
                        state = 36;
                        _item_varia = new List();
                        _item_varia = _parser.NextArray();
                        continue;
                    case 36:
                        state = 39;
                        if (_item_varia.getSize() == 0) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        state = 39;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso inserire l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 39:
                        state = 40;
                        _value.setObject((Map.MyMap) _item_varia.Get(0));
                        _lnidarticolo = 0;
                        continue;
                    case 40:
                        state = 45;
                        if (_value.Get("ESITO").equals("-1")) {
                            state = 42;
                            continue;
                        }
                        state = 44;
                        continue;
                    case 42:
                        state = 45;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso inserire l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 44:
                        state = 45;
                        // For inserts ESITO holds the ID the server gave the new article; it is
                        // reused as the local ID so both tables agree.
                        _lnidarticolo = (int) BA.ObjectToNumber(_value.Get("ESITO"));
                        continue;
                    case 45:
                        state = 46;
                        _lnnuovaposizione = 0;
                        // _insertarticle returns the 1-based row of the new article in the
                        // re-queried cursor; for example "3" gives cursor position 2.
                        _lnnuovaposizione = (int) (Double.parseDouble(modificaarticolo._insertarticle(_lnidarticolo,
                                modificaarticolo._id_posizione)) - 1.0);
                        modificaarticolo._flg_nuovoarticolo = false;
                        modificaarticolo._setfieldsenabled(false);
                        modificaarticolo._attiva_bottoni(true);
                        modificaarticolo.mostCurrent.keyboardHelper.HideKeyboard(modificaarticolo.mostCurrent.activityBA);
                        // Unlike the update path, the current image (photo or placeholder) is
                        // uploaded after every insert, whether or not photoChanged is set.
                        modificaarticolo.mostCurrent._logobitmap = new CanvasWrapper.BitmapWrapper();
                        modificaarticolo.mostCurrent._logobitmap.setObject(modificaarticolo.mostCurrent._img_save.getBitmap());
                        _out = new File.OutputStreamWrapper();
                        _out.InitializeToBytesArray(0);
                        modificaarticolo.mostCurrent._logobitmap.WriteToStream(_out.getObject(), 0,
                                BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                        _out.Close();
                        _data = _out.ToBytesArray();
                        _su = new StringUtils();
                        _str = _su.EncodeBase64(_data);
                        modificaarticolo._sqlquery = "ASEP" + BA.NumberToString(_lnidarticolo) + "SEP" + _str;
                        _j = new httpjob();
                        _j._initialize(modificaarticolo.processBA, "", modificaarticolo.getObject());
                        _j._poststring(modificaarticolo.mostCurrent._main._page_img_update, modificaarticolo._sqlquery);
                        Common.WaitFor("jobdone", modificaarticolo.processBA, this, _j);
                        state = 95;
                        break;
                    case 46:
                        state = 49;
                        if (_j._success) {
                            state = 48;
                        }
                        continue;
                    case 48:
                        state = 49;
                        Common.LogImpl("511796581", _j._getstring(), 0);
                        continue;
                    case 49:
                        state = 90;
                        _j._release();
                        modificaarticolo.photoChanged = false;
                        // Shows the new article only after the upload reply, so the row and its
                        // image are shown together.
                        modificaarticolo._showarticle(_lnnuovaposizione);
                        continue;
                    case 51:
                        state = 90;
                        // NuovoArticoloFoto replies refresh the cursor for the current category
                        // and show the row at _lnnuovaposizione.
                        modificaarticolo.mostCurrent._main._cursor.Close();
                        modificaarticolo.mostCurrent._main._cursor.setObject(modificaarticolo.mostCurrent._main._sq1.ExecQuery(
                                "SELECT * FROM articoli WHERE ID_CATEGORIA=" + BA.NumberToString(modificaarticolo._id_categoria)
                                        + "  order by NOME "));
                        modificaarticolo._showarticle(_lnnuovaposizione);
                        continue;
                    case 53:
                        state = 54;
                        _item_varia = new List();
                        _item_varia = _parser.NextArray();
                        continue;
                    case 54:
                        state = 57;
                        if (_item_varia.getSize() == 0) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso cancellare l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 57:
                        state = 58;
                        _value.setObject((Map.MyMap) _item_varia.Get(0));
                        _lnidarticolo = 0;
                        continue;
                    case 58:
                        state = 63;
                        if (_value.Get("ESITO").equals("-1")) {
                            state = 60;
                            continue;
                        }
                        state = 62;
                        continue;
                    case 60:
                        state = 63;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso cancellare l'articolo"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 62:
                        state = 63;
                        _lnidarticolo = (int) BA.ObjectToNumber(_value.Get("ESITO"));
                        continue;
                    case 63:
                        state = 64;
                        // Re-queries before the local delete so the position saved next refers to
                        // the list as it was shown.
                        modificaarticolo.mostCurrent._main._cursor.Close();
                        modificaarticolo.mostCurrent._main._cursor.setObject(modificaarticolo.mostCurrent._main._sq1.ExecQuery(
                                "SELECT * FROM articoli WHERE ID_CATEGORIA=" + BA.NumberToString(modificaarticolo._id_categoria)
                                        + "  order by NOME "));
                        _vecchiaposizione = 0;
                        _vecchiaposizione = modificaarticolo._id_sqlite;
                        // Deletes the row locally by its database ID and re-queries again;
                        // _cancellaarticolo itself finishes the activity when the category is now
                        // empty.
                        modificaarticolo._cancellaarticolo(modificaarticolo._id_articolo);
                        modificaarticolo._flg_nuovoarticolo = false;
                        modificaarticolo._setfieldsenabled(false);
                        modificaarticolo._attiva_bottoni(true);
                        modificaarticolo.mostCurrent.keyboardHelper.HideKeyboard(modificaarticolo.mostCurrent.activityBA);
                        continue;
                    case 64:
                        state = 75;
                        // The activity closes here only when the deleted row was at position 0 and
                        // no rows remain; every other case shows a row again.
                        if (_vecchiaposizione == 0 && modificaarticolo.mostCurrent._main._cursor.getRowCount() == 0) {
                            state = 66;
                            continue;
                        }
                        state = 68;
                        continue;
                    case 66:
                        state = 75;
                        // Tells the article list, through its _closewhenempty flag, that this
                        // category has become empty as the editor closes.
                        modificaarticolo.mostCurrent._listaarticoli._closewhenempty = true;
                        modificaarticolo.mostCurrent._activity.Finish();
                        // Releases here because the break skips the common release in state 93.
                        _job._release();
                        break;
                    case 68:
                        state = 69;
                        continue;
                    case 69:
                        state = 74;
                        // Example: deleting position 4 of 5 rows leaves 4 rows; 4 > 3, so position
                        // 3, the new last row, is shown.
                        if (_vecchiaposizione > modificaarticolo.mostCurrent._main._cursor.getRowCount() - 1) {
                            state = 71;
                        }
                        continue;
                    case 71:
                        state = 74;
                        _vecchiaposizione = modificaarticolo.mostCurrent._main._cursor.getRowCount() - 1;
                        continue;
                    case 74:
                        state = 75;
                        modificaarticolo._showarticle(_vecchiaposizione);
                        continue;
                    case 75:
                        state = 90;
                        continue;
                    case 77:
                        state = 78;
                        _item_varia = new List();
                        _item_varia = _parser.NextArray();
                        continue;
                    case 78:
                        state = 81;
                        if (_item_varia.getSize() == 0) {
                            state = 80;
                        }
                        continue;
                    case 80:
                        state = 81;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso eliminare la foto"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 81:
                        state = 82;
                        _value.setObject((Map.MyMap) _item_varia.Get(0));
                        _lnidarticolo = 0;
                        continue;
                    case 82:
                        state = 87;
                        if (_value.Get("ESITO").equals("-1")) {
                            state = 84;
                            continue;
                        }
                        state = 86;
                        continue;
                    case 84:
                        state = 87;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non posso eliminare la foto"),
                                BA.ObjectToCharSequence(""), modificaarticolo.processBA);
                        _job._release();
                        break;
                    case 86:
                        state = 87;
                        _lnidarticolo = (int) BA.ObjectToNumber(_value.Get("ESITO"));
                        continue;
                    case 87:
                        state = 90;
                        // Clears the local LOGO column only after the server confirmed, then
                        // re-queries and shows the same position, so the placeholder image
                        // appears.
                        modificaarticolo._cancellaarticolofoto(modificaarticolo._id_articolo);
                        modificaarticolo.mostCurrent._main._cursor.Close();
                        modificaarticolo.mostCurrent._main._cursor.setObject(modificaarticolo.mostCurrent._main._sq1.ExecQuery(
                                "SELECT * FROM articoli WHERE ID_CATEGORIA=" + BA.NumberToString(modificaarticolo._id_categoria)
                                        + "  order by NOME "));
                        modificaarticolo._showarticle(modificaarticolo._id_sqlite);
                        modificaarticolo._flg_nuovoarticolo = false;
                        modificaarticolo._setfieldsenabled(false);
                        modificaarticolo._attiva_bottoni(true);
                        modificaarticolo.mostCurrent.keyboardHelper.HideKeyboard(modificaarticolo.mostCurrent.activityBA);
                        continue;
                    case 89:
                        state = 90;
                        continue;
                    case 90:
                        state = 93;
                        continue;
                    case 92:
                        state = 93;
                        continue;
                    case 93:
                        // Single exit for every branch that did not stop early: the original job
                        // is always released here.
                        state = -1;
                        _job._release();
                        continue;
                    case 94:
                        state = 27;
                        // Resume point after the photo upload of an update; result[0] is the
                        // finished upload job.
                        _j = (httpjob) result[0];
                        continue;
                    case 95:
                        state = 46;
                        // Resume point after the photo upload of an insert, handled the same way
                        // but continuing at state 46.
                        _j = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;

        // The first creation in a process builds processBA and loads the event subs; later
        // creations reuse it and finish the older instance if it is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "order.maker2", "order.maker2.modificaarticolo");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (modificaarticolo).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout has run, so events are not delivered to an activity
        // without views.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, which is why the title and
        // full-screen settings come first.
        if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait starts 5 ms later; otherwise the
        // helper was handed wl to run itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes the layout params to the
     * measured size so layouts loaded later get real dimensions.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Runs at most once per creation, and not at all if the activity was paused
            // (mostCurrent null) in the meantime.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // Skips work when another instance became current while the layout wait was pending.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "order.maker2", "order.maker2.modificaarticolo");

        // Registers the activity BA weakly with the shared process BA, so services can reach this
        // activity without keeping it alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "order.maker2.modificaarticolo", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals go first, then activity globals, which recreate all view wrappers before
        // activity_create loads layouts into them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (modificaarticolo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished this instance or let another become current; in that
        // case resume is not raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (modificaarticolo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Called by reflection so the options menu is rebuilt after activity_create may
                // have added items.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection avoids a direct ActionBar call.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each menu item raises "<eventname>_click" in lower case when tapped.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return modificaarticolo.class;
    }

    /**
     * A hook can consume the key first; otherwise the key goes to activity_keypress when that sub
     * exists.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is handled on a posted runnable and reported as consumed at
            // once, so the system does not act on it meanwhile.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return false;
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true reply from the event counts as consumed; a false reply to back
            // finishes the activity as the default.
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownHandler(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        // Same rule as key down: the key is consumed when activity_keyup returns null or true.
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpHandler(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are closed before the pause event so none outlives the window.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (modificaarticolo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here on static handlers see no current instance until onResume sets it again.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null during activity create, which waits for the first layout
            // Resume is posted, not raised directly, so it runs after the system resume has
            // completed.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // Drops the message when another instance became current or the activity paused after
            // it was posted.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (modificaarticolo) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, paired with whether that permission
        // was granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in main and are reached by reflection; any failure stops the
            // process with a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Enables or disables every editable field and spinner together: false is browse mode, true is
     * edit mode. _attiva_bottoni switches the matching buttons and is called alongside.
     */
    public static String _setfieldsenabled(boolean _enabled) throws Exception {
        if (_enabled) {
            mostCurrent._edt_barcode.setEnabled(true);
            mostCurrent._edt_codice.setEnabled(true);
            mostCurrent._edt_descrizione.setEnabled(true);
            mostCurrent._edt_listino1.setEnabled(true);
            mostCurrent._edt_listino2.setEnabled(true);
            mostCurrent._edt_listino3.setEnabled(true);
            mostCurrent._edt_listino4.setEnabled(true);
            mostCurrent._edt_listino5.setEnabled(true);
            mostCurrent._edt_uni_misura.setEnabled(true);
            mostCurrent._edt_confezione.setEnabled(true);
            mostCurrent._spngruppo.setEnabled(true);
            mostCurrent._spnfornitore.setEnabled(true);
            mostCurrent._spncategoria.setEnabled(true);
            mostCurrent._chb_abilitato.setEnabled(true);
        } else {
            mostCurrent._edt_barcode.setEnabled(false);
            mostCurrent._edt_codice.setEnabled(false);
            mostCurrent._edt_descrizione.setEnabled(false);
            mostCurrent._edt_uni_misura.setEnabled(false);
            mostCurrent._edt_listino1.setEnabled(false);
            mostCurrent._edt_listino2.setEnabled(false);
            mostCurrent._edt_listino3.setEnabled(false);
            mostCurrent._edt_listino4.setEnabled(false);
            mostCurrent._edt_listino5.setEnabled(false);
            mostCurrent._edt_confezione.setEnabled(false);
            mostCurrent._spngruppo.setEnabled(false);
            mostCurrent._spnfornitore.setEnabled(false);
            mostCurrent._spncategoria.setEnabled(false);
            mostCurrent._chb_abilitato.setEnabled(false);
        }
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The main layout is loaded first; each tab page then loads its own layout into a panel,
        // and both pages are added to the container shown by the view pager.
        mostCurrent._activity.LoadLayout("Gest_Articoli", mostCurrent.activityBA);
        mostCurrent._pg_dati.Initialize(mostCurrent.activityBA);
        PanelWrapper _p1 = new PanelWrapper();
        _p1.Initialize(mostCurrent.activityBA, "");
        _p1.setTag("anagrafica");
        _p1.LoadLayout("Tab_Articoli_1", mostCurrent.activityBA);
        mostCurrent._pg_dati.AddPage(_p1.getObject(), "Anagrafica");
        PanelWrapper _p2 = new PanelWrapper();
        _p2.Initialize(mostCurrent.activityBA, "");
        _p2.LoadLayout("Tab_Articoli_2", mostCurrent.activityBA);
        _p2.setTag("indirizzo");
        mostCurrent._pg_dati.AddPage(_p2.getObject(), "dati Aggiuntivi");
        mostCurrent._vp.setPageContainer(mostCurrent._pg_dati);
        AppCompatBase _appcompat = new AppCompatBase();
        // The tab strip takes the theme's colorPrimary, so it follows the app theme.
        mostCurrent._tablayout.setColor(_appcompat.GetThemeAttribute(mostCurrent.activityBA, "colorPrimary"));
        mostCurrent._tablayout.SetViewPager(mostCurrent._vp.getObject());
        // Spinners are filled before any row is shown, because _showarticle selects entries by
        // index in these lists.
        _read_gruppi();
        _read_fornitori();
        _read_categorie();
        mostCurrent.keyboardHelper.Initialize("IME");
        // Starts in browse mode; the exit button is enabled here whatever mode follows.
        _setfieldsenabled(false);
        _attiva_bottoni(true);
        mostCurrent._btn_uscita.setEnabled(true);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Returning true reports back as handled, so HandleKeyDelayed does not finish the activity
        // a second time.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            mostCurrent.keyboardHelper.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._activity.Finish();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // After the camera activity returns, photoChanged shows that main holds a new photo; it is
        // copied into the image view here.
        if (photoChanged) {
            mostCurrent._img_1.setBitmap(mostCurrent._main._photobitmap.getObject());
        }
        return "";
    }

    /**
     * true shows the browse set (navigation, New, Modify, Delete); false shows the edit set (Save,
     * Cancel, field-clear buttons, photo, scanner). The exit button is visible in both.
     */
    public static String _attiva_bottoni(boolean _whichval) throws Exception {
        if (_whichval) {
            mostCurrent._btn_nuovo.setVisible(true);
            mostCurrent._btn_modifica.setVisible(true);
            mostCurrent._btn_save.setVisible(false);
            mostCurrent._btn_annulla.setVisible(false);
            mostCurrent._btn_annulla.setVisible(false);
            mostCurrent._btn_cancella.setVisible(true);
            mostCurrent._btn_cancella.setVisible(true);
            mostCurrent._btn_uscita.setVisible(true);
            mostCurrent._btn_inizio.setVisible(true);
            mostCurrent._btn_avanti.setVisible(true);
            mostCurrent._btn_dietro.setVisible(true);
            mostCurrent._btn_fine.setVisible(true);
            mostCurrent._btn_cancella_descrizione.setVisible(false);
            mostCurrent._btn_cancella_codice.setVisible(false);
            mostCurrent._btn_cancella_barcode.setVisible(false);
            mostCurrent._btn_keyboard.setVisible(false);
            mostCurrent._btn_foto.setVisible(false);
            mostCurrent._btn_eliminafoto.setVisible(false);
            mostCurrent._btn_leggibarcode.setVisible(false);
        } else {
            mostCurrent._btn_annulla.setVisible(true);
            mostCurrent._btn_annulla.setVisible(true);
            mostCurrent._btn_cancella.setVisible(false);
            mostCurrent._btn_cancella.setVisible(false);
            mostCurrent._btn_modifica.setVisible(false);
            mostCurrent._btn_save.setVisible(true);
            mostCurrent._btn_nuovo.setVisible(false);
            mostCurrent._btn_uscita.setVisible(true);
            mostCurrent._btn_inizio.setVisible(false);
            mostCurrent._btn_avanti.setVisible(false);
            mostCurrent._btn_dietro.setVisible(false);
            mostCurrent._btn_fine.setVisible(false);
            mostCurrent._btn_cancella_descrizione.setVisible(true);
            mostCurrent._btn_cancella_codice.setVisible(true);
            mostCurrent._btn_cancella_barcode.setVisible(true);
            mostCurrent._btn_keyboard.setVisible(true);
            mostCurrent._btn_foto.setVisible(true);
            mostCurrent._btn_eliminafoto.setVisible(true);
            mostCurrent._btn_leggibarcode.setVisible(true);
        }
        return "";
    }

    /**
     * Empties the text fields, clears group and supplier, and shows the placeholder image; the
     * category spinner is left as it is, so _nuovoarticolo can preselect a category.
     */
    public static String _clearfields() throws Exception {
        mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_uni_misura.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_listino1.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_listino2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_listino3.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_listino4.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_listino5.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_barcode.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edt_confezione.setText(BA.ObjectToCharSequence(""));
        // Index -1 clears the selection; _getgroupcodeat and _getsuppliercodeat turn -1 into an
        // empty code.
        mostCurrent._spngruppo.setSelectedIndex(-1);
        mostCurrent._spnfornitore.setSelectedIndex(-1);
        mostCurrent._img_1.setBitmap(mostCurrent._main._logofromfile.getObject());
        return "";
    }

    /**
     * Result of the scanner started by _startbarcodescan, delivered through its "Barcode" event
     * prefix.
     */
    public static String _barcode_onresult(String _result) throws Exception {
        _onbarcodefound(_result);
        return "";
    }

    public static String _btn_annulla_click() throws Exception {
        _setfieldsenabled(false);
        mostCurrent.keyboardHelper.HideKeyboard(mostCurrent.activityBA);
        _attiva_bottoni(true);
        // For a new article the last row is shown first; since _flg_modifica is then false, the
        // next step shows the cursor's current position, which is that same last row.
        if (_flg_nuovoarticolo) {
            if (mostCurrent._main._cursor.getRowCount() > 0) {
                _showarticle(mostCurrent._main._cursor.getRowCount() - 1);
            }
        }
        // Example: Modify was pressed on position 2 and the user moved nowhere; position 2 is
        // shown again and overwrites the edited fields.
        if (_flg_modifica) {
            _showarticle(_id_modificato);
        } else {
            _showarticle(mostCurrent._main._cursor.getPosition());
        }
        _flg_nuovoarticolo = false;
        photoChanged = false;
        _flg_modifica = false;
        return "";
    }

    public static String _btn_avanti_click() throws Exception {
        // Moves forward only when a row follows; on the last row nothing changes.
        if (mostCurrent._main._cursor.getPosition() < mostCurrent._main._cursor.getRowCount() - 1) {
            _showarticle(mostCurrent._main._cursor.getPosition() + 1);
        }
        return "";
    }

    public static String _btn_back_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btn_cancella_barcode_click() throws Exception {
        mostCurrent._edt_barcode.setText(BA.ObjectToCharSequence(""));
        mostCurrent.keyboardHelper.ShowKeyboard(mostCurrent._edt_barcode.getObject());
        return "";
    }

    public static String _btn_cancella_click() throws Exception {
        // BetterDialogs.MsgBox waits for the answer and returns the button pressed; only "Si"
        // (POSITIVE) goes on.
        int _result = mostCurrent.dialogs.MsgBox("<B>S</B>ei <B>S</B>icuro ?",
                "Posso <TT> Cancellare </TT>   <Font Color=#A5A564> l'articolo ? </Font> <BR/><H1> Confermi !</H1>",
                "<B>S</B>i", "", "<B>N</B>o",
                mostCurrent._funzioni._getbitmapresource(mostCurrent.activityBA, "btn_rating_star_on_pressed"),
                mostCurrent.activityBA);
        if (_result == DialogResponse.POSITIVE) {
            _sqlquery = "delete from articoli where ID=" + BA.NumberToString(_id_articolo);
            String _ulr = mostCurrent._main._page_write;
            // Only the remote delete is sent here; the local row is removed when the
            // CancellaArticolo reply is confirmed.
            _execute_remote_query(_ulr, _sqlquery, "CancellaArticolo");
            // Tells the article management screen that its data changed.
            mostCurrent._gestionearticoli._datachanged = true;
        }
        return "";
    }

    public static String _btn_cancella_codice_click() throws Exception {
        mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(""));
        mostCurrent.keyboardHelper.ShowKeyboard(mostCurrent._edt_codice.getObject());
        return "";
    }

    public static String _btn_cancella_descrizione_click() throws Exception {
        mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(""));
        mostCurrent.keyboardHelper.ShowKeyboard(mostCurrent._edt_descrizione.getObject());
        return "";
    }

    public static String _btn_dietro_click() throws Exception {
        // Moves back only when not already at position 0.
        if (mostCurrent._main._cursor.getPosition() > 0) {
            _showarticle(mostCurrent._main._cursor.getPosition() - 1);
        }
        return "";
    }

    public static String _btn_eliminafoto_click() throws Exception {
        int _result = mostCurrent.dialogs.MsgBox("<B>S</B>ei <B>S</B>icuro ?",
                "di voler  <TT> Cancellare </TT>   <Font Color=#A5A564> la foto ? </Font> <BR/><H1> Confermi !</H1>",
                "<B>S</B>i", "", "<B>N</B>o",
                mostCurrent._funzioni._getbitmapresource(mostCurrent.activityBA, "btn_rating_star_on_pressed"),
                mostCurrent.activityBA);
        // A new article has no stored photo, so the image is only reset on screen; a saved article
        // needs a remote LOGO reset, and the local one follows in the EliminaFoto reply.
        if (_result == DialogResponse.POSITIVE && _flg_nuovoarticolo) {
            mostCurrent._img_1.setBitmap(mostCurrent._main._logofromfile.getObject());
            photoChanged = false;
        } else if (_result == DialogResponse.POSITIVE) {
            _sqlquery = "update articoli set LOGO=" + BA.ObjectToString(Common.Null) + " where id="
                    + BA.NumberToString(_id_articolo);
            String _ulr = mostCurrent._main._page_write;
            _execute_remote_query(_ulr, _sqlquery, "EliminaFoto");
        }
        return "";
    }

    public static String _btn_fine_click() throws Exception {
        // Jumps to the last row of the category cursor.
        _showarticle(mostCurrent._main._cursor.getRowCount() - 1);
        return "";
    }

    public static String _btn_foto_click() throws Exception {
        if (_flg_nuovoarticolo) {
            // Gives the camera activity the bitmap to start from: the placeholder for a new
            // article, the image on screen otherwise, with the cursor position passed to "varia".
            mostCurrent._fotocamera._photo.setObject(mostCurrent._main._logofromfile.getObject());
            Common.CallSubDelayed2(processBA, mostCurrent._fotocamera.getObject(), "nuovo", 1);
        } else {
            mostCurrent._fotocamera._photo.setObject(mostCurrent._img_1.getBitmap());
            Common.CallSubDelayed3(processBA, mostCurrent._fotocamera.getObject(), "varia", _id_sqlite, 1);
        }
        return "";
    }

    public static String _btn_inizio_click() throws Exception {
        _showarticle(0);
        return "";
    }

    public static String _btn_keyboard_click() throws Exception {
        mostCurrent.keyboardHelper.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static String _btn_leggibarcode_click() throws Exception {
        _startbarcodescan();
        return "";
    }

    public static String _btn_modifica_click() throws Exception {
        _setfieldsenabled(true);
        _attiva_bottoni(false);
        _flg_nuovoarticolo = false;
        photoChanged = false;
        _flg_modifica = true;
        // Remembers the row being edited so Cancel and a finished update can return to it.
        _id_modificato = mostCurrent._main._cursor.getPosition();
        return "";
    }

    public static String _btn_nuovo_click() throws Exception {
        // Starts a blank record in edit mode and focuses the code field; _flg_nuovoarticolo makes
        // Save build an insert.
        _clearfields();
        _setfieldsenabled(true);
        _attiva_bottoni(false);
        _flg_nuovoarticolo = true;
        mostCurrent.keyboardHelper.ShowKeyboard(mostCurrent._edt_codice.getObject());
        photoChanged = false;
        return "";
    }

    public static String _btn_save_click() throws Exception {
        mostCurrent.keyboardHelper.HideKeyboard(mostCurrent.activityBA);
        // Checks run in order: a description is required first, then a category; the first failure
        // shows a message, focuses that field and stops the save.
        if (mostCurrent._edt_descrizione.getText().length() < 1) {
            mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA, "Errore.", "Inserire Descrizione");
            mostCurrent._edt_descrizione.RequestFocus();
        } else if (_getcategoryidat(BA.NumberToString(mostCurrent._spncategoria.getSelectedIndex()))
                .equals(BA.NumberToString(0))) {
            mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA, "Errore.", "Inserire Categoria");
            mostCurrent._spncategoria.RequestFocus();
        } else {
            // Empty fields get defaults before the SQL is built: 0 for the five prices, 1 for the
            // package size, "NR" for the unit.
            if (mostCurrent._edt_listino1.getText().length() == 0) {
                mostCurrent._edt_listino1.setText(BA.ObjectToCharSequence(0));
            }
            if (mostCurrent._edt_listino2.getText().length() == 0) {
                mostCurrent._edt_listino2.setText(BA.ObjectToCharSequence(0));
            }
            if (mostCurrent._edt_listino3.getText().length() == 0) {
                mostCurrent._edt_listino3.setText(BA.ObjectToCharSequence(0));
            }
            if (mostCurrent._edt_listino4.getText().length() == 0) {
                mostCurrent._edt_listino4.setText(BA.ObjectToCharSequence(0));
            }
            if (mostCurrent._edt_listino5.getText().length() == 0) {
                mostCurrent._edt_listino5.setText(BA.ObjectToCharSequence(0));
            }
            if (mostCurrent._edt_confezione.getText().length() == 0) {
                mostCurrent._edt_confezione.setText(BA.ObjectToCharSequence(1));
            }
            if (mostCurrent._edt_uni_misura.getText().length() == 0) {
                mostCurrent._edt_uni_misura.setText(BA.ObjectToCharSequence("NR"));
            }
            if (mostCurrent._edt_barcode.getText().length() == 0) {
                mostCurrent._edt_barcode.setText(BA.ObjectToCharSequence(""));
            }
            int _result = mostCurrent.dialogs.MsgBox("<B>R</B>egitrazione <B>A</B>rticolo.",
                    "<TT>  </TT> <Font Color=#A5A564>  </Font> <BR/><H1> Confermi ?</H1>", "<B>S</B>i", "", "<B>N</B>o",
                    mostCurrent._funzioni._getbitmapresource(mostCurrent.activityBA, "btn_rating_star_on_pressed"),
                    mostCurrent.activityBA);
            if (_result == DialogResponse.POSITIVE) {
                // Text values go through _sql_format and numbers through _sql_format_numeri before
                // they are put into the SQL text.
                String _codice = mostCurrent._funzioni._sql_format(mostCurrent.activityBA, mostCurrent._edt_codice.getText());
                String _barcode1 = mostCurrent._funzioni._sql_format(mostCurrent.activityBA, mostCurrent._edt_barcode.getText());
                String _descrizione = mostCurrent._funzioni._sql_format(mostCurrent.activityBA, mostCurrent._edt_descrizione.getText());
                String _um = mostCurrent._funzioni._sql_format(mostCurrent.activityBA, mostCurrent._edt_uni_misura.getText());
                String _listino1 = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino1.getText());
                String _listino2 = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino2.getText());
                String _listino3 = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino3.getText());
                String _listino4 = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino4.getText());
                String _listino5 = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino5.getText());
                String _confezione = mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_confezione.getText());
                String _gruppo = mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                        _getgroupcodeat(mostCurrent._spngruppo.getSelectedIndex()));
                String _fornitore = mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                        _getsuppliercodeat(BA.NumberToString(mostCurrent._spnfornitore.getSelectedIndex())));
                String _categoria = mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                        _getcategoryidat(BA.NumberToString(mostCurrent._spncategoria.getSelectedIndex())));
                String _abilitato = BA.NumberToString(mostCurrent._funzioni._boolean_int(mostCurrent.activityBA,
                        mostCurrent._chb_abilitato.getChecked()));
                // From here on _img_save and _img_1 are the same wrapper, so the reply handlers
                // encode the image that is on screen when they run.
                mostCurrent._img_save = mostCurrent._img_1;
                if (_flg_nuovoarticolo) {
                    mostCurrent._gestionearticoli._datachanged = true;
                    _id_posizione = 9999;
                    // The insert is sent to the server with the current company; the local copy is
                    // made only after the reply brings the new ID.
                    _sqlquery = "insert into articoli (NOME,CODICE,UM,BARCODE,PREZZO,PREZZO1,PREZZO2,PREZZO3,PREZZO4, CONFEZIONE,ID_CATEGORIA,ID_AZIENDA,TIPO_RIGA,TIPO_IMMAGINE,GRUPPO_MERCEOLOGICO,CODICE_FORNITORE,ABILITATO,POSIZIONE) values ('";
                    _sqlquery = _sqlquery + _descrizione + "','"
                            + _codice + "','"
                            + _um + "','"
                            + _barcode1 + "'," + _listino1 + ", "
                            + _listino2 + "," + _listino3 + "," + _listino4 + ", " + _listino5 + ", " + _confezione + ","
                            + _categoria + "," + BA.NumberToString(mostCurrent._main._id_azienda) + ",1,0,'" + _gruppo + "','"
                            + _fornitore + "'," + _abilitato;
                    // POSIZIONE is worked out on the server as one past the largest position in
                    // this company and category, or 1 when there is none; for example a largest
                    // position of 7 gives 8.
                    _sqlquery = _sqlquery + ",( Select IFNULL(Max(POSIZIONE)+1,1) FROM articoli C where id_azienda="
                            + BA.NumberToString(mostCurrent._main._id_azienda) + " and id_categoria="
                            + BA.NumberToString(_id_categoria) + " ))";
                    String _ulr = mostCurrent._main._page_write;
                    _execute_remote_query(_ulr, _sqlquery, "NuovoArticolo");
                } else {
                    _sqlquery = "update articoli set NOME='" + _descrizione
                            + "', CODICE='" + _codice
                            + "', UM ='" + _um
                            + "', BARCODE='" + _barcode1
                            + "', PREZZO=" + _listino1 + ", PREZZO1=" + _listino2 + ", PREZZO2=" + _listino3 + ", PREZZO3="
                            + _listino4 + ", PREZZO4=" + _listino5 + ", CONFEZIONE=" + _confezione
                            + ", GRUPPO_MERCEOLOGICO='" + _gruppo + "', CODICE_FORNITORE='" + _fornitore
                            + "', ID_CATEGORIA=" + _categoria + ", ABILITATO=" + _abilitato + " WHERE ID="
                            + BA.NumberToString(_id_articolo);
                    String _ulr = mostCurrent._main._page_write;
                    _execute_remote_query(_ulr, _sqlquery, "VariaArticolo");
                }
                // Cleared at once, while _flg_nuovoarticolo stays set until the insert reply
                // arrives.
                _flg_modifica = false;
            }
        }
        return "";
    }

    public static String _btn_uscita_click() throws Exception {
        mostCurrent.keyboardHelper.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Called with the database ID of the article, not a cursor position; after the delete it
     * re-queries the category and finishes the activity when no rows are left.
     */
    public static String _cancellaarticolo(long _idsqlite) throws Exception {
        _sqlquery = "delete from articoli where ID=" + BA.NumberToString(_idsqlite);
        mostCurrent._main._sq1.ExecNonQuery(_sqlquery);
        mostCurrent._main._cursor.Close();
        mostCurrent._main._cursor.setObject(mostCurrent._main._sq1.ExecQuery("SELECT * FROM articoli WHERE ID_CATEGORIA="
                + BA.NumberToString(_id_categoria) + "  order by NOME "));
        if (mostCurrent._main._cursor.getRowCount() == 0) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Local half of photo removal, run only after the server confirmed; the caller re-queries and
     * reshows the row.
     */
    public static String _cancellaarticolofoto(long _idsqlite) throws Exception {
        _sqlquery = "update articoli set logo=" + BA.ObjectToString(Common.Null) + " where id=" + BA.NumberToString(_idsqlite);
        mostCurrent._main._sq1.ExecNonQuery(_sqlquery);
        return "";
    }

    public static String _chb_abilitato_checkedchange(boolean _checked) throws Exception {
        return "";
    }

    public static String _edtitem_focuschanged(boolean _hasfocus) throws Exception {
        EditTextWrapper _current = new EditTextWrapper();
        if (_hasfocus) {
            _current.setObject((EditText) Common.Sender(mostCurrent.activityBA));
        }
        return "";
    }

    public static String _execute_remote_query(String _ulr, String _sqlquery1, String _job) throws Exception {
        // The job name given here picks the branch in ResumableSub_JobDone; the SQL text is sent
        // as the POST body, and the reply arrives later through _jobdone.
        httpjob _j = new httpjob();
        _j._initialize(processBA, _job, getObject());
        _j._poststring(_ulr, _sqlquery1);
        return "";
    }

    /**
     * Finds the category with this ID in main._page_cursor1 and returns its row plus one, to match
     * the blank first entry of the category spinner. Example: the ID in row 2 gives spinner index
     * 3; an empty ID or no match gives 0, the blank entry.
     */
    public static int _findarticleindexbyid(String _id) throws Exception {
        int _i = 0;
        if (_id.length() == 0) {
            return _i;
        }
        // The search moves main._page_cursor1, so its position is left at the match or at the last
        // row.
        int _limit = mostCurrent._main._page_cursor1.getRowCount() - 1;
        for (int _nitem = 0; _nitem <= _limit; _nitem++) {
            mostCurrent._main._page_cursor1.setPosition(_nitem);
            if (mostCurrent._main._page_cursor1.GetInt("ID") == Double.parseDouble(_id)) {
                return _nitem + 1;
            }
        }
        return _i;
    }

    /**
     * Same lookup as for categories, by supplier CODICE in main._listafornitori: match at row n
     * gives n + 1, no match or empty code gives 0.
     */
    public static int _findsuppliersindexbycode(String _code) throws Exception {
        int _i = 0;
        if (_code.length() == 0) {
            return _i;
        }
        int _limit = mostCurrent._main._listafornitori.getRowCount() - 1;
        for (int _nitem = 0; _nitem <= _limit; _nitem++) {
            mostCurrent._main._listafornitori.setPosition(_nitem);
            Common.LogImpl("512845060", mostCurrent._main._listafornitori.GetString("CODICE"), 0);
            if (mostCurrent._main._listafornitori.GetString("CODICE").equals(_code)) {
                return _nitem + 1;
            }
        }
        return _i;
    }

    /**
     * Same lookup by group CODICE in main._listagruppi, returning row plus one, or 0 when not
     * found or the code is empty.
     */
    public static int _findgroupindexbycode(String _code) throws Exception {
        int _i = 0;
        if (_code.length() == 0) {
            return _i;
        }
        int _limit = mostCurrent._main._listagruppi.getRowCount() - 1;
        for (int _nitem = 0; _nitem <= _limit; _nitem++) {
            mostCurrent._main._listagruppi.setPosition(_nitem);
            if (mostCurrent._main._listagruppi.GetString("CODICE").equals(_code)) {
                return _nitem + 1;
            }
        }
        return _i;
    }

    /**
     * Runs on each activity creation, before activity_create, and gives every view field a fresh
     * wrapper; it also resets the static IDs and flags, but not photoChanged.
     */
    public static String _globals() throws Exception {
        mostCurrent.keyboardHelper = new IME();
        _flg_esito = "";
        mostCurrent._edt_barcode = new EditTextWrapper();
        mostCurrent._btn_uscita = new ButtonWrapper();
        _msg_errore = "";
        mostCurrent._lbl_titolo = new LabelWrapper();
        mostCurrent._edt_codice = new EditTextWrapper();
        mostCurrent._edt_descrizione = new EditTextWrapper();
        mostCurrent._edt_uni_misura = new EditTextWrapper();
        mostCurrent._btn_annulla = new ButtonWrapper();
        mostCurrent._btn_modifica = new ButtonWrapper();
        mostCurrent._btn_save = new ButtonWrapper();
        mostCurrent._btn_nuovo = new ButtonWrapper();
        mostCurrent._edt_listino1 = new EditTextWrapper();
        mostCurrent._edt_listino2 = new EditTextWrapper();
        mostCurrent._edt_listino5 = new EditTextWrapper();
        mostCurrent._edt_listino4 = new EditTextWrapper();
        mostCurrent._edt_listino3 = new EditTextWrapper();
        mostCurrent._lbl_uni_misura = new LabelWrapper();
        mostCurrent._btn_inizio = new ButtonWrapper();
        mostCurrent._btn_avanti = new ButtonWrapper();
        mostCurrent._btn_dietro = new ButtonWrapper();
        mostCurrent._btn_fine = new ButtonWrapper();
        mostCurrent._btn_cancella_descrizione = new ButtonWrapper();
        mostCurrent._btn_cancella_codice = new ButtonWrapper();
        mostCurrent._btn_cancella_barcode = new ButtonWrapper();
        mostCurrent._btn_keyboard = new ButtonWrapper();
        _sqlquery = "";
        _id_articolo = 0;
        _id_sqlite = 0;
        _id_modificato = 0;
        mostCurrent.dialogs = new BetterDialogs();
        mostCurrent._edt_confezione = new EditTextWrapper();
        mostCurrent._lblconfezione = new LabelWrapper();
        mostCurrent._lblid = new LabelWrapper();
        mostCurrent._logobitmap = new CanvasWrapper.BitmapWrapper();
        mostCurrent._panel = new PanelWrapper();
        mostCurrent._pnl_categoria = new PanelWrapper();
        mostCurrent._btn_foto = new ButtonWrapper();
        _flg_nuovoarticolo = false;
        _id_categoria = 0;
        _id_posizione = 0;
        mostCurrent._imageencoder = new base64image();
        mostCurrent._btn_cancella = new ButtonWrapper();
        mostCurrent._btn_eliminafoto = new ButtonWrapper();
        mostCurrent._btn_leggibarcode = new ButtonWrapper();
        _tabchanged = false;
        mostCurrent._img_1 = new ImageViewWrapper();
        mostCurrent._img_save = new ImageViewWrapper();
        mostCurrent._spngruppo = new ACSpinnerWrapper();
        _id_gruppomercologico = 0;
        mostCurrent._spnfornitore = new ACSpinnerWrapper();
        mostCurrent._spncategoria = new ACSpinnerWrapper();
        mostCurrent._vp = new AHViewPager();
        mostCurrent._tablayout = new TabLayoutWrapper();
        mostCurrent._vp = new AHViewPager();
        mostCurrent._pg_dati = new AHPageContainer();
        mostCurrent._tablayout = new TabLayoutWrapper();
        mostCurrent._edt_descrizione1 = new EditTextWrapper();
        mostCurrent._edt_codice1 = new EditTextWrapper();
        mostCurrent._chb_abilitato = new ACCheckBoxWrapper();
        _flg_modifica = false;
        return "";
    }

    /**
     * Repeats a confirmed insert in the local table, with the server ID as the row ID, and returns
     * the new row's 1-based place in the NOME-ordered cursor.
     */
    public static String _insertarticle(long _idarticolo, int _posizione) throws Exception {
        _sqlquery = "Insert into articoli (CODICE,NOME,UM,GRUPPO_MERCEOLOGICO,CODICE_FORNITORE,PREZZO,PREZZO1,PREZZO2,PREZZO3,PREZZO4,CONFEZIONE,BARCODE,ID_CATEGORIA,ID_AZIENDA,ABILITATO,POSIZIONE,ID,LOGO) values ";
        _sqlquery = _sqlquery + "( ";
        // The first three placeholders take code, description and unit, the one after the package
        // size takes the barcode, and the last one the logo, matching the order of the value list
        // below.
        _sqlquery = _sqlquery + " ?";
        _sqlquery = _sqlquery + ",?";
        _sqlquery = _sqlquery + ",?";
        _sqlquery = _sqlquery + ",'" + mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                _getgroupcodeat(mostCurrent._spngruppo.getSelectedIndex())) + "'";
        _sqlquery = _sqlquery + ",'" + mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                _getsuppliercodeat(BA.NumberToString(mostCurrent._spnfornitore.getSelectedIndex()))) + "'";
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino1.getText());
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino2.getText());
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino3.getText());
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino4.getText());
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino5.getText());
        _sqlquery = _sqlquery + ", " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_confezione.getText());
        _sqlquery = _sqlquery + ",?";
        _sqlquery = _sqlquery + ", " + _getcategoryidat(BA.NumberToString(mostCurrent._spncategoria.getSelectedIndex()));
        _sqlquery = _sqlquery + ", " + BA.NumberToString(mostCurrent._main._id_azienda);
        _sqlquery = _sqlquery + ", " + BA.NumberToString(mostCurrent._funzioni._boolean_int(mostCurrent.activityBA,
                mostCurrent._chb_abilitato.getChecked()));
        // Local POSIZIONE follows the same rule as on the server: one past the largest in this
        // company and category, or 1.
        _sqlquery = _sqlquery + ", (SELECT IFNULL(MAX(POSIZIONE)+1,1) FROM articoli WHERE ID_AZIENDA="
                + BA.NumberToString(mostCurrent._main._id_azienda) + " AND ID_CATEGORIA=" + BA.NumberToString(_id_categoria) + ")";
        _sqlquery = _sqlquery + ", " + BA.NumberToString(_idarticolo);
        _sqlquery = _sqlquery + ",? ) ";
        // The image in _img_save is stored as a blob, so a placeholder image is stored too when no
        // photo was taken.
        byte[] _logo = mostCurrent._funzioni._bitmap_tobytes(mostCurrent.activityBA,
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._img_save.getBitmap()));
        mostCurrent._main._sq1.ExecNonQuery2(_sqlquery, Common.ArrayToList(new Object[]{mostCurrent._edt_codice.getText(),
                mostCurrent._edt_descrizione.getText(), mostCurrent._edt_uni_misura.getText(),
                mostCurrent._edt_barcode.getText(), _logo}));
        mostCurrent._main._cursor.Close();
        mostCurrent._main._cursor.setObject(mostCurrent._main._sq1.ExecQuery("SELECT * FROM articoli WHERE ID_CATEGORIA="
                + BA.NumberToString(_id_categoria) + "  order by NOME "));
        // Stays 1 if the new ID is not found; otherwise it is the 1-based row of the matching ID
        // in the re-queried cursor.
        int _rowid = 1;
        for (int _i = 0; _i < mostCurrent._main._cursor.getRowCount(); _i++) {
            mostCurrent._main._cursor.setPosition(_i);
            if (mostCurrent._main._cursor.GetInt("ID") == _idarticolo) {
                _rowid = _i + 1;
            }
        }
        return BA.NumberToString(_rowid);
    }

    public static void _jobdone(httpjob _job) throws Exception {
        // Every finished job starts a fresh routine at state 0; the framework hands replies of the
        // job names set in this activity to this sub.
        ResumableSub_JobDone rsub = new ResumableSub_JobDone(null, _job);
        rsub.resume(processBA, null);
    }

    public static String _startbarcodescan() throws Exception {
        MaterialBarcodeScannerBuilderWrapper _builder = new MaterialBarcodeScannerBuilderWrapper();
        MaterialBarcodeScannerWrapper _scanner = new MaterialBarcodeScannerWrapper();
        // Cleared before the scan starts, so a value left from an earlier scan is not read.
        mostCurrent._main._lastbarcode = "";
        // The result comes back through the "Barcode" event prefix to _barcode_onresult.
        _scanner.setObject(_builder.Initialize(mostCurrent.activityBA, "Barcode").BleepEnabled(true)
                .EnableAutoFocus(true).withBackfacingCamera().build());
        _builder.setText("Inquadra il codice a Barre");
        _builder.BleepEnabled(true);
        _builder.EnableAutoFocus(true);
        _scanner.startScan(processBA);
        return "";
    }

    /**
     * Takes the spinner index as a string; "-1" and "0" give "0" (no category), any other index n
     * reads the ID from row n - 1 of main._page_cursor1. Example: index "3" reads row 2.
     */
    public static String _getcategoryidat(String _item) throws Exception {
        if (!_item.equals(BA.NumberToString(-1)) && !_item.equals(BA.NumberToString(0))) {
            mostCurrent._main._page_cursor1.setPosition((int) (Double.parseDouble(_item) - 1.0));
            return mostCurrent._main._page_cursor1.GetString("ID");
        } else {
            return BA.NumberToString(0);
        }
    }

    /**
     * Same mapping for suppliers: index n reads CODICE from row n - 1 of main._listafornitori, and
     * no selection gives an empty code.
     */
    public static String _getsuppliercodeat(String _item) throws Exception {
        if (!_item.equals(BA.NumberToString(-1)) && !_item.equals(BA.NumberToString(0))) {
            mostCurrent._main._listafornitori.setPosition((int) (Double.parseDouble(_item) - 1.0));
            return mostCurrent._main._listafornitori.GetString("CODICE");
        } else {
            return "";
        }
    }

    /**
     * Same mapping for groups, with an int index: index n reads CODICE from row n - 1 of
     * main._listagruppi.
     */
    public static String _getgroupcodeat(int _item) throws Exception {
        if (_item != -1 && _item != 0) {
            mostCurrent._main._listagruppi.setPosition(_item - 1);
            return mostCurrent._main._listagruppi.GetString("CODICE");
        } else {
            return "";
        }
    }

    /**
     * Moves the shared cursor to the position and fills every field from that row; the position
     * becomes _id_sqlite and the row's ID becomes _id_articolo, which later saves and deletes use.
     */
    public static String _showarticle(int _position) throws Exception {
        mostCurrent._main._cursor.setPosition(_position);
        _id_sqlite = _position;
        _id_articolo = mostCurrent._main._cursor.GetInt("ID");
        mostCurrent._edt_codice.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("CODICE")));
        mostCurrent._edt_descrizione.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("NOME")));
        mostCurrent._edt_uni_misura.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("UM")));
        // Prices and package size are shown through _format_number_it, the same helper for all six
        // numbers.
        mostCurrent._edt_listino1.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("PREZZO").doubleValue())));
        mostCurrent._edt_listino2.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("PREZZO1").doubleValue())));
        mostCurrent._edt_listino3.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("PREZZO2").doubleValue())));
        mostCurrent._edt_listino4.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("PREZZO3").doubleValue())));
        mostCurrent._edt_listino5.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("PREZZO4").doubleValue())));
        mostCurrent._edt_confezione.setText(BA.ObjectToCharSequence(mostCurrent._funzioni._format_number_it(mostCurrent.activityBA,
                mostCurrent._main._cursor.GetDouble("CONFEZIONE").doubleValue())));
        mostCurrent._edt_descrizione1.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("NOME")));
        mostCurrent._edt_codice1.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("CODICE")));
        mostCurrent._edt_barcode.setText(BA.ObjectToCharSequence(mostCurrent._main._cursor.GetString("BARCODE")));
        // Spinner indexes come from the lookups, which add one for the blank first entry; codes
        // not found select the blank entry.
        mostCurrent._spngruppo.setSelectedIndex(_findgroupindexbycode(mostCurrent._main._cursor.GetString("GRUPPO_MERCEOLOGICO")));
        mostCurrent._spnfornitore.setSelectedIndex(_findsuppliersindexbycode(mostCurrent._main._cursor.GetString("CODICE_FORNITORE")));
        mostCurrent._spncategoria.setSelectedIndex(_findarticleindexbyid(BA.NumberToString(mostCurrent._main._cursor.GetInt("ID_CATEGORIA"))));
        if (mostCurrent._main._cursor.GetInt("ABILITATO") == 1) {
            mostCurrent._chb_abilitato.setChecked(true);
        } else {
            mostCurrent._chb_abilitato.setChecked(false);
        }
        mostCurrent._lblid.setText(BA.ObjectToCharSequence(_id_articolo));
        File.InputStreamWrapper _in = new File.InputStreamWrapper();
        mostCurrent._logobitmap = new CanvasWrapper.BitmapWrapper();
        try {
            byte[] _b = mostCurrent._main._cursor.GetBlob("LOGO");
            // A LOGO blob of 10 bytes or fewer, or none, shows the placeholder instead of being
            // decoded.
            if (_b != null && _b.length > 10) {
                _in.InitializeFromBytesArray(_b, 0, _b.length);
                mostCurrent._logobitmap.Initialize2(_in.getObject());
                mostCurrent._img_1.setBitmap(mostCurrent._logobitmap.getObject());
            } else {
                mostCurrent._img_1.setBitmap(mostCurrent._main._logofromfile.getObject());
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._img_1.setBitmap(mostCurrent._main._logofromfile.getObject());
            Common.LogImpl("512582952", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Starts a new article in the given category: sets _id_categoria for later re-queries, clears
     * the fields and preselects that category in the spinner.
     */
    public static String _nuovoarticolo(int _id_categoria1) throws Exception {
        _id_categoria = _id_categoria1;
        _clearfields();
        mostCurrent._spncategoria.setSelectedIndex(_findarticleindexbyid(BA.NumberToString(_id_categoria)));
        _setfieldsenabled(true);
        _attiva_bottoni(false);
        mostCurrent.keyboardHelper.ShowKeyboard(mostCurrent._edt_codice.getObject());
        _flg_nuovoarticolo = true;
        // Marks the article management data as changed as soon as the new-article form opens,
        // before anything is saved.
        mostCurrent._gestionearticoli._datachanged = true;
        return "";
    }

    public static String _process_globals() throws Exception {
        placeholderBitmap = new CanvasWrapper.BitmapWrapper();
        photoChanged = false;
        return "";
    }

    /**
     * _lista_categorie fills main._page_cursor1; the blank first entry is added before the names,
     * so spinner index = row + 1.
     */
    public static String _read_categorie() throws Exception {
        mostCurrent._funzioni._lista_categorie(mostCurrent.activityBA);
        mostCurrent._spncategoria.Add(BA.ObjectToCharSequence(""));
        mostCurrent._spncategoria.setTag(0);
        if (mostCurrent._main._page_cursor1.getRowCount() != 0) {
            int _limit = mostCurrent._main._page_cursor1.getRowCount() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                mostCurrent._main._page_cursor1.setPosition(_i);
                mostCurrent._spncategoria.Add(BA.ObjectToCharSequence(mostCurrent._main._page_cursor1.GetString("NOME")));
                mostCurrent._spncategoria.setTag(_i);
            }
        }
        return "";
    }

    /**
     * Same layout as the category list: blank entry first, then supplier DESCRIZIONE from
     * main._listafornitori.
     */
    public static String _read_fornitori() throws Exception {
        mostCurrent._funzioni._lista_fornitori(mostCurrent.activityBA);
        mostCurrent._spnfornitore.Add(BA.ObjectToCharSequence(""));
        mostCurrent._spnfornitore.setTag(0);
        if (mostCurrent._main._listafornitori.getRowCount() != 0) {
            int _limit = mostCurrent._main._listafornitori.getRowCount() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                mostCurrent._main._listafornitori.setPosition(_i);
                mostCurrent._spnfornitore.Add(BA.ObjectToCharSequence(mostCurrent._main._listafornitori.GetString("DESCRIZIONE")));
                mostCurrent._spnfornitore.setTag(_i);
            }
        }
        return "";
    }

    /**
     * Same layout again: blank entry first, then group DESCRIZIONE from main._listagruppi.
     */
    public static String _read_gruppi() throws Exception {
        mostCurrent._funzioni._lista_gruppi_merceologici(mostCurrent.activityBA);
        mostCurrent._spngruppo.Add(BA.ObjectToCharSequence(""));
        mostCurrent._spngruppo.setTag(0);
        if (mostCurrent._main._listagruppi.getRowCount() != 0) {
            int _limit = mostCurrent._main._listagruppi.getRowCount() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                mostCurrent._main._listagruppi.setPosition(_i);
                mostCurrent._spngruppo.Add(BA.ObjectToCharSequence(mostCurrent._main._listagruppi.GetString("DESCRIZIONE")));
                mostCurrent._spngruppo.setTag(_i);
            }
        }
        return "";
    }

    public static String _onbarcodefound(String _barcode) throws Exception {
        if (_barcode.length() > 0) {
            // Warns when an enabled article already has this barcode, but still puts the code into
            // the field; an empty result leaves the field unchanged.
            if (mostCurrent._main._sq1.ExecQuerySingleResult2("SELECT id FROM articoli where ABILITATO=1 and BARCODE=?",
                    new String[]{_barcode}) != null) {
                mostCurrent._funzioni._messaggio_errore(mostCurrent.activityBA, "Attenzione.", "Barcode già presente in archivio");
            }
            mostCurrent._edt_barcode.setText(BA.ObjectToCharSequence(_barcode));
        }
        return "";
    }

    /**
     * Repeats a confirmed update in the local table: text fields and the image go in as
     * parameters, the rest is built into the SQL. It then re-queries the category cursor, so an
     * article moved to another category leaves it.
     */
    public static String _updatearticle(long _idarticolo) throws Exception {
        _sqlquery = "UPDATE articoli ";
        _sqlquery = _sqlquery + " set CODICE =?";
        _sqlquery = _sqlquery + ", NOME =?";
        _sqlquery = _sqlquery + ", UM =  ?";
        _sqlquery = _sqlquery + ", PREZZO = " + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino1.getText());
        _sqlquery = _sqlquery + ", PREZZO1 =" + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino2.getText());
        _sqlquery = _sqlquery + ", PREZZO2 =" + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino3.getText());
        _sqlquery = _sqlquery + ", PREZZO3 =" + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino4.getText());
        _sqlquery = _sqlquery + ", PREZZO4 =" + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_listino5.getText());
        _sqlquery = _sqlquery + ", CONFEZIONE =" + mostCurrent._funzioni._sql_format_numeri(mostCurrent.activityBA, mostCurrent._edt_confezione.getText());
        _sqlquery = _sqlquery + ", GRUPPO_MERCEOLOGICO ='" + mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                _getgroupcodeat(mostCurrent._spngruppo.getSelectedIndex())) + "'";
        _sqlquery = _sqlquery + ", CODICE_FORNITORE ='" + mostCurrent._funzioni._sql_format(mostCurrent.activityBA,
                _getsuppliercodeat(BA.NumberToString(mostCurrent._spnfornitore.getSelectedIndex()))) + "'";
        // The placeholders are, in order, code, description, unit, barcode and logo, the same
        // order as the value list passed below.
        _sqlquery = _sqlquery + ", BARCODE =?";
        _sqlquery = _sqlquery + ", ABILITATO =" + BA.NumberToString(mostCurrent._funzioni._boolean_int(mostCurrent.activityBA,
                mostCurrent._chb_abilitato.getChecked()));
        _sqlquery = _sqlquery + ", ID_CATEGORIA =" + _getcategoryidat(BA.NumberToString(mostCurrent._spncategoria.getSelectedIndex()));
        _sqlquery = _sqlquery + ", LOGO = ? ";
        _sqlquery = _sqlquery + " where ID=" + BA.NumberToString(_idarticolo);
        byte[] _logo = mostCurrent._funzioni._bitmap_tobytes(mostCurrent.activityBA,
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._img_save.getBitmap()));
        mostCurrent._main._sq1.ExecNonQuery2(_sqlquery, Common.ArrayToList(new Object[]{mostCurrent._edt_codice.getText(),
                mostCurrent._edt_descrizione.getText(), mostCurrent._edt_uni_misura.getText(),
                mostCurrent._edt_barcode.getText(), _logo}));
        mostCurrent._main._cursor.Close();
        mostCurrent._main._cursor.setObject(mostCurrent._main._sq1.ExecQuery("SELECT * FROM articoli WHERE ID_CATEGORIA="
                + BA.NumberToString(_id_categoria) + "  order by NOME "));
        return "";
    }

    /**
     * Opens the given cursor position in the given category in browse mode; the position is
     * narrowed to int for the cursor.
     */
    public static String _variaarticolo(long _position, int _id_categoria1) throws Exception {
        _id_categoria = _id_categoria1;
        _showarticle((int) _position);
        _setfieldsenabled(false);
        _attiva_bottoni(true);
        return "";
    }
}

/*
 * Tests the article editor end to end, from the menu through the category list and article list to
 * the editor. Each test gives the agent's company two server articles and copies matching rows,
 * with the same ids, into the local database. The editor opens empty from Aggiungi, or from
 * Gestione browsing the category's articles. Saves, deletions and photo changes are checked first
 * on the server and then in the local row with that id. The activity lifecycle is driven by hand
 * through the controllers AppDriver recorded. A finishing activity is torn down, and the one below
 * resumed, only when back does it.
 */
package order.maker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The article editor, opened from the article list of a category after login (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class ModificaArticoloTest {
    /**
     * Server state is made in articles and removed in clean. acqua and birra hold the server ids
     * of the two articles.
     */
    RemoteDb.Agent agent;
    int acqua, birra;
    AppDriver app;
    listacategorie categories;
    listaarticoli list;

    @Before
    public void articles() throws Exception {
        agent = new RemoteDb.Agent("orders", "i7.agente", "segreta1", "I7AZ");
        acqua = server("A01", "Acqua", "800001", 0.5, 6);
        // Only Acqua gets a server LOGO, so later checks can tell whether its stored value was
        // touched.
        RemoteDb.exec("orders", "UPDATE articoli SET LOGO = 'iVBOR' WHERE ID = ?", acqua);
        birra = server("B01", "Birra", "800002", 1.2, 1);
    }

    @After
    public void clean() throws Exception {
        RemoteDb.exec("orders", "DELETE FROM articoli WHERE ID_AZIENDA = ?", agent.company);
        agent.remove();
    }

    int server(String code, String name, String barcode, double price, double pack) throws Exception {
        // Every server article goes to category 1, enabled, under the agent's company. The
        // returned value is the id RemoteDb.exec gives back for the new row.
        return RemoteDb.exec("orders", "INSERT INTO articoli (CODICE, NOME, BARCODE, PREZZO, CONFEZIONE, ID_CATEGORIA, ID_AZIENDA, ABILITATO)"
                + " VALUES (?, ?, ?, ?, ?, 1, ?, 1)", code, name, barcode, price, pack, agent.company);
    }

    /** Logs in, puts the category and its articles (with the server's ids) in the local database, opens its list. */
    listaarticoli list() throws Exception {
        app = new AppDriver();
        menuprincipale menu = app.login("i7.agente", "segreta1", "I7AZ");
        main._sq1.ExecNonQuery("INSERT INTO categorie (ID, NOME) VALUES (1, 'Bevande'), (2, 'Pasta')");
        main._sq1.ExecNonQuery("INSERT INTO gruppi_merceologici (CODICE, DESCRIZIONE) VALUES ('G1', 'Acque'), ('G2', 'Birre')");
        main._sq1.ExecNonQuery("INSERT INTO fornitori (CODICE, DESCRIZIONE) VALUES ('F1', 'Fonte'), ('F2', 'Birrificio')");
        // Local rows reuse the server ids so edits and deletes can match both sides. Acqua carries
        // a 12-pixel-wide red PNG and a PREZZO1 of 0.45, while Birra has no logo.
        main._sq1.ExecNonQuery2("INSERT INTO articoli (ID, ID_AZIENDA, ID_CATEGORIA, CODICE, NOME, UM, BARCODE, PREZZO, PREZZO1, CONFEZIONE,"
                + " GRUPPO_MERCEOLOGICO, CODICE_FORNITORE, ABILITATO, LOGO) VALUES (?, ?, 1, 'A01', 'Acqua', 'PZ', '800001', 0.5, 0.45, 6, 'G1', 'F1', 1, ?),"
                + " (?, ?, 1, 'B01', 'Birra', 'PZ', '800002', 1.2, 0, 1, 'G2', 'F2', 1, NULL)",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{acqua, agent.company, png(12, Color.RED), birra, agent.company}));
        menu._button1.getObject().performClick();
        categories = app.follow(listacategorie.class);
        return category();
    }

    listaarticoli category() {
        // The started-activity queue is cleared first, so the next activity taken from it is the
        // one this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Catalogo.cell(categories._ulv, 0).performClick();
        list = app.follow(listaarticoli.class);
        AppDriver.idle();
        return list;
    }

    /** Presses the list's button and follows to the editor, which runs the sub that the list called. */
    modificaarticolo editor(anywheresoftware.b4a.objects.ButtonWrapper button) {
        button.getObject().performClick();
        modificaarticolo e = app.follow(modificaarticolo.class);
        AppDriver.idle();
        return e;
    }

    static void click(ViewWrapper<?> v) {
        v.getObject().performClick();
        AppDriver.idle();
    }

    ActivityController<? extends Activity> controller(Activity a) {
        // Finds the controller that started this very activity instance. An activity not started
        // through app fails the test.
        for (ActivityController<? extends Activity> c : app.started)
            if (c.get() == a)
                return c;
        throw new AssertionError();
    }

    /** Android ends the finished activity and resumes the one below it (that it had paused). */
    void back(Activity finished, Activity below) {
        assertTrue(finished.isFinishing());
        // The finished activity is paused, stopped and destroyed before the one below is paused
        // and resumed. A null below skips that resume.
        controller(finished).pause().stop().destroy();
        if (below != null)
            controller(below).pause().resume();
        AppDriver.idle();
    }

    static String local(String sql) {
        return main._sq1.ExecQuerySingleResult(sql);
    }

    static byte[] png(int width, int color) {
        // The bitmap is width by 8 pixels, so a decoded logo's width tells which image is shown:
        // 12 for the local Acqua logo, 20 for a camera shot.
        Bitmap b = Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void newArticleIsWrittenOnTheServerThenLocallyWithTheServersId() throws Exception {
        modificaarticolo e = editor(list()._btn_aggiungi);
        // the tab strip takes the theme's colorPrimary, dark under its white titles
        assertEquals(0xFF1565C0, ((android.graphics.drawable.ColorDrawable) e._tablayout.getObject().getBackground()).getColor());
        assertEquals("", e._edt_descrizione.getText());
        assertEquals("", e._edt_codice.getText());
        // Index 1 is preselected for the opened category. Index 0 counts as no category, as the
        // save check below shows.
        assertEquals(1, e._spncategoria.getSelectedIndex());
        assertTrue(e._edt_codice.getObject().isEnabled());
        // Each check's message is the single box the click shows, and the save stops there.
        assertTrue(LoginTest.boxes(1, () -> click(e._btn_save)).get(0).endsWith("Inserire Descrizione"));
        e._edt_codice.setText("O01");
        e._edt_descrizione.setText("Olio dell'oliva");
        // The price uses a decimal comma. It reaches the server as 3.5000 and the local table as
        // 3.5.
        e._edt_listino1.setText("3,5");
        e._spncategoria.setSelectedIndex(0);
        assertTrue(LoginTest.boxes(1, () -> click(e._btn_save)).get(0).endsWith("Inserire Categoria"));
        e._spncategoria.setSelectedIndex(1);
        e._spngruppo.setSelectedIndex(2);
        LoginTest.boxes(1, () -> click(e._btn_save));
        // The save finishes later: the id label matches the local row only after the server
        // returned the id and the local copy was written.
        AppDriver.until(() -> e._lblid.getText().equals(local("SELECT ID FROM articoli WHERE CODICE='O01'")));
        String id = e._lblid.getText();
        // Untouched fields take defaults: unit NR, pack 1, enabled 1, position 1. Gruppo index 2
        // becomes G2.
        assertEquals("Olio dell'oliva|O01|NR|3.5000|1.000|1|G2|1|1", RemoteDb.value("orders", "SELECT CONCAT_WS('|', NOME, CODICE, UM,"
                + " PREZZO, CONFEZIONE, ID_CATEGORIA, GRUPPO_MERCEOLOGICO, ABILITATO, POSIZIONE) FROM articoli WHERE ID = ?", id));
        assertNotNull(RemoteDb.value("orders", "SELECT LOGO FROM articoli WHERE ID = ?", id));
        assertEquals("Olio dell'oliva|3.5|" + agent.company, local("SELECT NOME||'|'||PREZZO||'|'||ID_AZIENDA FROM articoli WHERE ID=" + id));
        assertEquals("Olio dell'oliva", e._edt_descrizione.getText());
        // After the first save the code field is locked.
        assertFalse(e._edt_codice.getObject().isEnabled());
        click(e._btn_uscita);
        back(e, list);
        click(list._btn_back);
        back(list, categories);
        // The list is reopened through category, so its third row reflects the new article in the
        // local table.
        assertEquals(3, Catalogo.rows(category()._ulv));
        assertEquals("Olio dell'oliva", AppDriver.texts(Catalogo.cell(list._ulv, 2)).get(1));
    }

    @Test
    public void manageBrowsesTheCategorysArticlesWithTheirData() throws Exception {
        modificaarticolo e = editor(list()._btn_gestione);
        // Prices show with a decimal comma: PREZZO 0.5 as 0,5 and PREZZO1 0.45 as 0,45 in the
        // second listino. Unset listini are empty.
        assertEquals("[" + acqua + ", A01, Acqua, 800001, PZ, 6, 0,5, 0,45, , , ]", fields(e).toString());
        // The three numbers are the category, group and supplier indexes. Acqua has category 1, G1
        // at index 1 and F1 at index 2. In the supplier spinner F2 is index 1, which the edit test
        // also relies on.
        assertEquals("1 1 2 true", e._spncategoria.getSelectedIndex() + " " + e._spngruppo.getSelectedIndex() + " "
                + e._spnfornitore.getSelectedIndex() + " " + e._chb_abilitato.getChecked());
        assertEquals(12, e._img_1.getBitmap().getWidth());
        assertFalse(e._edt_descrizione.getObject().isEnabled());
        click(e._btn_avanti);
        assertEquals("[" + birra + ", B01, Birra, 800002, PZ, 1, 1,2, , , , ]", fields(e).toString());
        assertEquals("2 1", e._spngruppo.getSelectedIndex() + " " + e._spnfornitore.getSelectedIndex());
        // An article without a logo shows the shared default bitmap held in main._logofromfile.
        assertSame(main._logofromfile.getObject(), e._img_1.getBitmap());
        // Avanti on the last article stays on it.
        click(e._btn_avanti);
        assertEquals("Birra", e._edt_descrizione.getText());
        click(e._btn_inizio);
        assertEquals("Acqua", e._edt_descrizione.getText());
        click(e._btn_fine);
        assertEquals("Birra", e._edt_descrizione.getText());
        click(e._btn_dietro);
        assertEquals("Acqua", e._edt_descrizione.getText());
        // The back key is sent straight to onKeyDown.
        e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertTrue(e.isFinishing());
    }

    static String remote(String sql, Object... params) {
        try {
            return RemoteDb.value("orders", sql, params);
        } catch (java.sql.SQLException x) {
            throw new RuntimeException(x);
        }
    }

    @Test
    public void editSavesOnTheServerThenLocallyAndCancelRestores() throws Exception {
        modificaarticolo e = editor(list()._btn_gestione);
        click(e._btn_modifica);
        assertTrue(e._edt_descrizione.getObject().isEnabled());
        e._edt_descrizione.setText("Altra");
        // Annulla restores the shown values and locks the fields again.
        click(e._btn_annulla);
        assertEquals("Acqua", e._edt_descrizione.getText());
        assertFalse(e._edt_descrizione.getObject().isEnabled());
        click(e._btn_modifica);
        e._edt_descrizione.setText("Acqua dell'Etna");
        e._edt_listino1.setText("0,6");
        e._spnfornitore.setSelectedIndex(1);
        LoginTest.boxes(1, () -> click(e._btn_save));
        AppDriver.until(() -> !e._edt_descrizione.getObject().isEnabled());
        // The server LOGO keeps its value when the photo was not changed, and supplier index 1
        // becomes F2.
        assertEquals("Acqua dell'Etna|0.6000|F2|iVBOR", remote("SELECT CONCAT_WS('|', NOME, PREZZO, CODICE_FORNITORE, LOGO) FROM articoli WHERE ID = ?", acqua));
        assertEquals("Acqua dell'Etna|0.6|F2", local("SELECT NOME||'|'||PREZZO||'|'||CODICE_FORNITORE FROM articoli WHERE ID=" + acqua));
        assertEquals("Acqua dell'Etna", e._edt_descrizione.getText());
        // moved to another category, the article leaves the editor's list; with none left the editor and the list close
        click(e._btn_avanti);
        // Both articles are moved to category 2 in turn. After Birra moves, the editor shows Acqua
        // dell'Etna; after Acqua moves, nothing is left and the editor finishes, hence null.
        for (String shown : new String[]{"Acqua dell'Etna", null}) {
            click(e._btn_modifica);
            // The spinner index for category id 2 comes from the editor's static helper.
            e._spncategoria.setSelectedIndex(modificaarticolo._findarticleindexbyid("2"));
            LoginTest.boxes(1, () -> click(e._btn_save));
            AppDriver.until(() -> !e._edt_descrizione.getObject().isEnabled() || e.isFinishing());
            assertEquals(shown, e.isFinishing() ? null : e._edt_descrizione.getText());
        }
        assertEquals("2", local("SELECT group_concat(DISTINCT ID_CATEGORIA) FROM articoli"));
        back(e, list);
        assertTrue(list.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesOnTheServerThenLocallyAndClosesWhenTheCategoryIsEmpty() throws Exception {
        modificaarticolo e = editor(list()._btn_gestione);
        // Declining the confirmation, or leaving it with back, must keep both articles. The third
        // click confirms.
        Catalogo.modal(AlertDialog.BUTTON_NEGATIVE, () -> click(e._btn_cancella));
        Catalogo.modal(Catalogo.BACK, () -> click(e._btn_cancella));
        LoginTest.boxes(1, () -> click(e._btn_cancella));
        AppDriver.until(() -> e._edt_descrizione.getText().equals("Birra"));
        assertNull(remote("SELECT ID FROM articoli WHERE ID = ?", acqua));
        assertEquals(String.valueOf(birra), local("SELECT group_concat(ID) FROM articoli"));
        // Removing Birra from the server makes the next delete fail. The second box carries the
        // error, and the local row stays.
        RemoteDb.exec("orders", "DELETE FROM articoli WHERE ID = ?", birra);
        assertEquals(": Non posso cancellare l'articolo", LoginTest.boxes(2, () -> click(e._btn_cancella)).get(1));
        assertEquals(String.valueOf(birra), local("SELECT group_concat(ID) FROM articoli"));
        // Putting the row back lets the final delete succeed. With the category then empty, the
        // editor finishes.
        RemoteDb.exec("orders", "INSERT INTO articoli (ID, NOME, ID_AZIENDA) VALUES (?, 'Birra', ?)", birra, agent.company);
        LoginTest.boxes(1, () -> click(e._btn_cancella));
        AppDriver.until(e::isFinishing);
        assertNull(remote("SELECT ID FROM articoli WHERE ID = ?", birra));
        back(e, list);
        assertTrue(list.isFinishing());
    }

    /** Takes a picture with the camera that fotocamera opens; answers it with resultCode. */
    Bitmap shoot(modificaarticolo e, int resultCode) {
        click(e._btn_foto);
        fotocamera f = app.follow(fotocamera.class);
        // The capture intent is answered with a 20 by 10 green bitmap in the data extra.
        ShadowActivity.IntentForResult shot = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(f).receiveResult(shot.intent, resultCode, new Intent().putExtra("data", photo));
        back(f, e);
        return photo;
    }

    static Bitmap decode(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Test
    public void photoIsTakenShownSavedAndUploadedAndDeleted() throws Exception {
        modificaarticolo e = editor(list()._btn_gestione);
        click(e._btn_avanti);
        click(e._btn_modifica);
        Bitmap photo = shoot(e, Activity.RESULT_OK);
        assertSame(photo, e._img_1.getBitmap());
        LoginTest.boxes(1, () -> click(e._btn_save));
        AppDriver.until(() -> !e._edt_descrizione.getObject().isEnabled());
        // The server holds the logo as Base64 text and the local table as a blob. Both decode to
        // the shot's width of 20.
        assertEquals(20, decode(Base64.decode(remote("SELECT LOGO FROM articoli WHERE ID = ?", birra), 0)).getWidth());
        android.database.Cursor c = main._sq1.ExecQuery("SELECT LOGO FROM articoli WHERE ID=" + birra);
        c.moveToFirst();
        assertEquals(20, decode(c.getBlob(0)).getWidth());
        click(e._btn_modifica);
        // A cancelled shot keeps the photo already shown.
        shoot(e, Activity.RESULT_CANCELED);
        assertEquals(20, e._img_1.getBitmap().getWidth());
        LoginTest.boxes(1, () -> click(e._btn_eliminafoto));
        AppDriver.until(() -> !e._edt_descrizione.getObject().isEnabled());
        assertNull(remote("SELECT LOGO FROM articoli WHERE ID = ?", birra));
        assertNull(local("SELECT LOGO FROM articoli WHERE ID=" + birra));
        assertSame(main._logofromfile.getObject(), e._img_1.getBitmap());
    }

    @Test
    public void newArticlesPhotoIsDeletedWithoutTouchingTheArticleShownBefore() throws Exception {
        modificaarticolo e = editor(list()._btn_gestione);
        click(e._btn_nuovo);
        assertSame(main._logofromfile.getObject(), e._img_1.getBitmap());
        Bitmap photo = shoot(e, Activity.RESULT_OK);
        assertSame(photo, e._img_1.getBitmap());
        LoginTest.boxes(1, () -> click(e._btn_eliminafoto));
        assertSame(main._logofromfile.getObject(), e._img_1.getBitmap());
        // Waits a second so that any save of the article shown before would have reached the
        // server before its logo is checked.
        long end = System.currentTimeMillis() + 1000;
        AppDriver.until(() -> System.currentTimeMillis() > end);
        assertEquals("iVBOR", remote("SELECT LOGO FROM articoli WHERE ID = ?", acqua));
        // The new article stays in edit mode after its photo is removed.
        assertTrue(e._edt_descrizione.getObject().isEnabled());
    }

    @Test
    public void barcodeIsReadIntoItsFieldAKnownOneIsSignalledAndFieldsAreCleared() throws Exception {
        modificaarticolo e = editor(list()._btn_aggiungi);
        click(e._btn_leggibarcode);
        Catalogo.scan("800099");
        assertEquals("800099", e._edt_barcode.getText());
        click(e._btn_leggibarcode);
        // Scanning a barcode that a stored article already has shows a box but still fills the
        // field.
        assertTrue(LoginTest.boxes(1, () -> Catalogo.scan("800002")).get(0).endsWith("Barcode già presente in archivio"));
        assertEquals("800002", e._edt_barcode.getText());
        click(e._btn_cancella_barcode);
        assertEquals("", e._edt_barcode.getText());
        // Clearing the barcode puts focus back on its field.
        assertTrue(e._edt_barcode.getObject().isFocused());
        e._edt_codice.setText("C1");
        e._edt_descrizione.setText("Cola");
        click(e._btn_cancella_codice);
        click(e._btn_cancella_descrizione);
        assertEquals("[, ]", Arrays.asList(e._edt_codice.getText(), e._edt_descrizione.getText()).toString());
    }

    static List<String> fields(modificaarticolo e) {
        return Arrays.asList(e._lblid.getText(), e._edt_codice.getText(), e._edt_descrizione.getText(), e._edt_barcode.getText(),
                e._edt_uni_misura.getText(), e._edt_confezione.getText(), e._edt_listino1.getText(), e._edt_listino2.getText(),
                e._edt_listino3.getText(), e._edt_listino4.getText(), e._edt_listino5.getText());
    }
}

package order.maker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import static org.junit.Assert.*;

/** The article editor, opened from the article list of a category after login (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class ModificaArticoloTest {
    RemoteDb.Agent agent;
    int acqua, birra;
    AppDriver app;
    listaarticoli list;

    @Before
    public void articles() throws Exception {
        agent = new RemoteDb.Agent("orders", "i7.agente", "segreta1", "I7AZ");
        acqua = server("A01", "Acqua", "800001", 0.5, 6);
        birra = server("B01", "Birra", "800002", 1.2, 1);
    }

    @After
    public void clean() throws Exception {
        RemoteDb.exec("orders", "DELETE FROM articoli WHERE ID_AZIENDA = ?", agent.company);
        agent.remove();
    }

    int server(String code, String name, String barcode, double price, double pack) throws Exception {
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
        main._sq1.ExecNonQuery2("INSERT INTO articoli (ID, ID_AZIENDA, ID_CATEGORIA, CODICE, NOME, UM, BARCODE, PREZZO, PREZZO1, CONFEZIONE,"
                + " GRUPPO_MERCEOLOGICO, CODICE_FORNITORE, ABILITATO) VALUES (?, ?, 1, 'A01', 'Acqua', 'PZ', '800001', 0.5, 0.45, 6, 'G1', 'F1', 1),"
                + " (?, ?, 1, 'B01', 'Birra', 'PZ', '800002', 1.2, 0, 1, 'G2', 'F2', 1)",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{acqua, agent.company, birra, agent.company}));
        menu._button1.getObject().performClick();
        listacategorie c = app.follow(listacategorie.class);
        Catalogo.cell(c._ulv, 0).performClick();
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

    /** Runs action, which opens message boxes; answers each (button which) until one whose message holds text; returns it. */
    static String answer(String text, int which, Runnable action) throws InterruptedException {
        final String[] seen = new String[1];
        BA.handler.post(new Runnable() {
            public void run() {
                String t = AppDriver.dialogText();
                if (t != null && !t.isEmpty()) {
                    AppDriver.dialog().getButton(which).performClick();
                    if (t.contains(text))
                        seen[0] = t.trim();
                }
                if (seen[0] == null)
                    BA.handler.post(this);
            }
        });
        action.run();
        AppDriver.until(() -> seen[0] != null);
        return seen[0];
    }

    static void click(ViewWrapper<?> v) {
        v.getObject().performClick();
        AppDriver.idle();
    }

    /** Android pauses an activity when another starts on top of it and resumes it when that one ends. */
    void resume(Activity a) {
        for (ActivityController<? extends Activity> c : app.started)
            if (c.get() == a)
                c.pause().resume();
        AppDriver.idle();
    }

    static String local(String sql) {
        return main._sq1.ExecQuerySingleResult(sql);
    }

    static byte[] png(int width, int color) {
        Bitmap b = Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void newArticleIsWrittenOnTheServerThenLocallyWithTheServersId() throws Exception {
        modificaarticolo e = editor(list()._btn_aggiungi);
        assertEquals("", e._edt_descrizione.getText());
        assertEquals("", e._edt_codice.getText());
        assertEquals(1, e._spncategoria.getSelectedIndex());
        assertTrue(e._edt_codice.getObject().isEnabled());
        assertTrue(answer("Inserire Descrizione", AlertDialog.BUTTON_POSITIVE, () -> click(e._btn_save)).length() > 0);
        e._edt_codice.setText("O01");
        e._edt_descrizione.setText("Olio dell'oliva");
        e._edt_listino1.setText("3,5");
        e._spncategoria.setSelectedIndex(0);
        assertTrue(answer("Inserire Categoria", AlertDialog.BUTTON_POSITIVE, () -> click(e._btn_save)).length() > 0);
        e._spncategoria.setSelectedIndex(1);
        e._spngruppo.setSelectedIndex(2);
        answer("Confermi", AlertDialog.BUTTON_POSITIVE, () -> click(e._btn_save));
        AppDriver.until(() -> e._lblid.getText().equals(local("SELECT ID FROM articoli WHERE CODICE='O01'")));
        String id = e._lblid.getText();
        assertEquals("Olio dell'oliva|O01|NR|3.5000|1.000|1|G2|1|1", RemoteDb.value("orders", "SELECT CONCAT_WS('|', NOME, CODICE, UM,"
                + " PREZZO, CONFEZIONE, ID_CATEGORIA, GRUPPO_MERCEOLOGICO, ABILITATO, POSIZIONE) FROM articoli WHERE ID = ?", id));
        assertNotNull(RemoteDb.value("orders", "SELECT LOGO FROM articoli WHERE ID = ?", id));
        assertEquals("Olio dell'oliva|3.5|" + agent.company, local("SELECT NOME||'|'||PREZZO||'|'||ID_AZIENDA FROM articoli WHERE ID=" + id));
        assertEquals("Olio dell'oliva", e._edt_descrizione.getText());
        assertFalse(e._edt_codice.getObject().isEnabled());
        click(e._btn_uscita);
        assertTrue(e.isFinishing());
        resume(list);
        assertEquals(3, Catalogo.rows(list._ulv));
        assertEquals("Olio dell'oliva", AppDriver.texts(Catalogo.cell(list._ulv, 2)).get(1));
    }
}

/*
 * Checks the past-orders list opened from the main menu against the remote orders database. Before
 * each test, three server documents are seeded for a newly created agent, and afterwards they are
 * deleted together with their lines and the agent. open logs in, fills the local catalogue, plants
 * a stale cart line and a stale local document, opens the list and waits for the expected row
 * count. The tests then check listing and reloading an order into the cart, the failure and
 * empty-archive messages, the filter badges and the barcode jump. Each message box is recorded and
 * answered through LoginTest.boxes.
 */
package order.maker2;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.objects.ButtonWrapper;

import static org.junit.Assert.*;

/** The past orders (listadocumenti), opened from the menu after a login (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class ListaDocumentiTest {
    /**
     * The three document ids are offset by the agent's user id so they differ per agent: for user
     * 42, order is 900000042, empty 800000042 and other 700000042.
     */
    RemoteDb.Agent agent;
    int order, empty, other;

    /**
     * The exec arguments follow the column order (id, company, user), not the parameter order of
     * doc.
     */
    static void doc(int id, int user, int company, int num, String date, double total, String note) throws Exception {
        RemoteDb.exec("orders", "INSERT INTO documenti (ID_ORDINE, ID_AZIENDA, ID_UTENTE, TIPODOCUMENTO, NUMDOC, DATADOC, TOTALEDOC, NOTE)"
                + " VALUES (?, ?, ?, 'OM', ?, ?, ?, ?)", id, company, user, num, date, total, note);
    }

    @Before
    public void orders() throws Exception {
        agent = new RemoteDb.Agent("orders", "i6.ordini", "segreta1", "I6ORD");
        order = 900000000 + agent.user;
        empty = 800000000 + agent.user;
        other = 700000000 + agent.user;
        // order gets two lines and empty gets none; other belongs to user + 1, so only two of the
        // three rows are ever expected in the list.
        doc(order, agent.user, agent.company, 7, "2024-03-02 10:00:00", 12.5, "consegna lunedì");
        doc(empty, agent.user, agent.company, 8, "2024-03-05 09:00:00", 3, "annullato il primo, senza righe");
        doc(other, agent.user + 1, agent.company, 9, "2024-03-06 09:00:00", 1, "di un altro agente");
        String line = "INSERT INTO doccorpo (ID_ORDINE, CODICEARTICOLO, DESCRIZIONE, QTA, PREZZO, SCONTO1, SCONTO2, TOTALE, COD_IVA,"
                + " GIACENZA, GIACENZA_PREC) VALUES (?, ?, ?, ?, ?, 0, 0, ?, ?, ?, ?)";
        // B01 matches a local article (id 11 once the cart is reloaded), while Z99 has no local
        // article, which later produces the removal message.
        RemoteDb.exec("orders", line, order, "B01", "Birra", 3, 1.2, 3.6, 22, 12, 15);
        RemoteDb.exec("orders", line, order, "Z99", "Sparito", 1, 2, 2, 4, 0, 0);
    }

    @After
    public void clean() throws Exception {
        // Deleting by user as well removes any further documents the agent owns, such as the eight
        // added by the barcode test.
        RemoteDb.exec("orders", "DELETE FROM documenti WHERE ID_ORDINE IN (?, ?, ?) OR ID_UTENTE = ?", order, empty, other, agent.user);
        RemoteDb.exec("orders", "DELETE FROM doccorpo WHERE ID_ORDINE = ?", order);
        agent.remove();
    }

    /** Logs in, fills the local articles, a stale cart line and a stale document, and opens "Ordini" from the menu. */
    static listadocumenti open(AppDriver app, int rows) throws Exception {
        // The cart line on article 10 and the local document 1 exist only locally, so the tests
        // can see that a reload replaces them instead of merging with them.
        menuprincipale menu = app.login("i6.ordini", "segreta1", "I6ORD");
        Catalogo.fill();
        main._sq1.ExecNonQuery("INSERT INTO carrello (ID_ARTICOLO, CODART, QTA) VALUES (10, 'A01', 5)");
        main._sq1.ExecNonQuery("UPDATE articoli SET QTA_CARRELLO = 5 WHERE ID = 10");
        main._sq1.ExecNonQuery("INSERT INTO documenti (id_ordine, numdoc, note) VALUES (1, 99, 'cancellato sul server')");
        menu._button4.getObject().performClick();
        listadocumenti l = app.follow(listadocumenti.class);
        // Rows are awaited by polling rather than asserted straight away, because the list is
        // filled after the activity starts.
        AppDriver.until(() -> Catalogo.rows(l._ulv) == rows);
        return l;
    }

    static List<String> boxes(int n, Runnable action) throws Exception {
        return LoginTest.boxes(n, action);
    }

    @Test
    public void ordersOfTheUserAreListedAndOneReloadsTheCart() throws Exception {
        // Rows run from number 8 to number 7, and totals are shown with a comma and two decimals,
        // so 12.5 becomes "12,50".
        listadocumenti l = open(new AppDriver(), 2);
        assertEquals("[OR, ORDINE, 8, , 2024-03-05 09:00:00, 3,00, annullato il primo, senza righe]", AppDriver.texts(Catalogo.cell(l._ulv, 0)).toString());
        assertEquals("[OR, ORDINE, 7, , 2024-03-02 10:00:00, 12,50, consegna lunedì]", AppDriver.texts(Catalogo.cell(l._ulv, 1)).toString());
        assertEquals("2", Catalogo.sql("SELECT count(*) FROM documenti"));
        // Clicking document 7 raises two boxes: the reload question, then the notice that Z99 will
        // be dropped; boxes answers each one positively.
        List<String> shown = boxes(2, () -> Catalogo.cell(l._ulv, 1).performClick());
        assertTrue(shown.get(0), shown.get(0).startsWith("Lettura Ordini memorizzati: Vuoi ricaricare l'ordine ?"));
        assertEquals("Conferma: Articolo Z99 Sparito inesistente.\nverrà rimosso dalla lista !", shown.get(1));
        AppDriver.until(l::isFinishing);
        assertEquals("Ordine caricato correttamente.", ShadowToast.getTextOfLatestToast());
        // The cart line combines the server line (quantity 3, price 1.2, total 3.6, stock 12 and
        // 15) with local article data such as supplier F2 and category Bevande.
        assertEquals("11|3.0|1.2|3.6|B01|Birra|12.0|15.0|F2|Bevande|22", Catalogo.sql("SELECT ID_ARTICOLO||'|'||QTA||'|'||PREZZO"
                + "||'|'||TOTALE||'|'||CODART||'|'||DESART||'|'||GIACENZA||'|'||GIACENZA_PREC||'|'||COD_FORNITORE||'|'||CATEGORIA"
                + "||'|'||COD_IVA FROM carrello"));
        assertEquals("1", Catalogo.sql("SELECT count(*) FROM carrello"));
        // Article 10 drops from 5 to 0 in QTA_CARRELLO and article 11 gets 3, so the stale cart is
        // cleared.
        assertEquals("0.0|3.0", Catalogo.sql("SELECT group_concat(QTA_CARRELLO, '|') FROM (SELECT QTA_CARRELLO FROM articoli"
                + " WHERE ID IN (10, 11) ORDER BY ID)"));
    }

    @Test
    public void emptyOrderFailuresAndEmptyAnswerAreShown() throws Exception {
        listadocumenti l = open(new AppDriver(), 2);
        // Row 0 is the document without lines: the second box warns, and the cart keeps its old
        // quantity of 5.
        List<String> shown = boxes(2, () -> Catalogo.cell(l._ulv, 0).performClick());
        assertEquals("Attenzione! Nessuna riga presente: Lettura Ordine", shown.get(1));
        assertEquals("5", Catalogo.sql("SELECT QTA FROM carrello"));
        // A long click on the supplier button reloads the list; it serves here only as a way to
        // re-query the server.
        Runnable reload = () -> l._btn_fornitori.getObject().performLongClick();
        String page = main._page_read;
        // Pointing the read page at a page the server lacks gives a 404 message; the original
        // value is restored so later steps query normally.
        main._page_read = "https://orders.example/server/controllers/nessuna.php";
        shown = boxes(1, reload);
        assertTrue(shown.get(0), shown.get(0).startsWith("Errore di connessione al server.: HTTP 404"));
        main._page_read = page;
        String user = main._par_id_utente;
        // A non-numeric user id makes the server answer query_ko.
        main._par_id_utente = "x";
        assertEquals(Arrays.asList("Errore di connessione al server.: query_ko"), boxes(1, reload));
        main._par_id_utente = user;
        // With no server documents left, the reply empties both the list and the local documenti
        // table.
        RemoteDb.exec("orders", "DELETE FROM documenti WHERE ID_UTENTE = ?", agent.user);
        assertEquals(Arrays.asList(": Archivio vuoto !"), boxes(1, reload));
        assertEquals(0, Catalogo.rows(l._ulv));
        assertEquals("0", Catalogo.sql("SELECT count(*) FROM documenti"));
    }

    static TextView badge(listadocumenti l, ButtonWrapper b) {
        // Badges are kept in the badger's map, keyed by the button's view.
        return (TextView) l._badger._badges.Get(b.getObject());
    }

    /** Opens the button's filter dialog and ticks the items. */
    static ListView filter(ButtonWrapper b, int... items) {
        // The item index is passed as both position and id, and the row view is the list's child
        // at that index.
        b.getObject().performClick();
        AppDriver.idle();
        ListView lv = (ListView) Catalogo.find(AppDriver.dialog().getWindow().getDecorView(), ListView.class);
        for (int i : items)
            lv.performItemClick(lv.getChildAt(i), i, i);
        return lv;
    }

    @Test
    public void filtersShowTheirBadgeAndAreCleared() throws Exception {
        AppDriver app = new AppDriver();
        listadocumenti l = open(app, 2);
        // Suppliers and groups exist only locally, so the filter dialogs have items to tick; with
        // items 0 and 2 ticked, the badge shows 2.
        main._sq1.ExecNonQuery("INSERT INTO fornitori (CODICE, DESCRIZIONE) VALUES ('F1', 'Alfa'), ('F2', 'Beta'), ('F3', 'Gamma')");
        main._sq1.ExecNonQuery("INSERT INTO gruppi_merceologici (CODICE, DESCRIZIONE) VALUES ('G1', 'Bibite'), ('G2', 'Secchi')");
        assertEquals(View.GONE, badge(l, l._btn_fornitori).getVisibility());
        filter(l._btn_fornitori, 0, 2);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(0, 2), main._selectedlistafornitori.getObject());
        assertEquals("2", badge(l, l._btn_fornitori).getText().toString());
        assertEquals(View.VISIBLE, badge(l, l._btn_fornitori).getVisibility());
        AppDriver.until(() -> Catalogo.rows(l._ulv) == 2);
        // A long click clears the supplier selection and hides its badge.
        l._btn_fornitori.getObject().performLongClick();
        assertEquals(0, main._selectedlistafornitori.getSize());
        assertEquals(View.GONE, badge(l, l._btn_fornitori).getVisibility());
        filter(l._btn_gruppi, 1);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", badge(l, l._btn_gruppi).getText().toString());
        // Reopening the group dialog keeps item 1 ticked; the neutral button then clears the
        // selection.
        assertTrue(filter(l._btn_gruppi).isItemChecked(1));
        AppDriver.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, main._selectedlistagruppi.getSize());
        assertEquals(View.GONE, badge(l, l._btn_gruppi).getVisibility());
        AppDriver.until(() -> Catalogo.rows(l._ulv) == 2);
    }

    @Test
    public void barcodeJumpsToTheScannedDocumentAndBackCloses() throws Exception {
        // Eight more documents, numbered 21 to 28 and sharing the id order, make ten rows, enough
        // for the list to scroll.
        for (int i = 1; i <= 8; i++)
            doc(order, agent.user, agent.company, 20 + i, "2024-02-0" + i, i, "");
        listadocumenti l = open(new AppDriver(), 10);
        l._btn_barcode.getObject().performClick();
        AppDriver.idle();
        Catalogo.scan("7");
        // Scanning document number 7 scrolls the list to it, so its scroll offset becomes greater
        // than zero after the wait.
        AppDriver.idle(500);
        assertTrue(l._ulv.getObject().getScrollY() > 0);
        l._btn_barcode.getObject().performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("Errore: Documento :999 Non trovato"), boxes(1, () -> Catalogo.scan("999")));
        l._btn_back.getObject().performClick();
        assertTrue(l.isFinishing());
    }
}

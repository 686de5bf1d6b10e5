/*
 * Sends orders end to end against a running server and checks where they land. fromCart creates a
 * company and an agent in the server's database through RemoteDb, logs in with AppDriver, fills
 * the local cart and walks menu, cart and send screen as a user would; again repeats the cart part
 * for a further order. invia presses send, confirms and answers the boxes that follow. Results are
 * read from the server tables documenti, doccorpo and num_ordini, from the mails that appear in
 * OUTBOX, and from the local cart. clean removes this test's server rows and new mails afterward.
 */
package order.maker2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sending the order from the cart: the server's database (bash stubs/server/start has run) and its outbox. */
@RunWith(RobolectricTestRunner.class)
public class InvioOrdineTest {
    /**
     * Relative to the working directory; the server writes each sent mail there as a file.
     */
    static final java.io.File OUTBOX = new java.io.File("target/server/outbox");
    /**
     * Day-month-year with dashes, the form the app writes in subjects and file names.
     */
    final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    /**
     * Outbox file names present before the test, so sent counts only mails from this test.
     */
    final Set<String> before = new HashSet<>();
    AppDriver app;
    menuprincipale menu;
    /**
     * Kept in fields so clean and order can scope their queries to this test's rows.
     */
    int company, user;

    /** Logs in an agent of the company with this id and opens the send screen from the cart that holds rows. */
    inviaordine fromCart(int company, String... rows) throws Exception {
        // Stored first so clean can find the company even when a later step fails.
        this.company = company;
        RemoteDb.exec("orders", "INSERT INTO aziende (ID, CODICE, EMAIL_ORDINI) VALUES (?, 'I5AZ', 'ordini@i5.example')", company);
        // The value exec returns here is used as the new agent's id.
        user = RemoteDb.exec("orders", "INSERT INTO utenti (USERNAME, PASSWORD, COGNOME, NOME) VALUES ('i5.agente', 'segreta1', 'Rossi', 'Mario')");
        RemoteDb.exec("orders", "INSERT INTO utenti_aziende (ID_UTENTE, ID_AZIENDA) VALUES (?, ?)", user, company);
        String[] listed = OUTBOX.list();
        // list gives null when the directory doesn't exist yet; that counts as empty.
        before.addAll(Arrays.asList(listed == null ? new String[0] : listed));
        app = new AppDriver();
        menu = app.login("i5.agente", "segreta1", "I5AZ");
        // The supplier descriptions appear in the per-supplier file names.
        main._sq1.ExecNonQuery("INSERT INTO fornitori (CODICE, DESCRIZIONE) VALUES ('F1', 'Fonte'), ('F2', 'Birrificio')");
        // A QTA_CARRELLO of 200 lets tests see the send reset it to 0.
        main._sq1.ExecNonQuery("INSERT INTO articoli (ID, NOME, QTA_CARRELLO) VALUES (10, 'Acqua', 200)");
        return again(rows);
    }

    /** Fills the cart with rows and opens the send screen from it, as the menu and the cart do. */
    inviaordine again(String... rows) {
        // Each row is a VALUES tuple in the column order below.
        for (String r : rows)
            main._sq1.ExecNonQuery("INSERT INTO carrello (ID_ARTICOLO, CATEGORIA, CODART, DESART, QTA, PREZZO, SCONTO1, SCONTO2,"
                    + " TOTALE, PEZZIXCONFEZ, GIACENZA, GIACENZA_PREC, COD_FORNITORE, COD_IVA) VALUES " + r);
        menu._button3.getObject().performClick();
        carrello c = app.follow(carrello.class);
        // Queued before the click, so the send confirmation is answered yes as soon as it shows.
        AppDriver.answerNext(AlertDialog.BUTTON_POSITIVE);
        c._btnemail.getObject().performClick();
        assertTrue(c.isFinishing());
        return app.follow(inviaordine.class);
    }

    /**
     * Totals are given as stored values, not computed here; the doubled quote is SQL's escape for
     * the apostrophe.
     */
    static final String ACQUA = "(10, 'Bevande', 'A01', 'Acqua', 200, 0.5, 0, 0, 600, 6, 30, 40, 'F1', '22')";
    static final String BIRRA = "(11, 'Bevande', 'B01', 'Birra d''abbazia', 1000, 1.2, 10, 5, 1025.5, 1, 12, 20, 'F2', '22')";

    @After
    public void clean() throws Exception {
        // num_ordini rows are found through documenti, so they are deleted before documenti is
        // emptied.
        RemoteDb.exec("orders", "DELETE FROM num_ordini WHERE ID IN (SELECT ID_ORDINE FROM documenti WHERE ID_UTENTE = ? AND ID_AZIENDA = ?)", user, company);
        for (String t : new String[]{"doccorpo", "documenti"})
            RemoteDb.exec("orders", "DELETE FROM " + t + " WHERE ID_UTENTE = ? AND ID_AZIENDA = ?", user, company);
        RemoteDb.exec("orders", "DELETE FROM utenti_aziende WHERE ID_UTENTE = ?", user);
        RemoteDb.exec("orders", "DELETE FROM utenti WHERE ID = ?", user);
        RemoteDb.exec("orders", "DELETE FROM aziende WHERE ID = ?", company);
        // Only mails from this test are deleted.
        for (String f : sent().keySet())
            new java.io.File(OUTBOX, f).delete();
    }

    /** The mails that reached the outbox during the test, by file name. */
    Map<String, String> sent() throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        String[] listed = OUTBOX.list();
        for (String f : listed == null ? new String[0] : listed)
            if (!before.contains(f))
                m.put(f, new String(Files.readAllBytes(new java.io.File(OUTBOX, f).toPath()), StandardCharsets.UTF_8));
        return m;
    }

    /** The only mail sent: "headers" (those before the body), "body" (its text) and each attachment by file name. */
    Map<String, byte[]> mail() throws Exception {
        Map<String, String> s = sent();
        assertEquals(1, s.size());
        String eml = s.values().iterator().next();
        // The boundary is taken from the Content-Type header.
        String boundary = eml.replaceAll("(?s).*boundary=\"([^\"]+)\".*", "$1");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // The headers end at the first blank line.
        parts.put("headers", eml.substring(0, eml.indexOf("\r\n\r\n")).getBytes(StandardCharsets.UTF_8));
        for (String p : eml.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = p.indexOf("\r\n\r\n");
            // Only base64 parts with a blank line between their headers and content count; the
            // preamble and closing piece are skipped.
            if (!p.contains("Content-Transfer-Encoding: base64") || end < 0)
                continue;
            // A part naming a file is an attachment, and any other base64 part is the body.
            String name = p.contains("filename=\"") ? p.replaceAll("(?s).*filename=\"([^\"]+)\".*", "$1") : "body";
            // The MIME decoder accepts the line breaks inside the encoded text.
            parts.put(name, Base64.getMimeDecoder().decode(p.substring(end + 4).trim()));
        }
        return parts;
    }

    /**
     * Each cell is followed by '|', so an empty cell shows as an empty field: a row whose only
     * text sits in the second column reads "|text|".
     */
    static String row(Sheet s, int r) {
        StringBuilder b = new StringBuilder();
        for (jxl.Cell c : s.getRow(r))
            b.append(c.getContents()).append('|');
        return b.toString();
    }

    /** The first value that sql reads from the orders of this test's agent, in its table documenti d. */
    String order(String sql) throws Exception {
        // sql must name documenti as d and end where a WHERE clause can follow.
        return RemoteDb.value("orders", sql + " WHERE d.ID_UTENTE = ? AND d.ID_AZIENDA = ?", user, company);
    }

    /** Sends with the given answer to the confirmation; answers the n boxes that follow, returns them. */
    static List<String> invia(inviaordine s, int n) throws Exception {
        s._btninvia.getObject().performClick();
        assertEquals("Vuoi inviare l'ordine ?", AppDriver.dialogText());
        // Answered here directly, unlike the boxes that follow.
        AppDriver.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final List<String> shown = new ArrayList<>();
        // Ten-second limit on the polling below.
        final long end = System.currentTimeMillis() + 10000;
        // every box on screen is read and answered, as the server's reply and the mail's may come in either order
        BA.handler.post(new Runnable() {
            public void run() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // An answered box is no longer showing, so it is not read twice; boxes without
                    // message text are passed over.
                    TextView t = d.isShowing() ? d.findViewById(android.R.id.message) : null;
                    if (t != null && t.getText().length() > 0) {
                        shown.add(shadowOf(d).getTitle() + ": " + t.getText().toString().trim());
                        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    }
                }
                // Re-posts itself until n boxes have been read or time runs out.
                if (shown.size() < n && System.currentTimeMillis() < end)
                    BA.handler.post(this);
            }
        });
        AppDriver.until(() -> shown.size() == n);
        return shown;
    }

    @Test
    public void orderGoesToTheServerAndOneFileByMail() throws Exception {
        inviaordine s = fromCart(9051, ACQUA, BIRRA);
        // 200 + 1000 pieces.
        assertEquals("1200", s._lbltotalearticoli.getText());
        s._edtemailcliente.setText("cliente@i5.example");
        s._edtnote.setText("Consegna al mattino");
        // Read before sending, to compare with the mail and the sheet.
        String totale = s._lbltotaleordine.getText();
        assertEquals(Arrays.asList("Invio eMail: Ordine Inviato correttamente."), invia(s, 1));
        // TOTALEDOC is 600 + 1025.50 = 1625.50, and NUMDOC is 1 as this agent's first order, with
        // the typed note and today's date.
        assertEquals(user + "|OM|1|1625.50|Consegna al mattino|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                order("SELECT CONCAT_WS('|', n.ID_UTENTE, TIPODOCUMENTO, NUMDOC, TOTALEDOC, NOTE, DATE(DATADOC))"
                        + " FROM documenti d JOIN num_ordini n ON n.ID = d.ID_ORDINE"));
        // One doccorpo row per cart row in insertion order, with quantities and stock to three
        // decimals.
        assertEquals("A01 Acqua 200.000 600.00 30.000 40.000,B01 Birra d'abbazia 1000.000 1025.50 12.000 20.000",
                order("SELECT GROUP_CONCAT(CONCAT_WS(' ', CODICEARTICOLO, DESCRIZIONE, QTA, TOTALE, GIACENZA, GIACENZA_PREC) ORDER BY c.ID)"
                        + " FROM documenti d JOIN doccorpo c ON c.ID_ORDINE = d.ID_ORDINE AND c.ID_AZIENDA = d.ID_AZIENDA"
                        + " AND c.ID_UTENTE = d.ID_UTENTE AND c.NOTE_1 = d.NOTE"));
        Map<String, byte[]> mail = mail();
        String headers = new String(mail.get("headers"), StandardCharsets.UTF_8);
        // The company's order address goes in To and the address typed on the screen in Cc.
        assertTrue(headers, headers.contains("To: ordini@i5.example\r\nCc: cliente@i5.example\r\nSubject: OrderMaker: ordine da :i5.agente del " + today));
        String body = new String(mail.get("body"), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("<b>Totale Ordine :</b></td ><td style=\"font-family:Palatino Linotype, Serif;\">" + totale + " </td>"));
        assertTrue(body, body.contains("effettuato il <b>" + today.replace('-', '/') + "</b>"));
        String file = "ordine_da_" + main._utente_server + " del " + today + ".xls";
        // Company 9051 gets a single sheet after the body.
        assertEquals(Arrays.asList("headers", "body", file), Arrays.asList(mail.keySet().toArray()));
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(mail.get(file))).getSheet(0);
        assertEquals("Ordine_del_" + today + "_" + main._utente_server, sheet.getName());
        assertEquals("|ORDINE " + main._utente_server + " del " + today + "|", row(sheet, 0));
        assertEquals("|Rossi|", row(sheet, 2));
        assertTrue(row(sheet, 6), row(sheet, 6).startsWith("|DATA E ORA: " + today.replace('-', '/') + " - "));
        assertEquals("|TOTALE: " + totale + "|", row(sheet, 7));
        assertEquals("Num.|Categoria|Codice Articolo|Descrizione|Prezzo (€)|Quantità Ordinata|Confezione|Totale Quantità|Totale (€)|Note|",
                row(sheet, 9));
        assertEquals("2|Bevande|B01|Birra d'abbazia|1,2|1,000|1|1,000|1,025,5||", row(sheet, 11));
        assertEquals("|Consegna al mattino|", row(sheet, 14));
        // the attachment is deleted, the cart emptied, and the categories open
        assertFalse(new java.io.File(File.getDirInternal(), file).exists());
        assertEquals("0|0.0", Catalogo.sql("SELECT (SELECT count(*) FROM carrello)||'|'||(SELECT sum(QTA_CARRELLO) FROM articoli)"));
        assertTrue(s.isFinishing());
        // follow succeeds only once listacategorie has been started.
        app.follow(listacategorie.class);
    }

    @Test
    public void company7GetsOneFilePerSupplier() throws Exception {
        // Company 7 splits the order by supplier: Acqua from F1 and Birra from F2 give two files.
        inviaordine s = fromCart(7, ACQUA, BIRRA);
        assertEquals(Arrays.asList("Invio eMail: Ordine Inviato correttamente."), invia(s, 1));
        assertEquals("2", order("SELECT count(*) FROM documenti d JOIN doccorpo c ON c.ID_ORDINE = d.ID_ORDINE"));
        Map<String, byte[]> mail = mail();
        String[] files = {"ordine_Cod_F1_Fonte _" + main._utente_server + "_del_" + today + ".xls",
                "ordine_Cod_F2_Birrificio _" + main._utente_server + "_del_" + today + ".xls"};
        assertEquals(Arrays.asList("headers", "body", files[0], files[1]), Arrays.asList(mail.keySet().toArray()));
        Sheet f2 = Workbook.getWorkbook(new ByteArrayInputStream(mail.get(files[1]))).getSheet(0);
        // The supplier row carries the whole file name.
        assertEquals("|FORNITORE : " + files[1] + "|", row(f2, 1));
        assertEquals("|EFFETTUATO DA: i5.agente|", row(f2, 2));
        assertEquals("Num.|Categoria|Codice Articolo|Descrizione|Prezzo (€)|Quantità Ordinata|Confezione|Totale Quantità|"
                + "Totale (€)|Giacenza Precedente|Giacenza Attuale|Consumo|Note|", row(f2, 6));
        // Consumption is 20 − 12 = 8, the previous stock minus the current one, and numbering
        // restarts at 1 in each supplier's file.
        assertEquals("1|Bevande|B01|Birra d'abbazia|1,2|1,000|1|1,000|1,025,5|20|12|8||", row(f2, 7));
        assertEquals("|Note allegate :|", row(f2, 9));
        for (String f : files)
            assertFalse(f, new java.io.File(File.getDirInternal(), f).exists());
        assertEquals("0", Catalogo.sql("SELECT count(*) FROM carrello"));
    }

    @Test
    public void noKeepsTheCartAndExitCloses() throws Exception {
        inviaordine s = fromCart(9051, ACQUA);
        // Acqua alone: 200 pieces and 600 €.
        assertEquals("200", s._lbltotalearticoli.getText());
        assertEquals("600 €", s._lbltotaleordine.getText());
        s._btninvia.getObject().performClick();
        AppDriver.press(AlertDialog.BUTTON_NEGATIVE);
        // Gives work started by the answer time to run before checking that nothing was sent or
        // stored.
        AppDriver.idle(200);
        assertNull(order("SELECT ID FROM documenti d"));
        assertTrue(sent().isEmpty());
        assertEquals("1", Catalogo.sql("SELECT count(*) FROM carrello"));
        assertFalse(s.isFinishing());
        s._btnesciordine.getObject().performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void serverRefusalsShowTheirMessage() throws Exception {
        // a description longer than the server's column: the transaction rolls back and ESITO is -1
        String tooLong = "(12, 'Bevande', 'L01', '" + new String(new char[250]).replace('\0', 'x') + "', 1, 1, 0, 0, 1, 1, 0, 0, 'F1', '22')";
        inviaordine s = fromCart(9051, ACQUA, tooLong);
        // Compared as sets; the mail still goes out although the server refused the order.
        assertEquals(new HashSet<>(Arrays.asList(": Errore Registrazione Ordine su Web.", "Invio eMail: Ordine Inviato correttamente.")),
                new HashSet<>(invia(s, 2)));
        assertNull(order("SELECT ID FROM documenti d"));
        // No order number was kept either.
        assertNull(RemoteDb.value("orders", "SELECT ID FROM num_ordini WHERE ID_UTENTE = ?", user));
        // a server that fails the request (here a page it doesn't have) takes the branch of connection_ko
        app.follow(listacategorie.class);
        main._page_write_trans = "https://orders.example/server/controllers/nessuna.php";
        s = again(ACQUA);
        // The title "Attenzione!" marks this branch, unlike the empty title shown when ESITO is
        // -1.
        assertEquals(new HashSet<>(Arrays.asList("Attenzione!: Errore Registrazione Ordine su Web.", "Invio eMail: Ordine Inviato correttamente.")),
                new HashSet<>(invia(s, 2)));
    }

    @Test
    public void cartWithoutSupplierShowsItsMessage() throws Exception {
        // Acqua with no supplier, in company 7, which files by supplier.
        inviaordine s = fromCart(7, ACQUA.replace("'F1'", "NULL"));
        // The only box is the error: no mail goes out and the cart is kept.
        assertEquals(Arrays.asList("Errore.: Nessun Fornitore selezionato !!"), invia(s, 1));
        AppDriver.idle(200);
        assertTrue(sent().isEmpty());
        assertEquals("1", Catalogo.sql("SELECT count(*) FROM carrello"));
    }
}

/*
 * Logs in against the test server with a company agent made by RemoteDb.Agent and checks the main
 * menu. It covers the company name and logo, the disabled button, and the screen each button
 * starts. The second test seeds the server with data for the agent's company: two categories, a
 * supplier, a product group and three articles. It also adds one row under company 0, presses
 * Aggiorna, and compares the local SQLite tables with those rows. Each test removes what it put on
 * the server in a finally block, so a failing assertion leaves no rows for the next run.
 */
package order.maker2;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu that the login opens (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipaleTest {
    @Test
    public void menuShowsTheCompanyAndEachButtonOpensItsScreen() throws Exception {
        // The agent is created before the try, so the finally block has it to remove.
        RemoteDb.Agent agent = new RemoteDb.Agent("orders", "i3.menu", "segreta1", "I3MENU");
        try {
            menuprincipale menu = new AppDriver().login("i3.menu", "segreta1", "I3MENU");
            assertEquals("I3MENU", menu._label1.getText());
            assertNotNull(menu._imageview1.getBitmap());
            assertFalse(menu._button8.getObject().isEnabled());
            // Each row pairs a button with its expected label and the activity class its click
            // must start.
            Object[][] buttons = {{menu._button1, "Categorie", listacategorie.class}, {menu._button2, "Cerca", searcharticoli.class},
                    {menu._button3, "Carrello", carrello.class}, {menu._button4, "Ordini", listadocumenti.class},
                    {menu._button5, "Opzioni", setupmenu.class}};
            for (Object[] b : buttons) {
                ButtonWrapper button = (ButtonWrapper) b[0];
                assertEquals(b[1], button.getText());
                button.getObject().performClick();
                // getNextStartedActivity takes the intent off Robolectric's queue of started
                // activities, so each loop step sees only the intent its own click produced.
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(((Class<?>) b[2]).getName(), i.getComponent().getClassName());
            }
            assertEquals("Esci", menu._button6.getText());
            menu._button6.getObject().performClick();
            assertTrue(menu.isFinishing());
        } finally {
            agent.remove();
        }
    }

    @Test
    public void aggiornaBringsTheCompanysCatalogueFromTheServer() throws Exception {
        RemoteDb.Agent agent = new RemoteDb.Agent("orders", "i12.aggiorna", "segreta1", "I12AGG");
        int az = agent.company;
        try {
            int detersivi = RemoteDb.exec("orders", "INSERT INTO categorie (ID_AZIENDA, NOME, POSIZIONE) VALUES (?, 'Detersivi', 1)", az);
            int igiene = RemoteDb.exec("orders", "INSERT INTO categorie (ID_AZIENDA, NOME, POSIZIONE) VALUES (?, 'Igiene', 2)", az);
            // A category under company 0 must not reach the device. The later check lists only the
            // two categories of the agent's company.
            RemoteDb.exec("orders", "INSERT INTO categorie (ID_AZIENDA, NOME, POSIZIONE) VALUES (0, 'Altra azienda', 1)");
            RemoteDb.exec("orders", "INSERT INTO fornitori (ID_AZIENDA, CODICE, DESCRIZIONE) VALUES (?, 'F1', 'Fornitore')", az);
            RemoteDb.exec("orders", "INSERT INTO gruppi_merceologici (ID_AZIENDA, CODICE, DESCRIZIONE) VALUES (?, 'G1', 'Casa')", az);
            String sql = "INSERT INTO articoli (ID_AZIENDA, ID_CATEGORIA, CODICE, NOME, UM, PREZZO, SCONTO1, CONFEZIONE, ABILITATO, LOGO)"
                    + " VALUES (?, ?, ?, ?, 'PZ', 1.5, 10, 1, 1, ?)";
            // Only Candeggina gets a LOGO. The ids returned by exec feed both the later inserts
            // and the expected strings.
            int candeggina = RemoteDb.exec("orders", sql, az, detersivi, "D01", "Candeggina", "aW1tYWdpbmUgZGkgcHJvdmE=");
            RemoteDb.exec("orders", sql, az, detersivi, "D02", "Sapone liquido", null);
            RemoteDb.exec("orders", sql, az, igiene, "I01", "Dentifricio", null);
            AppDriver app = new AppDriver();
            menuprincipale menu = app.login("i12.aggiorna", "segreta1", "I12AGG");
            // These local rows are added after login. Category 99 is expected to vanish with the
            // update, and the cart row with quantity 4 to show up as QTA_CARRELLO on the matching
            // article.
            main._sq1.ExecNonQuery("INSERT INTO categorie (ID, NOME) VALUES (99, 'Vecchia')");
            main._sq1.ExecNonQuery2("INSERT INTO carrello (ID_ARTICOLO, QTA) VALUES (?, 4)", Common.ArrayToList(new Object[]{candeggina}));
            menu._btnaggiorna.getObject().performClick();
            AppDriver.until(() -> "Archivi aggiornati.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(detersivi + "|Detersivi," + igiene + "|Igiene", Catalogo.sql("SELECT group_concat(ID||'|'||NOME) FROM categorie"));
            assertEquals("F1|Fornitore G1|Casa", Catalogo.sql("SELECT CODICE||'|'||DESCRIZIONE FROM fornitori")
                    + " " + Catalogo.sql("SELECT CODICE||'|'||DESCRIZIONE FROM gruppi_merceologici"));
            // QTA_CARRELLO of 4.0 comes from the local cart row inserted before the update.
            // SCONTO1 of 10.0 comes from the server row.
            assertEquals("immagine di prova|4.0|10.0", Catalogo.sql("SELECT CAST(LOGO AS TEXT)||'|'||QTA_CARRELLO||'|'||SCONTO1"
                    + " FROM articoli WHERE ID=" + candeggina));
            assertEquals("1", Catalogo.sql("SELECT count(*) FROM carrello"));
            // a failed read (a page the server doesn't have) shows the error and leaves the local tables as they were
            main._page_read = "https://orders.example/server/controllers/nessuna.php";
            String shown = LoginTest.boxes(1, () -> menu._btnaggiorna.getObject().performClick()).get(0);
            assertTrue(shown, shown.startsWith("Errore di connessione al server.: HTTP 404"));
            // Two categories and three articles are the counts the successful update left,
            // unchanged by the failed one.
            assertEquals("2|3", Catalogo.sql("SELECT (SELECT count(*) FROM categorie)||'|'||count(*) FROM articoli"));
            menu._button1.getObject().performClick();
            listacategorie c = app.follow(listacategorie.class);
            assertEquals(2, Catalogo.rows(c._ulv));
            // The first row is Detersivi, so the opened list must show its two articles in order.
            Catalogo.cell(c._ulv, 0).performClick();
            listaarticoli l = app.follow(listaarticoli.class);
            AppDriver.idle();
            assertEquals("Candeggina", AppDriver.texts(Catalogo.cell(l._ulv, 0)).get(1));
            assertEquals("Sapone liquido", AppDriver.texts(Catalogo.cell(l._ulv, 1)).get(1));
        } finally {
            // Company 0 is included in the delete so the 'Altra azienda' category goes too.
            for (String t : new String[]{"articoli", "categorie", "fornitori", "gruppi_merceologici"})
                RemoteDb.exec("orders", "DELETE FROM " + t + " WHERE ID_AZIENDA IN (?, 0)", az);
            agent.remove();
        }
    }
}

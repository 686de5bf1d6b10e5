/*
 * Checks the login form of main against the remote orders databases. Before each test an agent
 * with a user and a company is created, and afterwards it is removed together with every company a
 * test added to aziende. loginForm starts the app, answers its first dialog and fills user,
 * password and company code; accedi presses the login button and collects the message boxes
 * through boxes. The tests cover the successful login with its globals, each refusal message,
 * query errors, the administrator and demo modes, and the remembered credentials.
 */
package order.maker2;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login against the server stand-in (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    RemoteDb.Agent agent;
    /**
     * Ids of companies inserted by a test, which clean deletes.
     */
    final List<Integer> aziende = new ArrayList<>();

    @Before
    public void agent() throws Exception {
        agent = new RemoteDb.Agent("orders", "i3.agente", "segreta1", "I3AZ");
    }

    @After
    public void clean() throws Exception {
        agent.remove();
        for (int id : aziende)
            RemoteDb.exec("orders", "DELETE FROM aziende WHERE ID = ?", id);
    }

    static main loginForm(String user, String password, String code) {
        main m = new AppDriver().startApp();
        // The dialog shown at start is answered positively before the form is filled.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        fill(m, user, password, code);
        return m;
    }

    static void fill(main m, String user, String password, String code) {
        m._edtuser.setText(user);
        m._edtpassword.setText(password);
        m._edtcodazienda.setText(code);
    }

    /** Does the action and answers the next n message boxes; answers their titles and messages. */
    static List<String> boxes(int n, Runnable action) throws InterruptedException {
        // The runnable is posted before the action runs, so boxes raised during the action are
        // caught. On each pass it records any dialog as "title: message", presses its positive
        // button to let the next box appear, and reposts itself until n boxes are seen or 10
        // seconds pass. For example, the title "Password errata" with the message "Verificare i
        // dati." gives "Password errata: Verificare i dati.".
        final List<String> shown = new ArrayList<>();
        final long end = System.currentTimeMillis() + 10000;
        BA.handler.post(new Runnable() {
            public void run() {
                String text = AppDriver.dialogText();
                // Dialogs with no text are neither recorded nor answered.
                if (text != null && !text.isEmpty()) {
                    shown.add(shadowOf(AppDriver.dialog()).getTitle() + ": " + text.trim());
                    AppDriver.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                if (shown.size() < n && System.currentTimeMillis() < end)
                    BA.handler.post(this);
            }
        });
        action.run();
        AppDriver.until(() -> shown.size() == n);
        return shown;
    }

    static List<String> accedi(main m, int n) throws InterruptedException {
        return boxes(n, () -> m._btnaccedi.getObject().performClick());
    }

    static boolean asked(Class<?> activity) {
        // peekNextStartedActivity reads the next started intent without consuming it; when none
        // has started, the answer is false.
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(activity.getName());
    }

    @Test
    public void userLoginOpensTheMenuAndRecordsTheAccess() throws Exception {
        main m = loginForm("i3.agente", "segreta1", "I3AZ");
        m._btnaccedi.getObject().performClick();
        // A successful login shows no box; it is detected by the request to start the menu.
        AppDriver.until(() -> asked(menuprincipale.class));
        assertTrue(m.isFinishing());
        assertEquals(String.valueOf(agent.user), main._par_id_utente);
        assertEquals(agent.company, main._id_azienda);
        assertEquals("ordini@I3AZ.example", main._azienda_load_email);
        assertEquals("Rossi", main._utente_cognome);
        assertNotNull(RemoteDb.value("orders", "SELECT DATA_ULTIMO_ACCESSO FROM utenti WHERE ID = ?", agent.user));
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        // exec answers the new row's id here; this company is not linked to the agent, which
        // produces the "non abilitato" refusal.
        int other = RemoteDb.exec("orders", "INSERT INTO aziende (CODICE) VALUES ('I3ALTRA')");
        aziende.add(other);
        main m = loginForm("i3ag", "segreta1", "I3AZ");
        assertEquals("Inserire il Nome Utente corretto.: Verificare", accedi(m, 1).get(0));
        fill(m, "i3.agente", "segr", "I3AZ");
        assertEquals("Inserire la Password corretta.: Verificare", accedi(m, 1).get(0));
        fill(m, "i3.nessuno", "segreta1", "I3AZ");
        assertEquals("Nome Utente errato: Verificare i dati.", accedi(m, 1).get(0));
        fill(m, "i3.agente", "Segreta1", "I3AZ");
        assertEquals("Password errata: Verificare i dati.", accedi(m, 1).get(0));
        fill(m, "i3.agente", "segreta1", "I3NESSUNA");
        assertEquals("Codice Azienda errato: Verificare i dati.", accedi(m, 1).get(0));
        fill(m, "i3.agente", "segreta1", "I3ALTRA");
        assertEquals("Codice utente non abilitato in questa azienda: Verificare i dati.", accedi(m, 1).get(0));
        assertFalse(asked(menuprincipale.class));
        // a reply that is not a success (here a page the server doesn't have) shows its error
        String shown = boxes(1, () -> {
            try {
                // _execute_remote_query throws a checked exception, which is wrapped because a
                // Runnable cannot throw one.
                main._execute_remote_query("https://orders.example/server/controllers/nessuna.php", "", "chekUtente");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get(0);
        assertTrue(shown, shown.startsWith("Errore di connessione al server.: HTTP 404"));
    }

    @Test
    public void queryErrorIsShown() throws Exception {
        // Renaming the demo users table makes the demo lookup fail after the demo notice; finally
        // restores the table even if an assertion fails.
        RemoteDb.exec("orders_demo", "RENAME TABLE utenti TO utenti_i3");
        try {
            main m = loginForm("i3.agente", "segreta1", "DEMO");
            assertEquals(Arrays.asList(": Versione Dimostrativa !", "Errore lettura utenti, in aziende.: Verificare"), accedi(m, 2));
        } finally {
            RemoteDb.exec("orders_demo", "RENAME TABLE utenti_i3 TO utenti");
        }
    }

    @Test
    public void administratorLoginStopsAtTheExpiryCheck() throws Exception {
        aziende.add(RemoteDb.exec("orders", "INSERT INTO aziende (CODICE, EMAIL, PASSWORD, ABILITATO) VALUES (?, ?, ?, 1)",
                "I3ADM", "admin@i3.example", "amministra"));
        main m = loginForm("admin@i3.example", "amministrX", "");
        // In administrator mode the user field takes the company email and the company code stays
        // empty.
        m._chbamministratore.setChecked(true);
        assertEquals("Password errata: Verificare i dati.", accedi(m, 1).get(0));
        fill(m, "nessuno@i3.example", "amministra", "");
        assertEquals("Nome Utente errato: Verificare i dati.", accedi(m, 1).get(0));
        fill(m, "admin@i3.example", "amministra", "");
        assertEquals("Azienda non abilitata: Verificare i dati.", accedi(m, 1).get(0));
        assertFalse(asked(menuprincipale.class));
        // Even with the right password, the administrator login ends on this message, and the form
        // stays open.
        assertFalse(m.isFinishing());
    }

    @Test
    public void demoUsesTheDemoPages() throws Exception {
        RemoteDb.Agent demo = new RemoteDb.Agent("orders_demo", "i3.demo", "dimostra", "I3DEMO");
        try {
            main m = loginForm("i3.demo", "dimostra", "I3DEMO");
            // The demo checkbox shows the demo notice first, then opens the menu with the company
            // from the demo database.
            m._chbdemo.setChecked(true);
            assertEquals(": Versione Dimostrativa !", accedi(m, 1).get(0));
            AppDriver.until(() -> asked(menuprincipale.class));
            assertEquals(demo.company, main._id_azienda);
        } finally {
            demo.remove();
        }
    }

    @Test
    public void ricordaFillsTheFormAtTheNextStart() throws Exception {
        main m = loginForm("i3.agente", "segreta1", "I3AZ");
        m._chbricorda.setChecked(true);
        m._btnaccedi.getObject().performClick();
        AppDriver.until(() -> asked(menuprincipale.class));
        // With ricorda ticked, the settings file holds the user id under key "3", and the next
        // start fills the form from that file.
        assertEquals(String.valueOf(agent.user), File.ReadMap(main._configdir, "ConfigVenditeJet.ini").Get("3"));
        main again = new AppDriver().startApp();
        assertEquals("i3.agente", again._edtuser.getText());
        assertEquals("segreta1", again._edtpassword.getText());
        assertEquals("I3AZ", again._edtcodazienda.getText());
        assertTrue(again._chbricorda.getChecked());
        assertFalse(again._chbdemo.getChecked());
        anywheresoftware.b4a.objects.collections.Map settings = File.ReadMap(main._configdir, "ConfigVenditeJet.ini");
        // Key "27" set to "1" makes the next start tick the demo checkbox.
        settings.Put("27", "1");
        File.WriteMap(main._configdir, "ConfigVenditeJet.ini", settings);
        assertTrue(new AppDriver().startApp()._chbdemo.getChecked());
    }
}

/*
 * Drives the app's first activity under Robolectric and checks what a start leaves behind. That
 * means the settings map in the config directory, the local database with its empty cart, the
 * login screen's texts and the first dialog. Each test starts the app through AppDriver and reads
 * main's static fields. A later start in the same test therefore sees what an earlier one wrote.
 */
package order.maker2;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import static org.junit.Assert.*;

/** The start of the app and the jobs of the login screen that need no server. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Reads the settings file again on each call, so an assertion sees what the app last wrote to
     * it.
     */
    static Map settings() throws Exception {
        return File.ReadMap(main._configdir, "ConfigVenditeJet.ini");
    }

    @Test
    public void firstStartWritesSettingsOpensDatabaseAndShowsLogin() throws Exception {
        main m = new AppDriver().startApp();
        assertEquals("7", settings().Get("2"));
        assertEquals("touch", settings().Get("11"));
        assertTrue(File.Exists(main._configdir, main._dbfilename));
        assertEquals("0", main._sq1.ExecQuerySingleResult("SELECT count(*) FROM carrello"));
        List<String> texts = AppDriver.texts(m.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Nome utente", "Password", "Codice azienda",
                "Ricorda", "Demo", "Amministratore", "Accedi", "Recupera", "Esci")));
        // The first start leaves a dialog open, and shadowTitle reads its title through the
        // Robolectric shadow.
        assertEquals("Attenzione!!", shadowTitle());
    }

    @Test
    public void anEmptyKey14IsStoredAs1AtTheNextStart() throws Exception {
        new AppDriver().startApp();
        Map s = settings();
        // Clearing key 14 and writing the map back before the second start makes that start meet
        // the empty value, which it replaces with "1".
        s.Put("14", "");
        File.WriteMap(main._configdir, "ConfigVenditeJet.ini", s);
        main m = new AppDriver().startApp();
        assertEquals("1", settings().Get("14"));
        assertEquals(1, main._flgonoff);
        assertTrue(AppDriver.texts(m.getWindow().getDecorView()).contains("Accedi"));
    }

    static String shadowTitle() {
        return String.valueOf(org.robolectric.Shadows.shadowOf(AppDriver.dialog()).getTitle());
    }

    @Test
    public void acceptedEmailConsentIsStoredAndNotAskedAgain() throws Exception {
        new AppDriver().startApp();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", settings().Get("28"));
        // The accepted answer is stored as "1" under key 28. At the second start no dialog
        // appears, so the question is not put again once that key is set.
        assertTrue(main._emailpromptpending);
        new AppDriver().startApp();
        assertNull(AppDriver.dialog());
    }

    @Test
    public void recuperaShowsHowToRecoverCredentials() {
        main m = new AppDriver().startApp();
        // This press dismisses the dialog shown at start. answerNext is given the positive button
        // for the dialog the click opens.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        AppDriver.answerNext(AlertDialog.BUTTON_POSITIVE);
        final String[] shown = new String[1];
        // The dialog text is captured by a task posted to BA's handler before the click, and the
        // assertion reads it after the click returns.
        anywheresoftware.b4a.BA.handler.post(() -> shown[0] = AppDriver.dialogText());
        m._btnrecupera.getObject().performClick();
        assertEquals("Contattare il proprio Rivenditore.", shown[0]);
    }

    @Test
    public void esciAsksAndClosesOnlyOnSi() {
        main m = new AppDriver().startApp();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        m._btnesci.getObject().performClick();
        AppDriver.idle();
        assertEquals("Confermi di voler uscire ?", AppDriver.dialogText());
        // A negative answer must leave the activity running. Only the second, positive answer
        // finishes it and sets _stop_app.
        AppDriver.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(m.isFinishing());
        m._btnesci.getObject().performClick();
        AppDriver.idle();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());
        assertTrue(main._stop_app);
    }
}

/*
 * Tests setupmenu and setup, both reached from the menu after a login. Before each test RemoteDb
 * inserts the agent into the "orders" database, and after each test it removes it. Each screen is
 * opened from a new AppDriver, so a second opening shows what the first one stored. Assertions
 * compare the boxes and fields with settings read through MainTest.settings: keys 14 to 21 hold
 * the options and keys 10 to 13 the server settings.
 */
package order.maker2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.objects.collections.Map;

import de.torviro.TouchCheckBoxWrapper;

import static org.junit.Assert.*;

/** The options (setupmenu) and the server settings (setup), opened from the menu after a login. */
@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest {
    RemoteDb.Agent agent;

    @Before
    public void agent() throws Exception {
        // The username, password and code must equal the ones options passes to login.
        agent = new RemoteDb.Agent("orders", "i6.opzioni", "segreta1", "I6OPZ");
    }

    @After
    public void clean() throws Exception {
        agent.remove();
    }

    /** A new start of the app, the login and "Opzioni". */
    static setupmenu options(AppDriver app) throws Exception {
        // _button5 of the screen shown after login starts setupmenu, which follow returns.
        app.login("i6.opzioni", "segreta1", "I6OPZ")._button5.getObject().performClick();
        return app.follow(setupmenu.class);
    }

    /** The boxes in the order of keys 14 to 21. */
    static List<Boolean> checked(setupmenu s) {
        List<Boolean> l = new ArrayList<>();
        // Index i of the list matches settings key 14 + i, as keys(14, 21) reads them.
        for (TouchCheckBoxWrapper b : Arrays.asList(s._acb_onoff, s._acb_ricezione, s._acb_stampaauto, s._acb_totouch,
                s._acb_tocapital, s._acb_fromselforder, s._acb_fromtouch, s._acb_canccom))
            l.add(b.isChecked());
        return l;
    }

    /**
     * Reads keys from to to, both included, as stored in the settings file.
     */
    static List<Object> keys(int from, int to) throws Exception {
        Map m = MainTest.settings();
        List<Object> l = new ArrayList<>();
        for (int k = from; k <= to; k++)
            l.add(m.Get(String.valueOf(k)));
        return l;
    }

    @Test
    public void memorizzaKeepsTheOptionsForTheNextStartAndEsciDiscards() throws Exception {
        setupmenu s = options(new AppDriver());
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, false), checked(s));
        // ricezione and canccom are boxes 2 and 8, so memorizza stores "1" under keys 15 and 21.
        // LoginTest.boxes(1, …) gathers the one message box shown during the click.
        s._acb_ricezione.getObject().performClick();
        s._acb_canccom.getObject().performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("Conferma: Setup Memorizzato con successo."), LoginTest.boxes(1, () -> s._btn_memorizza.getObject().performClick()));
        assertTrue(s.isFinishing());
        assertEquals(Arrays.asList("0", "1", "0", "0", "0", "0", "0", "1"), keys(14, 21));
        setupmenu again = options(new AppDriver());
        // The reopened screen shows the stored boxes, and after the new login main._flgleggiauto
        // reads 1.
        assertEquals(1, main._flgleggiauto);
        assertEquals(Arrays.asList(false, true, false, false, false, false, false, true), checked(again));
        again._acb_onoff.getObject().performClick();
        again._acb_ricezione.getObject().performClick();
        AppDriver.idle();
        // Esci closes without storing: keys 14 to 21 keep their values and main._flgonoff stays 0,
        // though onoff was clicked.
        again._btn_esci.getObject().performClick();
        assertTrue(again.isFinishing());
        assertEquals(0, main._flgonoff);
        assertEquals(Arrays.asList("0", "1", "0", "0", "0", "0", "0", "1"), keys(14, 21));
    }

    @Test
    public void setupScreenKeepsTheServerSettingsForTheNextStart() throws Exception {
        AppDriver app = new AppDriver();
        options(app)._btn_setup.getObject().performClick();
        setup st = app.follow(setup.class);
        // On first opening the fields show "", "touch", "utente" and "admin".
        assertEquals(Arrays.asList("", "touch", "utente", "admin"), Arrays.asList(st._edtwifi.getText(), st._edtserver.getText(),
                st._edtutente.getText(), st._edtpassword.getText()));
        st._edtwifi.setText("RetePV");
        st._edtserver.setText("srv1");
        st._edtutente.setText("agente");
        st._edtpassword.setText("pw9");
        assertEquals(Arrays.asList("Conferma: Setup Memorizzato con successo."), LoginTest.boxes(1, () -> st._btn_memorizza.getObject().performClick()));
        assertTrue(st.isFinishing());
        // Memorizza writes wifi, server, user and password to keys 10 to 13, and a new start loads
        // them into main's fields.
        assertEquals(Arrays.asList("RetePV", "srv1", "agente", "pw9"), keys(10, 13));
        new AppDriver().startApp();
        assertEquals(Arrays.asList("RetePV", "srv1", "agente", "pw9"), Arrays.asList(main._wifi_ssid, main._nome_server,
                main._utente_server, main._password_server));
    }
}

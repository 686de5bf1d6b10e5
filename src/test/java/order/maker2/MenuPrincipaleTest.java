package order.maker2;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.objects.ButtonWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu that the login opens (bash stubs/server/start has run). */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipaleTest {
    @Test
    public void menuShowsTheCompanyAndEachButtonOpensItsScreen() throws Exception {
        RemoteDb.Agent agent = new RemoteDb.Agent("orders", "i3.menu", "segreta1", "I3MENU");
        try {
            menuprincipale menu = new AppDriver().login("i3.menu", "segreta1", "I3MENU");
            assertEquals("I3MENU", menu._label1.getText());
            assertNotNull(menu._imageview1.getBitmap());
            assertFalse(menu._btnaggiorna.getObject().isEnabled());
            assertFalse(menu._button8.getObject().isEnabled());
            Object[][] buttons = {{menu._button1, "Categorie", listacategorie.class}, {menu._button2, "Cerca", searcharticoli.class},
                    {menu._button3, "Carrello", carrello.class}, {menu._button4, "Ordini", listadocumenti.class},
                    {menu._button5, "Opzioni", setupmenu.class}};
            for (Object[] b : buttons) {
                ButtonWrapper button = (ButtonWrapper) b[0];
                assertEquals(b[1], button.getText());
                button.getObject().performClick();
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
}

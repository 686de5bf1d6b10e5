package order.maker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** listacategorie and listaarticoli. */
@RunWith(RobolectricTestRunner.class)
public class ArticoliTest {
    @Test
    public void categoryOpensItsEnabledArticles() {
        AppDriver app = new AppDriver();
        listacategorie c = Catalogo.categorie(app);
        assertEquals(2, Catalogo.rows(c._ulv));
        assertEquals("[Bevande]", AppDriver.texts(Catalogo.cell(c._ulv, 0)).toString());
        Catalogo.cell(c._ulv, 0).performClick();
        listaarticoli l = app.follow(listaarticoli.class);
        AppDriver.idle();
        assertEquals("Bevande", main._categoryname);
        assertEquals(2, Catalogo.rows(l._ulv));
        System.out.println(AppDriver.texts(Catalogo.cell(l._ulv, 0)));
        System.out.println(AppDriver.texts(Catalogo.cell(l._ulv, 1)));
    }
}

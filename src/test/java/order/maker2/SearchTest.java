/*
 * Tests searcharticoli, opened from the article list that Catalogo.articoli shows for 0 by
 * pressing its search button. The helpers read the rows of _ulv through Catalogo: text 1 of a row
 * is the name and text 3 its quantity. Tests type filters, mark rows and step quantities. They
 * then check the shown cells and, through SQL, the carrello and articoli tables. Every UI action
 * is followed by AppDriver.idle so that posted work has run before asserting.
 */
package order.maker2;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** searcharticoli, opened from the article list of Bevande. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static searcharticoli open(AppDriver app) {
        listaarticoli l = Catalogo.articoli(app, 0);
        l._btn_cercaarticolo.getObject().performClick();
        return app.follow(searcharticoli.class);
    }

    /**
     * Clicks, then idles so the screen's handler has finished before the caller asserts.
     */
    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        v.getObject().performClick();
        AppDriver.idle();
    }

    static String name(searcharticoli s, int row) {
        return AppDriver.texts(Catalogo.cell(s._ulv, row)).get(1);
    }

    @Test
    public void typingSearchesTheCategoryByNameOrCode() {
        searcharticoli s = open(new AppDriver());
        // Both articles are listed before typing: "bir" matches a name, "a01" a code, and "spa"
        // matches nothing, which empties the list and shows a toast.
        assertEquals(2, Catalogo.rows(s._ulv));
        s._edt_cercaarticoli.setText("bir");
        AppDriver.idle();
        assertEquals(1, Catalogo.rows(s._ulv));
        assertEquals("Birra", name(s, 0));
        s._edt_cercaarticoli.setText("a01");
        AppDriver.idle();
        assertEquals("Acqua", name(s, 0));
        s._edt_cercaarticoli.setText("spa");
        AppDriver.idle();
        assertEquals(0, Catalogo.rows(s._ulv));
        assertEquals("Nessuna corrispondenza trovata", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markedAndTypedQuantitiesGoToTheCart() {
        searcharticoli s = open(new AppDriver());
        // Text 4 of row 0 marks it; two presses of piu and then applica give the marked row 2,
        // while unmarked row 1 stays blank.
        Catalogo.view(s._ulv, 0, 4).performClick();
        AppDriver.idle();
        click(s._btn_piu);
        click(s._btn_piu);
        click(s._btn_applica);
        assertEquals("2", AppDriver.texts(Catalogo.cell(s._ulv, 0)).get(3));
        assertEquals("", AppDriver.texts(Catalogo.cell(s._ulv, 1)).get(3));
        // Tapping the quantity text opens a dialog whose EditText takes the new quantity, applied
        // on the positive press.
        Catalogo.view(s._ulv, 1, 3).performClick();
        AppDriver.idle();
        ((EditText) Catalogo.find(AppDriver.dialog().getWindow().getDecorView(), EditText.class)).setText("5");
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("5", AppDriver.texts(Catalogo.cell(s._ulv, 1)).get(3));
        Catalogo.view(s._ulv, 0, 3).performClick(); // confirmed as shown: the row keeps its 2
        AppDriver.idle();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("2", AppDriver.texts(Catalogo.cell(s._ulv, 0)).get(3));
        // With the list filtered down to Birra, aggiungi still adds both marked rows in ID order,
        // each with its category. It then zeroes QTA_TMP and FLG in articoli and closes the
        // screen.
        s._edt_cercaarticoli.setText("bir");
        AppDriver.idle();
        click(s._btn_aggiungi);
        assertEquals("Acqua:2.0:Bevande,Birra:5.0:Bevande",
                Catalogo.sql("SELECT group_concat(DESART||':'||QTA||':'||CATEGORIA) FROM carrello ORDER BY ID"));
        assertEquals("0", Catalogo.sql("SELECT count(*) FROM articoli WHERE QTA_TMP<>0 OR FLG<>0"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void tapOnARowAddsItAndCloses() {
        searcharticoli s = open(new AppDriver());
        // A plain tap on a row adds that article with quantity 1 and closes, without any marking.
        Catalogo.cell(s._ulv, 1).performClick();
        AppDriver.idle();
        assertEquals("Birra:1.0", Catalogo.sql("SELECT DESART||':'||QTA FROM carrello"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void clearAndExitResetTheMarks() {
        searcharticoli s = open(new AppDriver());
        // A click on Cancella clears the filter and lists both rows again. After select marks both
        // rows and 4 is applied, the sums are 2 and 8.0. A long click keeps the marks but zeroes
        // the quantities, and exit also clears the marks.
        android.view.View cancella = Catalogo.withText(s, "Cancella");
        s._edt_cercaarticoli.setText("bir");
        AppDriver.idle();
        cancella.performClick();
        AppDriver.idle();
        assertEquals("", s._edt_cercaarticoli.getText());
        assertEquals(2, Catalogo.rows(s._ulv));
        click(s._btn_select);
        s._edt_qtacerca.setText("4");
        click(s._btn_applica);
        assertEquals("2|8.0", Catalogo.sql("SELECT sum(FLG)||'|'||sum(QTA_TMP) FROM articoli"));
        cancella.performLongClick();
        AppDriver.idle();
        assertEquals("2|0.0", Catalogo.sql("SELECT sum(FLG)||'|'||sum(QTA_TMP) FROM articoli"));
        click(s._btn_exit);
        assertEquals("0", Catalogo.sql("SELECT sum(FLG) FROM articoli"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void quantityStepsPastAThousandAndAddNeedsAQuantity() {
        searcharticoli s = open(new AppDriver());
        // The quantity field is not capped: 999 stepped twice gives 1001.
        s._edt_qtacerca.setText("999");
        click(s._btn_piu);
        click(s._btn_piu);
        assertEquals("1001", s._edt_qtacerca.getText());
        click(s._btn_meno);
        assertEquals("1000", s._edt_qtacerca.getText());
        // Catalogo.modal presses the positive button of the modal box that aggiungi shows and
        // returns its text, which starts with the message followed by "|"; with nothing marked the
        // screen stays open.
        String seen = Catalogo.modal(AlertDialog.BUTTON_POSITIVE, () -> s._btn_aggiungi.getObject().performClick());
        assertTrue(seen, seen.startsWith("Nessun articolo selezionato !|"));
        assertFalse(s.isFinishing());
    }
}

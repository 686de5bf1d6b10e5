/*
 * Tests the cart screen. open seeds the local database with the catalogue and two cart rows, sets
 * the company id and starts carrello directly. Tests then click row views or buttons and check the
 * carrello and articoli tables and the totals shown. Views 9, 10 and 11 of a row are its Elimina,
 * +1 and −1 buttons, in the order the row texts list them. Boxes that need an answer go through
 * Catalogo.modal or AppDriver.press.
 */
package order.maker2;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** carrello, holding one Acqua (packs of 6) and two Birra (10% + 5% off), in the layout of company 7 unless said. */
@RunWith(RobolectricTestRunner.class)
public class CarrelloTest {
    static carrello open(AppDriver app, int azienda) {
        app.startApp();
        // The consent box shown at start is answered before the database is filled.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        Catalogo.fill();
        main._sq1.ExecNonQuery("INSERT INTO carrello (ID_ARTICOLO, BARCODE, ID_CATEGORIA, CATEGORIA, QTA, PREZZO, SCONTO1, SCONTO2,"
                + " TOTALE, CODART, DESART, PEZZIXCONFEZ, GIACENZA, GIACENZA_PREC, COD_FORNITORE, COD_IVA) VALUES"
                + " (10, '800001', 1, 'Bevande', 1, 0.5, 0, 0, 3, 'A01', 'Acqua', 6, 0, 30, 'F1', '22'),"
                + " (11, '800002', 1, 'Bevande', 2, 1.2, 10, 5, 2.05, 'B01', 'Birra', 1, 7, 12, 'F2', '22')");
        // ID−9 gives 1 for Acqua and 2 for Birra, matching each cart row's QTA, which the screen's
        // changes keep in step.
        main._sq1.ExecNonQuery("UPDATE articoli SET QTA_CARRELLO=ID-9 WHERE ID IN (10, 11)");
        // Set before start, because the row layout is chosen when carrello builds its list.
        main._id_azienda = azienda;
        return app.start(carrello.class, new Intent(RuntimeEnvironment.getApplication(), carrello.class));
    }

    static String row(carrello c, int row) {
        return AppDriver.texts(Catalogo.cell(c._ulv, row)).toString();
    }

    static void click(carrello c, int row, int view) {
        Catalogo.view(c._ulv, row, view).performClick();
        AppDriver.idle();
    }

    /**
     * Reads as "total value / number of pieces".
     */
    static String totals(carrello c) {
        return c._lbltotalevalore.getText() + " / " + c._lblnumarticoli.getText();
    }

    @Test
    public void listsTheRowsWithTotals() {
        carrello c = open(new AppDriver(), 7);
        assertEquals(2, Catalogo.rows(c._ulv));
        // Acqua has quantity 1, one pack of 6 at 0.5 stored as 3 €, and 6 pieces in all. The last
        // two fields, present only for company 7, are GIACENZA and GIACENZA_PREC.
        assertEquals("[A01, Acqua, 1, ,5 €, 0, 0, 3 € , 6, 6 , Elimina, +1, -1, 0, 30]", row(c, 0));
        assertEquals("[B01, Birra, 2, 1,2 €, 10, 5, 2,05 € , 1, 2 , Elimina, +1, -1, 7, 12]", row(c, 1));
        // 3 + 2.05 = 5.05 €, and 1 + 2 = 3 pieces.
        assertEquals("5,05 € / 3", totals(c));
    }

    @Test
    public void otherCompaniesSeeNoStockInTheCart() {
        carrello c = open(new AppDriver(), 1);
        assertEquals("[B01, Birra, 2, 1,2 €, 10, 5, 2,05 € , 1, 2 , Elimina, +1, -1]", row(c, 1));
    }

    @Test
    public void plusAndMinusChangeTheRowAndMinusAtOneDeletesIt() {
        carrello c = open(new AppDriver(), 7);
        click(c, 1, 10);
        // Plus on Birra: 3 × 1.2 = 3.6, less 10% is 3.24, less 5% is 3.078, stored as 3.08.
        // QTA_CARRELLO rises with it.
        assertEquals("3.0|3.08|3.0", Catalogo.sql("SELECT QTA||'|'||TOTALE||'|'||(SELECT QTA_CARRELLO FROM articoli WHERE ID=11)"
                + " FROM carrello WHERE ID_ARTICOLO=11"));
        // 3 + 3.08 = 6.08 € and 1 + 3 = 4 pieces.
        assertEquals("6,08 € / 4", totals(c));
        click(c, 1, 11);
        assertEquals("2.0|2.05", Catalogo.sql("SELECT QTA||'|'||TOTALE FROM carrello WHERE ID_ARTICOLO=11"));
        // Minus on a row at quantity 1 deletes it rather than leaving 0, and resets the article's
        // QTA_CARRELLO.
        click(c, 0, 11);
        assertEquals("Birra", Catalogo.sql("SELECT group_concat(DESART) FROM carrello"));
        assertEquals("0", Catalogo.sql("SELECT QTA_CARRELLO FROM articoli WHERE ID=10"));
        assertEquals(1, Catalogo.rows(c._ulv));
        assertTrue(AppDriver.texts(c.getWindow().getDecorView()).contains("Cancellato Articolo : Acqua"));
        assertEquals("2,05 € / 2", totals(c));
    }

    @Test
    public void deleteRemovesTheRowAndTheLastClosesTheCart() {
        carrello c = open(new AppDriver(), 7);
        click(c, 1, 9);
        assertEquals(1, Catalogo.rows(c._ulv));
        assertTrue(row(c, 0).contains("Acqua"));
        assertEquals("0", Catalogo.sql("SELECT QTA_CARRELLO FROM articoli WHERE ID=11"));
        assertTrue(AppDriver.texts(c.getWindow().getDecorView()).contains("Cancellato Articolo : Birra"));
        // One row is left, so the cart stays open; deleting the last one finishes it.
        assertFalse(c.isFinishing());
        click(c, 0, 9);
        assertTrue(c.isFinishing());
        assertEquals("0", Catalogo.sql("SELECT count(*) FROM carrello"));
    }

    @Test
    public void emptyingTheCartNeedsConfirmation() {
        carrello c = open(new AppDriver(), 7);
        // No and the back key both leave the cart untouched; only yes empties it.
        String seen = Catalogo.modal(AlertDialog.BUTTON_NEGATIVE, () -> c._btn_carello.getObject().performClick());
        assertTrue(seen, seen.startsWith("Cancellazione Articoli nel carrello.|"));
        assertEquals("2", Catalogo.sql("SELECT count(*) FROM carrello"));
        Catalogo.modal(Catalogo.BACK, () -> c._btn_carello.getObject().performClick());
        assertEquals("2", Catalogo.sql("SELECT count(*) FROM carrello"));
        assertFalse(c.isFinishing());
        Catalogo.modal(AlertDialog.BUTTON_POSITIVE, () -> c._btn_carello.getObject().performClick());
        // Yes deletes every cart row and sets every QTA_CARRELLO to 0, then closes the screen.
        assertEquals("0|0.0", Catalogo.sql("SELECT count(*)||'|'||(SELECT sum(QTA_CARRELLO) FROM articoli) FROM carrello"));
        assertTrue(c.isFinishing());
    }

    @Test
    public void longPressOnEmptySortsByQuantity() {
        carrello c = open(new AppDriver(), 7);
        // A long press orders the rows by quantity, largest first: Birra 2 before Acqua 1.
        c._btn_carello.getObject().performLongClick();
        AppDriver.idle();
        assertTrue(row(c, 0).contains("Birra"));
        assertTrue(row(c, 1).contains("Acqua"));
    }

    @Test
    public void barcodeFindsTheRowOrSaysItIsNotInTheCart() {
        carrello c = open(new AppDriver(), 7);
        c._btn_barcode.getObject().performClick();
        Catalogo.scan("800002");
        assertTrue(c._ulv.IsSelected(1));
        c._btn_barcode.getObject().performClick();
        // Spaghetti's barcode is in the catalogue but not in the cart.
        Catalogo.scan("800020");
        assertEquals("Articolo :800020 Non trovato nel carrello.", AppDriver.dialogText());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void sendAsksThenOpensTheSendScreen() {
        carrello c = open(new AppDriver(), 7);
        Catalogo.modal(AlertDialog.BUTTON_NEGATIVE, () -> c._btnemail.getObject().performClick());
        assertFalse(c.isFinishing());
        Catalogo.modal(Catalogo.BACK, () -> c._btnemail.getObject().performClick());
        assertFalse(c.isFinishing());
        // Only yes finishes the cart and starts inviaordine.
        Catalogo.modal(AlertDialog.BUTTON_POSITIVE, () -> c._btnemail.getObject().performClick());
        assertTrue(c.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(inviaordine.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void totalsFollowTheCartOnResume() {
        AppDriver app = new AppDriver();
        carrello c = open(app, 7);
        // The row is removed outside the screen; resuming recomputes the totals from the table,
        // giving 2.05 € and 2 pieces.
        main._sq1.ExecNonQuery("DELETE FROM carrello WHERE ID_ARTICOLO=10");
        app.started.get(app.started.size() - 1).pause().resume();
        AppDriver.idle();
        assertEquals("2,05 € / 2", totals(c));
        Catalogo.withText(c, "Esci").performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void longPressOnARowAsksAndRemovesItsSection() {
        carrello c = open(new AppDriver(), 7);
        Catalogo.cell(c._ulv, 0).performLongClick();
        AppDriver.idle();
        assertEquals("Vuoi eliminare il TABLE_IdCarello ?", AppDriver.dialogText());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        // Only the first row was pressed, yet no rows remain after yes.
        assertEquals(0, Catalogo.rows(c._ulv));
    }
}

/*
 * Drives the category and article list screens under Robolectric and checks what their rows show
 * and what reaches the local carrello and articoli tables. Each test starts a fresh AppDriver,
 * lets Catalogo fill the database and open listacategorie, then taps a category to reach
 * listaarticoli. The screens therefore read static state held in main, such as the company id, the
 * category name and the filter selections. A click whose effect is posted is followed by
 * AppDriver.idle before asserting, and the company id decides which row layout and stock fields
 * listaarticoli uses.
 */
package order.maker2;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** listacategorie and listaarticoli, in the layout of the default company 7 unless said. */
@RunWith(RobolectricTestRunner.class)
public class ArticoliTest {
    /**
     * Clicks the first cell panel of the row, then drains posted work so the selection's effects
     * on labels and the quantity box can be asserted at once.
     */
    static void tap(listaarticoli l, int row) {
        Catalogo.cell(l._ulv, row).performClick();
        AppDriver.idle();
    }

    @Test
    public void categoryShowsItsEnabledArticles() {
        AppDriver app = new AppDriver();
        listacategorie c = Catalogo.categorie(app);
        // Two rows, Bevande then Pasta, as Catalogo.fill inserts them.
        assertEquals(2, Catalogo.rows(c._ulv));
        assertEquals("[Bevande]", AppDriver.texts(Catalogo.cell(c._ulv, 0)).toString());
        Catalogo.cell(c._ulv, 0).performClick();
        listaarticoli l = app.follow(listaarticoli.class);
        AppDriver.idle();
        assertEquals("Bevande", main._categoryname);
        // Bevande holds Acqua, Birra and Cola, but Cola has ABILITATO 0, so only two rows are
        // listed.
        assertEquals(2, Catalogo.rows(l._ulv));
        // Prices show with a decimal comma (0.5 becomes "0,5 €"). Acqua's zero discounts show as
        // blanks while Birra's show as 10 and 5, and the last field is the stock, here 30.
        assertEquals("[A01, Acqua, 0,5 €  , 6, PZ, , , 30]", AppDriver.texts(Catalogo.cell(l._ulv, 0)).toString());
        assertEquals("[B01, Birra, 1,2 €  , 1, PZ, 10, 5, 12]", AppDriver.texts(Catalogo.cell(l._ulv, 1)).toString());
        // The ninth view of Birra's panel stays hidden while the article has no quantity in the
        // cart; it turns visible once Birra is added below.
        assertEquals(View.GONE, Catalogo.view(l._ulv, 1, 8).getVisibility());
    }

    @Test
    public void chosenArticleAndQuantityGoToTheCart() {
        AppDriver app = new AppDriver();
        listaarticoli l = Catalogo.articoli(app, 0);
        // The first tap selects Birra with quantity 1; tapping the same row again adds one, giving
        // 2, and plus then minus cancel out.
        tap(l, 1);
        assertEquals("Birra", l._lbldesarticolo.getText());
        assertEquals("1", l._edtqta.getText());
        tap(l, 1);
        assertEquals("2", l._edtqta.getText());
        l._btnpiu.getObject().performClick();
        l._btnmeno.getObject().performClick();
        l._edtgiacenza.setText("7");
        l._btnok.getObject().performClick();
        AppDriver.idle();
        // Worked total: 2 × 1.2 = 2.4, less 10% is 2.16, less 5% is 2.052, stored as 2.05.
        // GIACENZA takes the 7 typed in the stock box, GIACENZA_PREC the article's stock of 12.
        assertEquals("2.0|2.05|Bevande|7.0|12.0|F2", Catalogo.sql("SELECT QTA||'|'||TOTALE||'|'||CATEGORIA||'|'||GIACENZA"
                + "||'|'||GIACENZA_PREC||'|'||COD_FORNITORE FROM carrello WHERE ID_ARTICOLO=11"));
        assertEquals("2", Catalogo.sql("SELECT QTA_CARRELLO FROM articoli WHERE ID=11"));
        assertTrue(AppDriver.texts(l.getWindow().getDecorView()).contains("Aggiunti : 2 Birra"));
        assertEquals(View.VISIBLE, Catalogo.view(l._ulv, 1, 8).getVisibility());
        // OK clears the chosen article, so a further add needs a new tap.
        assertEquals("", l._lbldesarticolo.getText());
        tap(l, 1);
        l._edtqta.setText("3");
        l._btnok.getObject().performClick();
        AppDriver.idle();
        // Adding Birra again merges into its row: 2 + 3 = 5, and the cart still has one row.
        assertEquals("5", Catalogo.sql("SELECT QTA FROM carrello WHERE ID_ARTICOLO=11"));
        assertEquals("1", Catalogo.sql("SELECT count(*) FROM carrello"));
        // a row that is not the last: the snackbar names the chosen article
        tap(l, 0);
        l._edtqta.setText("4");
        l._btnok.getObject().performClick();
        AppDriver.idle();
        assertTrue(AppDriver.texts(l.getWindow().getDecorView()).contains("Aggiunti : 4 Acqua"));
        l._ivcarrellodue.getObject().performClick();
        carrello c = app.follow(carrello.class);
        assertEquals("Birra", AppDriver.texts(Catalogo.cell(c._ulv, 0)).get(1));
    }

    @Test
    public void okRefusesWithoutQuantityOrArticle() {
        listaarticoli l = Catalogo.articoli(new AppDriver(), 0);
        String seen = Catalogo.modal(AlertDialog.BUTTON_POSITIVE, () -> l._btnok.getObject().performClick());
        // modal returns "title|message", so this checks the box's title; an empty quantity is
        // refused before the article is checked.
        assertTrue(seen, seen.startsWith("Nessuna quantità nel carrello|"));
        l._edtqta.setText("2");
        seen = Catalogo.modal(AlertDialog.BUTTON_POSITIVE, () -> l._btnok.getObject().performClick());
        // With a quantity but no tapped row the second check refuses, and nothing was inserted.
        assertTrue(seen, seen.startsWith("Nessun articolo selezionato !|"));
        assertEquals("0", Catalogo.sql("SELECT count(*) FROM carrello"));
    }

    @Test
    public void stockBoxShowsConsumptionOfTheChosenArticle() {
        AppDriver app = new AppDriver();
        listaarticoli l = Catalogo.articoli(app, 0);
        tap(l, 0);
        assertEquals("30", l._lblgiacezaprec.getText());
        assertEquals("6", l._lblconfezioni.getText());
        app.started.get(app.started.size() - 1).pause().resume(); // the list is drawn again
        AppDriver.idle();
        // Consumption is computed when focus leaves the stock box, here by moving it to the
        // quantity box.
        l._edtgiacenza.getObject().requestFocus();
        l._edtgiacenza.setText("12");
        l._edtqta.getObject().requestFocus();
        AppDriver.idle();
        // Consumption is 30 − 12 = 18 pieces, which at 6 per pack is 3, shown with the unit.
        assertEquals("18", l._lblconsumo.getText());
        assertEquals("3 PZ", l._lblconsumo2.getText());
        assertEquals("5", l._lbltotale.getText());
    }

    @Test
    public void otherCompaniesUseTheLayoutWithoutStock() {
        AppDriver app = new AppDriver();
        listacategorie c = Catalogo.categorie(app);
        // Set after listacategorie opened but before the tap, so listaarticoli is built in the
        // layout for other companies.
        main._id_azienda = 1;
        Catalogo.cell(c._ulv, 0).performClick();
        listaarticoli l = app.follow(listaarticoli.class);
        AppDriver.idle();
        // Birra's row ends at its discounts, without the stock field.
        assertEquals("[B01, Birra, 1,2 €  , 1, PZ, 10, 5]", AppDriver.texts(Catalogo.cell(l._ulv, 1)).toString());
        tap(l, 1);
        assertTrue(l._edtqta.getObject().isFocused());
        l._edtqta.getObject().clearFocus();
        l._btnok.getObject().performClick();
        AppDriver.idle();
        // Quantity 1 from the tap, GIACENZA 0 as no stock was typed, and GIACENZA_PREC still the
        // article's 12.
        assertEquals("1.0|0.0|12.0", Catalogo.sql("SELECT QTA||'|'||GIACENZA||'|'||GIACENZA_PREC FROM carrello"));
    }

    @Test
    public void barcodeChoosesTheArticleOrSaysNotFound() {
        listaarticoli l = Catalogo.articoli(new AppDriver(), 0);
        l._btn_barcode.getObject().performClick();
        // 800002 is Birra's barcode; the scan selects its row and sets quantity 1 as a tap would,
        // so the next tap makes it 2.
        Catalogo.scan("800002");
        assertEquals("Birra", l._lbldesarticolo.getText());
        assertEquals("1", l._edtqta.getText());
        assertTrue(l._ulv.IsSelected(1));
        tap(l, 1);
        assertEquals("2", l._edtqta.getText());
        l._btn_barcode.getObject().performClick();
        // 800020 belongs to Spaghetti, which is in Pasta and not in this list, so the lookup
        // fails.
        Catalogo.scan("800020");
        assertEquals("Articolo :800020 Non trovato ", AppDriver.dialogText());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void groupAndSupplierFilterTheArticles() throws Exception {
        AppDriver app = new AppDriver();
        listacategorie c = Catalogo.categorie(app);
        main._sq1.ExecNonQuery("INSERT INTO gruppi_merceologici (CODICE, DESCRIZIONE) VALUES ('G1', 'Acque'), ('G2', 'Birre')");
        main._sq1.ExecNonQuery("INSERT INTO fornitori (CODICE, DESCRIZIONE) VALUES ('F1', 'Fonte'), ('F2', 'Birrificio')");
        // what the filter dialogs leave: their lists, and the indices ticked (Birre)
        funzioni._lista_gruppi_merceologici(null);
        funzioni._lista_fornitori(null);
        main._selectedlistagruppi.Add(1);
        Catalogo.cell(c._ulv, 0).performClick();
        listaarticoli l = app.follow(listaarticoli.class);
        AppDriver.idle();
        // Only Birra has group G2, so the group filter leaves one row.
        assertEquals(1, Catalogo.rows(l._ulv));
        assertEquals("Birra", AppDriver.texts(Catalogo.cell(l._ulv, 0)).get(1));
        main._selectedlistafornitori.Add(1); // Fonte: no beer of this supplier
        l._btn_back.getObject().performClick();
        // The back button only finishes listaarticoli; destroying it here lets follow pick up the
        // one the next tap starts.
        Catalogo.closeFinished(app);
        Catalogo.cell(c._ulv, 0).performClick();
        l = app.follow(listaarticoli.class);
        AppDriver.idle();
        // No Bevande article passes both the group and the supplier filter, so the list screen
        // finishes itself.
        assertTrue(l.isFinishing());
    }

    @Test
    public void longPressEnlargesThePictureAndATapHidesIt() {
        listaarticoli l = Catalogo.articoli(new AppDriver(), 0);
        // A long press shows the enlarged picture, here the same bitmap object main holds as its
        // logo; a tap on the picture hides it again.
        Catalogo.cell(l._ulv, 0).performLongClick();
        assertTrue(l._img_articolo.getVisible());
        assertSame(main._logofromfile.getObject(), l._img_articolo.getBitmap());
        l._img_articolo.getObject().performClick();
        assertFalse(l._img_articolo.getVisible());
    }

    @Test
    public void cartIconLongPressShowsTheMostOrderedFirst() {
        listaarticoli l = Catalogo.articoli(new AppDriver(), 0);
        // Spaghetti is in Pasta, yet the long press lists it, so the ordering covers articles
        // outside the open category, highest QTA_CARRELLO first: Birra 5, then Spaghetti 3.
        main._sq1.ExecNonQuery("UPDATE articoli SET QTA_CARRELLO=5 WHERE ID=11");
        main._sq1.ExecNonQuery("UPDATE articoli SET QTA_CARRELLO=3 WHERE ID=20");
        l._ivcarrellodue.getObject().performLongClick();
        AppDriver.idle();
        assertEquals("[B01, Birra, 1,2 €  , 1, PZ, 10, 5, 12]", AppDriver.texts(Catalogo.cell(l._ulv, 0)).toString());
        assertEquals("[S01, Spaghetti, 2 €  , 1, KG, , , 5]", AppDriver.texts(Catalogo.cell(l._ulv, 1)).toString());
    }
}

package order.maker2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import static org.robolectric.Shadows.shadowOf;

/** Test data of the local database and the way to the article list, as the menu takes it. */
class Catalogo {
    /** Two categories; in Bevande: Acqua, Birra (10% + 5% off) and a disabled Cola; in Pasta: Spaghetti. */
    static void fill() {
        main._sq1.ExecNonQuery("INSERT INTO categorie (ID, NOME) VALUES (1, 'Bevande'), (2, 'Pasta')");
        main._sq1.ExecNonQuery("INSERT INTO articoli (ID, ID_CATEGORIA, CODICE, NOME, UM, BARCODE, PREZZO, SCONTO1, SCONTO2,"
                + " CONFEZIONE, GIACENZA, CODICE_FORNITORE, GRUPPO_MERCEOLOGICO, CODICE_IVA, ABILITATO) VALUES"
                + " (10, 1, 'A01', 'Acqua', 'PZ', '800001', 0.5, 0, 0, 6, 30, 'F1', 'G1', '22', 1),"
                + " (11, 1, 'B01', 'Birra', 'PZ', '800002', 1.2, 10, 5, 1, 12, 'F2', 'G2', '22', 1),"
                + " (12, 1, 'C01', 'Cola', 'PZ', '800003', 1, 0, 0, 1, 0, 'F1', 'G1', '22', 0),"
                + " (20, 2, 'S01', 'Spaghetti', 'KG', '800020', 2, 0, 0, 1, 5, 'F1', 'G1', '4', 1)");
    }

    /** Starts the app, answers the consent box, fills the database and opens listacategorie as the menu does. */
    static listacategorie categorie(AppDriver app) {
        app.startApp();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        fill();
        return app.start(listacategorie.class, new Intent(RuntimeEnvironment.getApplication(), listacategorie.class));
    }

    /** Taps the category at position and follows to its article list. */
    static listaarticoli articoli(AppDriver app, int position) {
        cell(categorie(app)._ulv, position).performClick();
        listaarticoli l = app.follow(listaarticoli.class);
        AppDriver.idle();
        return l;
    }

    /** The (first) cell panel of the list's row. */
    static ViewGroup cell(UltimateListViewWrapper ulv, int row) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) ulv.getObject().getChildAt(0)).getChildAt(row)).getChildAt(0);
    }

    static int rows(UltimateListViewWrapper ulv) {
        return ((ViewGroup) ulv.getObject().getChildAt(0)).getChildCount();
    }

    /** The n-th view of the panel that a row's cell layout holds. */
    static View view(UltimateListViewWrapper ulv, int row, int n) {
        return ((ViewGroup) cell(ulv, row).getChildAt(0)).getChildAt(n);
    }

    static String sql(String query) {
        return main._sq1.ExecQuerySingleResult(query);
    }

    /** Types the code in the scanner's box and confirms it. */
    static void scan(String code) {
        ((EditText) find(AppDriver.dialog().getWindow().getDecorView(), EditText.class)).setText(code);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null)
                return f;
        }
        return null;
    }

    /** The back key, as modal's answer. */
    static final int BACK = 0;

    /** Runs action, which opens a modal box; answers it with the button which (or BACK); returns "title|message" of the box. */
    static String modal(final int which, Runnable action) {
        final String[] seen = new String[1];
        BA.handler.post(new Runnable() {
            public void run() {
                AlertDialog d = AppDriver.dialog();
                if (d == null) {
                    BA.handler.post(this);
                    return;
                }
                seen[0] = shadowOf(d).getTitle() + "|" + AppDriver.dialogText();
                if (which == BACK)
                    d.onBackPressed();
                else
                    d.getButton(which).performClick();
            }
        });
        action.run();
        AppDriver.idle();
        return seen[0];
    }

    /** Takes the finished activities down, as Android does after finish(). */
    static void closeFinished(AppDriver app) {
        for (ActivityController<?> c : app.started)
            if (c.get().isFinishing() && !c.get().isDestroyed())
                c.pause().stop().destroy();
        AppDriver.idle();
    }

    /** The view of the activity that shows text. */
    static View withText(android.app.Activity a, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}

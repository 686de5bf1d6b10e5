package order.maker2;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import anywheresoftware.b4a.keywords.DateTime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Printing the cart on the Bluetooth printer with the cart screen's print button. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    /** Opens the cart with the given rows (ID, ID_ARTICOLO, QTA, PREZZO, SCONTO1, SCONTO2, TOTALE, CODART, DESART). */
    carrello openCart(boolean bluetoothOn, String rows) {
        AppDriver app = new AppDriver();
        app.startApp();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        shadowOf(adapter).setEnabled(bluetoothOn);
        main._sq1.ExecNonQuery("INSERT INTO carrello (ID, ID_ARTICOLO, QTA, PREZZO, SCONTO1, SCONTO2, TOTALE, CODART, DESART)"
                + " VALUES " + rows);
        return app.start(carrello.class, new Intent(RuntimeEnvironment.getApplication(), carrello.class));
    }

    static void print(carrello c) {
        c._btn_print.getObject().performClick();
        AppDriver.idle();
    }

    @Test
    public void cartIsPrintedOnThePairedPrinter() throws Exception {
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("MTP-58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        carrello c = openCart(true, "(1, 5, 2, 1.5, 10, 0, 2.7, 'ART001', 'Vite inox 4x20'), (2, 6, 1, 4, 0, 0, 4, 'ART002', 'Dado')");
        main._sq1.ExecNonQuery("INSERT INTO articoli (ID, UM) VALUES (5, 'PZ')");
        print(c);
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        String feed = "\u001bJ\u0003\n\n";
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (long end = System.currentTimeMillis() + 5000; !got.toString("ISO-8859-1").endsWith(feed)
                && System.currentTimeMillis() < end; Thread.sleep(sink.available() > 0 ? 0 : 10))
            while (sink.available() > 0)
                got.write(sink.read());
        String p = got.toString("ISO-8859-1");
        assertEquals("MTP-58", main._nomestampante);
        assertTrue(p, p.startsWith("\u001bt\u0018\u001b!\u0000 Ordine del " + DateTime.Date(DateTime.getNow())));
        assertTrue(p, p.contains("\u001b!\u0008q.t\u0085  Articolo     Descrizione\n\u001b!\u0001^^^"));
        assertTrue(p, p.contains("\u001b!\u00002 PZ ART001         \nVite inox 4x20           \n"
                + "\u001b!\u0000Prz.1.5 sc. 10 0 Tot. 2.7\n\u001b!\u0001....."));
        assertTrue(p, p.contains("\u001b!\u00001  ART002         \nDado"));
        assertTrue(p, p.endsWith("\u001b!\u0010N.Art. 3 Tot.Ordine \u00d56.7 \n" + feed));
    }

    @Test
    public void printRefusesWithBluetoothOffOrAnEmptyCart() throws Exception {
        carrello c = openCart(false, "(1, 5, 2, 1.5, 0, 0, 3, 'ART001', 'Vite')");
        print(c);
        assertEquals("Per favore attivare il Bluetooth.", AppDriver.dialogText());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        shadowOf(adapter).setEnabled(true);
        main._sq1.ExecNonQuery("DELETE FROM carrello");
        print(c);
        assertEquals("Carrello vuoto !", AppDriver.dialogText());
        assertFalse(main._stampantecollegata);
    }
}

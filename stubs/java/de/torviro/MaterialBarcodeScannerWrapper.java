// Stand-in for the MaterialBarcodeScanner B4A library (not served by any registry), written from the app's call
// sites. There is no camera here: the code is typed in a text dialog.
package de.torviro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Holds what MaterialBarcodeScannerBuilderWrapper.build() returns. */
public class MaterialBarcodeScannerWrapper extends AbsObjectWrapper<Object> {
    /** Asks for the code; on OK raises <builder's event>_onresult(code) on the builder's BA, on Cancel nothing. */
    public void startScan(BA ba) {
        final MaterialBarcodeScannerBuilderWrapper b = (MaterialBarcodeScannerBuilderWrapper) getObject();
        Activity a = ba.currentActivity();
        final EditText code = new EditText(a);
        code.setSingleLine(true);
        new AlertDialog.Builder(a).setTitle(b.text).setView(code)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        b.ba.raiseEvent(b, b.eventName + "_onresult", code.getText().toString());
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}

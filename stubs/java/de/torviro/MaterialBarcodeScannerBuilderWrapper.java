// Stand-in for the MaterialBarcodeScanner B4A library (not served by any registry), written from the app's call
// sites. There is no camera here: the scanner asks for the code in a text dialog.
package de.torviro;

import anywheresoftware.b4a.BA;

/** Holds the settings of a scan; build() hands itself to MaterialBarcodeScannerWrapper, which reads them at scan time. */
public class MaterialBarcodeScannerBuilderWrapper {
    BA ba;
    String eventName;
    String text = "";

    /** The result is raised as <eventName>_onresult(String) on ba. */
    public MaterialBarcodeScannerBuilderWrapper Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return this;
    }

    /** The prompt shown while scanning. */
    public MaterialBarcodeScannerBuilderWrapper setText(String text) {
        this.text = text;
        return this;
    }

    /** No sound is played without a camera. */
    public MaterialBarcodeScannerBuilderWrapper BleepEnabled(boolean enabled) {
        return this;
    }

    /** No camera to focus. */
    public MaterialBarcodeScannerBuilderWrapper EnableAutoFocus(boolean enabled) {
        return this;
    }

    /** No camera to choose. */
    public MaterialBarcodeScannerBuilderWrapper withBackfacingCamera() {
        return this;
    }

    public Object build() {
        return this;
    }
}

// Stand-in for the AppCompat B4A library's FloatlabelEditText (not served by any registry), written from the app's
// call sites: an EditText whose hint floats above it as a label.
package de.amberhome.objects;

import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;

public class FloatlabelEditTextWrapper extends FloatLabeledEditTextWrapper {
}

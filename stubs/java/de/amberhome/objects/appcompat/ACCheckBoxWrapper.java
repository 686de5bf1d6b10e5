// Stand-in for the AppCompat B4A library's ACCheckBox (not served by any registry), written from the app's call
// sites: a CheckBox with the CheckedChange event.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACCheckBoxWrapper extends CompoundButtonWrapper.CheckBoxWrapper {
}

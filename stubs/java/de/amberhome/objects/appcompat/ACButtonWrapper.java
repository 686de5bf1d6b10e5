// Stand-in for the AppCompat B4A library's ACButton (not served by any registry), written from the app's call
// sites: a Button.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.ButtonWrapper;

public class ACButtonWrapper extends ButtonWrapper {
}

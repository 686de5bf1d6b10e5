// Stand-in for the B4A Phone library (not served by any registry), written from the app's call sites: the app only creates a PhoneVibrate.
package anywheresoftware.b4a.phone;

public class Phone {
    public static class PhoneVibrate {
    }
}

// Stand-in for the B4A JHwifi library (not served by any registry), written from the app's call sites: the app only creates it.
package de.joehil.b4a.jhwifi;

public class JHwifi {
}

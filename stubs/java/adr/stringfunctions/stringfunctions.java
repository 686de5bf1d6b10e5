// Stand-in for the B4A StringFunctions library (not served by any registry), written from the app's call sites: the app only creates it.
package adr.stringfunctions;

public class stringfunctions {
}

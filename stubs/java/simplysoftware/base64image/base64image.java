// Stand-in for the B4A Base64Image library (not served by any registry), written from the app's call sites: the app only creates it.
package simplysoftware.base64image;

public class base64image {
}

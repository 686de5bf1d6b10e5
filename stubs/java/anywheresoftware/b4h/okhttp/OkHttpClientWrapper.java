// Stand-in for the B4A OkHttp library (not served by any registry), written from the app's call sites:
// the request that httpjob prepares and hands to its caller for headers and content type;
// httputils2service sends it.
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    public static class OkHttpRequest {
        public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        public String contentType;
        public String url;
        public byte[] data;

        /** A POST of data to url. */
        public void InitializePost2(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}

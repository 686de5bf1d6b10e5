// Stand-in for the B4A OkHttp library (not served by any registry), written from the app's call sites:
// the request that httpjob hands to its caller for headers and content type.
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    public static class OkHttpRequest {
        public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        public String contentType;

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}

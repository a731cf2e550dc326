/*
 * Sends a blocking HTTPS GET and returns the status code and UTF-8 body as an HttpResult. The
 * constructor stores a base URL and a parameter map. fetch turns the parameters into a query
 * string through buildUrl and sends every entry of the headers map as a request property. The
 * headers map starts empty, so callers must fill it before calling fetch. The stream and the
 * connection are closed in a finally block whether fetch returns or throws.
 */
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import http.HttpResult;

public class HttpFetcher {

    public final String baseUrl;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    /**
     * Joins the entries as key=value with & between them, in the map's iteration order, and writes
     * a null value as empty; nothing is URL-encoded. Example: base "a?x=1" with {y=2} gives
     * "a?x=1&y=2", base "a" gives "a?y=2", and an empty map returns the base unchanged.
     */
    public final String buildUrl(String str, Map<String, String> map) {
        if (map.isEmpty()) return str;
        StringBuilder b = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        // The first entry is written before the loop so no leading & appears; the isEmpty check
        // above ensures there is one.
        Map.Entry<String, String> entry = iter.next();
        b.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        while (iter.hasNext()) {
            entry = iter.next();
            b.append("&").append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        String pm = b.toString();
        if (pm.isEmpty()) {
            return str;
        }
        if (str.contains("?")) {
            // A base that already ends in & needs no extra separator before the parameters.
            if (!str.endsWith("&")) {
                pm = "&" + pm;
            }
            pm = str + pm;
        } else {
            pm = str + "?" + pm;
        }
        return pm;
    }

    public HttpFetcher(String str, Map<String, String> map) {
        this.baseUrl = str;
        this.params = map;
        this.headers = new HashMap<>();
    }
    public HttpResult fetch() throws IOException {
        InputStream in = null;
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(buildUrl(this.baseUrl, this.params));
            // The cast works only for https URLs; openConnection on an http URL returns a
            // connection that is not HttpsURLConnection, so the cast throws ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so connecting and each read wait at most ten
            // seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();
            // The status code is read before the body. For error statuses getInputStream throws
            // IOException, so fetch throws instead of returning an HttpResult.
            int responseCode = conn.getResponseCode();
            in = conn.getInputStream();
            StringBuilder response = null;
            if (in != null) {
                BufferedReader isr = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // Reads in 8192-char chunks until read returns -1, appending only the num chars
                // each read filled.
                char[] buf = new char[8192];
                response = new StringBuilder();
                while (true) {
                    int num = isr.read(buf);
                    if (num == -1) {
                        break;
                    }
                    response.append(buf, 0, num);
                }
            }
            return new HttpResult(responseCode, response == null ? null : response.toString());
        } finally {
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

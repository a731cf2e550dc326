/*
 * Volley error listener that keeps no reference to the dialog and only calls Objects.toString on
 * the error, so nothing is shown.
 */
package app.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

public class LoggingErrorCallback implements Response.ErrorListener {

    public LoggingErrorCallback(DownloadOptionsDialog X){

    }

    @Override
    public void onErrorResponse(VolleyError networkResponse) {
        Objects.toString(networkResponse);
    }
}

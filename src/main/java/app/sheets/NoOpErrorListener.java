/*
 * Volley error listener whose callback does nothing, so a failed request changes no state and
 * shows nothing.
 */
package app.sheets;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

public class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener(Startpage startPage) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

/*
 * Volley error callback for the feedback request. It keeps no activity reference and shows nothing
 * when the request fails.
 */
package app.themes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;

public class FeedbackErrorListener implements Response.ErrorListener {
    public FeedbackErrorListener(FeedBackActivity feedBackActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

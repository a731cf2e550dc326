/*
 * Volley error callback that does nothing with any error; the activity given to the constructor is
 * not kept.
 */
package app.downloader;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

public class EmptyResponseListener implements com.android.volley.Response.ErrorListener {
    public EmptyResponseListener(UMainActivity activity) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}

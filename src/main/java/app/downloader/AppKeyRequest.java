/*
 * Volley string request that sends two fixed form parameters, appkey and device "0", with every
 * call; Volley reads getParams to build the body of POST or PUT requests.
 */
package app.downloader;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.HashMap;
import java.util.Map;

public class AppKeyRequest extends com.android.volley.toolbox.StringRequest {
    public AppKeyRequest(final UMainActivity activity, int method, String url, com.android.volley.Response.Listener<String> response, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}

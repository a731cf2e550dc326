package app.downloader;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.HashMap;
import java.util.Map;

public class AppKeyRequest extends l3.j_2 {
    public AppKeyRequest(final UMainActivity activity, int method, String url, k3.p_2.b_2 response, k3.p_2.a_2 errorListener) {
        super(method, url, response, errorListener);
    }

    @Override
    public Map<String, String> g() {

        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}

/*
 * Volley string request whose method, URL and listeners come from the caller, and whose getParams
 * supplies a fixed form of app details: a key, the platform, a version string, the start page's
 * package name and a device label, sent as the body for a POST.
 */
package app.sheets;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

import java.util.HashMap;
import java.util.Map;

public class AppParamsRequest extends StringRequest {
    public final Startpage startPage;

    public AppParamsRequest(Startpage startPage, int i, String str, Response.Listener listener, Response.ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        this.startPage = startPage;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("os", "android");
        hashMap.put("ver", "7.6");
        hashMap.put("pkg_name", startPage.getPackageName());
        hashMap.put("device", "htc");
        return hashMap;
    }
}

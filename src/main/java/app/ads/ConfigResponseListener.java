package app.ads;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the downloader's page scripts: the Facebook and Instagram scripts (base64, injected by
 * URLoadActivity) and the Twitter script URL (loaded by LoadUrlRunnable), under the link grabber's
 * own source names. A reply without them lets a later setup ask again.
 */
public class ConfigResponseListener implements Response.Listener<String> {
	@Override
	public void onResponse(String response) {
		try {
			JSONObject data = new JSONObject(response);
			AppUtils.currentTitle = data.getString("fb");
			AppUtils.currentSubtitle = data.getString("insta");
			AppUtils.loadingMessage = data.getString("twitter");
		} catch (JSONException e) {
			AppUtils.selectedTheme = 1;
		}
	}
}

/*
 * Parses the app service's JSON answer into MediaItem entries and appends them to the shared
 * AppUtils.themeItems list. Each entry needs all six string fields. A missing one throws, the
 * entries parsed before it stay in the list, and the rest are dropped.
 */
package app.downloader;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AppUtils;
import app.ads.MediaItem;

/** Fills the More Apps cache (AppUtils.themeItems) from the app service's "data" list, leaving out this app. */
public class AppServiceResponseListener implements Response.Listener<String> {
	public final Context context;

	public AppServiceResponseListener(Context context, Context activity) {
		this.context = context;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray data = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject entry = data.getJSONObject(i);
				MediaItem item = new MediaItem();
				item.packageName = entry.getString("package_name");
				item.appLink = entry.getString("app_link");
				item.bannerUrl = entry.getString("native_banner");
				item.iconUrl = entry.getString("native_icon");
				item.title = entry.getString("native_title");
				item.description = entry.getString("native_desc");
				// Compared against this app's own package so the list never offers the app itself.
				if (!context.getPackageName().equals(item.packageName)) AppUtils.themeItems.add(item);
			}
		} catch (JSONException ignored) {
		}
	}
}

package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The downloader's script-config request, sent once per process by MainPageSetupTask. */
public class ConfigRequest extends StringRequest {
	public ConfigRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
}

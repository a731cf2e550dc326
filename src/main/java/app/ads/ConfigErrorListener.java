package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed script-config request lets a later setup ask again. */
public class ConfigErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.selectedTheme = 1;
	}
}

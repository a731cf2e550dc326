/*
 * Volley string request that sends the feedback form. The method, URL and both listeners pass
 * straight to StringRequest. The body comes from getParams, which reads the activity's email and
 * suggestion fields, its package name and its countryName.
 */
package app.themes;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends StringRequest {
    /**
     * Held so getParams can read the form fields at the moment Volley builds the request body.
     */
    public final FeedBackActivity activity;

    public FeedbackRequest(FeedBackActivity feedBackActivity, int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        this.activity = feedBackActivity;
    }

    /**
     * Sends email, package_name, summary and country. Field values are read when getParams() runs, so
     * later edits are included.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("email", this.activity.emailEditText.getText().toString());
        hashMap.put("package_name", this.activity.getPackageName());
        hashMap.put("summary", this.activity.suggestionEditText.getText().toString());
        hashMap.put("country", this.activity.countryName);
        return hashMap;
    }
}

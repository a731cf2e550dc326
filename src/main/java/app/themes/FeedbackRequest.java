package app.themes;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends l3.j_2 {
    public final FeedBackActivity activity;

    public FeedbackRequest(FeedBackActivity feedBackActivity, int i, String str, k3.p_2.b_2 listener, k3.p_2.a_2 errorListener) {
        super(i, str, listener, errorListener);
        this.activity = feedBackActivity;
    }

    /**
     * Sends email, package_name, summary and country. Field values are read when g() runs, so
     * later edits are included.
     */
    @Override
    public Map<String, String> g() {
        HashMap hashMap = new HashMap();
        hashMap.put("email", this.activity.emailField.getText().toString());
        hashMap.put("package_name", this.activity.getPackageName());
        hashMap.put("summary", this.activity.suggestionField.getText().toString());
        hashMap.put("country", this.activity.countryName);
        return hashMap;
    }
}

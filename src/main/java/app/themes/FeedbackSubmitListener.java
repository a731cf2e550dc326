/*
 * Runs when the feedback request succeeds. It records in shared preferences that feedback was
 * sent, then shows a confirmation toast.
 */
package app.themes;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;

import java.util.Objects;

import prefs.FeedbackPreferences;

public class FeedbackSubmitListener implements Response.Listener<String> {
    public final FeedBackActivity activity;

    public FeedbackSubmitListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public void onResponse(String obj) {
        FeedbackPreferences feedbackPrefs = this.activity.feedbackPrefs;
        Objects.requireNonNull(feedbackPrefs);
        // Remember that feedback has been sent
        try {
            // The file name is "var_" plus the package name, in mode 0 (private). Any exception
            // while writing is swallowed, so the toast still shows.
            SharedPreferences.Editor editor = feedbackPrefs.context.getSharedPreferences("var_" + feedbackPrefs.context.getPackageName(), 0).edit();
            editor.putString("Feedback_Done", "true");
            // commit writes synchronously on the calling thread, which for default Volley delivery
            // is the main thread.
            editor.commit();
        } catch (Exception e) {
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Successfully Send Your Feedback", 0).show();
    }
}

/*
 * On click, loads the URL typed into the activity's url field. It sets firstLoad, drops the
 * dailyMotionDialog reference, clears any error on the field and shows the progress dialog under
 * the tag open_view. It then passes the raw text to the WebView without validating it.
 */
package app.ui.listeners;

import android.view.View;

import com.alrilio.activity.URLoadActivity;

public class GoClickListener implements View.OnClickListener {
    public final URLoadActivity activity;

    public GoClickListener(URLoadActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.firstLoad = true;
        activity.dailyMotionDialog = null;
        String url = activity.urlField.getText().toString();
        activity.urlField.setError(null);
        activity.progressDialog.show(activity.getSupportFragmentManager(), "open_view");
        activity.webView.loadUrl(url);
    }
}

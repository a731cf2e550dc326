/*
 * Copies each WebView page-load progress report into activity.loadProgress. WebChromeClient
 * reports values from 0 to 100, so the field always holds the latest value.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alrilio.activity.URLoadActivity;

public class ProgressChromeClient  extends WebChromeClient {
    public final URLoadActivity activity;

    public ProgressChromeClient(URLoadActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.loadProgress = newProgress;
    }
}

/*
 * When run, loads into the WebView given to the constructor whatever string
 * AppUtils.loadingMessage holds at that moment.
 */
package app.ui.listeners;

import android.webkit.WebView;

import com.alrilio.activity.URLoadActivity;

import app.ads.AppUtils;

public class LoadUrlRunnable implements Runnable {
    public final WebView webView;

    public LoadUrlRunnable(URLoadActivity activity, WebView webView) {
        this.webView = webView;
    }
    @Override
    public void run() {
        webView.loadUrl(AppUtils.loadingMessage);
    }
}

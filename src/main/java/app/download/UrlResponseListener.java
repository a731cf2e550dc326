package app.download;

import app.network.listener.ResponseListener;

/**
 * Receives the media response for the sheet that sent the request.
 */
public class UrlResponseListener implements ResponseListener {
    public final TwitterVideoSheet sheet;

    public UrlResponseListener(TwitterVideoSheet sheet) {
        this.sheet = sheet;
    }


}

package app.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.models.MediaItem;
import app.network.listener.ResponseListener;

import java.util.List;

/**
 * Receives the media response for the sheet that sent the request.
 */
public class UrlResponseListener implements ResponseListener {
    public final TwitterVideoSheet sheet;

    public UrlResponseListener(TwitterVideoSheet sheet) {
        this.sheet = sheet;
    }


    /** The answer is the JSON list of the link's media files: url, resolution, size and thumbnailUrl of each. */
    @Override
    public void onResponse(String response) {
        List<MediaItem> items = new Gson().fromJson(response, new TypeToken<List<MediaItem>>() {}.getType());
        sheet.mediaItems.addAll(items);
        TwitterVideoSheet.showResults(sheet);
    }
}

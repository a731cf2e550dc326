/*
 * Gives Gson the full generic type List<VideoItem>; the constructor argument is ignored.
 */
package app.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.VideoItem;

class VideoHistoryTypeToken extends TypeToken<List<VideoItem>> {

    public VideoHistoryTypeToken(RecentVideoFragment fragment) {
    }

}

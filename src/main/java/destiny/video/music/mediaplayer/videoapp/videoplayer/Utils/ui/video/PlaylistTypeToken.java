/*
 * Captures the generic type List<VideoItem> so Gson can deserialize a JSON playlist into VideoItem
 * objects.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import com.google.gson.reflect.TypeToken;

import model.VideoItem;

import java.util.List;

class PlaylistTypeToken extends TypeToken<List<VideoItem>> {
    public PlaylistTypeToken(VideoPlayerActivity activity) { }
}

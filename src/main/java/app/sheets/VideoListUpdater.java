/*
 * A callback type that receives new video data: a list of row objects, a map from string keys to
 * video lists, and a flat list of videos.
 */
package app.sheets;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import model.VideoItem;

public interface VideoListUpdater {
	void update(LinkedList<Object> rows,
	            HashMap<String, List<VideoItem>> lazyRecords,
	            List<VideoItem> songs);
}

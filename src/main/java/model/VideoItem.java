package model;

import java.util.Objects;

/**
 * A video of the media store, as the lists show it and as the player, the history and the
 * favourites store it (Gson, so the field names are the JSON keys). duration is in ms and
 * durationText the same value formatted; dateAdded and dateModified are in seconds.
 */
public class VideoItem {
	public long id;
	public String title;
	public String path;
	public String bucketId;
	public String bucketName;
	public String mimeType;
	public long dateAdded;
	public long dateModified;
	public long duration;
	public String durationText;
	public long size;
	public int width;
	public int height;
	public int recentPosition;

	/** Two items are the same video when their paths are. */
	@Override
	public boolean equals(Object o) {
		return o instanceof VideoItem && Objects.equals(path, ((VideoItem) o).path);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(path);
	}
}

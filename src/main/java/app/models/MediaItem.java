package app.models;

/** One downloadable format of a video found at a link: its url, resolution, extension, size and thumbnail. */
public class MediaItem {
	public String url;
	public String resolution;
	public String extension;
	public String size;
	public String thumbnailUrl;
}

package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist of the media store: its id, its name and, once resolved, its songs.
 */
public class MediaItem {
	public long id;
	public String name;
	public List<Song> songs = new ArrayList<>();

	public MediaItem(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public MediaItem() {
		this(-1, "");
	}
}

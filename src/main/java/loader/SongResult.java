package loader;

import java.util.ArrayList;
import java.util.List;

import model.Song;

/**
 * Songs looked up by a list of ids, in that order, and the ids that no longer match a song.
 */
public class SongResult {
	public final List<Song> songs = new ArrayList<>();
	public final List<Long> missingIds = new ArrayList<>();
}

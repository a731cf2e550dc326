package internal;

/**
 * Maps a resource id, named by the given string, to the id to use.
 */
public interface IdMapper {
	int mapId(int id, String name);
}

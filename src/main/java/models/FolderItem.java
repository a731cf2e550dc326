package models;

import java.util.Objects;

/** A video folder (media store bucket): its id, name, number of videos and the path of the video that is its thumbnail. */
public class FolderItem {
	public String bucketId;
	public String name;
	public int count;
	public String path;

	public String getPath() {
		return path;
	}

	/** One folder per bucket: lists drop a row whose bucket is already in them. */
	@Override
	public boolean equals(Object o) {
		return o instanceof FolderItem && Objects.equals(bucketId, ((FolderItem) o).bucketId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(bucketId);
	}
}

package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A download of the downloader, kept in Realm: the file's name and path, its size as text, the
 * progress and status texts, the video's length (as text and in ms) and width, the file length and
 * the DownloadManager id.
 */
public class DownloadItem extends RealmObject {
	@PrimaryKey
	public int id;
	public String name;
	public String path;
	public String size;
	public String progress;
	public String status;
	public String duration;
	public int durationMillis;
	public Integer width;
	public int length;
	public long downloadId;
	public boolean selected;
	public long date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setDurationMillis(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getDate() {
		return date;
	}
}

package model;

/** The audio track found at a link. */
public class AudioItem {
	public String url;
}

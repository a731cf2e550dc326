package model;

/** A saved or shared status file (image or video): name, path, size in pixels as text and, for a video, its length. */
public class StatusItem {
	public String name;
	public String path;
	public String width;
	public String height;
	public String durationText;
	public int durationMillis;
}

package app.ads;

/** Another app shown in the more-apps list, as the app service lists it. */
public class MediaItem {
	public String packageName;
	public String appLink;
	public String bannerUrl;
	public String iconUrl;
	public String title;
	public String description;
}

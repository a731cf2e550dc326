package app.themes;

/**
 * The theme in use, stored by Gson as JSON under "ThemeSetForAndroid" in the prefs named after the
 * package. The colours are resolved from AppUtils' theme tables at index, in their order.
 */
public class ThemeSettings {
	public int index;
	public String themeName;
	public int textColor;
	public int hoverColor;
	public int mainBgSubColor;
	public int drawerColor;
	public int miniColor;
	public int purpleSubOffColor;
	public int backSelectColor;
	public int adBackgroundColor;
}

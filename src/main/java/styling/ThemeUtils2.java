package styling;

import com.google.android.material.tabs.TabLayout;

/** Colours a tab strip: the titles in the text colour, the selected title and its line in the accent. */
public class ThemeUtils2 {
	public static void applyTabColors(TabLayout tabs, int textColor, int accentColor) {
		tabs.setTabTextColors(textColor, accentColor);
		tabs.setSelectedTabIndicatorColor(accentColor);
	}
}

package theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Values of the current theme. */
public class ThemeUtils {
	/** The colour of the theme attribute, or the given colour where the theme has none. */
	public static int resolveColor(Context context, int attr, int fallback) {
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			return a.getColor(0, fallback);
		} finally {
			a.recycle();
		}
	}
}

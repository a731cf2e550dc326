// Stand-in for an unidentified SDK's settings that MyApplication turns on at start: it keeps the flags.
package sdkconfig;

import android.content.Context;

public class SdkSettings {
	public static boolean enabled;
	public static boolean enabledOverride;

	public static void initialize(Context context) {
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}
}

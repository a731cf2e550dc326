// Stand-in for an unidentified SDK's start-up check: 0 when the Play Store is installed, else 1 (missing).
package startup;

import android.content.Context;
import android.content.pm.PackageManager;

public class InitChecker {
	public static int check(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}

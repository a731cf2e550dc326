// Stand-in for an unidentified SDK's start-up call made by MyApplication: it logs the start.
package base;

import android.content.Context;
import android.util.Log;

public class StartupHelper {
	public static void init(Context context) {
		Log.i("StartupHelper", "init " + context.getPackageName());
	}
}

package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, shared by the media button's click timing.
 */
public class MainHandler {
	public static final Handler handler = new Handler(Looper.getMainLooper());
}

/*
 * Two hooks that take an Activity, each allowed to throw any Throwable.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityCallback {
    void onBefore(Activity activity) throws Throwable;
    void onAfter(Activity activity) throws Throwable;
}

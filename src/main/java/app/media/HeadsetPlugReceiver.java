/*
 * Watches headset and audio-route broadcasts and passes only the becoming-noisy event on, through
 * the abstract onBecomingNoisy, to a subclass. Callers choose which of three known actions to
 * register for, or pass none to get all three. Registration always goes through the application
 * context captured at construction.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class HeadsetPlugReceiver extends BroadcastReceiver {

    public final Context appContext;

    public HeadsetPlugReceiver(Context context) {
        // Keeping the application context lets registration outlive, and avoid holding, whatever
        // activity or service was passed in.
        appContext = context.getApplicationContext();
    }

    public abstract void onBecomingNoisy();

    public void registerFilters(String... actions) {
        // An empty varargs call registers all three actions.
        if (actions.length == 0) {
            IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.media.AUDIO_BECOMING_NOISY");
            filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
            // On API 26 and above the overload with the not-exported flag is used. Older levels
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
                appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(this, filter);
            }
        } else {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                // Actions outside the three known ones are dropped. If none remain, the filter has
                // no actions and matches no broadcast.
                if ("android.intent.action.HEADSET_PLUG".equals(action) || "android.media.AUDIO_BECOMING_NOISY".equals(action) || "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED".equals(action)) {
                    filter.addAction(action);
                }
            }
            if (Build.VERSION.SDK_INT >= 26) {
                appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(this, filter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, so the action lookup below never runs on null.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Only AUDIO_BECOMING_NOISY reaches the subclass callback.
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            intent.getIntExtra("state", -1);
        } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            onBecomingNoisy();
        } else if ("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED".equals(action)) {
            intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
        }
    }
}

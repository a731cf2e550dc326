/*
 * Responds to changes of the system auto-rotate setting by setting bit 0x10 of the owning
 * VideoPlayerActivity's orientationFlags when the setting is 1 or missing, and clearing that bit
 * otherwise.
 */
package display;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

/**
 * Handle changes to the accelerometer_rotation setting value
 */
public abstract class AutoRotateObserver extends ContentObserver {
    public final Context appContext;

    public AutoRotateObserver(Handler handler, Context context) {
        super(handler);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        boolean rotation;
        try {
            int result = Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            rotation = result == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated as auto-rotate turned on.
            rotation = true;
        }
        if (rotation) {
            // Only works when this object is a VideoPlayerActivity.VideoPlayerRotationObserver;
            // any other subclass fails here with ClassCastException.
            VideoPlayerActivity activity = ((VideoPlayerActivity.VideoPlayerRotationObserver) this).videoPlayerActivity;
            activity.orientationFlags |= 0x10;
        } else {
            VideoPlayerActivity activity = ((VideoPlayerActivity.VideoPlayerRotationObserver) this).videoPlayerActivity;
            activity.orientationFlags &= ~0x10;
        }
    }
}

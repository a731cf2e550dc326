/*
 * Watches one of two system display settings and passes its on or off state to onSettingChanged.
 * It reads the secure display_notch_status when notchMode is set, or else the global force_black
 * when forceBlackMode is set. notchMode wins when both flags are true; with neither, nothing is
 * read, reported or registered. Calling register delivers the current state at once and then every
 * later change.
 */
package display;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * Observes the display notch or force-black system setting.
 */
public abstract class DisplaySettingObserver extends ContentObserver {
    public final Context appContext;
    public final boolean notchMode;
    public final boolean forceBlackMode;

    public DisplaySettingObserver(Handler handler, Context context, boolean notchMode, boolean forceBlackMode) {
        super(handler);
        this.appContext = context.getApplicationContext();
        this.notchMode = notchMode;
        this.forceBlackMode = forceBlackMode;
    }

    /**
     * Called with the current state of the observed setting.
     *
     * @param enabled whether the observed setting is turned on.
     */
    public abstract void onSettingChanged(boolean selfChange, boolean enabled);

    @Override
    public void onChange(boolean selfChange) {
        boolean enabled = false;
        if (notchMode) {
            ContentResolver resolver = appContext.getContentResolver();
            // Only a value of exactly 1 counts as on; an absent setting reads as the default 0 and
            // so counts as off.
            enabled = Settings.Secure.getInt(resolver, "display_notch_status", 0) == 1;
        } else if (forceBlackMode) {
            ContentResolver resolver = appContext.getContentResolver();
            enabled = Settings.Global.getInt(resolver, "force_black", 0) == 1;
        } else {
            return;
        }
        onSettingChanged(selfChange, enabled);
    }

    @SuppressLint("NewApi")
    public void register() {
        // Reporting before registering hands over the present state even if the setting never
        // changes; selfChange is true for this first report.
        onChange(true);

        Uri uri = null;
        if (notchMode) {
            uri = Settings.Secure.getUriFor("display_notch_status");
        } else if (forceBlackMode) {
            uri = Settings.Global.getUriFor("force_black");
        }
        if (uri != null) {
            ContentResolver resolver = appContext.getContentResolver();
            resolver.registerContentObserver(uri, false, this);
        }
    }
}

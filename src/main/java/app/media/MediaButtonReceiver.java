/*
 * Turns media-button presses into numbered commands on the RemoteMediaButton held in the static
 * activeButton. For the play/headset keys it counts taps to tell single, double and triple presses
 * apart. The first and second taps post the button's clickTimeout for the double-tap interval on
 * the main handler, and when it fires RemoteMediaButton sends the pending count. A third tap sends
 * at once.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import handlers.MainHandler;

public class MediaButtonReceiver extends BroadcastReceiver {
    public static RemoteMediaButton activeButton;

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event;
        // Only key-down events (action 0, ACTION_DOWN) are handled, and nothing happens while
        // activeButton is null.
        if (activeButton != null && (event = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT")) != null && event.getAction() == 0) {
            int keyCode = event.getKeyCode();
            // Keys 79 and 85 are KEYCODE_HEADSETHOOK and KEYCODE_MEDIA_PLAY_PAUSE. Any other key
            // first flushes pending taps, then 87 (next) sends 5, 88 (previous) sends 4, and the
            // rest are ignored.
            if (keyCode != 79 && keyCode != 85) {
                activeButton.flushPendingClick();
                if (keyCode != 87) {
                    if (keyCode != 88) {
                        return;
                    }
                    activeButton.sendCommand(4);
                } else {
                    activeButton.sendCommand(5);
                }
            } else if (event.getRepeatCount() > 0) {
                activeButton.flushPendingClick();
            } else if (activeButton.clickCount == 0) {
                activeButton.clickCount = 1;
                MainHandler.handler.postDelayed(activeButton.clickTimeout, ViewConfiguration.getDoubleTapTimeout());
            } else if (activeButton.clickCount == 1) {
                // The second tap restarts the timeout, so the window runs from the latest press.
                activeButton.clickCount = 2;
                MainHandler.handler.removeCallbacks(activeButton.clickTimeout);
                MainHandler.handler.postDelayed(activeButton.clickTimeout, ViewConfiguration.getDoubleTapTimeout());
            } else if (activeButton.clickCount == 2) {
                // Three quick presses go 0 to 1, then 2, then back to 0 with command 3 sent
                // immediately and the timeout cancelled.
                activeButton.clickCount = 0;
                MainHandler.handler.removeCallbacks(activeButton.clickTimeout);
                activeButton.sendCommand(3);
            }
        }
    }
}

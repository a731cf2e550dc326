/*
 * Turns raw device angles from an OrientationEventListener into one of four ActivityInfo screen
 * orientations and passes each change to applyOrientation. The listener reports nothing until
 * enable() is called on it. orientation holds the last applied value, starting from the
 * constructor's argument.
 */
package display;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public abstract class OrientationHandler {
    public final OrientationEventListener listener;
    public int orientation;

    public OrientationHandler(Context context, int initialOrientation) {
        orientation = initialOrientation;
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int newOrientation;
                // Each orientation owns a 30-degree window with exclusive bounds around 0, 90, 180
                // or 270 degrees. Angles in the gaps, such as 60 or exactly 15, keep the current
                // orientation, so tilting near a boundary does not flip the screen.
                if (degrees > 345 || degrees < 15){
                    if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                        return;
                    }
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                else if (degrees > 75 && degrees < 105){
                    if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                        return;
                    }
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                else if (degrees > 165 && degrees < 195){
                    if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
                        return;
                    }
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                else if (degrees > 255 && degrees < 285){
                    if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        return;
                    }
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                // applyOrientation runs only when the matched window differs from the stored
                // orientation, for example 80 degrees while the stored orientation is portrait.
                orientation = newOrientation;
                applyOrientation(newOrientation);
            }
        };
    }

    public abstract void applyOrientation(int orientation);
}

/*
 * Holds one public static Interpolator that any code may set or read.
 */
package app.anim;

import android.view.animation.Interpolator;

public class Interpolators {
    public static Interpolator interpolator;
}

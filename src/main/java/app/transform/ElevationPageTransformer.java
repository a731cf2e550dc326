package app.transform;

import android.view.View;

public class ElevationPageTransformer implements PageTransformer {

    public final float elevation;

    public ElevationPageTransformer(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void transformPage(float position, View page) {
        // Elevation is 0 at position 0 and the full value at -1 and 1. For example, elevation 8 at
        // position -0.5 gives 4. t is not clamped.
        page.setElevation(lerp(0f, elevation, Math.abs(position)));
    }

    private float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}

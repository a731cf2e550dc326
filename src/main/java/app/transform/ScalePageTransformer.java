package app.transform;

import android.view.View;

public class ScalePageTransformer implements PageTransformer {

    public ScalePageTransformer(float maxScale) {}

    @Override
    public void transformPage(float position, View page) {

        // Scale drops by 0.35 per unit of distance: 1.0 at position 0, about 0.65 at positions -1 and 1.
        float scale = Math.abs(position) * -0.35000002f + 1.0f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

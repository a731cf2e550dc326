/*
 * Pairs a bitmap with the Palette generated from it; both may be null.
 */
package palette;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public class PaletteBitmap {
    public final Bitmap bitmap;
    public final Palette palette;

    public PaletteBitmap(Bitmap bitmap, Palette palette) {
        this.bitmap = bitmap;

        this.palette = palette;
    }
}

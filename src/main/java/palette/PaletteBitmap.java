package palette;

import android.graphics.Bitmap;

/**
 * palette is null whenever BitmapPaletteTranscoder received a null bitmap.
 */
public class PaletteBitmap {
    public final Bitmap bitmap;
    public final i1.b_2 palette;

    public PaletteBitmap(Bitmap bitmap, i1.b_2 palette) {
        this.bitmap = bitmap;

        this.palette = palette;
    }
}

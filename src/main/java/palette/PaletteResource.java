package palette;

import c4.j_2;

import x4.h_2;

/**
 * Holds a PaletteBitmap. b() hands its bitmap to bitmapPool or recycles it, so the bitmap must not
 * be used afterwards.
 */
public class PaletteResource implements j_2<PaletteBitmap> {

    public final PaletteBitmap paletteBitmap;
    public final d4.b_2 bitmapPool;

    public PaletteResource(PaletteBitmap paletteBitmap, d4.b_2 bitmapPool) {
        this.paletteBitmap = paletteBitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public int getSize() {
        return h_2.c(paletteBitmap.bitmap);
    }

    @Override
    public void b() {
        // recycle the bitmap only when the pool did not take it back
        if (!bitmapPool.b(paletteBitmap.bitmap)) {
            paletteBitmap.bitmap.recycle();
        }
    }

    @Override
    public PaletteBitmap get() {
        return paletteBitmap;
    }
}

package palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * Holds a PaletteBitmap. recycle() hands its bitmap to bitmapPool or recycles it, so the bitmap must not
 * be used afterwards.
 */
public class PaletteResource implements Resource<PaletteBitmap> {

    public final PaletteBitmap paletteBitmap;
    public final BitmapPool bitmapPool;

    public PaletteResource(PaletteBitmap paletteBitmap, BitmapPool bitmapPool) {
        this.paletteBitmap = paletteBitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(paletteBitmap.bitmap);
    }

    @Override
    public void recycle() {
        // recycle the bitmap only when the pool did not take it back
        if (!bitmapPool.put(paletteBitmap.bitmap)) {
            paletteBitmap.bitmap.recycle();
        }
    }

    @Override
    public PaletteBitmap get() {
        return paletteBitmap;
    }
}

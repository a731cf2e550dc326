/*
 * Glide transcoder that turns a loaded bitmap into a PaletteBitmap holding the bitmap and its
 * generated Palette. The result is wrapped in a PaletteResource that gives the bitmap to Glide's
 * shared bitmap pool on recycle, or recycles it if the pool refuses it.
 */
package palette;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapPaletteTranscoder implements ResourceTranscoder<Bitmap, PaletteBitmap> {

    public final BitmapPool bitmapPool;

    public BitmapPaletteTranscoder(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<PaletteBitmap> transcode(Resource<Bitmap> object) {
        Bitmap resource = object.get();
        Palette palette = null;
        if (resource == null) {
            // A null bitmap yields a null palette instead of an exception, and the result is still
            // wrapped.
            palette = null;
        } else {
            // The default palette: the bitmap scaled to about 112x112 pixels, 16 colors, the default
            // filter and the six default targets, each claiming its best swatch in turn.
            palette = Palette.from(resource).generate();
        }
        PaletteBitmap paletteBitmap = new PaletteBitmap(resource, palette);
        BitmapPool bitmapPool = this.bitmapPool;
        return new PaletteResource(paletteBitmap, bitmapPool);
    }


    @Override
    public String getId() {
        // The fixed identifier Glide receives for this transcoder.
        return "BitmapPaletteTranscoder.destiny.video.music.mediaplayer.videoapp.videoplayer.glide.palette";
    }
}

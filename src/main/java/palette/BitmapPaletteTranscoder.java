package palette;

import android.content.Context;
import android.graphics.Bitmap;

import c4.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import w3.g_2;

/**
 * Turns a bitmap into a PaletteBitmap. A null bitmap yields a null palette but is still wrapped.
 */
public class BitmapPaletteTranscoder implements p4.c_2<Bitmap, PaletteBitmap> {

    public final d4.b_2 bitmapPool;

    public BitmapPaletteTranscoder(Context context) {
        this.bitmapPool = g_2.d(context).c;
    }

    @Override
    public j_2<PaletteBitmap> a(j_2<Bitmap> object) {
        Bitmap resource = object.get();
        i1.b_2 palette = null;
        if (resource == null) {
            palette = null;
        } else {
            ArrayList<i1.c_2> colorSwatches = new ArrayList<>();
            List<i1.b_2.b_3> filters = new ArrayList<>();
            // A recycled bitmap has no pixels to read, so it is rejected.
            if (resource.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            filters.add(i1.b_2.f);
            // The order of these targets matters: each one claims its best swatch before the next
            // target is matched.
            colorSwatches.add(i1.c_2.d);
            colorSwatches.add(i1.c_2.e);
            colorSwatches.add(i1.c_2.f);
            colorSwatches.add(i1.c_2.g);
            colorSwatches.add(i1.c_2.h);
            colorSwatches.add(i1.c_2.i);
            double area1 = -1D;
            int area = resource.getWidth() * resource.getHeight();
            // Images above 12544 pixels are scaled to about that area. A 1000x500 bitmap scales by
            // sqrt(12544 / 500000) ≈ 0.158 to 159x80, rounding up.
            int maxDimension = 112 * 112;
            if (area > maxDimension) {
                area1 = Math.sqrt((double) maxDimension / area);
            }
            Bitmap bitmap;
            if (area1 <= 0) {
                bitmap = resource;
            } else {
                int ceil = (int) Math.ceil(resource.getWidth() * area1);
                int ceil2 = (int) Math.ceil(resource.getHeight() * area1);
                bitmap = Bitmap.createScaledBitmap(resource, ceil, ceil2, false);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            i1.b_2.b_3[] filterArray = filters.isEmpty() ? null : filters.toArray(new i1.b_2.b_3[filters.size()]);
            i1.a_2 quantizer = new i1.a_2(pixels, 16, filterArray);
            // Only the scaled copy is recycled. Its pixels are already copied into the array, and
            // the original goes into the result.
            if (bitmap != resource) {
                bitmap.recycle();
            }
            List<i1.b_2.c_2> list = quantizer.c;
            palette = new i1.b_2(list, colorSwatches);
            int size = colorSwatches.size();
            for (int i = 0; i < size; i++) {
                i1.c_2 target = palette.b.get(i);
                // normalize the positive weights of the target so they sum to one
                float weightSum = 0f;
                for (int i2 = 0; i2 < target.c.length; i2++) {
                    float weight = target.c[i2];
                    if (weight > 0f) {
                        weightSum += weight;
                    }
                }
                // For example, weights 2, 1, 0 become 0.667, 0.333, 0. Non-positive weights stay
                // unchanged, and a zero sum leaves all of them as they are.
                if (weightSum != 0f) {
                    for (int i3 = 0; i3 < target.c.length; i3++) {
                        if (target.c[i3] > 0f) {
                            float[] weights = target.c;
                            weights[i3] = weights[i3] / weightSum;
                        }
                    }
                }
                Map<i1.c_2, i1.b_2.c_2> map = palette.c;
                int size2 = palette.a.size();
                float bestScore = 0f;
                i1.b_2.c_2 bestSwatch = null;
                for (int i4 = 0; i4 < size2; i4++) {
                    i1.b_2.c_2 swatch = palette.a.get(i4);
                    float[] hsl = swatch.b();
                    // A swatch qualifies only inside the [0]..[2] ranges of target.a and target.b,
                    // and only if an earlier target has not claimed it.
                    if (hsl[1] >= target.a[0] && hsl[1] <= target.a[2] && hsl[2] >= target.b[0] && hsl[2] <= target.b[2] && !palette.d.get(swatch.d)) {
                        float[] swatchHsl = swatch.b();
                        // The default of 1 avoids dividing by zero when palette.e is null.
                        int maxPopulation = 1;
                        i1.b_2.c_2 dominantSwatch = palette.e;
                        if (dominantSwatch != null) {
                            maxPopulation = dominantSwatch.e;
                        }
                        float saturationScore;
                        float lightnessScore;
                        float populationScore;
                        if (target.c[0] > 0f) {
                            saturationScore = target.c[0] * (1f - Math.abs(swatchHsl[1] - target.a[1]));
                        } else {
                            saturationScore = 0f;
                        }
                        if (target.c[1] > 0f) {
                            lightnessScore = target.c[1] * (1f - Math.abs(swatchHsl[2] - target.b[1]));
                        } else {
                            lightnessScore = 0f;
                        }
                        if (target.c[2] > 0f) {
                            populationScore = target.c[2] * (((float) swatch.e) / ((float) maxPopulation));
                        } else {
                            populationScore = 0f;
                        }
                        float score = saturationScore + lightnessScore + populationScore;
                        // The first qualifying swatch is taken even with a score of 0. Ties keep
                        // the earlier swatch.
                        if (bestSwatch == null || score > bestScore) {
                            bestScore = score;
                            bestSwatch = swatch;
                        }
                    }
                }
                if (bestSwatch != null) {
                    // Marks the swatch as claimed so later targets skip it.
                    palette.d.append(bestSwatch.d, true);
                }
                // A target with no qualifying swatch maps to null.
                map.put(target, bestSwatch);
            }
            // Cleared so the claimed marks do not outlive this pass.
            palette.d.clear();
        }
        PaletteBitmap paletteBitmap = new PaletteBitmap(resource, palette);
        d4.b_2 bitmapPool = this.bitmapPool;
        return new PaletteResource(paletteBitmap, bitmapPool);
    }


    @Override
    public String getId() {
        return "BitmapPaletteTranscoder.destiny.video.music.mediaplayer.videoapp.videoplayer.glide.palette";
    }
}

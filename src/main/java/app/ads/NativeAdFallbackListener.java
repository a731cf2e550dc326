package app.ads;

import com.google.android.gms.ads.AdListener;

/** Listens to the second native ad unit; its failure ends the attempt. */
public class NativeAdFallbackListener extends AdListener {
}

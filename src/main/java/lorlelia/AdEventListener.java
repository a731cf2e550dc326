package lorlelia;

import com.google.android.gms.ads.AdListener;

/** The vault banner's ad events: nothing to do beyond AdListener's defaults. */
public final class AdEventListener extends AdListener {
}

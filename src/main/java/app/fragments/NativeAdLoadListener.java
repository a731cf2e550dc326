package app.fragments;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;

    /**
     * Collects each loaded native ad into AppUtils.nativeAds. Once the loader has no request in
     * flight, it fills the folder list's ad slots.
     */
    public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
        public final VideoFolderFragment fragment;
        public NativeAdLoadListener(VideoFolderFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * AppUtils.nativeAds must be non-null here. adTimer replaces it with an empty list right
         * before starting the load, so each batch starts from an empty list.
         */
        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
                // Save ad reference
                AppUtils.nativeAds.add(nativeAd);

                // Only update list when no new ad request is currently in progress
                if (!fragment.adLoader.isLoading()) {
                    // The flag also lets a running adTimer place the ads on its next tick.
                    // Placement here runs on every callback that arrives after loading has
                    // finished.
                    AppUtils.isLoading = true;



                    /*
                     * AD PLACEMENT
                     * ------------
                     * Loaded native ads replace the ad slots of the item list in a round-robin pattern.
                     * {n} acts as a counter that determines when a slot is reached:
                     * it starts at 6, so the first slot is index 2, then every seventh position follows
                     * (2, 9, 16, ...). After a slot is filled, n is reset to 1.
                     */
                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                        Object obj_m;// item or ad object
                        int n = 6; // counter to determine when to place an ad
                        final int p = AppUtils.nativeAds.size(); // total number of ads
                        int pointer_ad = -1; // pointer to track which ad to place next

                        // Loop through all items in the list
                        for (int i = 0; i < fragment.items.size(); i++) {

                            // These slots match the placeholders from loadVideoFolders (2, 9, 16,
                            // ...) only while the counters keep the same start and reset values.
                            if (n == 8) { // ad slot reached
                                pointer_ad = pointer_ad + 1;  // move to next ad

                                // With 2 ads, slots 2, 9 and 16 get ads 0, 1, 0.
                                if (pointer_ad >= 0 && pointer_ad < p) {
                                    // Normal case: pick next ad from list
                                    obj_m = AppUtils.nativeAds.get(pointer_ad);
                                    fragment.items.set(i, obj_m);   // replace item at current position
                                    n = 1;                           // reset counter
                                } else {
                                    // Reset pointer to start if we have reached end of ad list
                                    obj_m = AppUtils.nativeAds.get(0);
                                    fragment.items.set(i, obj_m);
                                    n = 1;
                                    pointer_ad = 0;              // reset pointer
                                }
                            }

                            n++; // increment counter for next slot
                        }

                        // Notify adapter that data has changed
                        fragment.adapter.updateItems(fragment.items);
                    }

                    // Notify adapter that data has changed
                    fragment.adapter.updateItems(fragment.items);
                }
        }
    }

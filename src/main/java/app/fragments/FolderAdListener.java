package app.fragments;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

    /**
     * Ad listener for the folder list. When a request fails, it fills the ad slots with native ads
     * already collected. If none were collected, the placeholders stay in the list.
     */
    public class FolderAdListener extends AdListener {

        /**
         * OUTER CLASS REFERENCE
         * ---------------------
         * Parent fragment to access adapter, items list and loader.
         */
        public final VideoFolderFragment fragment;

        /**
         * CONSTRUCTOR
         * -----------
         * Initializes listener with fragment reference.
         *
         * @param fragment outer class instance
         */
        public FolderAdListener(VideoFolderFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * ON AD FAILED TO LOAD
         * --------------------
         * Called when current ad fails to load.
         *
         * Strategy (identical to onNativeAdLoaded, but without adding a new ad):
         * 1) If another ad is still loading, wait for its callback.
         * 2) Use any already-loaded native ads as fallback.
         * 3) Replace the ad slots of the list (index 2 and every seventh position after it)
         *    with these ads in a round-robin pattern.
         * 4) Notify adapter to refresh UI.
         *
         * @param adError error information from AdMob
         */
        @Override
        public void onAdFailedToLoad(final LoadAdError adError) {

            // Only update list when no new ad request is currently in progress
            if (!fragment.adLoader.isLoading()) {
                // adLoader is always set before its callbacks can run. Setting the flag lets a
                // still-running adTimer place the ads on its next tick and stop.
                AppUtils.isLoading = true;



                    /*
                     * FALLBACK TO EXISTING NATIVE ADS
                     * -------------------------------
                     * If new ad failed, try to use previously loaded ads.
                     */
                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                        Object obj_m;// item or ad object
                        int n = 6; // counter to determine when to place an ad
                        final int p = AppUtils.nativeAds.size(); // total number of ads
                        int pointer_ad = -1; // pointer to track which ad to place next

                        // Loop through all items in the list
                        for (int i = 0; i < fragment.items.size(); i++) {

                            // This must use the same start (6) and reset (1) as the placeholder
                            // loop in loadVideoFolders, or real folders get overwritten.
                            if (n == 8) { // ad slot reached
                                pointer_ad = pointer_ad + 1;  // move to next ad

                                // pointer_ad starts at -1, so the first slot takes ad 0, and after
                                // the last ad it wraps back to ad 0. With 3 ads, slots 2, 9, 16
                                // and 23 get 0, 1, 2, 0.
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

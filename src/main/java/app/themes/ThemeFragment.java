/*
 * Fragment that lists themes in a two-column grid and shows a native ad styled with the saved
 * theme. onCreateView inflates the layout, wires the grid to ThemeAdapter and clears adShown. Each
 * onResume refreshes the adapter and, unless ads are disabled or the fragment is detached,
 * inflates a fresh ad view. Before the first pause it shows the shared preloaded ad if there is
 * one, or else starts a load. onPause sets adShown, so later resumes only redisplay the shared ad.
 * populateNativeAd binds the ad's assets and colors them from theme JSON read from shared
 * preferences.
 */
package app.themes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.subvideo.ThemeAdapter;

import app.ads.AppUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;


public class ThemeFragment extends Fragment {
    public View                   rootView;
    public RecyclerView           recyclerView;
    public ThemeAdapter           adapter;
    public ThemeSettings          theme;
    public FrameLayout            adsFrame;
    public RelativeLayout         adsLayout;
    /**
     * Tells onResume whether to load or fetch a new ad (false) or only redisplay the shared one
     * (true).
     */
    public boolean                adShown = false;
    public static final int NO_FLAGS = 0;

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. It then colors the
     * background, texts and button from the stored theme.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (mediaView != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView  adMedium      = adView.findViewById(R.id.ad_notification_view);
        TextView  tvHead        = adView.findViewById(R.id.ad_headline);
        TextView  tvDesc        = adView.findViewById(R.id.ad_body);
        Button    adCallToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(tvHead);
        adView.setBodyView(tvDesc);
        adView.setCallToActionView(adCallToAction);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        Button tvAction = (Button) adView.getCallToActionView();
        tvAction.setText(nativeAd.getCallToAction());
        // A missing icon uses GONE, which frees its space, while a missing price or store below
        // uses INVISIBLE, which keeps its place in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        SharedPreferences prefs       = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE);
        // The theme is re-read from preferences on every call, so a theme changed elsewhere is
        // picked up on the next resume.
        String            getThemeStr = prefs.getString("ThemeSetForAndroid", "");
        Gson              gson        = new Gson();
        theme = gson.fromJson(getThemeStr, ThemeSettings.class);

        Drawable background = ContextCompat.getDrawable(
                requireActivity(), R.drawable.native_bg_v
        );
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the theme's ad
        // background color.
        background.setColorFilter(new PorterDuffColorFilter(
                theme.adBackgroundColor, PorterDuff.Mode.SRC_IN
        ));
        adView.setBackground(background);
        // These themes get black call-to-action text, all others the theme's text color.
        adCallToAction.setTextColor(theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint")
                || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch")
                || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting") ? getResources().getColor(R.color.black) : theme.textColor);

        tvHead.setTextColor(theme.textColor);
        adMedium.setTextColor(theme.textColor);
        tvDesc.setTextColor(theme.purpleSubOffColor);

        Drawable dr = ContextCompat.getDrawable(
                requireActivity(), R.drawable.gnt_rounded_corners_shape
        );
        dr.setColorFilter(new PorterDuffColorFilter(
                theme.textColor, PorterDuff.Mode.SRC_IN
        ));
        // The button's background is replaced with the theme's hover color.
        adCallToAction.setBackgroundColor(theme.hoverColor);
        // Called after every asset view has been registered and filled, so the ad is attached to a
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The adapter refresh above still runs when ads are off or the fragment is detached.
        if (AppUtils.adsDisabled || !isAdded()) {
            return;
        }
        final RelativeLayout layoutAds = adsLayout;
        // A new view is inflated on every resume with no parent; it only enters the screen when
        // added to the ad container below.
        View ad =  LayoutInflater.from(requireActivity()).inflate(R.layout.google_ad_native_exit, null);
        final NativeAdView adView = ad.findViewById(R.id.ad_view);
        if (!adShown) {
            NativeAd mainAd = AppUtils.nativeAd;
            if (mainAd == null) {
                // With no preloaded ad, a load is started; the listener receives the inflated ad
                // view, its container and the root view.
                AdLoader helper = new AdLoader.Builder(
                        requireActivity(), AppUtils.nativeAdUnitIdMain
                ).forNativeAd(new FragmentAdListener(ThemeFragment.this, adView, layoutAds, ad))
                        .withAdListener(new NativeAdListener3(ThemeFragment.this)).build();
                AdView adView1 = AppUtils.adView;
                helper.loadAd(new AdRequest.Builder().build());
            } else {
                populateNativeAd(mainAd, adView);
                // Clearing the container first keeps repeated resumes from stacking several ad
                // views.
                layoutAds.removeAllViews();
                layoutAds.addView(ad);
                // The shared ad has just been consumed here, so a replacement is requested for
                // later screens.
                AppUtils.loadNativeAd(requireActivity());
                adShown = true;
            }
        } else {
            NativeAd mainAd = AppUtils.nativeAd;
            // On later resumes nothing new is loaded; if no shared ad exists, the container keeps
            // whatever it already shows.
            if (mainAd != null) {
                populateNativeAd(mainAd, adView);
                layoutAds.removeAllViews();
                layoutAds.addView(ad);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        rootView = inflater.inflate(R.layout.fragment_theme, parent, false);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "ThemeFragment_oncreate");
        adsFrame = rootView.findViewById(R.id.frame_layout_ads);
        adsLayout = rootView.findViewById(R.id.relative_view_ads);
        // Reset for each new view, so the first resume after it takes the load-or-use branch.
        adShown = false;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new ThemeAdapter(requireActivity());
        // The second argument sets two columns in the theme grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the ad as already handled, so returning to this fragment reuses the shared ad
        // instead of starting a new load.
        adShown = true;
    }
}

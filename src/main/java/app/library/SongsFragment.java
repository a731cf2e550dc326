/*
 * Lists the songs returned by SongQuery in a grid whose column count comes from saved preferences,
 * and shows a native ad coloured from the stored app theme. A loader with id 11 runs the query,
 * and onLoadFinished hands the list to the adapter; sort changes and reload restart that loader.
 * The ad is cached in the shared AppUtils.nativeAd field. loadNativeAd either reuses the cached ad
 * or requests a new one, bindNativeAd wires its views, and applyNativeAdTheme colours them. The
 * bound views are kept in fields so onResume can colour them again after a theme change.
 */
package app.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppUtils;
import app.adapters.ShuffleHeaderAdapter;
import app.adapters.SongAdapter;
import app.data.SongQuery;
import app.loaders.AsyncDataLoader;
import model.Song;
import util.AppPreferences;
import app.themes.ThemeSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class SongsFragment extends ResponsiveGridFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Own copy of the last loaded list, separate from the list object the adapter holds, so adding
     * to or removing from one does not change the other.
     */
    public List<Song> songs = new ArrayList<>();
    /**
     * Set by loadNativeAd and bindNativeAd; they stay null until an ad is first bound, which
     * onResume checks through nativeAdView.
     */
    public com.google.android.gms.ads.nativead.NativeAdView nativeAdView;
    public TextView headlineView;
    public TextView notificationView;
    public TextView bodyView;
    public Button callToActionView;
    public ThemeSettings currentTheme;
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), getGridSize());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The view mode is computed and applied before the adapter is built, so the new adapter is
        // created in that same mode.
        final int mode = computeViewMode();
        applyViewMode(mode);
        final SharedPreferences prefs = AppPreferences.getInstance(getActivity()).preferences;
        final boolean colored = prefs.getBoolean("song_colored_footers", true);

        // Keeps the current adapter's rows when the adapter is rebuilt; the first build starts
        // empty until the loader delivers.
        List<Song> songs = adapter == null ? new ArrayList<Song>() : ((SongAdapter)adapter).items;
        // A grid no wider than the default column count gets the shuffle header, and a wider one
        // gets a plain SongAdapter. If the default were 2, a grid of 2 would take the header
        // adapter and a grid of 3 the plain one. onLoadFinished and onLoaderReset cast whichever
        // one is built to SongAdapter.
        if (getGridSize() <= getDefaultColumns())
            return new ShuffleHeaderAdapter((AppCompatActivity)getActivity(), songs, mode, colored);
        else return new SongAdapter((AppCompatActivity)getActivity(), songs, mode, colored);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        List<Song> data = (List<Song>) result;
        this.songs = new ArrayList<>();
        this.songs.addAll(data);
        ((SongAdapter) adapter).items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((SongAdapter)adapter).items = new ArrayList<Song>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_songs;
    }

    @Override
    public int getPortraitSize() {
        // Saved portrait column count, falling back to the integer resource when none was saved;
        // landscape below uses its own key and resource in the same way.
        return AppPreferences.getInstance(getActivity()).preferences.getInt("song_grid_size",
                getActivity().getResources().getInteger(R.integer.default_list_columns));
    }

    @Override
    public int getLandscapeSize() {
        return AppPreferences.getInstance(getActivity()).preferences.getInt("song_grid_size_land",
                getActivity().getResources().getInteger(R.integer.default_list_columns_land));
    }

    @Override
    public void saveSortOrder(String order) {
        final SharedPreferences.Editor editor = AppPreferences.getInstance(getActivity()).preferences.edit();
        // commit writes synchronously and returns only after the value is stored, unlike apply.
        editor.putString("song_sort_order", order).commit();
    }

    @Override
    public void onSortOrderChanged(String order) {
        // Restarting discards the current result and runs SongLoader again, which ends in
        // onLoadFinished.
        LoaderManager.getInstance(this).restartLoader(11, null, this);
    }

    @SuppressWarnings("WeakerAccess")
    public SongsFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        AppUtils.logContentSelect(mFirebaseAnalytics, "SongsFragment_oncreate");
        LoaderManager.getInstance(this).initLoader(11, null, this);
        // With ads on, the native ad is requested only while the fragment is attached. With ads
        // off, only adViewContainer is hidden here, and onResume hides the other two ad
        // containers.
        if (!AppUtils.adsDisabled) {
            if (isAdded()) {
                loadNativeAd(getActivity(),adContainer);
            }
        } else {
            adViewContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public void reload() {
        LoaderManager.getInstance(this).restartLoader(11, null, this);
    }


    public static class SongLoader extends AsyncDataLoader {

        public SongLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            // No selection or arguments are passed; toSongs turns the query result into Song
            // objects.
            return SongQuery.toSongs(SongQuery.query(getContext(), null, null));
        }
    }

    /**
     * Fills container with the native ad. When the shared cache is empty, it builds an AdLoader
     * for the main native unit and shows the ad once it loads. Otherwise it inflates and binds the
     * cached ad at once.
     */
    public void loadNativeAd(final Activity activity, final RelativeLayout container) {
        // Cleared up front so an earlier ad view does not stay in place while a new one loads.
        container.removeAllViews();
        if (AppUtils.nativeAd == null) {
            new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain)
                    .forNativeAd( new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // Cached before the activity check, so an ad that arrives after the
                            // fragment is detached is still kept for the next call.
                            AppUtils.nativeAd = unifiedNativeAd;
                            // getActivity() returns null once the fragment is detached, and this
                            // callback can arrive after that.
                            if (getActivity() != null) {
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                final View view;
                                view = inflater.inflate(R.layout.google_native_banner_v, null);
                                nativeAdView = view.findViewById(R.id.ad_view);

                                bindNativeAd(AppUtils.nativeAd, nativeAdView);
                                container.removeAllViews();
                                container.addView(view);
                                // adViewContainer is shown while no ad is present and hidden once
                                // an ad is on screen.
                                adViewContainer.setVisibility(View.GONE);
                            }
                        }

                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Drop the clicked ad and load a fresh one
                            super.onAdClicked();
                            // Clearing the cache makes the recursive call take the AdLoader branch
                            // instead of binding the clicked ad again.
                            AppUtils.nativeAd = null;
                            container.removeAllViews();
                            adViewContainer.setVisibility(View.VISIBLE);
                            loadNativeAd(activity, container);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clears the cache and shows adViewContainer again; nothing here
                            // retries the request.
                            AppUtils.nativeAd = null;
                            adViewContainer.setVisibility(View.VISIBLE);
                        }

                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            if (getActivity() != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View view;
                view = inflater.inflate(R.layout.google_native_banner_v, null);
                nativeAdView = view.findViewById(R.id.ad_view);
                bindNativeAd(AppUtils.nativeAd, nativeAdView);
                container.removeAllViews();
                container.addView(view);
                // INVISIBLE keeps adViewContainer's space in the layout, unlike GONE in the load
                // path.
                adViewContainer.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Registers the asset views on the NativeAdView and calls setNativeAd last, after every asset
     * view is in place. Only the headline and the call-to-action get text; the body view is
     * registered but kept invisible. The views are stored in fields so they can be coloured again
     * later.
     */
    public void  bindNativeAd(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // A layout without an ad_media view still binds; only the media content is skipped.
        if (mediaView != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }

        headlineView = adView.findViewById(R.id.ad_headline);
        notificationView = adView.findViewById(R.id.ad_notification_view);
        bodyView = adView.findViewById(R.id.ad_body);
        callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        adView.getBodyView().setVisibility(View.INVISIBLE);

        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        applyNativeAdTheme(adView, headlineView, notificationView, bodyView, callToActionView);
        adView.setNativeAd(unifiedNativeAd);
    }
    public void applyNativeAdTheme(final com.google.android.gms.ads.nativead.NativeAdView adView, final TextView headlineView, final TextView notificationView, final TextView bodyView, final Button callToActionView) {
        // The theme is stored as JSON under ThemeSetForAndroid in the package-named preferences
        // and is parsed again on each call, so the most recently saved theme is used.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE );
        String json = sharedPref.getString("ThemeSetForAndroid", "");
        currentTheme = new Gson().fromJson(json, ThemeSettings.class);
        final Drawable drawableNetworkTablet = ContextCompat.getDrawable(getActivity(), R.drawable.native_bg_v);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the theme's ad
        // background colour.
        drawableNetworkTablet.setColorFilter(new PorterDuffColorFilter(currentTheme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        adView.setBackground(drawableNetworkTablet);
        headlineView.setTextColor(currentTheme.textColor);
        notificationView.setTextColor(currentTheme.textColor);
        bodyView.setTextColor(currentTheme.purpleSubOffColor);
        // A missing theme name becomes empty so the equals checks below cannot throw; an empty
        // name falls to the else branch.
        if (currentTheme.themeName == null) {
            currentTheme.themeName = "";
        }
        // These nine named themes get black button text; any other name, including an empty one,
        // uses the theme's text colour.
        if (currentTheme.themeName.equals("Classic") ||
                currentTheme.themeName.equals("London Will") ||
                currentTheme.themeName.equals("Oil Paint") ||
                currentTheme.themeName.equals("City") ||
                currentTheme.themeName.equals("Nature Feel") ||
                currentTheme.themeName.equals("Violate") ||
                currentTheme.themeName.equals("Night Watch") ||
                currentTheme.themeName.equals("Galaxy") ||
                currentTheme.themeName.equals("Lighting")

        ) {
            callToActionView.setTextColor(getActivity().getResources().getColor(R.color.black));

        } else {
            callToActionView.setTextColor(currentTheme.textColor);

        }
        final Drawable drawn = ContextCompat.getDrawable(getActivity(), R.drawable.gnt_rounded_corners_shape);
        drawn.setColorFilter(new PorterDuffColorFilter(currentTheme.textColor, PorterDuff.Mode.SRC_IN));
        callToActionView.setBackgroundColor(currentTheme.hoverColor);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Colours an already bound ad again each time the fragment resumes, so a theme saved while
        // it was paused shows here.
        if (nativeAdView != null) {
            applyNativeAdTheme(nativeAdView, headlineView, notificationView, bodyView, callToActionView);
        }
        // Both ad containers follow the ads flag on every resume, so turning ads off elsewhere
        // takes effect when the fragment comes back.
        if (AppUtils.adsDisabled) {
            adContainer.setVisibility(View.GONE);
            secondaryAdContainer.setVisibility(View.GONE);
      }   else {
            adContainer.setVisibility(View.VISIBLE);
            secondaryAdContainer.setVisibility(View.VISIBLE);
            final Drawable drawable;

            SharedPreferences sharedPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE );
            String json = sharedPref.getString("ThemeSetForAndroid", "");
            currentTheme = new Gson().fromJson(json, ThemeSettings.class);
            titleView.setTextColor(currentTheme.textColor);
            // Only Dark Mode tints with adBackgroundColor; White Theme, v_thaem_2 and every other
            // name all use drawerColor on the same drawable.
            if (currentTheme.themeName.equals("Dark Mode")) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.director_bg);
                drawable.setColorFilter(new PorterDuffColorFilter(currentTheme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
            } else if ((currentTheme.themeName.equals("White Theme"))) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.director_bg);
                drawable.setColorFilter(new PorterDuffColorFilter(currentTheme.drawerColor, PorterDuff.Mode.SRC_IN));
            } else  if ((currentTheme.themeName.equals("v_thaem_2"))) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.director_bg);
                drawable.setColorFilter(new PorterDuffColorFilter(currentTheme.drawerColor, PorterDuff.Mode.SRC_IN));
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.director_bg);
                drawable.setColorFilter(new PorterDuffColorFilter(currentTheme.drawerColor, PorterDuff.Mode.SRC_IN));
            }

            adViewContainer.setBackground(drawable);
            // Half alpha applies to the container and to everything drawn inside it.
            adViewContainer.setAlpha(0.5f);
        }
    }
}

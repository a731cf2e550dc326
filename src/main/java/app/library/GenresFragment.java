/*
 * Genre strip screen with a native ad. A horizontal list shows genres loaded by GenresLoader
 * (loader id 10), which reads MediaStore genres, counts each one's songs and removes genres that
 * have none. Because RecyclerFragment rebuilds the adapter on each resume, createAdapter copies
 * the previous adapter's genre list so loaded data survives the rebuild. loadNativeAd runs from
 * onActivityCreated unless ads are disabled; populateAdView binds the ad into an inflated view,
 * applyAdTheme colors that view from the saved theme, and onResume reapplies the theme once all ad
 * views are known.
 */
package app.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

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

import app.ads.AppUtils;
import app.data.GenreSongsQuery;
import app.loaders.AsyncDataLoader;
import model.Genre;
import util.AppPreferences;
import app.themes.ThemeSettings;
import app.ui.adapters.GenreAdapter;

public class GenresFragment extends RecyclerFragment<GenreAdapter, LinearLayoutManager> implements LoaderManager.LoaderCallbacks<List<Genre>> {

    public static final int DEFAULT_ID = 0;
    /**
     * This field and the other ad view fields are set by populateAdView from the inflated ad
     * layout. They stay null until an ad has been shown, which onResume checks before applying the
     * theme again.
     */
    public TextView adNotificationView;
    public TextView adHeadlineView;
    public TextView adBodyView;
    public Button adCallToActionView;
    /**
     * Last theme parsed by applyAdTheme.
     */
    public ThemeSettings themeSettings;
    public NativeAdView adView;

    @Override
    public LinearLayoutManager createLayoutManager() {

        // Genres scroll sideways in a single row, and false keeps the normal, non-reversed item
        // order.
        return new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public GenreAdapter createAdapter() {
        // This runs on every resume, so reusing the old adapter's list keeps loaded genres visible
        // without waiting for the loader.
        final List<Genre> genres = adapter == null
                ? new ArrayList<>()
                : adapter.genres;
        return new GenreAdapter((AppCompatActivity) requireActivity(),
                genres, R.layout.item_list_no_image);
    }

    @Override
    public Loader<List<Genre>> onCreateLoader(int id, Bundle args) {
        return new GenresLoader(requireActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Genre>> loader, List<Genre> data) {
        try {
            // A null result leaves the current list in place. Any exception thrown while updating
            // the adapter is swallowed, and the previous list stays shown.
            if (data != null) {
                adapter.genres = data;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Genre>> loader) {
        try {
            // On reset the adapter gets an empty list so it drops the loader's data. Failures are
            // ignored as in onLoadFinished.
            adapter.genres = new ArrayList<>();
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_genres;
    }


    /**
     * Reads the theme JSON from the package-named preferences and colors the given ad views. The
     * background drawable is tinted with adBackgroundColor using SRC_IN, which keeps the
     * drawable's shape but replaces its color. Headline and notification text use textColor, and
     * body text uses purpleSubOffColor.
     */
    public void applyAdTheme(NativeAdView adView, TextView adHeadlineView, TextView adNotificationView, TextView adBodyView, Button adCallToActionView) {
        SharedPreferences prefs = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE);
        // Read the current theme
        Gson gson = new Gson();
        String json = prefs.getString("ThemeSetForAndroid", "");
        // The parsed theme is also kept in the field, so the last theme read stays available on
        // the fragment.
        themeSettings = gson.fromJson(json, ThemeSettings.class);

        // Customize ad elements based on the theme settings
        Drawable nativeAdDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.native_bg_v);
        nativeAdDrawable.setColorFilter(new PorterDuffColorFilter(themeSettings.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        adView.setBackground(nativeAdDrawable);
        adHeadlineView.setTextColor(themeSettings.textColor);
        adNotificationView.setTextColor(themeSettings.textColor);
        adBodyView.setTextColor(themeSettings.purpleSubOffColor);
        // A theme saved without a name is treated as an empty name so the equals checks below can
        // run; an empty name matches none of them.
        if (themeSettings.themeName == null) {
            themeSettings.themeName = "";
        }
        // For nine named themes the call-to-action text is black; for any other name, including an
        // empty one, it uses the theme's textColor.
        int setColorDefault = (themeSettings.themeName.equals("Classic") ||
                (themeSettings.themeName.equals("London Will") ||
                        themeSettings.themeName.equals("Oil Paint") ||
                        themeSettings.themeName.equals("City") ||
                        themeSettings.themeName.equals("Nature Feel") ||
                        themeSettings.themeName.equals("Violate") ||
                        themeSettings.themeName.equals("Night Watch") ||
                        themeSettings.themeName.equals("Galaxy") ||
                        themeSettings.themeName.equals("Lighting")
                ))
                ? requireActivity().getResources().getColor(R.color.black)
                : themeSettings.textColor;
        adCallToActionView.setTextColor(setColorDefault);
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.gnt_rounded_corners_shape);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        }
        // The call-to-action background is a flat fill of hoverColor.
        adCallToActionView.setBackgroundColor(themeSettings.hoverColor);
    }

    /**
     * Inner class for loading genres on a background thread.
     */
    public static class GenresLoader extends AsyncDataLoader<List<Genre>> {
        public GenresLoader(Context context) {
            super(context);
        }

        @Override
        public List<Genre> loadInBackground() {
            // Columns 0 and 1 of each row are the genre id and name, matching the getLong(0) and
            // getString(1) reads below.
            final String[] projection = new String[]{
                    MediaStore.Audio.Genres._ID,
                    MediaStore.Audio.Genres.NAME};
            final Context context = getContext();

            // Query the genres using the content resolver.
            Cursor cursor = null;
            try {
                // The sort order comes from genre_sort_order, ordering by name by default. A
                // SecurityException, such as when media read permission is missing, leaves the
                // cursor null, and the loader then returns an empty list.
                cursor = context.getContentResolver().query(
                        MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        AppPreferences.getInstance(context).preferences.getString("genre_sort_order", "name"));
            } catch (SecurityException ignored) {
            }

            // Initialize an ArrayList to store the genres.
            ArrayList<Genre> genres = new ArrayList<>();

            // Process the genre data from the cursor.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        String name = cursor.getString(1);
                        // The song count is the size of the genre's song list, and getSongs must
                        // return an ArrayList or the cast throws. For example, a genre with 12
                        // songs is kept with size 12.
                        int getSize = ((ArrayList<?>) GenreSongsQuery.getSongs(context, id)).size();
                        Genre genre = new Genre(id, name, getSize);

                        // Genres with songs are listed. One with zero songs is deleted from
                        // MediaStore by its id instead, so later loads no longer see it.
                        if (getSize > 0) {
                            genres.add(genre);
                        } else {
                            // Delete the genre if it has no songs.
                            try {
                                context.getContentResolver().delete(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                                        "_id == " + id, null);

                            } catch (Exception e) {
                                // A failed delete is only logged, and the loop moves on to the
                                // next genre.
                                e.printStackTrace();
                            }
                        }
                    } while (cursor.moveToNext());
                }

                // Close the cursor after processing.
                cursor.close();
            }
            return genres;
        }
    }

    /**
     * Clears the ad container first. It then either reuses the native ad cached in the static
     * AppUtils.nativeAd or requests a new one for nativeAdUnitIdMain. In both paths the ad layout
     * is inflated, filled by populateAdView, and becomes the container's only child.
     */
    public final void loadNativeAd(Activity activity) {
        adContainer.removeAllViews();
        if (AppUtils.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain);
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The ad is cached before inflation, so later calls to loadNativeAd
                            // reuse it instead of sending another request.
                            AppUtils.nativeAd = nativeAd;
                            // Inflate the ad
                            try {
                                // requireActivity throws if the fragment is no longer attached
                                // when the ad arrives. That error and any inflation error are
                                // swallowed, and the container stays empty.
                                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                                @SuppressLint("InflateParams")
                                View addView = inflater.inflate(R.layout.google_native_banner_v, null);
                                adView = addView.findViewById(R.id.ad_view);
                                // Populate the ad view with the ad data.
                                populateAdView(AppUtils.nativeAd, adView);
                                adContainer.removeAllViews();
                                adContainer.addView(addView);
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    // A click drops the cached ad and starts a fresh request, so
                                    // each click leads to a new ad being loaded into the
                                    // container.
                                    AppUtils.nativeAd = null;
                                    adContainer.removeAllViews();
                                    loadNativeAd(activity);
                                }
                            })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Cached path: no request is made, and the stored ad is bound into a newly inflated
            // view.
            try {
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                @SuppressLint("InflateParams") View addView = inflater.inflate(R.layout.google_native_banner_v, null);
                // Inflate and display the ad
                adView = addView.findViewById(R.id.ad_view);
                // Populate the ad view with the ad data.
                populateAdView(AppUtils.nativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(addView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param nativeAd is the object containing the ad's assets.
     * @param adView   the NativeAdView that the ad's assets will be
     *                 populated in.
     */

    public void populateAdView(NativeAd nativeAd, NativeAdView adView) { // Set the media view.
        // If the layout has no media view, findViewById returns null and the media content is
        // skipped.
        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMediaView);
        if (adMediaView != null) {
            adMediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adHeadlineView = adView.findViewById(R.id.ad_headline);
        adNotificationView = adView.findViewById(R.id.ad_notification_view);
        adBodyView = adView.findViewById(R.id.ad_body);
        adCallToActionView = adView.findViewById(R.id.ad_call_to_action);
        // Asset views must be registered on the NativeAdView before setNativeAd is called at the
        // end, so the SDK can track them.
        adView.setHeadlineView(adHeadlineView);
        adView.setBodyView(adBodyView);
        adView.setCallToActionView(adCallToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // this.adView is passed rather than the adView parameter. Both callers assign the field to
        // the same view just before calling, so the two match.
        applyAdTheme(this.adView, adHeadlineView, adNotificationView, adBodyView, adCallToActionView);

        // Tells the Google Mobile Ads SDK that the native ad view is populated.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()),
                "GenresFragment_oncreate");
        // Loader 10 is shared with reloadData, which restarts it to run GenresLoader again.
        LoaderManager.getInstance(this).initLoader(10, null, this);
        // Ads are requested only when they are not disabled, after the loader has been started.
        if (!AppUtils.adsDisabled) {
            loadNativeAd(requireActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All five views are non-null only after populateAdView has run. Applying the theme again
        // on resume picks up a theme changed while the screen was away.
        if (adView != null && adHeadlineView != null && adNotificationView != null && adBodyView != null && adCallToActionView != null) {
            applyAdTheme(adView, adHeadlineView, adNotificationView, adBodyView, adCallToActionView);
        }
        // The secondary container's visibility follows the current ads flag each time the screen
        // resumes.
        secondaryAdContainer.setVisibility(AppUtils.adsDisabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void reloadData() {
        LoaderManager.getInstance(this).restartLoader(10, null, this);
    }
}

/*
 * Shows the songs of one playlist or library section and keeps the list, header and a native ad
 * banner in step with the activity's life. Loader 3 runs PlaylistLoader in the background, and
 * onLoadFinished hands the songs to the adapter. A Section gets a summary adapter with no
 * dragging. Any other playlist gets a draggable adapter that is wrapped by
 * RecyclerViewDragDropManager. A theme saved as JSON in shared preferences colors the header and
 * the ad. refreshPlaylistInfo closes the screen when the playlist is gone, renames the title and
 * restarts the same loader.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import app.adapters.PlaylistSongAdapter2;
import app.adapters.PlaylistSummaryAdapter;
import app.adapters.SongAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.callbacks.PlaylistMoveHandler;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import app.ads.AppUtils;

import app.data.MediaScanner;
import app.data.PlaylistRepository;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import util.DurationFormatter;
import util.SongFileUtils;

import app.ui.listeners.AdLoadedListener;

import app.loaders.AsyncDataLoader;

import app.library.sections.Section;
import model.MediaItem;
import model.Song;

import playback.MusicServiceHolder;

import app.themes.NativeAdListener;
import app.themes.PlaylistDetailScrollListener;
import app.themes.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PlaylistDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Song>> {

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at that activity; songTotalText is static too and is cleared together with it.
     */
    public static PlaylistDetailActivity instance;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter wrappedAdapter;
    public RecyclerViewDragDropManager touchManager;
    public static TextView songTotalText;
    public TextView titleText;
    public ImageView coverImage;
    public SongAdapter songAdapter;
    public MediaItem playlist;
    public TextView contentText;
    public RelativeLayout headerLayout;
    public ImageView backButton;
    public RelativeLayout bottomLayout;
    public ImageView backgroundImage ,viewsIcon;
    public TextView emptyView;
    public FrameLayout miniPlayerLayout;
    /**
     * Chooses the ad path in onResume: false after onCreate, so a new ad is loaded or the cached
     * one placed; set true by onPause or after placing the cached ad, so later resumes only reuse
     * the cached ad.
     */
    public boolean adShown = false;
    public ThemeSettings theme;

    /**
     * Replaces the whole list with the loaded songs and redraws every row; after onDestroy the
     * adapter is null and the result is dropped.
     */
    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        if (songAdapter != null) {
            songAdapter.items = data;
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "PlayListDetails_oncreate");
        adShown = false;

        recyclerView = findViewById(R.id.recycler_view);
        titleText = findViewById(R.id.txt_tital);
        headerLayout = (RelativeLayout) findViewById(R.id.relative_s);
        backButton = findViewById(R.id.img_back);
        viewsIcon = findViewById(R.id.img_views_r);
        backgroundImage = findViewById(R.id.img_bg);
        coverImage = findViewById(R.id.image_change);
        emptyView = findViewById(android.R.id.empty);
        contentText = findViewById(R.id.txt_text_c);
        miniPlayerLayout = findViewById(R.id.frame_layout_Mini_player);
        instance = this;
        // The mini player only appears when the playback queue already holds songs.
        if (MusicServiceHolder.getQueue().isEmpty()) {
            miniPlayerLayout.setVisibility(View.GONE);
        } else {
            miniPlayerLayout.setVisibility(View.VISIBLE);
        }
        bottomLayout = findViewById(R.id.relative_bottom1);

        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("ThemeSetForAndroid", "");
        theme = gson.fromJson(json, ThemeSettings.class);
        if (theme != null) {
            backgroundImage.setImageResource(AppUtils.themeDrawables[theme.index]);
            viewsIcon.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
            emptyView.setTextColor(theme.textColor);
            // For these named themes the content text is forced to black; any other saved theme
            // uses its own text color.
            if (theme.themeName.equals("Classic") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) {
                contentText.setTextColor(getResources().getColor(R.color.black));
            } else {
                contentText.setTextColor(theme.textColor);
            }
        }
        songTotalText = findViewById(R.id.txt_songTotal);

        // The header picture comes from these four drawables, picked by the arrayPos extra.
        ArrayList<Integer> albumBgChange = new ArrayList<>();
        albumBgChange.add(R.drawable.mv_4);
        albumBgChange.add(R.drawable.mv_2);
        albumBgChange.add(R.drawable.mv_3);
        albumBgChange.add(R.drawable.mv_1);

        // The intent must carry the playlist under "extra_playlist"; the rest of the screen relies
        // on it being set.
        playlist = getIntent().getExtras().getParcelable("extra_playlist");
        int arrayPos = getIntent().getIntExtra("arrayPos", 0);
        titleText.setText(playlist.name);

        // An index below four picks a fixed picture; anything larger, say 6, becomes 3 after the
        // list is shuffled, so the picture is random.
        if (albumBgChange.size() > arrayPos) {

        } else {
            arrayPos = albumBgChange.size() - 1;
            Collections.shuffle(albumBgChange);
        }

        coverImage.setImageResource(albumBgChange.get(arrayPos));

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header plays the songs loaded so far, shuffled.
                MusicServiceHolder.openAndShuffleQueue(songAdapter.items, true);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaylistDetailActivity.super.onBackPressed();
            }
        });

        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Sections are set on the RecyclerView directly and cannot be reordered; playlists go
        // through the drag manager below.
        if (playlist instanceof Section) {
            songAdapter = new PlaylistSummaryAdapter(PlaylistDetailActivity.this, new ArrayList<>(), R.layout.item_list, false);
            recyclerView.setAdapter((PlaylistSummaryAdapter) songAdapter);
            Objects.toString(songAdapter.items);
        } else {

            touchManager = new RecyclerViewDragDropManager();
            DraggableItemAnimator animator = new DraggableItemAnimator();
            PlaylistSongAdapter2 playlistSongAdapter = new PlaylistSongAdapter2(PlaylistDetailActivity.this, new ArrayList<>(), R.layout.item_list, false, new PlaylistMoveHandler(PlaylistDetailActivity.this));
            songAdapter = playlistSongAdapter;
            // wrap the adapter so the touch manager can handle its items
            wrappedAdapter = touchManager.createWrappedAdapter(playlistSongAdapter);
            // This runs before the loader delivers anything, so the total is computed from the
            // empty list just passed to the adapter.
            songTotalText.setText(DurationFormatter.getTotalText(this, songAdapter.items));
            // The RecyclerView must receive the wrapper, not playlistSongAdapter, or drag and drop
            // will not work.
            recyclerView.setAdapter(wrappedAdapter);      // requires *wrapped* adapter
            recyclerView.setItemAnimator(animator);

            // attach the touch manager to the list
            touchManager.attachRecyclerView(recyclerView);
        }

        // The observer sits on the unwrapped adapter, so it hears the notifyDataSetChanged calls
        // made by both loader callbacks.
        this.songAdapter.registerAdapterDataObserver(new PlaylistDetailScrollListener(PlaylistDetailActivity.this));
        // Id 3 must match the restartLoader call in refreshPlaylistInfo; initLoader reuses an
        // existing loader with that id instead of creating a new one.
        getSupportLoaderManager().initLoader(3, null, this);


    }

    @Override
    public void onDestroy() {
        // Teardown order: release the drag manager, detach the animator and adapter from the
        // RecyclerView, then release the wrapper chain the RecyclerView was using.
        if (touchManager != null) {
            touchManager.release();
            touchManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        songAdapter = null;
        // Another instance may already have taken the static fields, so they are cleared only when
        // they still belong to this activity.
        if (instance == this) {
            instance = null;
            songTotalText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (touchManager != null) {
            // A drag still in progress is cancelled so it does not carry on while the screen is
            // paused.
            touchManager.cancelDrag();
        }
        adShown = true;
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.adsDisabled) {

            bottomLayout.setVisibility(View.VISIBLE);
            // A fresh banner is inflated on every resume, with the shimmer shown and the ad
            // content hidden until an ad fills it.
            RelativeLayout smallNativeBannerLayout = findViewById(R.id.relative_small_native_banner);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View smallNativeBanner = inflater.inflate(R.layout.google_native_small_banner, null);
            final ShimmerFrameLayout containerShimmerSmallNativeBanner = smallNativeBanner.findViewById(R.id.shimmer_view_container_small_banner);
            final LinearLayout ll = smallNativeBanner.findViewById(R.id.linear_ads_shows_small_banner);
            final NativeAdView adView = smallNativeBanner.findViewById(R.id.ad_view_small_banner);
            containerShimmerSmallNativeBanner.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            if (!adShown) {
                // With no cached ad, the views go to AdLoadedListener and NativeAdListener, and
                // this method does not attach the banner itself.
                if (AppUtils.nativeAd == null) {
                    final AdLoader adLoader = new AdLoader.Builder(PlaylistDetailActivity.this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new AdLoadedListener(PlaylistDetailActivity.this, containerShimmerSmallNativeBanner, ll, adView, smallNativeBannerLayout, smallNativeBanner,1
                            ))
                            .withAdListener(new NativeAdListener(PlaylistDetailActivity.this))
                            .build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // A cached ad is shown at once and the banner replaces whatever the slot held,
                    // then AppUtils.loadNativeAd is called.
                    containerShimmerSmallNativeBanner.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) {
                        populateAdView(AppUtils.nativeAd, adView);
                    }
                    smallNativeBannerLayout.removeAllViews();
                    smallNativeBannerLayout.addView(smallNativeBanner);

                    AppUtils.loadNativeAd(PlaylistDetailActivity.this);
                    adShown = true;
                }
            } else {
                // After a pause only the cached ad is reused; if there is none, the new banner is
                // never attached and the slot keeps its old content.
                if (AppUtils.nativeAd != null) {
                    containerShimmerSmallNativeBanner.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                    populateAdView(AppUtils.nativeAd, adView);
                    smallNativeBannerLayout.removeAllViews();
                    smallNativeBannerLayout.addView(smallNativeBanner);

                }
            }

        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
        if (songAdapter != null) {
            // An empty list is set instead of null so the adapter drops the loader's data but can
            // still count its rows.
            songAdapter.items = new ArrayList<>();
            songAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void refreshPlaylistInfo() {
        super.refreshPlaylistInfo();
        // close the screen if the playlist no longer exists and update the title if it was renamed
        if (!(playlist instanceof Section)) {
            // An id of -1, or no playlist row with this id, closes the screen.
            if (!(playlist.id != -1
                    && SongFileUtils.playlistExists(this, "_id=?", new String[]{String.valueOf(playlist.id)}))) {
                finish();
                return;
            }

            final String currTitle = SongFileUtils.getPlaylistName(this, playlist.id);
            // The title is only rebuilt when the stored name differs from the one this screen
            // holds.
            if (!currTitle.equals(playlist.name)) {
                final Cursor cursor = PlaylistRepository.query(this, "_id=?", new String[]{String.valueOf(playlist.id)});
                MediaItem newPlaylist = new MediaItem();
                // Column 0 is read as the id and column 1 as the name; with no matching row,
                // newPlaylist stays a default MediaItem.
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    newPlaylist = new MediaItem(id, name);
                }
                if (cursor != null) {
                    cursor.close();
                }

                // The field has to change before the restart because onCreateLoader builds the new
                // loader from it.
                playlist = newPlaylist;
                final String playlistName = playlist.name;
                titleText.setText(playlistName);
            }
        }

        // Restarting makes onCreateLoader build a new PlaylistLoader, so the songs reload even
        // when nothing was renamed.
        getSupportLoaderManager().restartLoader(3, null, this);
    }


    /**
     * Fills the small native banner and themes it. Without a saved theme the banner keeps its
     * layout colors.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {


        // The asset views are registered with the NativeAdView so the ad binds to them; the store
        // text view is only recolored.
        TextView headline = adView.findViewById(R.id.ad_headline_small_banner);
        TextView body = adView.findViewById(R.id.ad_body_small_banner);
        TextView cta = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView icon = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView store = adView.findViewById(R.id.ad_notification_view_small_banner);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        adView.setIconView(icon);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Ads without an icon hide the icon view rather than leaving an empty slot.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("ThemeSetForAndroid", "");
        // The theme is read again here and overwrites the field, so the ad follows the saved theme
        // even if it changed after onCreate.
        theme = gson.fromJson(json, ThemeSettings.class);
        if (theme == null) {
            // setNativeAd is still called before returning, so the ad is bound even without a
            // theme.
            adView.setNativeAd(nativeAd);
            return;
        }

        Drawable temp = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        if (temp != null) {
            // SRC_IN keeps the drawable's shape and paints it in the theme's ad background color.
            temp.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }
        adView.setBackground(temp);


        headline.setTextColor(theme.textColor);
        store.setTextColor(theme.textColor);
        body.setTextColor(theme.purpleSubOffColor);

        // A missing theme name becomes empty so the comparisons below cannot throw.
        if (theme.themeName == null) {
            theme.themeName = "";
        }
        // This list of themes that get a black call-to-action is longer than the one in onCreate,
        // adding "London Will" and "Oil Paint".
        if (theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) {
            cta.setTextColor(getResources().getColor(R.color.black));
        } else {
            cta.setTextColor(theme.textColor);
        }


        Drawable temp2 = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (temp2 != null) {
            temp2.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        }
        cta.setBackgroundColor(theme.hoverColor);

        // The ad is bound last, after its views are set and colored.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, and every loader reads the current playlist field.
        return new PlaylistDetailActivity.PlaylistLoader(this, playlist);
    }

    @Override
    public void onBackPressed() {
        // Any fling is stopped before the screen closes.
        recyclerView.stopScroll();
        super.onBackPressed();
    }

    /**
     * Static, so the loader holds no implicit reference to the activity across reloads.
     */
    public static class PlaylistLoader extends AsyncDataLoader {

        /**
         * The playlist is fixed when the loader is built, so a renamed or changed playlist needs a
         * restarted loader.
         */
        public final MediaItem playlist;

        @Override
        public Object loadInBackground() {
            // A Section supplies its own songs, and any other playlist is read through
            // MediaScanner by its id.
            if (this.playlist instanceof Section)
                return ((Section) playlist).getSongs(getContext());
            return MediaScanner.getPlaylistSongs(getContext(), playlist.id);
        }

        public PlaylistLoader(Context context, MediaItem playlist) {
            super(context);
            this.playlist = playlist;
        }
    }
}

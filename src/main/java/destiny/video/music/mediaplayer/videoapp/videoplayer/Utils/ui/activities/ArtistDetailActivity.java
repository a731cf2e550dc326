/*
 * Shows one artist's songs in a list whose header holds a horizontal album strip and song, album
 * and duration totals, all tinted from a theme read as JSON from shared preferences, with a native
 * ad banner below. onCreate builds the views with an empty Artist and starts loader 2, which runs
 * ArtistLoader off the UI thread. onLoadFinished then swaps the loaded artist into both adapters
 * and fills in the totals. scrollListener keeps the header views in step with the list's scroll,
 * and onResume shows or requests the ad, with adPending deciding which. activeInstance exposes the
 * live screen statically until it is destroyed.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.adapters.SongArrayAdapter;
import app.ads.AppUtils;
import base.BaseActivity;
import app.loaders.AsyncDataLoader;
import models.Artist;
import model.Song;
import playback.MusicServiceHolder;
import app.data.ArtistQuery;
import ui.adapters.HorizontalAlbumAdapter;
import app.themes.ArtistDetailAdListener;
import app.themes.ArtistDetailBackListener;
import app.themes.ArtistDetailScrollListener;
import app.themes.NativeAdListener;
import app.themes.ThemeSettings;
import util.AppPreferences;
import utils.ArtworkCallback;
import utils.ArtworkLoader;
import util.DurationFormatter;

public class ArtistDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Artist> {
    /**
     * False until this screen has either shown a cached ad or been paused; once true, onResume
     * only re-shows AppUtils.nativeAd and never starts a new AdLoader request.
     */
    public boolean adPending = false;
    public RelativeLayout adContainer;
    public ThemeSettings theme;

    private static final int REQUEST_CODE_SELECT_ARTWORK = 1000;


    // Views.
    public ObservableListView songList;
    /**
     * headerView, headerOverlay and headerImage sit above the list and are moved by
     * scrollListener; headerLayout is the inflated list header row holding the album strip.
     */
    public View headerView, headerLayout, headerOverlay;
    public ImageView headerImage, song_count_icon, album_count_icon, duration_icon, bgImageview;
    public Toolbar toolbar;
    public TextView song_count_text, album_count_text, duration_text;
    public RecyclerView albumList;

    // Other members.
    public SongArrayAdapter songAdapter;
    public HorizontalAlbumAdapter albumAdapter;
    /**
     * Read from the "album_artist_colored_footers" preference, defaulting to true, and passed to
     * the album adapter.
     */
    public boolean coloredFooters;
    /**
     * Pixel height of the header, used both as the list's top padding and as the limit in the
     * scroll math.
     */
    public int headerHeight;

    /**
     * Points at the most recently created instance; onDestroy clears it only if it still refers to
     * itself.
     */
    public static ArtistDetailActivity activeInstance;
    public FrameLayout miniPlayer;

    public Artist artist;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);
        adPending = false;

        miniPlayer = findViewById(R.id.frame_layout_Mini_player);
        songList = findViewById(R.id.list);
        headerImage = findViewById(R.id.image);
        toolbar = findViewById(R.id.toolbar);
        headerView = findViewById(R.id.header);
        headerOverlay = findViewById(R.id.header_overlay);
        RelativeLayout adsLayout = findViewById(R.id.relative_bottom);
        duration_icon = findViewById(R.id.duration_icon);
        song_count_icon = findViewById(R.id.song_count_icon);
        album_count_icon = findViewById(R.id.album_count_icon);
        duration_text = findViewById(R.id.duration_text);
        song_count_text = findViewById(R.id.song_count_text);
        album_count_text = findViewById(R.id.album_count_text);
        bgImageview = findViewById(R.id.img_bg);


        // Set before the rest of setup so other code can reach this screen while it is open.
        activeInstance = this;
        // The mini player is shown only when the playback queue has something in it.
        if (MusicServiceHolder.getQueue().isEmpty()) {
            miniPlayer.setVisibility(View.GONE);
        } else {
            miniPlayer.setVisibility(View.VISIBLE);
        }

        adContainer = findViewById(R.id.relative_bottom1);

        // Initialize footer color setting
        final AppPreferences prefs = AppPreferences.getInstance(this);
        coloredFooters = prefs.preferences.getBoolean("album_artist_colored_footers", true);

        // Inflate layout and initialize header info.
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the list as parent so it gets list layout params, but not attached;
        // addHeaderView attaches it below.
        headerLayout = inflater.inflate(R.layout.artist_detail_header, songList, false);
        albumList = headerLayout.findViewById(R.id.recycler_view);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.detail_header_height1);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Top padding equal to the header height leaves room for the header views that are drawn
        // over the top of the list.
        songList.setPadding(0, headerHeight, 0, 0);
        songList.setScrollViewCallbacks(scrollListener);
        songList.addHeaderView(headerLayout);
        // Until the loader delivers, the adapters are built on an empty Artist so they have
        // non-null lists to show.
        if (artist == null) artist = new Artist();
        songAdapter = new SongArrayAdapter(this, artist.getSongs());
        songList.setAdapter(songAdapter);

        final View contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        // Posted so it runs after the first layout, placing the header and overlay for the list's
        // current scroll before the user touches it.
        contentView.post(() -> scrollListener.onScrollChanged(songList.getCurrentScrollY(), false, false));

        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (artist == null) artist = new Artist();
        albumAdapter = new HorizontalAlbumAdapter(this, artist.albums, coloredFooters);
        albumList.setAdapter(albumAdapter);
        // The observer is notified whenever the album adapter reports a data change, such as the
        // notifyDataSetChanged calls in onLoadFinished and onLoaderReset.
        albumAdapter.registerAdapterDataObserver(new ArtistDetailScrollListener(this));

        SharedPreferences myprefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = myprefs.getString("ThemeSetForAndroid", "");
        theme = gson.fromJson(json, ThemeSettings.class);
        // theme.index must be a valid index into AppUtils.themeDrawables.
        bgImageview.setImageResource(AppUtils.themeDrawables[theme.index]);


        setSupportActionBar(toolbar);
        Drawable back = ContextCompat.getDrawable(ArtistDetailActivity.this, R.drawable.back);
        // SRC_IN keeps the arrow's shape but paints it entirely in the theme text colour.
        back.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        toolbar.setNavigationIcon(back);

        Drawable background = ContextCompat.getDrawable(this, R.drawable.selectview);
        // The header background takes the theme's mini colour through the same SRC_IN tint.
        background.setColorFilter(new PorterDuffColorFilter(theme.miniColor, PorterDuff.Mode.SRC_IN));
        headerView.setBackground(background);

        toolbar.setTitleTextColor(theme.textColor);
        Drawable overflowicon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_29);
        toolbar.setOverflowIcon(overflowicon);
        int set_color = theme.textColor;
        // The overflow icon is tinted with SRC_ATOP, unlike the other icons here, which use
        // SRC_IN.
        toolbar.getOverflowIcon().setColorFilter(theme.textColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new ArtistDetailBackListener(this));


        duration_icon.setColorFilter(set_color, PorterDuff.Mode.SRC_IN);
        song_count_icon.setColorFilter(set_color, PorterDuff.Mode.SRC_IN);
        album_count_icon.setColorFilter(set_color, PorterDuff.Mode.SRC_IN);


        duration_text.setTextColor(set_color);
        song_count_text.setTextColor(set_color);
        album_count_text.setTextColor(set_color);

        // Id 2 and the intent extras are reused by onMediaStoreChanged and onActivityResult. The
        // extras must carry extra_artist_id, which onCreateLoader reads.
        getSupportLoaderManager().initLoader(2, getIntent().getExtras(), this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // When ads are disabled the whole ad container is hidden and nothing is inflated or
        // requested.
        if (!AppUtils.adsDisabled) {

            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout adslayout = this.findViewById(R.id.relative_small_native_banner);

            // A fresh banner layout is inflated on every resume; it starts with the shimmer
            // placeholder showing and the ad content hidden.
            View adView = (LayoutInflater.from(ArtistDetailActivity.this).inflate(R.layout.google_native_small_banner, null));

            ShimmerFrameLayout shimmerContainer = adView.findViewById(R.id.shimmer_view_container_small_banner);

            LinearLayout ads_shows_layout = adView.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView adView1 = adView.findViewById(R.id.ad_view_small_banner);

            shimmerContainer.setVisibility(View.VISIBLE);
            ads_shows_layout.setVisibility(View.GONE);


            // First visible resume: with no cached ad a new request is made and
            // ArtistDetailAdListener receives the result along with the views it must fill; with a
            // cached ad it is shown at once.
            if (adPending == false) {
                if (AppUtils.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(ArtistDetailActivity.this, AppUtils.nativeAdUnitIdMain).forNativeAd(new ArtistDetailAdListener(this, shimmerContainer, ads_shows_layout, adView1, adslayout, adView)).withAdListener(new NativeAdListener(this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());

                } else {
                    shimmerContainer.setVisibility(View.GONE);
                    ads_shows_layout.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) {
                        populateNativeAdView(AppUtils.nativeAd, adView1);
                    }

                    adslayout.removeAllViews();
                    adslayout.addView(adView);
                    // After the cached ad is placed, AppUtils.loadNativeAd is called and adPending
                    // is set, so later resumes take the re-show branch.
                    AppUtils.loadNativeAd(this);
                    adPending = true;
                }
            } else {
                // On later resumes the cached ad, if there is one, replaces the banner; otherwise
                // the container keeps whatever it held.
                if (AppUtils.nativeAd != null) {
                    shimmerContainer.setVisibility(View.GONE);
                    ads_shows_layout.setVisibility(View.VISIBLE);
                    populateNativeAdView(AppUtils.nativeAd, adView1);

                    adslayout.removeAllViews();
                    adslayout.addView(adView);
                }
            }

        } else {
            adContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen has been left once, so returning to it reuses the cached ad rather
        // than loading a new one.
        adPending = true;
    }

    @Override
    public void onDestroy() {
        // Guard so a newer instance that already replaced activeInstance is not cleared by an
        // older one being destroyed.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Re-runs the artist query with the same extras so the list reflects the changed media
        // store.
        getSupportLoaderManager().restartLoader(2, getIntent().getExtras(), this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_ARTWORK) {
            if (resultCode == RESULT_OK) {
                // The artwork loader singleton is created on demand from the application context.
                if (ArtworkLoader.instance == null) {
                    ArtworkLoader.instance = new ArtworkLoader((getApplicationContext()));
                }
                ArtworkLoader artworkLoader = ArtworkLoader.instance;
                Uri imageUri = data.getData();
                // Load the picked image and hand it to the artwork callback for this artist.
                Glide.with(AppUtils.appContext).load(imageUri).asBitmap().priority(Priority.HIGH)
                        .skipMemoryCache(true).into(new ArtworkCallback(artworkLoader, artist));
            }
        } else {
            // Any other successful result reloads the artist.
            if (resultCode == RESULT_OK) {
                getSupportLoaderManager().restartLoader(2, getIntent().getExtras(), this);
            }
        }
    }

    @Override
    public Loader<Artist> onCreateLoader(int id, Bundle args) {
        // args are the intent extras; Bundle.getLong returns 0 when "extra_artist_id" is absent.
        return new ArtistLoader(this, args.getLong("extra_artist_id"));
    }

    @Override
    public void onLoadFinished(Loader<Artist> loader, Artist data) {
        // Shuffling three drawables and taking the first picks a random header image on each load.
        artist = data;
        ArrayList<Integer> imres = new ArrayList<>();
        imres.add(R.drawable.music1);
        imres.add(R.drawable.music2);
        imres.add(R.drawable.music3);


        Collections.shuffle(imres);

        headerImage.setImageResource(imres.get(0));
        toolbar.setTitle(artist.getName());
        SharedPreferences myprefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = myprefs.getString("ThemeSetForAndroid", "");
        // The theme is read again from preferences so the title colour follows the current saved
        // theme.
        theme = gson.fromJson(json, ThemeSettings.class);


        toolbar.setTitleTextColor(theme.textColor);

        song_count_text.setText(DurationFormatter.getSongCountString(this, artist.getSongCount()));
        album_count_text.setText(DurationFormatter.getAlbumCountString(this, artist.albums.size()));
        duration_text.setText(DurationFormatter.formatDuration(DurationFormatter.getTotalDuration(artist.getSongs())));
        List<Song> songs = artist.getSongs();
        // Both the adapter's songs field and its item list are replaced, then the list and the
        // album strip are redrawn with the new artist's data.
        songAdapter.songs = songs;
        songAdapter.clear();
        songAdapter.addAll(songs);
        songAdapter.notifyDataSetChanged();
        albumAdapter.albums = artist.albums;
        albumAdapter.notifyDataSetChanged();


    }

    @Override
    public void onLoaderReset(Loader<Artist> loader) {
        // On reset the adapters are pointed at an empty Artist so they no longer hold the old
        // artist's songs and albums.
        artist = new Artist();
        List<Song> songs = artist.getSongs();
        songAdapter.songs = songs;
        songAdapter.clear();
        songAdapter.addAll(songs);
        songAdapter.notifyDataSetChanged();
        albumAdapter.albums = artist.albums;
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // Any fling in the album strip is stopped before the activity finishes; adCounter is
        // bumped after the back press is handled.
        albumList.stopScroll();
        super.onBackPressed();
        AppUtils.adCounter++;
    }

    /**
     * Fades the header overlay in and moves the header views along with the list's scroll.
     */
    public final ObservableScrollViewCallbacks scrollListener = new ObservableScrollViewCallbacks() {
        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Worked example with headerHeight 300: scrollY -300 gives ratio 0 and a transparent
            // overlay, -150 gives 2*150/300 = 1 and full opacity, so the fade completes in the
            // first half of the header's travel.
            float ratio = Math.max(0, Math.min(1, 2f * (scrollY + headerHeight) / headerHeight));
            // The clamped alpha is shifted into the top byte with zero RGB, so the overlay is
            // black at that opacity.
            headerOverlay.setBackgroundColor((Math.min(0xFF, Math.max(0x00, (int) (0xFF * ratio)))) << 24);
            // With headerHeight 300: scrollY -300 gives translation 0, -150 gives -150, and 0 or
            // more is capped at -300, so the header never moves further than its own height.
            headerView.setTranslationY(Math.max(-(scrollY + headerHeight), -headerHeight));
            headerOverlay.setTranslationY(Math.max(-(scrollY + headerHeight), -headerHeight));
            headerImage.setTranslationY(Math.max(-(scrollY + headerHeight), -headerHeight));
        }

    };

    /**
     * Loader that fetches the artist with the given id.
     */
    public static class ArtistLoader extends AsyncDataLoader {
        /**
         * Id of the artist to fetch, fixed for the loader's lifetime.
         */
        public final long artistId;

        public ArtistLoader(Context context, long artistId) {
            super(context);
            this.artistId = artistId;
        }

        @Override
        public Object loadInBackground() {
            // The returned artist reaches the activity through onLoadFinished.
            return ArtistQuery.getArtist(getContext(), artistId);
        }
    }


    /**
     * Fills the small native banner from a loaded ad and tints it with the saved theme;
     * setNativeAd is called last, after every asset view is registered and filled.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Bind the asset views.
        TextView adheadline = (TextView) adView.findViewById(R.id.ad_headline_small_banner);
        TextView adbody = (TextView) adView.findViewById(R.id.ad_body_small_banner);
        TextView adcall = (TextView) adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView addicon = (ImageView) adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView adnotfy = (TextView) adView.findViewById(R.id.ad_notification_view_small_banner);


        // Registering the asset views tells the ad view which child shows each asset, so the
        // getters below return them.
        adView.setHeadlineView(adheadline);
        adView.setBodyView(adbody);
        adView.setCallToActionView(adcall);
        adView.setIconView(addicon);


        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
        ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(nativeAd.getCallToAction());

        // The icon is optional, so it is hidden when the ad has none.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        SharedPreferences myprefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = myprefs.getString("ThemeSetForAndroid", "");
        // The theme is re-read here too, so the banner uses the colours saved at the time it is
        // filled.
        theme = gson.fromJson(json, ThemeSettings.class);
        Drawable nativebg = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        if (nativebg != null) {
            nativebg.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }
        adView.setBackground(nativebg);

        adheadline.setTextColor(theme.textColor);

        adnotfy.setTextColor(theme.textColor);

        adbody.setTextColor(theme.purpleSubOffColor);
        // A null theme name is replaced with an empty string so the equals checks below can run.
        if (theme.themeName == null) {
            theme.themeName = "";
        }
        // For the themes named in this list the call-to-action text is black; any other theme uses
        // its text colour.
        adcall.setTextColor((theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) ? getResources().getColor(R.color.black) : theme.textColor);
        Drawable calltoaction = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);

        if (calltoaction != null) {
            calltoaction.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        }

        // The call-to-action button takes the theme's hover colour as its background.
        adcall.setBackgroundColor(theme.hoverColor);

        adView.setNativeAd(nativeAd);


    }

}

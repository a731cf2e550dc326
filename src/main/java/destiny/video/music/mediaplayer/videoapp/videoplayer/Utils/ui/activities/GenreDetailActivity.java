/*
 * Shows the songs of the genre passed in the launching intent as a vertical list. onCreate binds
 * the views, tints the header from a theme stored as JSON in shared preferences, creates an empty
 * SongAdapter and only then starts loader 4. The loader fetches the genre's songs off the main
 * thread, and onLoadFinished, onLoaderReset and reloadSongs swap or refresh the adapter's items.
 * The header row and the shuffle menu item both send the adapter's current items to the playback
 * queue in shuffled order. onResume fills a small native ad slot, reusing a shared cached ad when
 * there is one, and adShown records whether this screen has already shown an ad.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import app.adapters.SongAdapter;
import ads.NativeAdLoadedHandler;
import base.BaseActivity;
import app.loaders.AsyncDataLoader;
import model.Genre;
import model.Song;
import playback.MusicServiceHolder;
import app.data.GenreSongsQuery;
import theme.ThemeUtils;
import app.themes.GenreDetailScrollListener;
import app.themes.NativeAdListener;
import app.themes.ThemeSettings;
import app.ads.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class GenreDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Song>> {
    /**
     * Static pointer to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at this object, so an older screen's teardown cannot null a newer one.
     */
    public static GenreDetailActivity instance = null;
    public SongAdapter adapter;
    public RecyclerView recyclerView;
    public android.widget.FrameLayout miniPlayerLayout;

    /**
     * The same id is passed to initLoader and restartLoader, so reloadSongs replaces this screen's
     * loader instead of adding a second one.
     */
    private static final int LOADER_ID = 4;
    public Genre genre;

    public android.widget.RelativeLayout relativeLayout;

    public Toolbar toolbar;

    public TextView txt_empty;
    public ImageView img_back, img_change, img_bg, img_views;
    public TextView txt_tital, txt_text, txt_songTotal;
    public ThemeSettings theme;

    /**
     * Static nested class, so it keeps no reference to the activity. It keeps only the context
     * passed to its super constructor and the genre whose songs it queries.
     */
    public static class GenreSongLoader extends AsyncDataLoader<List<Song>> {

        public final Genre genre;

        public GenreSongLoader(final Context context, final Genre genre) {
            super(context);
            this.genre = genre;
        }

        @Override
        public List<Song> loadInBackground() {
            // Runs on the loader's background thread and looks up songs by the id of the genre
            // captured when the loader was created.
            return GenreSongsQuery.getSongs(getContext(), genre.id);
        }
    }

    @Override
    public Loader<List<Song>> onCreateLoader(final int id, final Bundle args) {
        // The LoaderManager calls this on the first initLoader and on every restartLoader. genre
        // must already be set, which is why initLoader runs at the very end of onCreate.
        return new GenreSongLoader(this, genre);
    }

    @Override
    public void onLoadFinished(final Loader<List<Song>> loader, final List<Song> data) {
        // adapter is nulled in onDestroy, and this guard drops a late result instead of throwing.
        if (adapter != null) {
            adapter.items = data;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<Song>> loader) {
        if (adapter != null) {
            // An empty list rather than null, so later adapter calls and the shuffle click never
            // see null items.
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_detail);

        // Starts each new screen as not having shown an ad, so its first onResume takes the
        // request-or-show path.
        adShown = false;
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "GenreDetailActivity_oncreate");
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        txt_empty = findViewById(android.R.id.empty);
        txt_tital = findViewById(R.id.txt_tital);
        txt_songTotal = findViewById(R.id.txt_songTotal);
        img_back = findViewById(R.id.img_back);
        relativeLayout = findViewById(R.id.relative_s);
        img_change = findViewById(R.id.image_change);
        img_bg = findViewById(R.id.img_bg);
        img_views = findViewById(R.id.img_views_r);
        txt_text = findViewById(R.id.txt_text_c);
        miniPlayerLayout = findViewById(R.id.frame_layout_Mini_player);

        instance = this;

        // The mini player is shown only when the playback queue already holds songs.
        if (MusicServiceHolder.getQueue().isEmpty()) {
            miniPlayerLayout.setVisibility(View.GONE);
        } else {
            miniPlayerLayout.setVisibility(View.VISIBLE);
        }

        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String json = preferences.getString("ThemeSetForAndroid", "");
        // The theme is rebuilt from the JSON string. Its index, hoverColor, themeName and
        // textColor fields are read just below.
        theme = new Gson().fromJson(json, ThemeSettings.class);

        // theme.index picks the header background from the shared drawable array, so it must be a
        // valid position in that array.
        img_bg.setImageResource(AppUtils.themeDrawables[theme.index]);
        img_views.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));

        // The named themes get black text and every other theme uses its own text color. Calling
        // equals on the literal sends a null themeName to the else branch.
        if ("Classic".equals(theme.themeName) || "City".equals(theme.themeName) || "Nature Feel".equals(theme.themeName) || "Violate".equals(theme.themeName) || "Night Watch".equals(theme.themeName) || "Galaxy".equals(theme.themeName) || "Lighting".equals(theme.themeName)) {
            txt_text.setTextColor(getResources().getColor(R.color.black));
        } else {
            txt_text.setTextColor(theme.textColor);
        }

        setSupportActionBar(toolbar);

        relative_bottom = findViewById(R.id.relative_bottom1);
        // genre is required here: the title, the song count and the loader all read it.
        genre = getIntent().getExtras().getParcelable("extra_genre");
        // Falls back to 0 when the extra is absent.
        int playlistImgChange = getIntent().getIntExtra("resource", 0);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads adapter.items at click time, so it shuffles whatever the loader last
                // delivered. That list is empty before the first load finishes.
                MusicServiceHolder.openAndShuffleQueue(adapter.items,true);
            }
        });

        txt_tital.setText(genre.name);
        // For example, songCount 12 gives "(12 Song)".
        txt_songTotal.setText(("(" + genre.songCount + " Song)"));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes straight to the base back handling, without this activity's extra steps
                GenreDetailActivity.super.onBackPressed();
            }
        });

        img_change.setImageResource(playlistImgChange);

        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Starts with an empty list; onLoadFinished replaces it.
        adapter = new SongAdapter(this, new ArrayList<>(), R.layout.item_list, false);
        recyclerView.setAdapter(adapter);
        // This observer is notified by each notifyDataSetChanged in the loader callbacks.
        adapter.registerAdapterDataObserver(new GenreDetailScrollListener(GenreDetailActivity.this));
        // Uses the saved primary_color if present. Otherwise it uses the theme's colorPrimary
        // attribute, and when that cannot be resolved it uses the parsed fallback color.
        toolbar.setBackgroundColor(getSharedPreferences("[[sample_app-theme-helper]]", MODE_PRIVATE)
                .getInt("primary_color", ThemeUtils.resolveColor(this, R.attr.colorPrimary, Color.parseColor("#455A64"))));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(genre.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change; otherwise it creates one through onCreateLoader.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);


    }
    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its item views before the fields
            // are dropped.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {


        getMenuInflater().inflate(R.menu.menu_genre_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    public RelativeLayout relative_bottom;
    public boolean adShown = false;

    @Override
    public void onResume() {
        super.onResume();
        // On every resume a fresh ad layout is inflated with the shimmer placeholder visible and
        // the ad content hidden.
        if (!AppUtils.adsDisabled) {
            relative_bottom.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = findViewById(R.id.relative_small_native_banner);
            View adview = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            ShimmerFrameLayout container = adview.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout ll_ad = adview.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView adView = adview.findViewById(R.id.ad_view_small_banner);
            container.setVisibility(View.VISIBLE);
            ll_ad.setVisibility(View.GONE);

            if (!adShown) {
                // With no cached ad, an AdLoader is built, and NativeAdLoadedHandler is given the
                // placeholder, content views and slot so it can fill them when the ad arrives.
                if (AppUtils.nativeAd == null) {

                    AdLoader.Builder builder = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain);
                    AdLoader adLoader = builder.forNativeAd(new NativeAdLoadedHandler(GenreDetailActivity.this, container, ll_ad, adView, relativeLayout, adview, 1)).withAdListener(new NativeAdListener(GenreDetailActivity.this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());

                } else {
                    // With a cached ad, it is shown at once, a new ad is requested for the next
                    // screen, and adShown is set.
                    container.setVisibility(View.GONE);
                    ll_ad.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) {
                        populateNativeAdView(AppUtils.nativeAd, adView);
                    }
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adview);
                    AppUtils.loadNativeAd(GenreDetailActivity.this);
                    adShown = true;
                }
            } else {
                // On later resumes the fresh layout is swapped in only when a cached ad exists.
                // Otherwise the slot keeps whatever it already holds.
                if (AppUtils.nativeAd != null) {
                    container.setVisibility(View.GONE);
                    ll_ad.setVisibility(View.VISIBLE);
                    populateNativeAdView(AppUtils.nativeAd, adView);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adview);
                }
            }
        } else {
            relative_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because of this, any resume after a pause takes the redisplay branch and never starts a
        // new AdLoader.
        adShown = true;
    }

    /**
     * Registers the headline, body, call-to-action and icon views as the NativeAdView's asset
     * views, copies the ad's text into them and hides the icon when the ad has none. It then
     * re-reads the theme to color the background and text, and attaches the ad last.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline_small_banner);
        TextView body = adView.findViewById(R.id.ad_body_small_banner);
        TextView cta = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView icon = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView label = adView.findViewById(R.id.ad_notification_view_small_banner);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        adView.setIconView(icon);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String json = preferences.getString("ThemeSetForAndroid", "");
        // Re-reading the theme here overwrites the field, so the ad uses the latest saved colors.
        theme = new Gson().fromJson(json, ThemeSettings.class);

        Drawable d = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        d.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        adView.setBackground(d);
        headline.setTextColor(theme.textColor);
        label.setTextColor(theme.textColor);
        body.setTextColor(theme.purpleSubOffColor);

        // A null name becomes empty, so the equals calls below cannot throw.
        if(theme.themeName==null){
            theme.themeName="";
        }
        // This list also includes "London Will" and "Oil Paint", unlike the check in onCreate.
        if (theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint")
                || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) {
            cta.setTextColor(getResources().getColor(R.color.black));
        } else {
            cta.setTextColor(theme.textColor);
        }

        Drawable btnD = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        btnD.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        cta.setBackgroundColor(theme.hoverColor);
        // Called after all asset views are registered so the ad binds to them.
        adView.setNativeAd(nativeAd);

    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls this class's onBackPressed, so the scroll stop and the counter increment
                // also happen for the toolbar arrow.
                onBackPressed();
                return true;
            case R.id.action_shuffle_genre:
                MusicServiceHolder.openAndShuffleQueue(adapter.items, true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void reloadSongs() {
        super.reloadSongs();
        // restartLoader discards the old loader and builds a new one through onCreateLoader, which
        // delivers a fresh song list to onLoadFinished.
        getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onBackPressed() {
        // Stops any fling before leaving; the ad counter is incremented after the base handling.
        recyclerView.stopScroll();
        super.onBackPressed();
        AppUtils.adCounter++;
    }
}

/*
 * Runs a search screen that lists the songs, artists and albums matching typed text, styled from a
 * stored theme, and that may show an interstitial ad when the user leaves. Each text change stores
 * the query in a field and restarts loader 5. onCreateLoader builds a SearchLoader from that
 * query, and onLoadFinished hands its mixed list to the adapter, whose observer toggles the empty
 * view. Every exit, by hardware back or the back icon, goes through showLoadingAd, which counts
 * exits in a shared counter and either finishes at once or first loads an interstitial behind a
 * dialog. The query survives recreation through the saved-state bundle.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import models.Album;
import models.Artist;
import model.Song;

import app.themes.ThemeSettings;
import app.themes.MusicSearchTouchListener;

import app.ads.AppUtils;

import app.ui.adapters.SongListAdapter;

import base.BaseActivity;

import app.data.AlbumRepository;
import app.data.ArtistQuery;
import app.data.SongQuery;

import app.loaders.AsyncDataLoader;

/**
 * Implements the raw LoaderCallbacks type, so loader results arrive as Object and are cast in
 * onLoadFinished.
 */
public class MusicSearchActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {
    public static final int DEFAULT_ID = 0;
    public SongListAdapter adapter;
    public EditText searchInput;
    public RelativeLayout searchBar;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public ImageView backButton, queryIcon, clearButton, backgroundImage;
    /**
     * Latest search text; onCreateLoader reads it, so it must be set before each restartLoader
     * call.
     */
    public String query;
    /**
     * Parsed in onCreate; supplies the background drawable index and every tint used on this
     * screen.
     */
    public ThemeSettings theme;





    /** The screen and the loading dialog that the interstitial's callback closes. */
    public static class LoadingAdHolder {
        public final MusicSearchActivity activity;
        public final Dialog dialog;

        public LoadingAdHolder(MusicSearchActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }
    }

    /** After the interstitial: leave the screen, as back would have. */
    public static void superBackPressedAfterAd(MusicSearchActivity activity) {
        activity.finish();
    }

    public static void superBackPressedOnExit(MusicSearchActivity activity) {
        activity.finish();
    }

    /**
     * Increments AppUtils.adCounter on every call. It loads an ad only with network, ads enabled,
     * a non-empty interstitial id and a counter above adInterval; otherwise it falls back to the
     * base back handling. With adInterval 2 and counter 0, the first call goes 0→1, fails the
     * check, goes to 2 in the else branch and leaves; the second call goes 2→3, passes, and loads
     * an ad.
     */
    public void showLoadingAd(final Activity context, final String message) {
        AppUtils.adCounter++;
        if (AppUtils.isNetworkAvailable(context)) {
            if (AppUtils.adsEnabled && !AppUtils.interstitialAdId.equals("")) {

                if (AppUtils.adCounter > AppUtils.adInterval) {
                    // Not cancelable, so the user cannot dismiss it while the ad loads; only the
                    // load callbacks close it.
                    Dialog dialog = new Dialog(context);

                    LayoutInflater inflater = LayoutInflater.from(context);
                    View layout = inflater.inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(layout);

                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView txt = dialog.findViewById(R.id.loadtxt);
                    txt.setText(message);

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    InterstitialAd.load(context, AppUtils.interstitialAdId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Only show the ad while the app is at least started
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AppUtils.interstitialShown = true;
                                        interstitialAd.show(context);
                                    } else {
                                        // With the app in the background the ad is not shown, and
                                        // the screen leaves through the base back handling
                                        // instead.
                                        MusicSearchActivity.super.onBackPressed();
                                    }
                                    // The holder pairs this screen with the dialog for the
                                    // full-screen callback, which per the holder's doc closes the
                                    // screen afterwards.
                                    interstitialAd.setFullScreenContentCallback(new MusicAdCallback(new LoadingAdHolder(MusicSearchActivity.this, dialog)));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // On failure the dialog closes, the counter is bumped once
                                    // more, and the screen leaves as if no ad were due.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    AdView adView = AppUtils.bannerAdView;
                                    AppUtils.adCounter++;
                                    MusicSearchActivity.super.onBackPressed();
                                    Objects.toString(loadAdError);
                                }
                            });
                } else {
                    AppUtils.adCounter++;
                    super.onBackPressed();
                }

            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The data is the list from SearchLoader: section title strings, each followed by its
        // items. searchQuery is read from the field at delivery time.
        List items = (List) data;
        adapter.items = items;
        adapter.searchQuery = searchInput.getText().toString();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this),"MusicSearchActivity_oncreate");
        recyclerView = findViewById(R.id.recycler_view);
        backgroundImage = findViewById(R.id.img_bg);
        emptyView = findViewById(android.R.id.empty);
        searchInput = findViewById(R.id.edit_text);

        clearButton = (ImageView) findViewById(R.id.img_close);
        searchInput = (EditText) findViewById(R.id.edit_text);
        backButton = findViewById(R.id.img_back);
        searchBar = findViewById(R.id.img_search);
        queryIcon = findViewById(R.id.img_sq);

        // Preferences file named after the package, private mode (0).
        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);

        Gson gson = new Gson();
        String json = prefs.getString("ThemeSetForAndroid", "");
        // Later lines dereference theme and its index without checks, so a stored theme entry is a
        // precondition for this screen.
        theme = gson.fromJson(json, ThemeSettings.class);

        // theme.index must be a valid index into AppUtils.themeDrawables.
        backgroundImage.setImageResource(AppUtils.themeDrawables[theme.index]);
        // SRC_IN paints the icon's opaque pixels in the theme text color, keeping its shape.
        backButton.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        queryIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        clearButton.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        emptyView.setTextColor(theme.textColor);
        searchInput.setTextColor(theme.textColor);
        searchInput.setHintTextColor(theme.mainBgSubColor);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_search);
        // Tints the search bar background with the theme hover color.
        drawable.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
        searchBar.setBackground(drawable);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon takes the same ad-gated exit path as the hardware back key.
                showLoadingAd(MusicSearchActivity.this, "Loading...");
            }
        });
        // Hidden at start, since the field starts empty.
        clearButton.setVisibility(View.GONE);
        searchInput = findViewById(R.id.edit_text);




        searchInput.setMaxWidth(Integer.MAX_VALUE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is shown only while the field has text.
                if (searchInput.getText().toString().isEmpty()) {
                    clearButton.setVisibility(View.GONE);

                } else {
                    clearButton.setVisibility(View.VISIBLE);


                }



                query = charSequence.toString();
                // restartLoader drops loader 5 and builds a new one from the just-set query, so
                // each keystroke starts a fresh search.
                getSupportLoaderManager().restartLoader(5, null, MusicSearchActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires onTextChanged, which restarts the loader with an
                // empty query, and that yields an empty result list.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });


        // Orientation 1 is vertical; not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Starts with no rows until the first load result arrives.
        adapter = new SongListAdapter(MusicSearchActivity.this, Collections.emptyList());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs after each notifyDataSetChanged and shows the empty view when there are
                // zero rows.
                emptyView.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new MusicSearchTouchListener(this));

        // The query is restored before initLoader, so the first load after recreation searches the
        // previous text.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
        }
        // initLoader reuses an existing loader 5 if one survives, otherwise it calls
        // onCreateLoader.
        getSupportLoaderManager().initLoader(5, null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the reset loader's data so the adapter holds no stale rows.
        adapter.items = Collections.emptyList();
        adapter.searchQuery = "";
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        // The query is captured when the loader is built; later edits take effect only through a
        // restart.
        return new SearchLoader(MusicSearchActivity.this, query);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly here; showLoadingAd decides when the base handling runs.
        showLoadingAd(this, "Loading...");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public void onMediaContentChanged() {
        super.onMediaContentChanged();
        // Reruns the current search when media content changes, so the results reflect the new
        // library.
        getSupportLoaderManager().restartLoader(5, null, this);
    }

    /**
     * Runs the three searches off the main thread and returns one flat list for the adapter.
     */
    public static class SearchLoader extends AsyncDataLoader {

        public final String query;

        public SearchLoader(Context context, String query) {
            super(context);
            this.query = query;
        }

        @Override
        public Object loadInBackground() {
            // Holds, in order, songs, artists and albums, each after its localized title; a
            // section with no matches is left out. For example, two songs and one album matching
            // "rock" give [songs title, song, song, albums title, album].
            final ArrayList<Object> results = new ArrayList<>();

            // A null or empty query returns an empty list without querying.
            if (!TextUtils.isEmpty(query)) {
                final List<Song> songs = SongQuery.searchSongs(context, query.trim());
                if (!songs.isEmpty()) {
                    results.add(context.getResources().getString(R.string.songs));
                    results.addAll(songs);
                }

                // Artists come from songs whose artist column contains the trimmed query, grouped
                // into albums and then into artists. A % or _ typed by the user acts as a LIKE
                // wildcard.
                final List<Artist> artists = ArtistQuery.toArtists(AlbumRepository.toAlbums(SongQuery.toSongs(SongQuery.query(context,
                        "artist LIKE ?", new String[]{"%" + query.trim() + "%"},
                        ArtistQuery.getSortOrder(context)))));
                if (!artists.isEmpty()) {
                    results.add(context.getResources().getString(R.string.artists));
                    results.addAll(artists);
                }

                // Albums use the same contains-match, on the album column and in album sort order.
                final List<Album> albumResults = AlbumRepository.toAlbums(SongQuery.toSongs(SongQuery.query(context, "album LIKE ?", new String[]{"%" + query.trim() + "%"}, AlbumRepository.getSortOrder(context))));
                if (!albumResults.isEmpty()) {
                    results.add(context.getResources().getString(R.string.albums));
                    results.addAll(albumResults);
                }
            }
            return results;
        }
    }
}

/*
 * Bottom sheet that lists songs loaded in the background, and shows an empty message when there
 * are none. onCreateView inflates the layout and reads the saved theme from shared preferences; if
 * the theme cannot be read, it builds a default one and stores it. It then tints the sheet and its
 * title and starts loader 11. The loader's SongQuery result arrives in onLoadFinished, which
 * replaces songs and installs a new RecentVideosAdapter bound to a SheetRecentItemListener.
 * onViewCreated attaches a layout listener that works on the sheet once it is laid out.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.ads.AppUtils;
import app.loaders.AsyncDataLoader;
import app.data.SongQuery;
import app.download.DownloadSheetLayoutListener;
import model.Song;
import app.themes.ThemeSettings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class RecentSongsSheet extends BottomSheetDialogFragment implements  LoaderManager.LoaderCallbacks<List<Song>> {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public RecyclerView songList;

    public TextView shortsView,emptyView;
    public ConstraintLayout listingLayout;
    public RecentVideosAdapter.RecentItemListener songClickListener;
    /**
     * Holds the last list delivered by the loader. It starts empty and is replaced, not appended
     * to, on each load.
     */
    public List<Song> songs = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View sheetView = inflater.inflate(R.layout.recent_all_song, container, false);

        songList = sheetView.findViewById(R.id.recycler_view);
        shortsView = sheetView.findViewById(R.id.txt_shorts);
        emptyView = sheetView.findViewById(R.id.txt_empty);
        listingLayout = sheetView.findViewById(R.id.img_listing);
        // Preferences file named after the package; the theme is stored as Gson JSON under the
        // ThemeSetForAndroid key.
        SharedPreferences setting = getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ThemeSettings theme_setting = null;

        try {
            // A missing key or JSON that yields no object leaves this null, so the null check
            // sends that case to the same fallback as a parse exception.
            theme_setting = gson.fromJson(
                    setting
                            .getString("ThemeSetForAndroid", ""),
                    ThemeSettings.class);
            if (theme_setting == null) {
                throw new IllegalStateException("No stored theme");
            }

        } catch (Exception e) {

            // Unreadable theme: fall back to the first theme and store it
            theme_setting = new ThemeSettings();

            // The fallback takes entry 0 of each AppUtils theme table, so the index, name and
            // colors all describe the same theme.
            theme_setting.index = 0;

            theme_setting.themeName = AppUtils.themeNames[0];

            theme_setting.textColor = this.getResources().getColor(
                    AppUtils.themeTextColors[0]);
            theme_setting.hoverColor = this.getResources().getColor(
                    AppUtils.themeHoverColors[0]);
            theme_setting.mainBgSubColor = this.getResources().getColor(
                    AppUtils.mainBgSubColors[0]);
            theme_setting.drawerColor = this.getResources().getColor(
                    AppUtils.themeDrawerColors[0]);
            theme_setting.miniColor = this.getResources().getColor(
                    AppUtils.themeMiniColors[0]);
            this.getResources().getColor(
                    AppUtils.mainWhiteColors[0]);
            theme_setting.purpleSubOffColor = this.getResources().getColor(
                    AppUtils.purpleSubOffColors[0]);
            theme_setting.backSelectColor = this.getResources().getColor(
                    AppUtils.backSelectColors[0]);
            theme_setting.adBackgroundColor = this.getResources().getColor(
                    AppUtils.adBackgroundColors[0]);
            // The fallback theme is persisted under the same key, so later reads of the key find a
            // theme instead of falling back again.
            SharedPreferences.Editor settingEditor = setting.edit();
            settingEditor.putString("ThemeSetForAndroid", gson.toJson(theme_setting));
            settingEditor.commit();
            settingEditor.apply();
        }

        // The drawable is tinted with SRC_IN, which keeps its rounded outline and replaces its
        // color with the theme's drawer color.
        Drawable setSongImage = androidx.core.content.ContextCompat.getDrawable(
                getActivity(),
                R.drawable.rounded_bottom_sheet_drawable);
        setSongImage.setColorFilter(new PorterDuffColorFilter(
                theme_setting.drawerColor,
                PorterDuff.Mode.SRC_IN));
        listingLayout.setBackground(setSongImage);

        shortsView.setTextColor(theme_setting.textColor);


        // Loader id 11 identifies this loader within the fragment's LoaderManager. If a loader
        // with that id already exists, it is reused and its last result is delivered again instead
        // of restarting the load.
        LoaderManager.getInstance(this).initLoader(11, null, this);
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The listener is created here, before any load result arrives, because onLoadFinished
        // passes it to every adapter it builds.
        songClickListener = new SheetRecentItemListener(this);

        RecentVideosAdapter adapter = new RecentVideosAdapter(getActivity(), songs, songClickListener);

        return sheetView;
    }

    @NonNull
    @Override
    public Loader<List<Song>> onCreateLoader(final int id, final Bundle args) {
        // LoaderManager calls this only when no loader with the id exists yet; the id and args are
        // not used.
        return new SongLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<List<Song>> loader, final List<Song> data) {
        // Each delivery builds a new adapter instead of updating an existing one, so the list
        // shows exactly the latest data. data must not be null, since size() is called on it.
        final List<Song> songs = data;
        songs.size();
        this.songs = new ArrayList<>();
        this.songs = songs;
        // Example: zero songs hides the list and shows emptyView; one or more songs shows the list
        // and hides emptyView.
        if (songs.size() > 0) {
            RecentVideosAdapter mFolderAdapter = new RecentVideosAdapter(getActivity(), songs, songClickListener);
            songList.setAdapter(mFolderAdapter);
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onLoaderReset(@NonNull final Loader<List<Song>> loader) {

    }
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered once the view exists, so it can act on the dialog's sheet
        // after layout has happened.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DownloadSheetLayoutListener(this, 1));
    }

    public static class SongLoader extends AsyncDataLoader {

        public SongLoader(final Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            // Runs off the main thread with both query arguments null; SongQuery.toSongs turns the
            // query result into Song objects.
            return SongQuery.toSongs(SongQuery.query(getContext(), null, null));
        }
    }
}

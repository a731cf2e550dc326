/*
 * Album screen. A loader with id 7 builds the album list, and onLoadFinished hands the result to
 * the AdAlbumAdapter, which the base class wires into a fixed two-span grid. Sort changes and
 * reloadData restart that same loader, so a fresh AlbumsLoader runs and delivers a new list. The
 * id registered in onCreateView must match the id used by the restarts. Grid size and view mode
 * come from preferences through ResponsiveGridFragment.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppUtils;
import app.data.AlbumRepository;
import app.data.SongQuery;
import app.loaders.AsyncDataLoader;
import models.Album;
import util.AppPreferences;
import ui.adapters.AdAlbumAdapter;

public class AlbumsFragment extends ResponsiveGridFragment<AdAlbumAdapter, GridLayoutManager> implements LoaderManager.LoaderCallbacks<List<Album>> {

    /**
     * The loaded albums. onLoadFinished replaces this list, and a later createAdapter copies the
     * list from the previous adapter.
     */
    public List<Album> albums = new ArrayList<>();
    /**
     * A List<Object> passed to the adapter alongside albums. onLoadFinished fills it with the same
     * albums.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public GridLayoutManager createLayoutManager() {
        // The span count is fixed at 2 whatever the album_grid_size preference holds.
        // AlbumSpanSizeLookup decides for each item whether it takes one span or both.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    public AdAlbumAdapter createAdapter() {

        // Mode and padding are settled before the adapter is built, so the adapter receives the
        // same viewMode that the padding was based on.
        int viewMode = computeViewMode();
        applyViewMode(viewMode);
        // On the first build the adapter is still null, so a new empty list is used. On a rebuild
        // the previous adapter's albums carry over.
        this.albums = adapter == null ? new ArrayList<>() : adapter.albums;

        return new AdAlbumAdapter((AppCompatActivity) requireActivity(),
                albums,
                items,
                viewMode, AppPreferences.getInstance(requireActivity()).preferences
                        .getBoolean("album_colored_footers", true));
    }

    @Override
    public int getLandscapeSize() {
        AppPreferences appPreferences = AppPreferences.getInstance(requireActivity());
        Context context = requireActivity();
        // Saved landscape column count. When none is stored, it falls back to the
        // default_grid_columns_land integer resource.
        return appPreferences.preferences.getInt("album_grid_size_land",
                context.getResources().getInteger(R.integer.default_grid_columns_land));
    }

    @Override
    public int getPortraitSize() {
        AppPreferences appPreferences = AppPreferences.getInstance(requireActivity());
        Context context = requireActivity();
        return appPreferences.preferences.getInt("album_grid_size",
                context.getResources().getInteger(R.integer.default_grid_columns));
    }

    @Override
    public void saveSortOrder(String sort) {
        SharedPreferences.Editor editor = AppPreferences.getInstance(requireActivity()).preferences.edit();
        editor.putString("album_sort_order", sort);
        // commit writes synchronously and returns only once the preference file has been updated.
        editor.commit();
    }

    @Override
    public void onSortOrderChanged(String sortOrder) {
        // The argument is unused. Restarting discards the old loader and runs AlbumsLoader again,
        // which fetches the sort order itself.
        LoaderManager.getInstance(this).restartLoader(7, null, this);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumsLoader(requireActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Album>> loader, List<Album> data) {
        // The fields are replaced with new lists holding the loaded albums. The adapter is handed
        // the loader's own data list together with the new items list.
        items = new ArrayList<>();
        albums = new ArrayList<>();
        albums.addAll(data);
        items.addAll(data);
        adapter.updateItems(data, items);
        boolean adsDisabled = AppUtils.adsDisabled;
    }

    @Override
    public void onLoaderReset(Loader<List<Album>> loader) {
        // On reset the loader's data is no longer valid, so the adapter is given empty lists and
        // drops its references to that data.
        adapter.updateItems(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_albums;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()),
                "AlbumsFragment_oncreate");
        // Runs after onCreateView, so the secondary container is already bound. This screen keeps
        // it hidden.
        secondaryAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLoader reuses an existing loader with id 7 if there is one; otherwise it creates one
        // through onCreateLoader.
        LoaderManager.getInstance(this).initLoader(7, null, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void reloadData() {
        LoaderManager.getInstance(this).restartLoader(7, null, this);
    }


    public static class AlbumsLoader extends AsyncDataLoader<List<Album>> {

        public AlbumsLoader(Context context) {
            super(context);
        }

        @Override
        public List<Album> loadInBackground() {
            // Songs are queried in the album sort order, the cursor result is turned into songs,
            // and those are turned into albums.
            String sortOrder = AlbumRepository.getSortOrder(getContext());
            return AlbumRepository.toAlbums(
                    SongQuery.toSongs(SongQuery.query(getContext(), null, null, sortOrder)));
        }
    }

}

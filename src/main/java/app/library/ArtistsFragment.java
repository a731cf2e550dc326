/*
 * Artist screen. Loader id 8 derives artists from a song query by turning it into songs, then
 * albums, then artists. onLoadFinished swaps the list into the ArtistListAdapter and notifies it,
 * which also refreshes the empty view through the base class observer. Unlike the album screen,
 * the loader is registered in onActivityCreated, and the grid's span count is the saved column
 * count. Sort changes and reloadData restart the same loader id.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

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
import app.data.ArtistQuery;
import app.data.SongQuery;
import app.loaders.AsyncDataLoader;
import models.Artist;
import util.AppPreferences;
import app.ui.artist.ArtistListAdapter;

public class ArtistsFragment extends ResponsiveGridFragment<ArtistListAdapter, GridLayoutManager> implements LoaderManager.LoaderCallbacks<List<Artist>> {

    @Override
    public GridLayoutManager createLayoutManager() {
        // The span count comes from getGridSize, which reads the preference once and then returns
        // the cached value.
        return new GridLayoutManager(requireActivity(), getGridSize());
    }

    @Override
    public ArtistListAdapter createAdapter() {

        int viewMode = computeViewMode();
        applyViewMode(viewMode);

        // A first build starts from an empty list; a rebuild keeps the previous adapter's artists.
        final List<Artist> artists = adapter == null
                ? new ArrayList<>()
                : adapter.artists;

        return new ArtistListAdapter((AppCompatActivity) requireActivity(),
                artists,
                viewMode, AppPreferences.getInstance(requireActivity()).preferences
                        .getBoolean("artist_colored_footers", true));
    }



    @Override
    public int getLandscapeSize() {
        AppPreferences appPreferences = AppPreferences.getInstance(requireActivity());
        Context context = requireActivity();
        // Artist defaults use the same list column resources that getDefaultColumns compares
        // against. With no saved size, computeViewMode therefore finds the two equal and picks the
        // list layout.
        return appPreferences.preferences.getInt("artist_grid_size_land",
                context.getResources().getInteger(R.integer.default_list_columns_land));
    }

    @Override
    public int getPortraitSize() {
        AppPreferences appPreferences = AppPreferences.getInstance(requireActivity());
        Context context = requireActivity();
        return appPreferences.preferences.getInt("artist_grid_size",
                context.getResources().getInteger(R.integer.default_list_columns));
    }

    @Override
    public void saveSortOrder(final String sort) {
        SharedPreferences.Editor editor = AppPreferences.getInstance(requireActivity()).preferences.edit();
        editor.putString("artist_sort_order", sort);
        editor.commit();
    }

    @Override
    public void onSortOrderChanged(String sortOrder) {
        // The argument is unused. Restarting loader 8 runs ArtistsLoader again, and it fetches the
        // sort order itself.
        LoaderManager.getInstance(this).restartLoader(8, null, this);
    }


    @Override
    public Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistsLoader(requireActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Artist>> loader, List<Artist> data) {
        // The loader's list is assigned directly, not copied. notifyDataSetChanged also fires the
        // empty-state observer.
        adapter.artists = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<Artist>> loader) {
        // On reset the adapter switches to an empty list, so it no longer holds the loader's data.
        adapter.artists = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_artists;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()),
                "ArtistsFragment_oncreate");
        secondaryAdContainer.setVisibility(View.GONE);
        // The loader is registered after onCreateView has created the adapter, so onLoadFinished
        // always finds one to update.
        LoaderManager.getInstance(this).initLoader(8, null, this);
    }

    @Override
    public void reloadData() {
        LoaderManager.getInstance(this).restartLoader(8, null, this);
    }


    public static class ArtistsLoader extends AsyncDataLoader<List<Artist>> {

        public ArtistsLoader(Context context) {
            super(context);
        }

        @Override
        public List<Artist> loadInBackground() {
            // Artist sort order drives the song query. Songs are converted to albums, and the
            // albums to artists.
            String sortOrder = ArtistQuery.getSortOrder(getContext());
            return ArtistQuery.toArtists(AlbumRepository.toAlbums(
                    SongQuery.toSongs(SongQuery.query(getContext(), null, null, sortOrder))));
        }
    }

}

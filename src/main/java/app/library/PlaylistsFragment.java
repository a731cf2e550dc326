/*
 * Shows the library's playlists in a vertical list: four built-in sections first, then the saved
 * playlists. A loader with id 9 builds the list, and onLoadFinished then fills in each entry's
 * songs and count and pushes the list into the adapter. The adapter and the load result can arrive
 * in either order, so pendingPlaylists holds a result that comes before any adapter exists, and
 * createAdapter picks it up. reload restarts the same loader to rebuild everything.
 */
package app.library;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AppUtils;
import app.data.MediaScanner;
import app.data.PlaylistRepository;
import app.library.sections.FavoritesSection;
import app.library.sections.HistorySection;
import app.library.sections.LastAddedSection;
import app.library.sections.TopTracksSection;
import app.loaders.AsyncDataLoader;
import app.library.sections.Section;
import model.MediaItem;
import app.ui.adapters.PlaylistAdapter;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class PlaylistsFragment extends AdRecyclerFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Holds a result when onLoadFinished runs before an adapter exists; only createAdapter reads
     * it.
     */
    private List<MediaItem> pendingPlaylists;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Reuses the current adapter's list when the adapter is recreated, so loaded rows survive;
        // when no adapter exists yet, a result delivered earlier is used, else an empty list.
        List<MediaItem> playlists = adapter == null
                ? (pendingPlaylists != null ? pendingPlaylists : new ArrayList<MediaItem>())
                : ((PlaylistAdapter)adapter).playlists;
        return new PlaylistAdapter((AppCompatActivity)getActivity(), playlists, R.layout.item_list_single_row_playlist);
    }

    @Override
    public Loader<List<MediaItem>> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        List<MediaItem> data = (List<MediaItem>) result;
        if (adapter == null) {
            pendingPlaylists = data;
        } else {
            ((PlaylistAdapter)adapter).playlists = data;
            adapter.notifyDataSetChanged();
        }
        // Runs after the list has already gone to the adapter, so the first redraw shows entries
        // before their songs and counts are set, and the second notify below redraws them with
        // counts.
        for (int i = 0; i < data.size(); i++) {
            Context appContext = getActivity().getApplicationContext();
            MediaItem item = data.get(i);
            // Built-in sections resolve their own songs, other playlists are scanned by path
            item.songs = item instanceof Section
                    ? ((Section) item).getSongs(appContext)
                    : MediaScanner.getPlaylistSongs(appContext, item.id);
            // songCount mirrors songs as loaded here; an empty playlist gives 0.
            item.songCount = item.songs.size();
            data.set(i, item);
        }
        if (adapter != null) {
            ((PlaylistAdapter)adapter).playlists = data;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a new empty list so the adapter stops holding the loader's old data; an adapter
     * must already exist here.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        ((PlaylistAdapter)adapter).playlists = new ArrayList<MediaItem>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_playlists;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireActivity());
    }
    @SuppressWarnings("WeakerAccess")
    public PlaylistsFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        AppUtils.logContentSelect(mFirebaseAnalytics, "PlaylistsFragment_oncreate");
        secondaryAdContainer.setVisibility(View.GONE);

        // initLoader reuses a loader that already exists for id 9, so after the activity is
        // recreated the last result is delivered again instead of being loaded anew.
        LoaderManager.getInstance(this).initLoader(9, null, this);
    }
    public static class PlaylistLoader extends AsyncDataLoader {

        public PlaylistLoader(Context context) {
            super(context);
        }

        /**
         * The order is fixed: last added, history, top tracks and favourites, then the saved
         * playlists in the order the repository returns them. Songs are left unset for
         * onLoadFinished to fill.
         */
        @Override
        public Object loadInBackground() {
            List<MediaItem> playlists = new ArrayList<>();
            playlists.add(new LastAddedSection(getContext()));
            playlists.add(new HistorySection(getContext()));
            playlists.add(new TopTracksSection(getContext()));
            playlists.add(new FavoritesSection(getContext()));
            playlists.addAll(PlaylistRepository.getPlaylists(getContext()));
            return playlists;
        }
    }
    @Override
    public void reload() {
        // restartLoader drops the current load for id 9 and starts a new PlaylistLoader, which
        // ends in another onLoadFinished.
        LoaderManager.getInstance(this).restartLoader(9, null, this);
    }
}

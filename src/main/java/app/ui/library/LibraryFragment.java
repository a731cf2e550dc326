/*
 * Hosts the library screen: a tab bar over a ViewPager of songs, playlists, albums, artists and
 * genres, plus a mini-player container. onCreateView inflates the layout, publishes itself in the
 * static instance field and builds the five tabs on a one-off background thread. It then hands the
 * tabs to SetupTabsTask on the main thread and registers itself as the page listener. onResume
 * reapplies theme colors read from preferences, onPageSelected records the selected page, and
 * onConnected shows the mini player only while the playback queue holds songs.
 */
package app.ui.library;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import util.AppPreferences;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import models.LibraryTab;

import playback.MusicServiceHolder;

import styling.ThemeUtils2;

import app.themes.ThemeSettings;

import app.playback.BasePlaybackFragment;

import app.ui.adapters.TitledFragmentAdapter;

import app.library.AlbumsFragment;
import app.library.ArtistsFragment;
import app.library.GenresFragment;
import app.library.PlaylistsFragment;
import app.library.SongsFragment;

public class LibraryFragment extends BasePlaybackFragment implements ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set to the fragment each time onCreateView runs; nothing in this class clears it.
     */
    public static LibraryFragment instance = null;
    public ThemeSettings theme;
    public TabLayout tabLayout;
    /**
     * Created by SetupTabsTask on the main thread, so it stays null until that task has run;
     * SortConfirmListener reads its entries.
     */
    public TitledFragmentAdapter pagerAdapter;
    public ViewPager viewPager;

    public FrameLayout miniPlayerContainer;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();

        // The theme is re-read from the JSON stored under ThemeSetForAndroid on every resume, so
        // colors chosen elsewhere apply when the screen returns.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(requireActivity().getPackageName(), 0);
        Gson gson = new Gson();
        this.theme = gson.fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        ThemeUtils2.applyTabColors(this.tabLayout, this.theme.textColor, this.theme.hoverColor);
        TabLayout tabLayout = this.tabLayout;
        tabLayout.setTabTextColors(this.theme.textColor, this.theme.hoverColor);
        this.tabLayout.setSelectedTabIndicatorColor(this.theme.hoverColor);

        // pointIcon is a static view on UMainActivity, tinted here to match the theme text color.
        UMainActivity.pointIcon.setColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN);

    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registers this fragment for change callbacks on the AppPreferences store.
        AppPreferences.getInstance(requireActivity()).preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_library, viewGroup, false);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabs);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.pager);

        miniPlayerContainer = inflate.findViewById(R.id.frame_layout_Mini_player);

        instance = this;

        // A single-thread executor runs the tab construction once; shutdown below lets that task
        // finish and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();

                LibraryTab libraryTab = new LibraryTab();
                libraryTab.fragment = new SongsFragment();
                libraryTab.title = "All Songs";
                arrayList.add(libraryTab);

                LibraryTab libraryTab3 = new LibraryTab();
                libraryTab3.fragment = new PlaylistsFragment();
                libraryTab3.title = "Playlist";
                arrayList.add(libraryTab3);


                LibraryTab libraryTab5 = new LibraryTab();
                libraryTab5.fragment = new AlbumsFragment();
                libraryTab5.title = "Album";
                arrayList.add(libraryTab5);

                LibraryTab libraryTab6 = new LibraryTab();
                libraryTab6.fragment = new ArtistsFragment();
                libraryTab6.title = "Artist";
                arrayList.add(libraryTab6);

                LibraryTab libraryTab8 = new LibraryTab();
                libraryTab8.fragment = new GenresFragment();
                libraryTab8.title = "Genres";
                arrayList.add(libraryTab8);

                // Views may only be touched on the main thread, so adapter setup is posted there
                // from the worker.
                requireActivity().runOnUiThread(new SetupTabsTask(LibraryFragment.this, arrayList));

                // Posted to the main looper after SetupTabsTask, so the page listener is added
                // once the pager has its adapter.
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.addOnPageChangeListener(LibraryFragment.this);
                    }
                });
            }
        });
        executorService.shutdown();

        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        SharedPreferences.Editor edit = AppPreferences.getInstance(requireActivity()).preferences.edit();
        // The selected page index is stored as last_start_page; apply writes it asynchronously
        // without blocking the UI.
        edit.putInt("last_start_page", i);
        edit.apply();
    }

    @Override
    public void onConnected() {
        super.onConnected();

        if(requireActivity() != null) {

            // Visibility is changed on the UI thread.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(miniPlayerContainer != null) {
                        // An empty queue hides the mini player; any queued song shows it.
                        if(MusicServiceHolder.getQueue().isEmpty()) {
                            miniPlayerContainer.setVisibility(View.GONE);
                        } else {
                            miniPlayerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }

    }

}

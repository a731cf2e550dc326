/*
 * Switches the video page shown in HomeTabFragment's pager between list and grid layouts and saves
 * the choice in SharedPreferences. On page 2 it flips albumbId_r and lets RecentVideoFragment
 * rebuild itself through setupGrid. On page 0 it flips albumbId and rebuilds VideoTabFragment's
 * adapter, layout manager and toggle icon here. Other pages, and fragments without an adapter, are
 * left alone.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.subvideo.VideoListAdapter2;
import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;

    public class ViewModeToggleListener implements View.OnClickListener {
        public final HomeTabFragment homeFragment;

        public ViewModeToggleListener(HomeTabFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onClick(View v) {
            int pos = homeFragment.viewPager.getCurrentItem();
            // Relies on pager page 2 holding a RecentVideoFragment and page 0 a VideoTabFragment;
            // the casts throw ClassCastException otherwise.
            if (pos == 2) { // RecentVideoFragment
                RecentVideoFragment videoViewFragment = ((RecentVideoFragment) homeFragment.pages.get(2).fragment);
                if (videoViewFragment.videoAdapter != null) {
                    // The flip is based on the fragment's albumId field: 0 stores 1, and any other
                    // value stores 0.
                    if (videoViewFragment.albumId == 0) {
                        videoViewFragment.prefsEditor.putInt("albumbId_r", 1);
                    } else {
                        videoViewFragment.prefsEditor.putInt("albumbId_r", 0);
                    }
                    videoViewFragment.prefsEditor.apply();
                    videoViewFragment.prefsEditor.commit();
                    videoViewFragment.setupGrid();
                }
            } else if (homeFragment.viewPager.getCurrentItem() == 0) { // VideoTabFragment
                VideoTabFragment videoTabFragment = ((VideoTabFragment) homeFragment.pages.get(0).fragment);
                if (videoTabFragment.videoAdapter != null) {
                    // albumId is read from prefs before and after the flip, so the stored value
                    // decides the layout. For example, a stored 0 becomes 1 and selects the
                    // two-column grid.
                    videoTabFragment.albumId = videoTabFragment.prefs.getInt("albumbId", 0);

                    if (videoTabFragment.albumId == 0) {
                        videoTabFragment.prefsEditor.putInt("albumbId", 1);
                    } else {
                        videoTabFragment.prefsEditor.putInt("albumbId", 0);
                    }
                    videoTabFragment.prefsEditor.apply();
                    videoTabFragment.prefsEditor.commit();
                    videoTabFragment.albumId = videoTabFragment.prefs.getInt("albumbId", 0);

                    // A new displayedVideos list is built each time and handed to a new
                    // VideoListAdapter2, which replaces the previous adapter.
                    videoTabFragment.displayedVideos = new ArrayList<>();
                    // albumId 1: a two-column grid over videos, with GridSpanLookup deciding span
                    // sizes; the toggle icon is set to the grid drawable.
                    if (videoTabFragment.albumId == 1) {
                        if (videoTabFragment.getParentFragment() instanceof HomeTabFragment) {
                            ((HomeTabFragment) videoTabFragment.getParentFragment()).viewToggleIcon.setImageResource(R.drawable.grid);
                        }
                        videoTabFragment.displayedVideos.addAll(videoTabFragment.videos);
                        GridLayoutManager layoutManager = new GridLayoutManager(videoTabFragment.getActivity(), 2);
                        layoutManager.setSpanSizeLookup(new GridSpanLookup(videoTabFragment));
                        videoTabFragment.videoAdapter = new VideoListAdapter2((androidx.appcompat.app.AppCompatActivity) videoTabFragment.getActivity(), videoTabFragment.displayedVideos, videoTabFragment.videos, videoTabFragment);
                        videoTabFragment.recyclerView.setLayoutManager(layoutManager);
                        videoTabFragment.recyclerView.setAdapter(videoTabFragment.videoAdapter);
                        // With ads disabled the rebuild ends here; otherwise native ads are
                        // requested again for the new adapter.
                        if (AppUtils.adsDisabled) return;
                        videoTabFragment.loadNativeAds();

                    } else {
                        // albumId 0: a single-column list filled from listItems instead of videos,
                        // with the list drawable as the icon.
                        if (videoTabFragment.getParentFragment() instanceof HomeTabFragment) {
                            ((HomeTabFragment) videoTabFragment.getParentFragment()).viewToggleIcon.setImageResource(R.drawable.list);
                        }
                        videoTabFragment.displayedVideos.addAll(videoTabFragment.listItems);
                        GridLayoutManager manager2 = new GridLayoutManager(videoTabFragment.getActivity(), 1);
                        videoTabFragment.recyclerView.setLayoutManager(manager2);
                        videoTabFragment.videoAdapter = new VideoListAdapter2((androidx.appcompat.app.AppCompatActivity) videoTabFragment.getActivity(), videoTabFragment.displayedVideos, videoTabFragment.videos, videoTabFragment);
                        videoTabFragment.recyclerView.setLayoutManager(manager2);
                        videoTabFragment.recyclerView.setAdapter(videoTabFragment.videoAdapter);
                        if (AppUtils.adsDisabled) return;
                        videoTabFragment.loadNativeAds();

                    }
                }
            }
        }
    }

/*
 * Shows the saved watch history as a single column or a two-column grid and threads native ads
 * into it. On each resume it reads the history JSON, drops entries whose files are gone and writes
 * the filtered list back. It then reverses the list for display and, unless ads are disabled,
 * inserts Integer placeholders at index 2 and every seventh index after. A CountDownTimer then
 * polls AppUtils.isLoading and either starts an AdLoader, whose two listener classes fill the
 * placeholders later, or fills them at once from ads already held. displayItems is shared with the
 * adapter and those listeners, which replace entries in place.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import adapter.subvideo.VideoListAdapter;
import app.ads.AppUtils;
import model.VideoItem;
import app.themes.ThemeSettings;

public class RecentVideoFragment extends Fragment {
    /**
     * Used as the start index of loops and as the empty-size threshold.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Display mode read from prefs: 1 means the two-column grid, any other value the single
     * column.
     */
    public int albumId = 0;
    public VideoListAdapter videoAdapter;
    public RecyclerView videoList;
    public LinearLayout noVideoLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * History in stored order, passed to the adapter alongside displayItems.
     */
    public ArrayList<VideoItem> historyItems = new ArrayList<>();
    /**
     * Holds the reversed VideoItem entries plus Integer placeholders that are later swapped for
     * NativeAd objects, hence the Object element type.
     */
    public ArrayList<Object> displayItems = new ArrayList<>();
    public TextView noVideoText;
    /**
     * Assigned in the timer before loadAds; both listener classes read it to tell whether the
     * batch is done.
     */
    public AdLoader adLoader;
    /**
     * Ticks every 10 ms for up to 300000 ms (five minutes), waiting for AppUtils.isLoading. The
     * first tick that sees it true does its work and cancels the timer; if it never turns true,
     * onFinish ends the timer with no action.
     */
    public CountDownTimer adRefreshTimer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (AppUtils.isLoading) {
                // Skipped once the fragment is detached, but the timer is still cancelled below.
                if (getActivity() != null) {
                    if (AppUtils.nativeAds == null) {
                        AppUtils.nativeAds = new ArrayList<>();
                    }
                    if (AppUtils.nativeAds.size() <= DEFAULT_INDEX) {

                        // A fresh list replaces the old one before loading, so the listener
                        // callbacks add to an empty list; 3 ads are requested in one batch.
                        AppUtils.nativeAds = new ArrayList<>();
                        adLoader = new AdLoader.Builder(getActivity(), AppUtils.nativeAdUnitIdMain)
                                .forNativeAd(new RecentNativeAdListener(RecentVideoFragment.this))
                                .withAdListener(new RecentAdListener(RecentVideoFragment.this)).build();
                        adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);

                    } else {
                        if (AppUtils.nativeAds != null) {
                            if (AppUtils.nativeAds.size() > DEFAULT_INDEX) {

                                // Fill every ad slot with the loaded native ads, wrapping around
                                int gapCount = 6;
                                int j = -1;
                                int maxIndex = AppUtils.nativeAds.size();
                                for (int i = DEFAULT_INDEX; i < displayItems.size(); i++) {

                                    // gapCount starts at 6, so the first hit is index 2, then
                                    // every 7th index (9, 16 and so on), matching where onResume
                                    // put placeholders. j cycles through the ads; 2 ads give 0, 1,
                                    // 0.
                                    if (gapCount == 8) {
                                        if (++j >= DEFAULT_INDEX&& j < maxIndex) {
                                            displayItems.set(i, AppUtils.nativeAds.get(j));
                                        } else {
                                            j = DEFAULT_INDEX;
                                            displayItems.set(i, AppUtils.nativeAds.get(j));
                                        }
                                        gapCount = 1;
                                    }
                                    gapCount++;
                                }
                                videoAdapter.updateData(displayItems, historyItems);
                            }
                        }
                        videoAdapter.updateData(displayItems, historyItems);

                    }
                }
                // Reached on the first tick that sees isLoading, whichever branch ran, so the poll
                // ends after one action.
                adRefreshTimer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in onViewCreated; data and adapter are set up in onResume.
        return inflater.inflate(R.layout.fragment_video_recent, container, false);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoList = view.findViewById(R.id.view_video);
        noVideoLayout = view.findViewById(R.id.lin_noVideo);
        noVideoText = view.findViewById(R.id.txt_no_video);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Theme JSON from the package-named prefs; only the empty-state text color is taken from
        // it.
        ThemeSettings theme = new Gson().fromJson(getActivity().getSharedPreferences(getActivity().getPackageName(), 0).getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        noVideoText.setTextColor(theme.mainBgSubColor);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Video_History", 0);
        Gson gson = new Gson();
        // A missing key yields an empty string, which Gson turns into null, sending the code to
        // the empty-state branch. Malformed JSON throws, is swallowed, and leaves oldDataList as
        // the empty list set above.
        String jsonEntries = sharedPreferences.getString("history_found", "");
        Type typeEntries = new VideoHistoryTypeToken(this).getType();
        ArrayList<VideoItem> oldDataList = new ArrayList<>();
        historyItems = new ArrayList<>();
        try {
            oldDataList = gson.fromJson(jsonEntries, typeEntries);
        } catch (Exception i) {
        }
        ArrayList<VideoItem> tempList = new ArrayList<>();
        if (oldDataList == null) {
            historyItems = new ArrayList<>();
            videoList.setVisibility(View.GONE);
            noVideoLayout.setVisibility(View.VISIBLE);
        } else {
            // Keep only history entries whose files still exist
            for (int o = DEFAULT_INDEX; o < oldDataList.size(); o++) {
                // An entry whose check throws, for example one with a null path, is dropped just
                // like a missing file.
                try {
                    if (new File(oldDataList.get(o).path).exists()) {
                        tempList.add(oldDataList.get(o));
                    }
                } catch (Exception ignored) {
                }
            }
            try {
                // Writing the filtered list back purges missing files from storage, so the next
                // read starts from the cleaned history.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("history_found", gson.toJson(tempList));
                editor.apply();
                editor.commit();

            } catch (Exception ignored) {

            }
            displayItems = new ArrayList<>();
            if (tempList.size() > DEFAULT_INDEX) {
                noVideoLayout.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
                displayItems.addAll(tempList);
                // Reversed so the entry stored last appears first; historyItems keeps the stored
                // order.
                Collections.reverse(displayItems);
                historyItems = tempList;
                // setupGrid runs before videoAdapter is assigned, so its setAdapter call gets the
                // previous adapter or null, and the adapter is set again just below. The span
                // lookup reads videoAdapter only when layout happens.
                setupGrid();
                videoAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), displayItems, tempList, this);

                videoList.setAdapter(videoAdapter);

                if (!AppUtils.adsDisabled) {
                    // Insert a placeholder item where a native ad will be shown
                    int gapCount = 6;
                    for (int i = DEFAULT_INDEX; i < displayItems.size(); i++) {
                        if (gapCount == 8) {
                            // Inserting shifts the rest right, so the next index holds the video
                            // that was at i. With 10 videos, placeholders land at 2 and 9, with 6
                            // videos between them.
                            displayItems.add(i, Integer.valueOf(78));
                            gapCount = 1;
                        }
                        gapCount++;
                    }
                    videoAdapter.updateData(displayItems, tempList);
                    // start restarts the poll on every resume that shows items with ads enabled.
                    adRefreshTimer.start();

                }

            } else {
                noVideoLayout.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
            }
        }
    }


    public void setupGrid() {
        // albumbId_r in the VideoAlbum prefs holds this tab's display mode, 0 when never set.
        prefs = requireActivity().getSharedPreferences("VideoAlbum", 0);
        prefsEditor = prefs.edit();
        albumId = prefs.getInt("albumbId_r", 0);

        GridLayoutManager gridLayoutManager;
        if (albumId == 1) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 take one of the two columns; any other view type fills
                    // both.
                    return (videoAdapter.getItemViewType(position) == 1) ? 1 : 2;
                }
            });
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }

        videoList.setLayoutManager(gridLayoutManager);
        videoList.setAdapter(videoAdapter);


        updateViewToggleIcon();
    }

    @Override
    public void onDestroy() {
        // Stops further ticks, so the timer no longer touches this fragment after destruction.
        adRefreshTimer.cancel();
        super.onDestroy();
    }

    public void updateViewToggleIcon() {

        // Returns without change when detached or when the parent is not a HomeTabFragment.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("VideoAlbum", 0);
            prefsEditor = prefs.edit();

            albumId = prefs.getInt("albumbId_r", DEFAULT_INDEX);
            if (albumId == 1) {
                // Grid mode shows the grid drawable on the parent's toggle icon; any other mode
                // shows the list drawable.
                if (getParentFragment() instanceof HomeTabFragment) {
                    ((HomeTabFragment) getParentFragment()).viewToggleIcon.setImageResource(R.drawable.grid);
                } else {
                    return;
                }

            } else {
                if (getParentFragment() instanceof HomeTabFragment) {
                    ((HomeTabFragment) getParentFragment()).viewToggleIcon.setImageResource(R.drawable.list);
                } else {
                    return;
                }


            }
        }

    }
}

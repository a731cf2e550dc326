/*
 * Lists the device's video folders from MediaStore in a RecyclerView and mixes native ads into
 * that list. loadVideoFolders builds an all-videos entry plus one entry per bucket, inserts
 * Integer placeholders at the ad slots and starts adTimer. Once AppUtils.isLoading is true, the
 * timer either puts cached AppUtils.nativeAds into those same slots or starts an AdLoader. Its
 * NativeAdLoadListener and FolderAdListener then fill the slots by changing items, adapter and
 * adLoader of this fragment directly.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.Gson;

import adapter.subvideo.FolderAdapter;
import models.FolderItem;
import app.ads.AppUtils;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

    public class VideoFolderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
        public static final int X_POSITION_INITIAL_SWIPE = 0;
        public String selectedName;
        public List<FolderItem> folders;
        public FolderAdapter adapter;
        /**
         * Assigned by adTimer in the same expression that calls loadAds, so it is set before the
         * ad listeners call isLoading() on it.
         */
        public AdLoader adLoader;
        /**
         * The same list object is passed to FolderAdapter and changed by the ad listeners; it
         * holds FolderItem entries and ad-slot objects (Integer placeholders or NativeAd).
         */
        public List<Object> items;
        public LinearLayout emptyLayout;
        public TextView emptyText;
        public RecyclerView recyclerView;


        /**
         * Rebuilds items and folders from scratch on every call (view creation, refresh, dark-mode
         * reload) and creates a new adapter each time. Exceptions from the queries are swallowed,
         * and whatever temp held by then is shown.
         */
        public final void loadVideoFolders() {
            items = new ArrayList<>();
            folders = new ArrayList<>();

            // When the fragment is detached this is null; the exception it causes is caught below
            // and leaves temp empty, so the empty view is shown.
            Context context = getActivity();
            List<FolderItem> temp = new ArrayList<>();
            try {
                ContentResolver resolver = context.getContentResolver();
                final String[] projection = new String[] { VideoColumns.BUCKET_ID, VideoColumns.DATA,
                        VideoColumns.BUCKET_DISPLAY_NAME };
                // First entry covers every video; its bucket id is Integer.MIN_VALUE as a string,
                // and its count is the row count of the next query.
                FolderItem folderItem = new FolderItem();
                folderItem.bucketId = String.valueOf(Integer.MIN_VALUE);
                folderItem.name = context.getString(R.string.gallery_all_video);
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = resolver.query(uri,
                        new String[] { VideoColumns.DATA, VideoColumns.BUCKET_DISPLAY_NAME }, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    folderItem.count = cursor.getCount();
                }
                temp.add(folderItem);
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                cursor = null;
                // If this newest-first query throws, cursor stays null and the list holds only the
                // all-videos entry.
                try {
                    cursor = resolver.query(uri,
                            projection, null, null, "date_added DESC");
                } catch (Exception e) {
                    e.getMessage();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        FolderItem item = new FolderItem();
                        item.bucketId = cursor.getString(cursor.getColumnIndex(VideoColumns.BUCKET_ID));
                        item.name = cursor.getString(cursor.getColumnIndex(VideoColumns.BUCKET_DISPLAY_NAME));
                        String data = cursor.getString(cursor.getColumnIndex(VideoColumns.DATA));

                        // Rows arrive newest first (date_added DESC), so the all-videos entry
                        // normally takes the DATA of the most recent video as its path.
                        if (TextUtils.isEmpty(folderItem.getPath())) {
                            folderItem.path = data;
                        }

                        // contains() uses FolderItem equality; each bucket not yet in temp costs
                        // one more query, filtered by BUCKET_ID, to count its rows.
                        if (!temp.contains(item)) {
                            Cursor c2 = resolver.query(uri,
                                    projection, VideoColumns.BUCKET_ID + "=?",
                                    new String[] { item.bucketId }, null);
                            if (c2 != null && c2.getCount() > 0) {
                                item.count = c2.getCount();
                            }
                            // Because of the descending order, the first row seen for a bucket is
                            // its newest video.
                            item.path = data;
                            if (c2 != null && !c2.isClosed()) {
                                c2.close();
                            }
                            temp.add(item);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
            folders = temp;

            if (folders.size() > 0) {
                items.addAll(folders);

                itemListener = new FolderItemListener(this);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                adapter = new FolderAdapter(getActivity(), items, itemListener);
                recyclerView.setAdapter(adapter);
                if (!AppUtils.adsDisabled) {
                    // placeholders at index 2 and every seventh position after it, later replaced by native ads
                    int banner = 6;
                    Object obj;
                    // The bound re-reads items.size() because each insert grows the list and
                    // pushes the current folder to the next index. With 10 folders: slots are
                    // inserted at i=2 and i=9, giving 12 entries with six folders between the
                    // slots. Fewer than 3 folders get no slot.
                    for (int i = 0; i < items.size(); i++) {
                        if (banner == 8) {

                            obj = 78;
                            items.add(i, obj);
                            banner = 1;
                        }
                        banner++;
                    }
                    adapter.updateItems(items);
                    // Started only when ads are enabled and at least one folder exists; onDestroy
                    // cancels it.
                    adTimer.start();
                }
            }


            if (folders != null && folders.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        public FolderAdapter.FolderClickListener itemListener;



        @Override
        public void onResume() {
            super.onResume();

            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("ThemeSetForAndroid", "");
            ThemeSettings obj = gson.fromJson(json, ThemeSettings.class);
            if (emptyText != null) {
                emptyText.setTextColor(obj.textColor);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The flag works as a one-shot reload request: it is cleared before reloading, so the
            // next resume does not reload again.
            if (AppUtils.isDarkMode) {
                AppUtils.isDarkMode = false;
                loadVideoFolders();
            }
        }


        @Override
        @SuppressLint("CommitPrefEdits")
        public void onViewCreated(View v, Bundle savedInstanceState) {
            super.onViewCreated(v, savedInstanceState);
            recyclerView = v.findViewById(R.id.tablayout);
            emptyLayout = (LinearLayout) v.findViewById(R.id.lin_noVideo);
            emptyText = v.findViewById(R.id.txt_no_video);
            // The views must be bound first, because loadVideoFolders writes to recyclerView and
            // emptyLayout.
            loadVideoFolders();
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View mRootView = inflater.inflate(R.layout.fragment_video_folder, container, false);
            return mRootView;
        }

        @Override
        public void onRefresh() {
            loadVideoFolders();
        }

        @Override
        public void onDestroy() {
            adTimer.cancel();
            super.onDestroy();
        }


        /**
         * Ticks every 10 ms for up to 300000 ms until AppUtils.isLoading is true, then does one ad
         * step and cancels itself; if the flag never turns true, onFinish ends it with no action.
         */
        public CountDownTimer adTimer = new CountDownTimer(300000, 10) {

            @Override
            public void onTick(long l) {

                if (AppUtils.isLoading) {

                    if (getActivity() != null) {

                        if (AppUtils.nativeAds == null) {
                            AppUtils.nativeAds = new ArrayList<>();
                        }
                        // Cached ads go into the slots the placeholders used (n starts at 6, so
                        // indices 2, 9, 16, ...) in round-robin order. With 3 ads the slots get
                        // ads 0, 1, 2, 0, 1, because when pointer_ad reaches p, ad 0 is used and
                        // the pointer resets to 0.
                        if (AppUtils.nativeAds.size() > 0) {
                            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                                Object obj_m;
                                int n = 6;
                                final int p = AppUtils.nativeAds.size();
                                int pointer_ad = -1;

                                for (int i = 0; i < items.size(); i++) {
                                    if (n == 8) {
                                        pointer_ad = pointer_ad + 1;

                                        if (pointer_ad >= 0 && pointer_ad < p) {
                                            obj_m = AppUtils.nativeAds.get(pointer_ad);
                                            items.set(i, obj_m);
                                            n = 1;
                                        } else {
                                            obj_m = AppUtils.nativeAds.get(0);
                                            items.set(i, obj_m);
                                            n = 1;
                                            pointer_ad = 0;
                                        }
                                    }
                                    n++;
                                }
                                adapter.updateItems(items);
                            }
                            adapter.updateItems(items);
                        } else {
                            // With no cached ads, a fresh list is created and 3 native ads are
                            // requested; the listeners add each loaded ad and fill the slots once
                            // isLoading() reports false.
                            AppUtils.nativeAds = new ArrayList<>();
                            (adLoader =
                                    new AdLoader.Builder(getActivity(), AppUtils.nativeAdUnitIdMain)
                                            . forNativeAd(new NativeAdLoadListener(VideoFolderFragment.this))
                                            .withAdListener(new FolderAdListener(VideoFolderFragment.this)).build()).loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                        }
                    }
                    // Runs whenever the flag was seen, even if getActivity() was null and nothing
                    // else happened.
                    adTimer.cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

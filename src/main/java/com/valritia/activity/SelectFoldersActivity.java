/*
 * Lists the device's video folders in a three-column grid, built in onCreate from the MediaStore
 * video table. A leading entry covers every video, followed by one entry per bucket, each with its
 * own video count and newest file path. When ads are enabled, a countdown timer polls the shared
 * AppUtils loading flag. Once that flag is set, the timer either starts a native ad request or
 * splices the already loaded ads into the item list the adapter shows. A result returned for
 * request code 78 is passed back to this activity's caller with the same video path.
 */
package com.valritia.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import app.ui.adapter.FolderListAdapter;
import app.ui.listeners2.SelectFoldersAdListener;
import app.ui.listeners2.SelectFoldersCallback;
import app.ui.listeners2.SelectFoldersNativeAdListener;
import app.ui.listeners2.SelectFoldersSpanLookup;
import models.FolderItem;
import app.themes.ThemeAwareActivity;
import app.ads.AppUtils;

public class SelectFoldersActivity extends ThemeAwareActivity {

    public String bucketId;
    public ImageView backButton, viewsIcon;
    public RecyclerView folderList;
    public List<FolderItem> folders;
    public FolderListAdapter.OnFolderClickListener itemClickListener;
    /**
     * Adapter rows: FolderItem entries, plus native ad objects from AppUtils.nativeAds once the ad
     * timer has inserted them between the folders.
     */
    public List<Object> items;
    public FolderListAdapter adapter;
    public AdLoader adLoader;
    /**
     * Fallback position in AppUtils.nativeAds, used when the insertion loop has run past the last
     * loaded ad.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView headerText, noMoreText;
    public LinearLayout noDataLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_folder);
        backButton = findViewById(R.id.img_back);
        folderList = findViewById(R.id.recycler_view);
        headerText = findViewById(R.id.txt_header);
        noDataLayout = findViewById(R.id.line_no_data);
        noMoreText = findViewById(R.id.txt_no_more);
        viewsIcon = findViewById(R.id.img_views);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        items = new ArrayList<>();
        folders = new ArrayList<>();
        // Built locally and assigned to folders only after the query block, so an exception caught
        // there still keeps every entry gathered up to that point.
        List<FolderItem> folderItems = new ArrayList<>();
        try {
            ContentResolver resolver = getContentResolver();
            Uri sourceUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            // Entry that stands for all videos on the device
            FolderItem folder = new FolderItem();
            // Integer.MIN_VALUE as a string marks the all-videos entry;
            // SubFolderActivity.VideoLoadTask reads the same sentinel as meaning no bucket filter.
            folder.bucketId = String.valueOf(Integer.MIN_VALUE);
            folder.name = getString(R.string.gallery_all_video);

            String[] projectionForCount = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            // Unfiltered query whose row count is the total number of videos; the count keeps its
            // default when the cursor is null or empty.
            Cursor cursorToCountAllImagesFromItem = resolver.query(sourceUri, projectionForCount, null, null, null);

            if (cursorToCountAllImagesFromItem != null && cursorToCountAllImagesFromItem.getCount() > 0) {
                int count = cursorToCountAllImagesFromItem.getCount();
                folder.count = count;
            }
            if (cursorToCountAllImagesFromItem != null && !cursorToCountAllImagesFromItem.isClosed()) {
                cursorToCountAllImagesFromItem.close();
            }
            // Added before any bucket, so it heads the grid.
            folderItems.add(folder);
            Cursor cursor = null;
            try {
                // Newest-first ordering makes the first row seen for each bucket its most recently
                // added video, and that row's path becomes the bucket's path. A failing query
                // leaves cursor null, so the list holds only the all-videos entry.
                cursor = resolver.query(sourceUri, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            } catch (Exception e) {
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FolderItem item = new FolderItem();
                    item.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    item.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    // The all-videos entry takes the path of the very first row, the newest video
                    // overall, while getPath still reports it empty.
                    if (TextUtils.isEmpty(folder.getPath())) {
                        folder.path = videoPath;
                    }
                    // Deduplication goes through List.contains and therefore FolderItem.equals;
                    // only an item not already listed gets a count query and is added.
                    if (!folderItems.contains(item)) {
                        // Per-bucket query filtered by BUCKET_ID with a bound argument; its row
                        // count becomes the bucket's count, e.g. a folder holding 12 videos gets
                        // count 12.
                        Cursor cursorToCountAllImagesFromItem2 = resolver.query(sourceUri, projection, MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{item.bucketId}, null);

                        if (cursorToCountAllImagesFromItem2 != null && cursorToCountAllImagesFromItem2.getCount() > 0) {
                            item.count = cursorToCountAllImagesFromItem2.getCount();
                        }
                        item.path = videoPath;
                        if (cursorToCountAllImagesFromItem2 != null && !cursorToCountAllImagesFromItem2.isClosed()) {
                            cursorToCountAllImagesFromItem2.close();
                        }
                        folderItems.add(item);
                    }
                } while (cursor.moveToNext());

            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (final Exception e) {
        }
        folders = folderItems;

        if (folders.size() > 0) {
            items.addAll(folders);
            itemClickListener = new SelectFoldersCallback(SelectFoldersActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectFoldersActivity.this, 3);
            gridLayoutManager.setSpanSizeLookup(new SelectFoldersSpanLookup(SelectFoldersActivity.this));
            folderList.setLayoutManager(gridLayoutManager);
            adapter = new FolderListAdapter(SelectFoldersActivity.this, items, itemClickListener);
            folderList.setAdapter(adapter);
            // The ad timer starts only when there are folders to show and ads are enabled.
            if (!AppUtils.adsDisabled) {
                adTimer.start();
            }
        }

        // Empty-state toggle: with no entries, the no-data layout replaces the grid.
        if (folders != null && folders.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            folderList.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 10 ms for up to 300000 ms (five minutes). onTick acts only once
     * AppUtils.isLoading is true; it then does a single request or insertion pass and cancels
     * itself. If the flag stays false for the full five minutes, nothing happens.
     */
    public CountDownTimer adTimer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (AppUtils.isLoading) {
                if (AppUtils.nativeAds == null) {
                    AppUtils.nativeAds = new ArrayList<>();
                }
                // With no ads loaded yet, this requests three native ads, whose results go to the
                // SelectFolders ad listeners, instead of inserting anything now.
                if (AppUtils.nativeAds.size() <= 0) {
                    AppUtils.nativeAds = new ArrayList<>();
                    adLoader = new AdLoader.Builder(SelectFoldersActivity.this,
                            AppUtils.nativeAdUnitIdMain).forNativeAd(new SelectFoldersNativeAdListener(SelectFoldersActivity.this)).withAdListener(new SelectFoldersAdListener(SelectFoldersActivity.this)).build();
                    adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                } else {
                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                        int size = AppUtils.nativeAds.size();
                        int nativeAdsGetIndex = -1;
                        int counter = 1;
                        // Insert a native ad after every six folders, cycling through the loaded ads
                        for (int i = 0; i < items.size(); i++) {
                            // counter starts at 1 and reaches 7 at i=6, so the first ad goes at
                            // index 6, after six folders. The insert shifts later rows down and
                            // grows items.size(). Resetting to 0 and then incrementing places the
                            // next ad at index 13, six folders later. With three ads loaded, the
                            // indexes used run 0, 1, 2, then wrap to 0, 1, 2.
                            if (counter == 7) {
                                counter = 0;
                                nativeAdsGetIndex++;
                                if (nativeAdsGetIndex >= 0 && nativeAdsGetIndex < size) {
                                    items.add(i, AppUtils.nativeAds.get(nativeAdsGetIndex));
                                } else {
                                    items.add(i, AppUtils.nativeAds.get(DEFAULT_INDEX));
                                    nativeAdsGetIndex = DEFAULT_INDEX;
                                }
                            }
                            counter++;
                        }
                        adapter.setItems(items);
                    }
                    adapter.setItems(items);
                }
                // Cancelled after the first pass, whether ads were requested or inserted, so later
                // ticks cannot run the pass again.
                adTimer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // theme comes from ThemeAwareActivity; without it, the header, texts and icons are left
        // unchanged.
        if (theme != null) {
            if (headerText != null) {
                headerText.setTextColor(theme.textColor);
            }
            if (noMoreText != null) {
                noMoreText.setTextColor(theme.textColor);
            }
            // theme.index selects the matching drawable in AppUtils.themeDrawables, so it must lie
            // within that array's bounds.
            viewsIcon.setImageResource(AppUtils.themeDrawables[theme.index]);
            backButton.setColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with request code 78 forwards the returned video_path to this activity's
        // caller under the same key.
        if (resultCode == RESULT_OK && requestCode == 78) {
            String vidPath = null;
            if (data != null) {
                vidPath = data.getExtras().getString("video_path");
            }
            if (!AppUtils.adsDisabled) {
                Intent in1 = new Intent();
                final Intent intent = in1;
                in1.putExtra("video_path", vidPath);
                // The result is set before the interstitial call, so the caller receives it
                // whenever this activity finishes.
                setResult(RESULT_OK, intent);
                AppUtils.showInterstitialThenFinish(SelectFoldersActivity.this, intent, "loadinggg", -1);
            } else {
                Intent in = new Intent();
                in.putExtra("video_path", vidPath);
                setResult(RESULT_OK, in);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ad timer so no further tick touches the adapter or items after the activity is
        // destroyed.
        adTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts each back navigation in the shared AppUtils.adCounter.
        AppUtils.adCounter++;
    }
}

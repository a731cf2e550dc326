/*
 * Shows the files in the app's download folder on external storage as a list. onCreate wires the
 * views, builds a DownloadAdapter into the static AppUtils.trackingClient and calls refreshList.
 * refreshList either redraws items already held in AppUtils.menuItems or starts a FileLoadTask.
 * That task shows the spinner and reads each file's size and media metadata on a background
 * thread. Back on the main thread, it appends the results to the shared list, reverses it and
 * toggles the empty view. Because the list and adapter live in AppUtils, a later visit reuses
 * loaded items instead of scanning again, and onResume points the adapter back at the current
 * screen.
 */
package com.alrilio.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppUtils;
import app.downloads.DownloadAdapter;


import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import util.DurationFormatter;

import model.DownloadItem;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Lists downloaded files from one fixed folder under external storage. The item list and its
 * adapter are static fields on AppUtils, so they outlive this screen and are shared with any
 * other code that reads them.
 */
public class MyFileActivity extends AppCompatActivity {
    /**
     * Static reference set in onCreate to the most recently created instance; nothing in this
     * class clears it.
     */
    public static MyFileActivity instance;
    public ImageView ImgBack;
    public LinearLayout NoDataLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    // Scans the download folder in the background and fills the shared item list.
    public class FileLoadTask extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread by loadFiles and read only in onPostExecute, so the
         * shared list itself is touched only on the main thread.
         */
        private final ArrayList<DownloadItem> loadedItems = new ArrayList<>();

        /**
         * Runs on the main thread after loading, even when loadFiles stopped early on an
         * exception, so items gathered before the failure are still shown. The whole shared list
         * is reversed after appending, so starting from an empty list a listing a, b, c is shown
         * as c, b, a.
         */
        @Override
        public void onPostExecute(String r2) {
            super.onPostExecute(r2);
            MyFileActivity.this.progressBar.setVisibility(View.GONE);
            if (AppUtils.menuItems != null) {
                AppUtils.menuItems.addAll(loadedItems);
                Collections.reverse(AppUtils.menuItems);
            }
            // Checked after appending, so a missing or empty folder shows the empty layout and
            // leaves the adapter untouched.
            if (AppUtils.menuItems == null || AppUtils.menuItems.size() <= 0) {
                MyFileActivity.this.NoDataLayout.setVisibility(View.VISIBLE);
                return;
            }
            MyFileActivity.this.NoDataLayout.setVisibility(View.GONE);
            AppUtils.trackingClient.notifyDataSetChanged();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MyFileActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Any exception, such as a failed folder listing, ends the scan silently; the result
         * string is always null and onPostExecute does nothing with it beyond passing it to super.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                loadFiles();
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Collects items that onPostExecute appends to AppUtils.menuItems without clearing it. refreshList starts this task only
         * when the list is empty, which keeps entries from being added twice.
         */
        public final void loadFiles() {
            // Fixed folder under the external storage root; the media scan request below is
            // asynchronous with no callback, so it does not hold up this listing.
            File basePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/TikTikVideoPlayer");
            MediaScannerConnection.scanFile(MyFileActivity.this, new String[]{basePath.getAbsolutePath()}, new String[]{"*/*"}, null);
            if (basePath.exists()) {
                File[] tFile = basePath.listFiles();
                int imageCount = tFile.length;
                if (tFile.length > 0) {
                    for (int i = 0; i < tFile.length; i++) {
                        // Skips subfolders and one entry with that exact name; every other entry,
                        // media or not, becomes an item. The id is the index in the raw listing,
                        // so skipped entries leave gaps, e.g. ids 0 and 2 when entry 1 is a
                        // folder.
                        if (!(tFile[i].isDirectory() || "Facebook_video_https:".equals(tFile[i].getName()))) {
                            String filename = tFile[i].getAbsolutePath();
                            DownloadItem item = new DownloadItem();
                            item.setId(i);
                            item.setName(new File(filename).getName());
                            item.setPath(filename);
                            item.setSize("" + new File(filename).length());
                            File d3 = new File(filename);
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                // If the file cannot be opened as media, or key 9 yields nothing
                                // so parseLong fails, the outer catch still marks the item
                                // completed with duration "00.00", zero milliseconds and width
                                // 180.
                                retriever.setDataSource(MyFileActivity.this, Uri.fromFile(new File(filename)));
                                // The value read with key 9 is treated as milliseconds: it feeds
                                // both the formatted duration text and the int durationMillis.
                                String time = retriever.extractMetadata(9);
                                long timeInMillisec = Long.parseLong(time);
                                item.setStatus("Completed");
                                item.setProgress("100");
                                item.setDuration(DurationFormatter.formatDuration(timeInMillisec));
                                item.setDurationMillis((int) timeInMillisec);
                                // A missing or non-numeric value for key 18 only falls back the
                                // width to 180, keeping the duration already read.
                                try {
                                    item.setWidth(Integer.valueOf(retriever.extractMetadata(18)));
                                } catch (Exception e) {
                                    item.setWidth(Integer.valueOf(180));
                                }
                            } catch (Exception e2) {
                                item.setProgress("100");
                                item.setStatus("Completed");
                                item.setDuration("00.00");
                                item.setDurationMillis(0);
                                item.setWidth(Integer.valueOf(180));
                            } finally {
                                try {
                                    retriever.release();
                                } catch (Exception e5) {
                                }
                            }
                            try {
                                item.setLength((int) d3.length());
                            } catch (Exception e3) {
                                item.setLength(1000);
                            }
                            // Human readable size in KB or MB, rounded to two decimals
                            long fileLength = d3.length();
                            double size = fileLength / 1024.0;
                            double sizeMb = size / 1024.0;
                            String unit;
                            // Worked examples: 500,000 bytes gives 488.28125 KB and 0.477 MB, so
                            // it stays in KB as "488.28KB". 3,500,000 bytes gives 3.338 MB and
                            // becomes "3.34MB". Exactly 2,097,152 bytes formats to "2", parses
                            // back as 2.0 and shows as "2.0MB".
                            if (sizeMb < 1.0) {
                                unit = "KB";
                            } else {
                                unit = "MB";
                                size = sizeMb;
                            }
                            try {
                                // The pattern "##.##" keeps at most two decimals, with a decimal
                                // point in any default locale.
                                size = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(size));
                            } catch (Exception e4) {
                            }
                            // Replaces the raw byte count set earlier with the rounded size and
                            // unit; the double's own text form is used, hence "2.0MB" rather than
                            // "2MB".
                            item.setSize(size + unit);
                            loadedItems.add(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        instance = this;
        ImageView backButton = (ImageView) findViewById(R.id.img_views);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.NoDataLayout = (LinearLayout) findViewById(R.id.relative_no_data);
        this.ImgBack = (ImageView) findViewById(R.id.img_back);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter gets whatever list AppUtils.menuItems holds at this moment. It has to exist
        // before refreshList runs, because both refresh paths redraw through
        // AppUtils.trackingClient.
        AppUtils.trackingClient = new DownloadAdapter(this, AppUtils.menuItems);
        this.recyclerView.setAdapter(AppUtils.trackingClient);
        findViewById(R.id.img_download_tiktik).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a store page with a VIEW intent; if no app can handle it, the
                    // exception is swallowed and nothing happens.
                    Intent r0 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=destiny.video.music.mediaplayer.videoapp.videoplayer"));
                    MyFileActivity.this.startActivity(r0);
                } catch (Exception exception) {
                }
            }
        });
        this.ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without counting the back press
                MyFileActivity.super.onBackPressed();
            }
        });
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.trackingClient != null) {
            AppUtils.trackingClient.activity = this;
        }
    }

    /**
     * Guarantees a non-null shared list, then avoids rescanning when it already has items:
     * existing entries are just redrawn with the spinner and empty view hidden. Only an empty list
     * starts a FileLoadTask, so reopening the screen after a load shows the same items without
     * reading the folder again.
     */
    public void refreshList() {
        if (AppUtils.menuItems == null) {
            AppUtils.menuItems = new ArrayList<>();
        }
        if (AppUtils.menuItems.size() > 0) {
            this.progressBar.setVisibility(View.GONE);
            this.NoDataLayout.setVisibility(View.GONE);
            if (AppUtils.trackingClient != null) {
                AppUtils.trackingClient.notifyDataSetChanged();
            }
        } else {
            new FileLoadTask().execute(new String[0]);
        }
        AppUtils.menuItems.size();
    }

    /**
     * Same empty check as the end of onPostExecute, without loading anything; with a non-empty
     * list it also redraws through the static adapter, which must already exist.
     */
    public void updateEmptyState() {
        if (AppUtils.menuItems == null || AppUtils.menuItems.size() <= 0) {
            this.NoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.NoDataLayout.setVisibility(View.GONE);
        AppUtils.trackingClient.notifyDataSetChanged();
    }

    /**
     * Counts every system back press in the shared AppUtils.adCounter.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;
    }
}

/*
 * Bottom sheet that offers one remote video for download or for watching in the player.
 * onCreateView reads the url from the arguments, shows a native ad, opens the default Realm,
 * registers a completion receiver, makes up a random .mp4 name under the app's download folder and
 * starts a task that fetches the file size. The download button queues a DownloadManager request,
 * puts a new DownloadItem at the front of the shared download list and starts a
 * DownloadProgressTask. That task polls the manager and feeds each report to
 * DownloadProgressUpdate in a Realm transaction. Dismissing after a download was queued opens an
 * AddTaskDialog with the chosen name.
 */
package app.download;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.URLoadActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import io.realm.Realm;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.ads.AppUtils;
import model.DownloadItem;
import model.VideoItem;

public class VideoDownloadDialog extends BottomSheetDialogFragment {
    public static final int NO_ID = 0;
    /**
     * Full path of the target file, directory plus fileName plus ".mp4"; the download button
     * checks it for an existing file before queuing.
     */
    public String filePath;
    public File downloadDir;
    /**
     * Opened in onCreateView; the id lookup and every progress transaction use this instance on
     * the main thread.
     */
    public Realm realm;
    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager puts the finished download's id under this key; -1 stands for a
            // broadcast without one.
            long filterById = intent.getLongExtra("extra_download_id", -1);
            if (AppUtils.trackingClient != null) {
                // Sends the status from DownloadAdapter.finishedStatus for this id to the tracking
                // adapter, which renames the row with that id.
                AppUtils.trackingClient.renameById(app.downloads.DownloadAdapter.finishedStatus(context, filterById), filterById);
            }
            MyFileActivity myFileActivity = MyFileActivity.instance;
            if (myFileActivity != null) {
                myFileActivity.updateEmptyState();
            }
        }
    };
    public View rootView;
    /**
     * Set once a download is queued and cleared by dismiss, so the AddTaskDialog opens once per
     * download.
     */
    public boolean downloadRequested = false;

    /**
     * On a click, drops the cached ad and loads a fresh one into the same container, so a used ad
     * is not shown again; on a failed load it clears the cache so the next call requests again.
     */
    class ReloadOnClickAdListener extends AdListener {
        final Activity activity;
        final RelativeLayout container;

        ReloadOnClickAdListener(Activity activity, RelativeLayout relativeLayout) {
            this.activity = activity;
            this.container = relativeLayout;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            AppUtils.nativeAd = null;
            this.container.removeAllViews();
            VideoDownloadDialog.this.loadNativeAd(this.activity, this.container);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AppUtils.nativeAd = null;
        }
    }

    /**
     * Caches the loaded ad in AppUtils.nativeAd, where later loadNativeAd calls reuse it without a
     * new request, and shows it in the container.
     */
    public class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        final RelativeLayout container;

        AdLoadedListener(RelativeLayout relativeLayout) {
            this.container = relativeLayout;
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            AppUtils.nativeAd = nativeAd;
            // Inflated with URLoadActivity.instance as the context, so that activity must exist
            // when the ad arrives.
            View adView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
            populateAdView(AppUtils.nativeAd, (NativeAdView) adView.findViewById(R.id.ad_view));
            this.container.removeAllViews();
            this.container.addView(adView);
        }
    }

    /**
     * Queues the download, records it in the shared list, starts progress polling and closes the
     * sheet; a null url shows a toast and leaves the sheet open.
     */
    public class DownloadClickListener implements View.OnClickListener {

        DownloadClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (VideoDownloadDialog.this.url != null) {
                // Pick a new name when a file with the current one already exists
                if (new File(VideoDownloadDialog.this.filePath).exists()) {
                    // Draws a new suffix from 0 to 999,999 and rebuilds fileName, the shown name
                    // and filePath together, so all three keep naming the same file.
                    int number = new Random().nextInt(1000000);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Instagram_video_");
                    stringBuilder.append(number);
                    VideoDownloadDialog.this.fileName = stringBuilder.toString();
                    VideoDownloadDialog.this.fileNameView.setText(VideoDownloadDialog.this.fileName);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(VideoDownloadDialog.this.downloadDir);
                    stringBuilder.append("/");
                    stringBuilder.append(VideoDownloadDialog.this.fileName);
                    stringBuilder.append(".mp4");
                    VideoDownloadDialog.this.filePath = stringBuilder.toString();
                }
                VideoDownloadDialog videoDownloadDialog = VideoDownloadDialog.this;
                String downloadUrl = videoDownloadDialog.url;
                // The "http" test also accepts every "https" url; any other scheme shows a toast
                // and closes the sheet without queuing.
                if (!(downloadUrl.startsWith("https") || downloadUrl.startsWith("http"))) {
                    Toast.makeText(videoDownloadDialog.getActivity(), "Url not vaild", Toast.LENGTH_SHORT).show();
                    videoDownloadDialog.dismiss();
                } else {
                    // Builds the same destination as filePath, so the manager writes to the path
                    // the existence check looked at.
                    Uri uri = Uri.withAppendedPath(Uri.fromFile(videoDownloadDialog.downloadDir), videoDownloadDialog.fileName + ".mp4");
                    // setRequiresCharging exists only from API 24, so older versions build the
                    // request without it; both allow metered and roaming networks.
                    DownloadManager.Request downloadRequest = (Build.VERSION.SDK_INT >= 24
                            ? new DownloadManager.Request(Uri.parse(downloadUrl)).setTitle(videoDownloadDialog.fileName).setDescription("Downloading").setNotificationVisibility(3).setDestinationUri(uri).setRequiresCharging(false)
                            : new DownloadManager.Request(Uri.parse(downloadUrl)).setTitle(videoDownloadDialog.fileName).setDescription("Downloading").setNotificationVisibility(3).setDestinationUri(uri))
                            .setAllowedOverMetered(true).setAllowedOverRoaming(true);
                    // "download" is the DOWNLOAD_SERVICE name, taken from the Application held in
                    // AppUtils.purchaseManager.
                    DownloadManager downloadManager = (DownloadManager) AppUtils.purchaseManager.getSystemService("download");
                    long downloadId = downloadManager.enqueue(downloadRequest);
                    Realm realm = videoDownloadDialog.realm;
                    // The next id is the current maximum plus one, or 1 when there are no items;
                    // with a maximum of 7 the new item gets 8.
                    Number maxValue = realm.where(DownloadItem.class).max("id");
                    int nextId;
                    if (maxValue == null) {
                        nextId = 1;
                    } else {
                        nextId = maxValue.intValue() + 1;
                    }
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setId(nextId);
                    downloadItem.setStatus("Downloading");
                    downloadItem.setName(videoDownloadDialog.fileName);
                    // Size and progress start as "0" until the first progress report replaces
                    // them.
                    downloadItem.setSize("0");
                    downloadItem.setProgress("0");
                    downloadItem.setSelected(false);
                    downloadItem.setDownloadId(downloadId);
                    File directory = videoDownloadDialog.downloadDir;
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(directory);
                    stringBuilder2.append("/");
                    stringBuilder2.append(videoDownloadDialog.fileName);
                    stringBuilder2.append(".mp4");
                    downloadItem.setPath(stringBuilder2.toString());
                    // The new item goes to the front of the shared list, and the adapter is told
                    // about position 0 so the row appears at the top.
                    AppUtils.menuItems.add(0, downloadItem);
                    if (AppUtils.trackingClient != null) {
                        AppUtils.trackingClient.notifyItemInserted(0);
                    }
                    MyFileActivity myFileActivity = MyFileActivity.instance;
                    if (myFileActivity != null) {
                        myFileActivity.updateEmptyState();
                    }
                    // The task keeps this item and edits it on every progress report.
                    DownloadProgressTask task = videoDownloadDialog.new DownloadProgressTask(downloadItem);
                    // The manager id travels as a string and doInBackground parses it back to a
                    // long.
                    String downloadIdText = "" + downloadId;
                    try {
                        // The thread-pool executor lets the polls of several downloads run at once
                        // instead of waiting in AsyncTask's default serial queue; a failure to
                        // start is only logged.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{downloadIdText});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                VideoDownloadDialog.this.downloadRequested = true;
                // Going through the overridden dismiss with the flag set is what opens the
                // AddTaskDialog.
                VideoDownloadDialog.this.dismiss();
                return;
            }
            Toast.makeText(VideoDownloadDialog.this.getActivity(), "This File Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the remote url without downloading it by passing a one-item video list, as Gson JSON,
     * to the player at position 0.
     */
    class WatchClickListener implements View.OnClickListener {
        WatchClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (VideoDownloadDialog.this.url != null) {
                ArrayList arrayList = new ArrayList<>();
                VideoItem videoItem = new VideoItem();
                videoItem.title = VideoDownloadDialog.this.fileName;
                videoItem.path = VideoDownloadDialog.this.url;
                arrayList.add(videoItem);
                Intent i = new Intent(VideoDownloadDialog.this.getActivity(), VideoPlayerActivity.class);
                i.putExtra("video_position", 0);
                i.putExtra("video_gotoNext", true);
                i.putExtra("video_list", new Gson().toJson(arrayList));
                VideoDownloadDialog.this.startActivity(i);
                return;
            }
            Toast.makeText(VideoDownloadDialog.this.getActivity(), "This File Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Polls the manager for one download id every half second on a background thread and publishes
     * percentage, bytes so far and status text, which onProgressUpdate stores on the main thread.
     */
    public class DownloadProgressTask extends AsyncTask<String, String, String> {
        public DownloadItem item;

        public DownloadProgressTask(DownloadItem downloadItem) {
            item = downloadItem;
        }

        @Override
        public String doInBackground(String... strArr) {
            DownloadManager downloadManager = (DownloadManager) AppUtils.purchaseManager.getSystemService("download");
            boolean finishDownload = false;
            // Polls the download manager until the download has finished
            while (!finishDownload) {
                DownloadManager.Query query = new DownloadManager.Query();
                // The id arrives as the single string parameter built by the download click.
                query.setFilterById(Long.parseLong(strArr[0]));
                try {
                    Thread.sleep(500); // polls twice a second
                    Cursor cursor = downloadManager.query(query);
                    try {
                    // An empty cursor means the manager no longer knows this id, and polling
                    // stops.
                    if (!cursor.moveToFirst()) {
                        break;
                    }
                    long bytesDownloadSoFar = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
                    long columnTotalBytes = cursor.getLong(cursor.getColumnIndex("total_size"));
                    int currentStatus = cursor.getInt(cursor.getColumnIndex("status"));
                    // 8 is STATUS_SUCCESSFUL and 16 is STATUS_FAILED; the loop still publishes
                    // this last row before it ends.
                    if (currentStatus == 8 || currentStatus == 16) {
                        finishDownload = true;
                    }
                    // The total is not positive until the manager knows the length, and skipping
                    // those rows avoids dividing by zero; 3,000,000 of 12,000,000 bytes gives 25.
                    if (columnTotalBytes > 0) {
                        int progress = (int) ((bytesDownloadSoFar * 100) / columnTotalBytes);
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        // Maps the manager status codes 1, 2, 4, 8 and 16 to Pending, Running,
                        // Paused, Completed and Failed; any other code gives Unknown.
                        String statusMessage = status != 1
                                ? status != 2 ? status != 4 ? status != 8 ? status != 16 ? "Unknown" : "Failed" : "Completed" : "Paused"
                                : "Running" : "Pending";
                        publishProgress(new String[]{String.valueOf(progress), String.valueOf(bytesDownloadSoFar), statusMessage});
                    }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            // Runs on the main thread, where this dialog's Realm instance was opened, so the
            // transaction uses the right thread.
            VideoDownloadDialog.this.realm.executeTransaction(new DownloadProgressUpdate(this, strArr));
        }
    }

    /**
     * Reads the Content-Length of the url in the background and shows it in the size label once it
     * finishes.
     */
    public class FetchSizeTask extends AsyncTask<Void, Void, Void> {
        public String size;

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                URLConnection connection = new URL(VideoDownloadDialog.this.url).openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                // If the connection fails, the exception is only printed and size stays unset.
                this.size = VideoDownloadDialog.this.formatSize(contentLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            TextView sizeView = VideoDownloadDialog.this.fileSizeView;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(this.size);
            sizeView.setText(stringBuilder.toString());
        }
    }

    public ImageView thumbnailView;
    public TextView fileNameView;
    public LinearLayout downloadButton;
    public TextView fileSizeView;
    public LinearLayout watchButton;
    public String url;
    public String fileName;

    /**
     * Copies both values into the arguments, where onCreateView reads them back, so a recreated
     * sheet gets them too.
     */
    public VideoDownloadDialog(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("fileName", fileName);
        setArguments(arguments);
    }

    /** The system re-creates the sheet through this one, e.g. after a rotation; the values come back from the arguments. */
    public VideoDownloadDialog() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (URLoadActivity.instance != null && this.downloadRequested) {
            this.downloadRequested = false;
            new AddTaskDialog(this.fileName).show(URLoadActivity.instance.getSupportFragmentManager(), "add_photo_dialog_fragment");
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mode 0 makes the layout listener treat this fragment as a VideoDownloadDialog and
        // install DismissOnCollapseCallback.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DownloadSheetLayoutListener(this, 0));
    }

    /**
     * Reuses the cached native ad if there is one; otherwise it requests one, and the listeners
     * fill the container when it loads.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();
        if (AppUtils.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain).forNativeAd(new AdLoadedListener(relativeLayout));
            builder.withAdListener(new ReloadOnClickAdListener(activity, relativeLayout));
            builder.withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        View adView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
        populateAdView(AppUtils.nativeAd, (NativeAdView) adView.findViewById(R.id.ad_view));
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
    }

    /**
     * Shows a byte count in KB below 1 MB and in MB otherwise, to at most two decimals: 1536 gives
     * "1.5KB" and 5,242,880 gives "5.0MB".
     */
    public String formatSize(long likeCount) {
        double size = likeCount / 1024.0d;
        double out;
        String str;
        if (size / 1024.0d < 1.0d) {
            out = size;
            str = "KB";
        } else {
            out = size / 1024.0d;
            str = "MB";
        }
        try {
            // Rounds through text, with a decimal point in any default locale.
            out = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(out));
        } catch (Exception e) {
        }
        return out + str;
    }

    /**
     * Binds the headline, body, call-to-action and media views to the ad assets; setNativeAd comes
     * last so the ad is registered with a view whose asset views are already set.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView nativeMedia = adView.findViewById(R.id.ad_media);
        adView.setMediaView(nativeMedia);
        if (adView.getMediaView() != null) {
            nativeMedia.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads both values back from the arguments, so the sheet works after a recreation through
        // the no-argument constructor.
        url = requireArguments().getString("url");
        fileName = requireArguments().getString("fileName");
        View view = inflater.inflate(R.layout.instagram_url, container, false);
        this.rootView = view;
        loadNativeAd(URLoadActivity.instance, (RelativeLayout) view.findViewById(R.id.relative_view_ads_native));
        Realm defaultRealm = Realm.getDefaultInstance();
        this.realm = defaultRealm;
        Application application = AppUtils.purchaseManager;
        if (application != null) {
            // Registered on the Application so completion broadcasts reach the receiver even after
            // this sheet is gone.
            application.registerReceiver(this.downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
        this.thumbnailView = (ImageView) this.rootView.findViewById(R.id.img_views);
        this.fileNameView = (TextView) this.rootView.findViewById(R.id.txt_file_name);
        this.downloadButton = (LinearLayout) this.rootView.findViewById(R.id.download_data);
        this.fileSizeView = (TextView) this.rootView.findViewById(R.id.txt_file_size);
        this.watchButton = (LinearLayout) this.rootView.findViewById(R.id.video_watch);
        // Loads the thumbnail from the fileName passed in, before the random name below replaces
        // it; moving this line after that step would load the generated name.
        Glide.with(URLoadActivity.instance).load(this.fileName).into(this.thumbnailView);
        this.thumbnailView.requestFocus();
        StringBuilder stringBuilder = new StringBuilder();
        // Downloads go to Download/TikTikVideoPlayer under the external storage root, created here
        // if missing.
        stringBuilder.append(Environment.getExternalStorageDirectory());
        stringBuilder.append(File.separator);
        stringBuilder.append("Download/TikTikVideoPlayer");
        this.downloadDir = new File(stringBuilder.toString());
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("Instagram_video_");
        // Initial suffix from 0 to 999,999,999; the download button picks a new one if this path
        // already exists.
        stringBuilder.append(new Random().nextInt(1000000000));
        this.fileName = stringBuilder.toString();
        this.fileNameView.setText(this.fileName);
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.downloadDir);
        stringBuilder2.append("/");
        stringBuilder2.append(this.fileName);
        stringBuilder2.append(".mp4");
        this.filePath = stringBuilder2.toString();
        // Runs on AsyncTask's default serial executor and fills the size label when the request
        // returns.
        new FetchSizeTask().execute(new Void[0]);
        this.downloadButton.setOnClickListener(new DownloadClickListener());
        this.watchButton.setOnClickListener(new WatchClickListener());
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows a bottom sheet for downloading one video: it parses a comma-separated stream list into
 * video resolutions and audio streams, then fetches their sizes in background tasks. The user can
 * pick a resolution or the audio, watch, or download. The listener classes read and write this
 * sheet's public fields (selectedUrl, audioMode, fileName, the paths) directly. A download goes to
 * the system DownloadManager; a poller task reads its progress and stores it through a Realm
 * transaction into the shared list, and a broadcast receiver marks the entry on completion. A
 * native ad fills the sheet, reused from a shared cache when loaded.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.ads.AppUtils;
import app.downloads.ResolutionAdapter;
import model.AudioItem;
import model.DownloadItem;
import app.models.MediaItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import io.realm.Realm;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FacebookDownloadSheet extends BottomSheetDialogFragment {
    /**
     * The title, stripped by the constructor; startDownload later replaces it with the full file
     * name including prefix and extension.
     */
    public String fileName;
    /**
     * Offered as the only video entry when the format list yields no video, and the URL the watch
     * button plays.
     */
    public String fallbackUrl;
    public String thumbnailUrl;
    public String formatsList;
    public RecyclerView videoList;
    public LinearLayout audioLayout;
    public ImageView thumbView;
    public ResolutionAdapter videoAdapter;
    public ArrayList<MediaItem> videoItems = new ArrayList<>();
    public ArrayList<AudioItem> audioItems = new ArrayList<>();
    public LinearLayout downloadDataLayout;
    public LinearLayout watchLayout;
    public View rootView;

    public TextView fileNameText, audioSizeText;
    public File downloadDir;
    public Realm realm;
    /**
     * URL the download button fetches: the first video entry's at start, the first audio stream's
     * after the audio row is tapped.
     */
    public String selectedUrl;
    /**
     * Chooses the audio branch in DownloadClickListener and startDownload.
     */
    public boolean audioMode = false;
    /**
     * Full target paths built in onCreateView; DownloadClickListener checks them for an existing
     * file.
     */
    public String videoPath, audioPath;
    /**
     * Set just before dismiss so that dismissal shows the add-task dialog once.
     */
    public boolean pendingAdOnDismiss = false;
    public static final int DEFAULT_INDEX = 0;

    /**
     * The values also go into the arguments bundle, since onCreateView reads them only from there,
     * and only the bundle survives when the system re-creates the sheet.
     */
    public FacebookDownloadSheet(String formats, String title, String thumbUrl, String shortUrl) {
        this.fallbackUrl = shortUrl;
        // Turns backslash-hex escapes, each ending in a space, into the characters written beside
        // them, e.g. "\3a " into ":"; only these six are handled.
        String thumbnailUrlSecure = thumbUrl.replace("\\3a ", ":").replace("\\2f ", "/").replace("\\3f ", "?").replace("\\3d ", "=").replace("\\26 ", "&").replace("\\25 ", "%");

        this.formatsList = formats;
        this.fileName = title;
        this.thumbnailUrl = thumbnailUrlSecure;

        // Clean the file name
        fileName = fileName.replace(" ", "");
        // Spaces go first, then separators become underscores and colons vanish, e.g. "My Clip |
        // Part-1" becomes "MyClip_Part_1".
        fileName = fileName.replace("|", "_");
        fileName = fileName.replace("-", "_");
        fileName = fileName.replace("&", "_");
        fileName = fileName.replace(":", "");
        fileName = fileName.replace(";", "_");
        fileName = fileName.replace("'", "_");
        fileName = fileName.replace("^", "_");
        fileName = fileName.replace("*", "_");
        fileName = fileName.replace("!", "_");
        fileName = fileName.replace("/", "_");
        fileName = fileName.replace("\\", "_");
        Bundle arguments = new Bundle();
        // The order here fixes the indices onCreateView reads back: formats, name, thumbnail,
        // fallback URL.
        arguments.putStringArray("sheet", new String[]{formatsList, fileName, thumbnailUrl, fallbackUrl});
        setArguments(arguments);
    }

    /** The system re-creates the sheet through this one, e.g. after a rotation; the values come back from the arguments. */
    public FacebookDownloadSheet() {
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared before the dialog is shown, so a second dismiss shows nothing; no
        // dialog appears while URLoadActivity.instance is null.
        if (URLoadActivity.instance != null && pendingAdOnDismiss) {
            pendingAdOnDismiss = false;
            showAddTaskDialog();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These overwrite the constructor's fields, so both creation paths end with the same
        // values.
        String[] sheet = requireArguments().getStringArray("sheet");
        formatsList = sheet[0];
        fileName = sheet[1];
        thumbnailUrl = sheet[2];
        fallbackUrl = sheet[3];
        rootView = inflater.inflate(R.layout.facebook_url, container, false);

        RelativeLayout adContainer = rootView.findViewById(R.id.relative_view_ads_native);
        LinearLayout musicLayout = rootView.findViewById(R.id.lin_music);

        // URLoadActivity.instance serves as the context throughout the sheet.
        loadNativeAd(URLoadActivity.instance, adContainer);

        // The list is read in groups of four fields: type, resolution, an ignored field, and URL.
        // A type containing "video" starts a MediaItem; any other type starts an AudioItem. An
        // item is added only at the fourth field, so a trailing incomplete group is dropped.
        String[] formats = formatsList.split(",");

        int step = 0;
        String currentType = "";

        ArrayList<String> resF = new ArrayList<>();
        ArrayList<String> tb = new ArrayList<>();
        // The same item objects carry over between cases; each is replaced in case 0 and added to
        // its list in case 3.
        AudioItem audioItem = new AudioItem();
        MediaItem item = new MediaItem();

        // E.g. "video/mp4,720p,x,U1,audio/mp4,128k,y,U2" gives one MediaItem (extension
        // "video/mp4", resolution "720p", size "...", url U1) and one AudioItem with url U2; no
        // field may itself contain a comma.
        for (int index = 0; index < formats.length; index++) {
            switch (step) {
                case 0:
                    resF = new ArrayList<>();
                    tb = new ArrayList<>();
                    if (formats[index].contains("video")) {
                        item = new MediaItem();
                        resF = new ArrayList<>();
                        item.extension = formats[index];
                        currentType = "video";
                    } else {
                        audioItem = new AudioItem();
                        resF = new ArrayList<>();
                        String s = formats[index];
                        currentType = "audio";
                    }
                    step = 1;

                    break;
                case 1:
                    if (currentType.contains("video")) {
                        item.resolution = formats[index];
                    } else {
                        String s = formats[index];
                    }
                    step = 2;

                    break;
                case 2:
                    if (currentType.contains("video")) {
                        // Placeholder shown until ThumbSizeLoader fills in the real size.
                        item.size = "...";
                    }

                    step = 3;


                    break;
                case 3:
                    if (currentType.contains("video")) {
                        item.url = formats[index];
                        videoItems.add(item);

                    } else {
                        audioItem.url = formats[index];
                        audioItems.add(audioItem);

                    }
                    step = 0;

                    break;
            }
        }

        // Opened on the main thread; startDownload and each poller's progress updates use this
        // instance.
        realm = Realm.getDefaultInstance();
        if (AppUtils.purchaseManager != null) {
            // Registered on AppUtils.purchaseManager, which the file also uses as the context for
            // DownloadManager; skipped when it is null.
            AppUtils.purchaseManager.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        thumbView = rootView.findViewById(R.id.img_views);
        audioSizeText = rootView.findViewById(R.id.txt_audio_size);
        audioLayout = rootView.findViewById(R.id.linear_audio);
        videoList = rootView.findViewById(R.id.recycler_view_main_video);

        // Three resolutions per row.
        videoList.setLayoutManager(new GridLayoutManager(URLoadActivity.instance, 3));

        if (videoItems == null) {
            videoItems = new ArrayList<>();
        }
        // With no video stream the fallback URL is offered as one 640p mp4 entry and the audio row
        // is hidden, so from here on videoItems holds at least one item.
        if (videoItems.size() <= 0) {
            videoItems = new ArrayList<>();
            MediaItem item2 = new MediaItem();
            item2.url = fallbackUrl;
            item2.resolution = "640p";
            item2.extension = "mp4";
            item2.size = "...";
            videoItems.add(item2);
            musicLayout.setVisibility(View.GONE);

        } else {
            musicLayout.setVisibility(View.VISIBLE);
        }

        if (videoItems != null && videoItems.size() > 0) {
            // Preselects the first entry so the download button works before any row is tapped.
            selectedUrl = videoItems.get(0).url;

            videoAdapter = new ResolutionAdapter(URLoadActivity.instance, videoItems, new DownloadCallback(this) {
                @Override
                public void getPosition(int p) {
                }
            });
            videoList.setAdapter(videoAdapter);
        }

        SizeLoader sizeLoader = new SizeLoader();
        // SizeLoader runs first and starts ThumbSizeLoader when done, because each video size adds
        // the audio size it measures.
        sizeLoader.execute();

        Glide.with(URLoadActivity.instance).load(thumbnailUrl).into(thumbView);

        // Downloads go to a fixed folder under external storage's Download directory, created here
        // if missing.
        downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/TikTikVideoPlayer");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        fileNameText = rootView.findViewById(R.id.txt_file_name);

        String videofileName = "Facebook_video_" + fileName + ".mp4";
        fileNameText.setText(videofileName);
        // Built from the name before startDownload prefixes it.
        videoPath = downloadDir + "/" + "Facebook_video_" + fileName + ".mp4";
        audioPath = downloadDir + "/" + "Facebook_audio_" + fileName + ".mp3";


        downloadDataLayout = rootView.findViewById(R.id.download_data);
        watchLayout = rootView.findViewById(R.id.video_watch);

        // Each listener holds this sheet and changes its fields directly.
        audioLayout.setOnClickListener(new AudioClickListener(this));
        downloadDataLayout.setOnClickListener(new DownloadClickListener(this));
        watchLayout.setOnClickListener(new WatchClickListener(this));


        return rootView;
    }


    /**
     * Shown with fileName, which startDownload has already expanded to the full file name.
     */
    private void showAddTaskDialog() {
        AddTaskDialog addTaskDialog = new AddTaskDialog(fileName);
        addTaskDialog.show(URLoadActivity.instance.getSupportFragmentManager(), "add_photo_dialog_fragment");

    }

    /**
     * Fills in each video entry's size by opening its URL and reading the content length.
     */
    public class ThumbSizeLoader extends AsyncTask<Void, Void, Void> {

        /**
         * The audio stream's length in bytes, 0 when it was not found, added to each video's
         * length.
         */
        public int baseSize;

        public ThumbSizeLoader(int baseSize) {
            this.baseSize = baseSize;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Do the long-running work in here.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            for (int i = 0; i < videoItems.size(); i++) {
                // A fresh item replaces the old one in the list; on any failure the old entry,
                // with its "..." size, stays.
                MediaItem item = new MediaItem();
                item.url = videoItems.get(i).url;
                item.resolution = videoItems.get(i).resolution;
                item.extension = videoItems.get(i).extension;
                try {
                    URL fileUrl = new URL(item.url);
                    URLConnection urlConnection = fileUrl.openConnection();
                    urlConnection.connect();
                    int videoSize = urlConnection.getContentLength();
                    // E.g. a 1,048,576-byte audio and a 4,194,304-byte video give 5,242,880 bytes,
                    // shown as "5.0MB".
                    item.size = formatSize(baseSize + videoSize);
                    item.size = formatSize(baseSize + videoSize);
                    videoItems.set(i, item);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return null;
        }

        /**
         * This is called each time you call publishProgress()
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        /**
         * Once the background processing done we need to update the ui.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // videoAdapter is set here, since videoItems always had an entry when onCreateView
            // built the adapter.
            videoAdapter.items = videoItems;
            videoAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reads the first audio stream's length for the audio row, then chains ThumbSizeLoader with
     * that length.
     */
    public class SizeLoader extends AsyncTask<Void, Void, Void> {

        public int totalVideoSize;
        public String totalVideoSizeFinal;

        /**
         * Do the long-running work in here.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            if (audioItems != null && audioItems.size() > 0) {
                try {
                    URL videoUrl = new URL(audioItems.get(0).url);
                    URLConnection urlConnection = videoUrl.openConnection();
                    urlConnection.connect();

                    // Stays 0 with no audio stream or a failed request; getContentLength gives -1
                    // when the server sends no length.
                    totalVideoSize = urlConnection.getContentLength();
                    totalVideoSizeFinal = formatSize(totalVideoSize);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Once the background processing done we need to update the ui.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            audioSizeText.setText(totalVideoSizeFinal + "");
            // Started here rather than in onCreateView so it runs after the audio size is known.
            ThumbSizeLoader thumbSizeLoader = new ThumbSizeLoader(totalVideoSize);
            thumbSizeLoader.execute();

        }
    }

    /**
     * The container is emptied at once; when a request is needed the ad appears later from the
     * load callback.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout rlNativeCards) {
        rlNativeCards.removeAllViews();
        // AppUtils.nativeAd caches one loaded ad across sheets; a cached ad is shown without a new
        // request.
        if (AppUtils.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AppUtils.nativeAd = nativeAd;
                            LayoutInflater inflater = LayoutInflater.from(URLoadActivity.instance);
                            @SuppressLint("InflateParams") View adView = inflater.inflate(R.layout.google_native_banner_v, null);

                            // Get the NativeAdView from the inflated view
                            NativeAdView adView2 = adView.findViewById(R.id.ad_view);

                            // Call your populateAdView() method to set the ad content
                            populateAdView(AppUtils.nativeAd, adView2);

                            rlNativeCards.removeAllViews();
                            rlNativeCards.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A clicked ad is dropped from the cache and a new one is requested
                            // into the same container.
                            AppUtils.nativeAd = null;
                            rlNativeCards.removeAllViews();
                            loadNativeAd(activity, rlNativeCards);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // Only the cache is cleared; the container stays empty.
                            AppUtils.nativeAd = null;
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            LayoutInflater inflater = LayoutInflater.from(URLoadActivity.instance);
            @SuppressLint("InflateParams") View adView = inflater.inflate(R.layout.google_native_banner_v, null);

            // Get the NativeAdView from the inflated view
            NativeAdView adView2 = adView.findViewById(R.id.ad_view);

            // Call your populateAdView() method to set the ad content
            populateAdView(AppUtils.nativeAd, adView2);

            rlNativeCards.removeAllViews();
            rlNativeCards.addView(adView);
        }
    }

    /**
     * Converts bytes to KB below one mebibyte, else MB, with at most two decimals: 524,288 gives
     * "512.0KB", 3,145,728 gives "3.0MB" and 1,500,000 gives "1.43MB"; a negative size takes the
     * KB branch.
     */
    public String formatSize(long size) {
        String suffix;
        double fixedSize = size / 1024.0;
        double sizeFinal = fixedSize / 1024.0;

        if (sizeFinal < 1) {
            suffix = "KB";
        } else {
            suffix = "MB";
            fixedSize = sizeFinal;
        }

        try {
            DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // The symbols are fixed to a decimal point, so parseDouble reads the text back in any
            // default locale.
            fixedSize = Double.parseDouble(decimalFormat.format(fixedSize));
        } catch (Exception ex) {
        }
        // The suffix follows with no space; if rounding threw, the unrounded value is printed.
        return "" + fixedSize + suffix;

    }

    /**
     * Registers the media, headline, body and call-to-action views with the ad view and fills
     * them, then binds the ad with setNativeAd after all asset views are set.
     */
    public void populateAdView(NativeAd ad, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // With no ad_media view in the layout, getMediaView returns null and no media content is
        // set.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }


        TextView headlineTv = adView.findViewById(R.id.ad_headline);
        TextView bodyTv = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);


        adView.setHeadlineView(headlineTv);
        adView.setBodyView(bodyTv);
        adView.setCallToActionView(callToAction);
        headlineTv.setText(ad.getHeadline());
        bodyTv.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());

        adView.setNativeAd(ad);
    }


    /**
     * Registered in onCreateView; it reacts to every completion broadcast, whichever download the
     * id belongs to.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is -1 if the extra is missing. The matching list entry is marked
            // "Completed", or "Failed" when the download did not succeed.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (AppUtils.trackingClient != null) {
                AppUtils.trackingClient.renameById(app.downloads.DownloadAdapter.finishedStatus(context, id), id);
            }
            if (MyFileActivity.instance != null) {
                MyFileActivity.instance.updateEmptyState();
            }
        }
    };

    // Class to poll the DownloadManager for download progress and status
    public class DownloadPoller extends AsyncTask<String, String, String> {

        /**
         * The list entry whose size, progress and status each update rewrites.
         */
        public DownloadItem download;


        public DownloadPoller(DownloadItem download) {
            this.download = download;
        }

        @Override
        protected String doInBackground(String... params) {
            // The loop ends when the row reports STATUS_SUCCESSFUL or STATUS_FAILED, or is gone. Any
            // exception is swallowed and the query is repeated.
            boolean running = true;

            // Get the download ID from the parameters
            String downloadId = params[0];

            // Get a reference to the DownloadManager
            DownloadManager manager = (DownloadManager) AppUtils.purchaseManager
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            // Loop until the download is complete
            while (running) {
                // Get the progress of the download
                DownloadManager.Query query = new DownloadManager.Query();
                // params[0] is the DownloadManager id as a decimal string, as startDownload passes
                // it.
                query.setFilterById(Long.parseLong(downloadId));
                Cursor cursor;
                try {
                    Thread.sleep(500); // polls twice a second
                    cursor = manager.query(query);
                    try {
                    if (!cursor.moveToFirst()) {
                        // A missing row, e.g. a removed download, ends polling without a final
                        // update.
                        break;
                    }

                    // Get the download percentage and status
                    long bytesDownloaded = cursor.getLong(
                            cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long bytesTotal = cursor
                            .getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Only the flag is set, so this final state is still published before the loop
                    // ends and the entry reaches "Completed" or "Failed".
                    if (statusCode == DownloadManager.STATUS_SUCCESSFUL || statusCode == DownloadManager.STATUS_FAILED) {
                        running = false;
                    }

                    // Update the UI with the download progress
                    if (bytesTotal > 0) {
                        // Multiplied as long before dividing, e.g. 2,500,000 of 10,000,000 bytes
                        // gives 25.
                        int percentage = (int) ((bytesDownloaded * 100L) / bytesTotal);

                        String status;
                        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            case DownloadManager.STATUS_PAUSED:
                                status = "Paused";
                                break;
                            case DownloadManager.STATUS_PENDING:
                                status = "Pending";
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                status = "Running";
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                status = "Completed";
                                break;
                            case DownloadManager.STATUS_FAILED:
                                status = "Failed";
                                break;
                            default:
                                status = "Unknown";
                                break;
                        }

                        // ProgressTransaction reads these by position: percentage, bytes so far,
                        // status label.
                        publishProgress(String.valueOf(percentage), String.valueOf(bytesDownloaded), status);
                    }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception ignored) {
                }
            }

            return null;
        }

        // Called when the progress is updated
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, the thread that opened realm in onCreateView.
            realm.executeTransaction(new ProgressTransaction(this, values));
        }

    }

    /**
     * Enqueues the download, puts a "Downloading" entry at the top of the shared list, refreshes
     * an open file screen and starts a poller; it needs downloadDir and realm, which onCreateView
     * sets.
     */
    public static void startDownload(FacebookDownloadSheet sheet, String downloadVideoUrl) {
        if (sheet.audioMode) {
            // fileName becomes the full name, which also titles the notification and names the
            // list entry.
            sheet.fileName = "Facebook_audio_" + sheet.fileName + ".mp3";
        } else {
            sheet.fileName = "Facebook_video_" + sheet.fileName + ".mp4";
        }

        Uri destination = Uri.fromFile(new File(sheet.downloadDir, sheet.fileName));

        DownloadManager.Request request;
        // setRequiresCharging exists only from API 24, so older versions build the same request
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ///DownloadManager.Request
            request = new DownloadManager.Request(Uri.parse(downloadVideoUrl))
                    .setTitle(sheet.fileName)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                    .setDestinationUri(destination)
                    .setRequiresCharging(false);
        } else {
            ///DownloadManager.Request
            request = new DownloadManager.Request(Uri.parse(downloadVideoUrl))
                    .setTitle(sheet.fileName).setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                    .setDestinationUri(destination);
        }
        request.setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager dm = (DownloadManager) AppUtils.purchaseManager.getSystemService(Context.DOWNLOAD_SERVICE);
        // This id links the list entry, the poller and the completion broadcast.
        long id = dm.enqueue(request);

        Number currentIdNum = sheet.realm.where(DownloadItem.class).max("id");
        // One above the largest stored id, or 1 when none exist; e.g. a largest id of 7 gives 8.
        int nextId = (currentIdNum == null) ? 1 : currentIdNum.intValue() + 1;
        DownloadItem fileItem = new DownloadItem();
        fileItem.setId(nextId);
        fileItem.setStatus("Downloading");
        fileItem.setName(sheet.fileName);
        fileItem.setSize("0");
        fileItem.setProgress("0");
        fileItem.setSelected(false);
        fileItem.setDownloadId(id);
        fileItem.setPath(destination.getPath());
        // Inserted at index 0, which is why notifyItemInserted uses position 0.
        AppUtils.menuItems.add(0, fileItem);


        if (MyFileActivity.instance != null) {
            MyFileActivity.instance.refreshList();
        }

        if (AppUtils.trackingClient != null) {
            AppUtils.trackingClient.notifyItemInserted(0);
        }
        if (MyFileActivity.instance != null) {
            MyFileActivity.instance.updateEmptyState();
        }
        DownloadPoller poller = sheet.new DownloadPoller(fileItem);
        try {
            // THREAD_POOL_EXECUTOR lets the long poll run beside other tasks instead of queuing
            // behind the serial executor that execute uses; a failure to start is only logged.
            poller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new BottomSheetLayoutListener(this, 0));
    }


    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /** The resolution grid's listener, through which a row tap reaches this sheet. */
    public static class DownloadCallback implements ResolutionAdapter.SelectionListener {
        public final FacebookDownloadSheet sheet;

        public DownloadCallback(FacebookDownloadSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void getPosition(int p) {
        }
    }
}

/*
 * Bottom sheet that requests a video's title, stream URL and thumbnail fields over HTTP, then
 * queues the stream with the system DownloadManager when the download area is tapped. onCreateView
 * builds the info request from the url argument, shows a native ad, opens the default Realm and
 * registers a completion receiver. The tap enqueues the file, puts a DownloadItem at the head of
 * AppUtils.menuItems and starts DownloadProgressTask, whose updates are written through Realm on
 * the UI thread. When downloadStarted is set, dismiss opens an AddTaskDialog showing the file
 * name.
 */
package app.download;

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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import io.realm.Realm;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.ads.AppUtils;
import app.downloads.DownloadAdapter;
import model.DownloadItem;

public class DownloadOptionsDialog extends BottomSheetDialogFragment {
    public static final int NONE = 0;
    /**
     * Target folder on external storage. onCreateView creates it if it is absent, and every
     * destination path is built from it.
     */
    public File downloadDir;
    public ImageView thumbView;
    public TextView titleView;
    public TextView sizeView;
    public LinearLayout dataLayout;
    public LinearLayout cardLayout;
    public View rootView;
    /**
     * Set only after a successful enqueue. dismiss reads it and clears it to decide whether to
     * open AddTaskDialog.
     */
    public boolean downloadStarted = false;
    public Realm realm;
    /**
     * This receiver gets DOWNLOAD_COMPLETE for every download, not just this dialog's. The id from
     * the intent, or -1 if the extra is missing, selects which entry renameById marks as
     * Completed, or Failed when the download did not succeed.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadAdapter downloadAdapter = AppUtils.trackingClient;
            if (downloadAdapter != null) {
                downloadAdapter.renameById(DownloadAdapter.finishedStatus(context, downloadId), downloadId);
            }
            MyFileActivity activity = MyFileActivity.instance;
            if (activity != null) {
                activity.updateEmptyState();
            }
        }
    };
    /**
     * Holds the url argument, which onCreateView rewrites into the info request address. It is
     * separate from url, the stream that is handed to DownloadManager.
     */
    public String sourceUrl;
    public String url;
    public String extension;
    public String fileName;
    public String filePath;
    public LinearLayout downloadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sourceUrl = requireArguments().getString("url");
        rootView = inflater.inflate(R.layout.dailymotion_all_url, container, false);
        RelativeLayout relativeBannerAd = rootView.findViewById(R.id.relative_view_ads_native);
        loadNativeAd(URLoadActivity.instance, relativeBannerAd);
        realm = Realm.getDefaultInstance();
        // The receiver is registered on AppUtils.purchaseManager, which also serves as the Context
        // for the DownloadManager service. When it is null, no completion broadcast reaches
        // downloadReceiver.
        if (AppUtils.purchaseManager != null) {
            AppUtils.purchaseManager.registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }

        thumbView = rootView.findViewById(R.id.img_views);
        dataLayout = rootView.findViewById(R.id.linear_data_get);
        cardLayout = rootView.findViewById(R.id.card_views);
        downloadLayout = rootView.findViewById(R.id.download_data);
        sizeView = rootView.findViewById(R.id.txt_file_size);

        downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/TikTikVideoPlayer");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Playlist addresses lose their query string. A '?' must follow; if it is absent, indexOf
        // returns -1 and substring throws.
        if (sourceUrl.contains("playlist")) {
            sourceUrl = sourceUrl.substring(0, sourceUrl.indexOf("?"));
        }

        // The first 27 characters are treated as the site address: "/json" goes right after them
        // and the field list is appended, giving prefix + "/json" + rest + "?fields=...". The
        // address must be at least 27 characters long, or insert throws.
        StringBuilder insert = new StringBuilder(sourceUrl).insert(27, "/json");
        sourceUrl = insert.append("?fields=title,stream_h264_sd_url,thumbnail_url").toString();
        // The "dailymotion.api.url" setting, when given, takes the place of the site address.
        sourceUrl = System.getProperty("dailymotion.api.url", sourceUrl.substring(0, 27)) + sourceUrl.substring(27);
        // Method 0 is GET in Volley. VideoInfoCallback receives the response and
        // LoggingErrorCallback the error, and both are given this sheet; each sheet creates its
        // own request queue.
        StringRequest formRequest = new StringRequest(0, sourceUrl, new VideoInfoCallback(this), new LoggingErrorCallback(this));
        Volley.newRequestQueue(getActivity()).add(formRequest);
        thumbView.requestFocus();

        downloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing can be queued until url holds the stream address; before that, a tap
                // only shows a toast.
                if (url != null) {
                    // Example: with fileName "clip" and extension ".mp4" already on disk, the file
                    // is saved as clip1.mp4, and the title and filePath are updated to match.
                    if (new File(filePath).exists()) {
                        fileName = fileName + "1";
                        titleView.setText(fileName);
                        filePath = downloadDir + "/" + fileName + extension;
                    }
                    String target = url;
                    try {
                        // The destination is downloadDir/fileName+extension, the same path stored
                        // in the DownloadItem below.
                        Uri dest = Uri.withAppendedPath(Uri.fromFile(downloadDir), fileName + extension);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(target)).setTitle(fileName).setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION).setDestinationUri(dest);
                        // setRequiresCharging exists only from API 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            request = request.setRequiresCharging(false);
                        }
                        request.setAllowedOverMetered(true).setAllowedOverRoaming(true);
                        // enqueue returns the id that the DOWNLOAD_COMPLETE receiver and the
                        // progress query later match on.
                        long downloadId = ((DownloadManager) AppUtils.purchaseManager.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        // New ids continue from the largest id in Realm. An empty table gives
                        // null, so the first item gets 1; a maximum of 7 gives 8.
                        Number childIndex = realm.where(DownloadItem.class).max("id");

                        int nextId;
                        if (childIndex == null) {
                            nextId = 1;
                        } else {
                            nextId = childIndex.intValue() + 1;
                        }
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.id = nextId;
                        downloadItem.status = "Downloading";
                        downloadItem.name = fileName;
                        downloadItem.size = "0";
                        downloadItem.progress = "0";
                        downloadItem.selected = false;
                        downloadItem.downloadId = downloadId;
                        downloadItem.path = downloadDir + "/" + fileName + extension;
                        // The item goes to the head of the shared list, so the adapter is notified
                        // about position 0 to keep the list and the display in step.
                        AppUtils.menuItems.add(0, downloadItem);
                        if (AppUtils.trackingClient != null) {
                            AppUtils.trackingClient.notifyItemInserted(0);
                        }
                        MyFileActivity activity = MyFileActivity.instance;
                        if (activity != null) {
                            activity.updateEmptyState();
                        }
                        downloadStarted = true;

                        DownloadProgressTask downloadProgressTask = new DownloadProgressTask(downloadItem);
                        String idArg = "" + downloadId;
                        try {
                            // THREAD_POOL_EXECUTOR lets this long polling loop run alongside other
                            // AsyncTasks instead of occupying the default serial executor. The id
                            // is passed as a string and parsed back in doInBackground.
                            downloadProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{idArg});
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } catch (Exception ex) {
                        // Any exception while the request is built or enqueued, such as an
                        // unparseable address, clears the flag, so dismiss shows no confirmation.
                        downloadStarted = false;
                        Toast.makeText(DownloadOptionsDialog.this.getActivity(), "This file type not exist to server", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after both success and failure, so the sheet closes after any tap
                    // made while url is set.
                    DownloadOptionsDialog.this.dismiss();
                } else {
                    Toast.makeText(DownloadOptionsDialog.this.getActivity(), "This File Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    public DownloadOptionsDialog(String url) {
        sourceUrl = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    /** The system re-creates the sheet through this one, e.g. after a rotation; the values come back from the arguments. */
    public DownloadOptionsDialog() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared before the new sheet is shown, so a second dismiss call does not
        // open another AddTaskDialog. The new sheet goes on URLoadActivity's fragment manager and
        // is given the file name.
        if (URLoadActivity.instance != null && downloadStarted) {
            downloadStarted = false;
            AddTaskDialog addTaskDialog = new AddTaskDialog(fileName);
            addTaskDialog.show(URLoadActivity.instance.getSupportFragmentManager(), "add_photo_dialog_fragment");
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // DialogLayoutListener expands the sheet and attaches its state callback once the view has
        // been laid out.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));
    }

    /**
     * Shows the ad cached in AppUtils.nativeAd if there is one; otherwise it loads a native ad,
     * caches it and shows it in the container. A click clears the cache and calls this method
     * again, so a new ad replaces the clicked one. A failed load leaves the cache empty for the
     * next attempt.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout relativeBannerAd) {
        relativeBannerAd.removeAllViews();
        if (AppUtils.nativeAd != null) {
            View rootView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
            NativeAdView adView = rootView.findViewById(R.id.ad_view);
            populateAdView(AppUtils.nativeAd, adView);
            relativeBannerAd.removeAllViews();
            relativeBannerAd.addView(rootView);

        } else {
            new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    AppUtils.nativeAd = ad;
                    View rootView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
                    NativeAdView adView = rootView.findViewById(R.id.ad_view);
                    populateAdView(AppUtils.nativeAd, adView);
                    relativeBannerAd.removeAllViews();
                    relativeBannerAd.addView(rootView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppUtils.nativeAd = null;
                    relativeBannerAd.removeAllViews();
                    loadNativeAd(activity, relativeBannerAd);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AppUtils.nativeAd = null;
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Converts bytes to KB below one megabyte and to MB from there, rounded to at most two
     * decimals. For example, 1536 bytes gives "1.5KB", and 3,145,728 bytes gives "3.0MB", because
     * a double always prints at least one decimal.
     */
    public String formatSize(long size) {
        double value = size / 1024.0;
        double megabytes = value / 1024.0;
        String unit;
        if (megabytes < 1.0) {
            unit = "KB";
        } else {
            unit = "MB";
            value = megabytes;
        }
        // The symbols are fixed to a decimal point, so parseDouble reads the text back in any
        // default locale.
        try {
            value = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
        } catch (Exception e) {
            // keep the unrounded value
        }
        return value + unit;
    }

    /**
     * Reads the Content-Length of url on a worker thread and shows it, formatted by formatSize, in
     * sizeView on the UI thread. If the connection throws, size stays null and the view shows
     * "null".
     */
    public class FileSizeTask extends AsyncTask<Void, Void, Void> {
        public String size;

        @Override
        public Void doInBackground(Void... params) {
            try {
                URL url1 = new URL(url);
                URLConnection urlConnection = url1.openConnection();
                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length.
                long total = urlConnection.getContentLength();
                size = formatSize(total);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            sizeView.setText("" + size);
        }
    }

    /**
     * Polls DownloadManager for one download every 500 ms and passes the percent done, the bytes
     * so far and a status label to the UI thread. There, each update is written to Realm for the
     * DownloadItem held in item.
     */
    public class DownloadProgressTask extends AsyncTask<String, String, Void> {
        public DownloadItem item;

        public DownloadProgressTask(DownloadItem downloadItem) {
            item = downloadItem;
        }

        @Override
        public Void doInBackground(String... params) {
            boolean z = true;
            String downloadId = params[0];
            DownloadManager downloadManager = (DownloadManager) AppUtils.purchaseManager.getSystemService(Context.DOWNLOAD_SERVICE);
            // poll the download until it reports success
            while (z) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(Long.parseLong(downloadId));
                try {
                    Thread.sleep(500); // polls twice a second
                    Cursor cursor = downloadManager.query(query);
                    try {
                    // An empty result means DownloadManager no longer has the download, which ends
                    // the polling.
                    if (!cursor.moveToFirst()) {
                        break;
                    }
                    long downloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // 8 and 16 are the codes that getStatusMessage labels Completed and Failed.
                    // The loop stops after this pass, so the final state is still published.
                    if (status == 8 || status == 16) {
                        z = false;
                    }
                    // A total of zero or less, as before the size is known, is skipped to avoid
                    // dividing by zero. For example, 512 of 2048 bytes publishes "25", "512" and
                    // "Running".
                    if (totalSize > 0) {
                        publishProgress(new String[]{String.valueOf((int) ((downloadedSoFar * 100) / totalSize)), String.valueOf(downloadedSoFar), DownloadOptionsDialog.this.getStatusMessage(cursor)});
                    }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // retry on the next poll
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            DownloadProgressTask task = DownloadProgressTask.this;
            // onProgressUpdate runs on the UI thread, the thread that opened realm in
            // onCreateView, so the write happens here and not in doInBackground: a Realm instance
            // may only be used on the thread that opened it.
            realm.executeTransaction(new DownloadSizeTransaction(task, values));
        }
    }

    /**
     * Binds the layout's media, headline, body and call-to-action views to the ad and fills them.
     * setNativeAd comes last, so the ad is attached to views that are already registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        TextView notificationView =  adView.findViewById(R.id.ad_notification_view);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Maps the DownloadManager status codes 1, 2, 4, 8 and 16 (pending, running, paused,
     * successful, failed) to labels; any other value gives "Unknown".
     */
    private String getStatusMessage(Cursor cursor) {
        String msg;
        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case 1:
                msg = "Pending";
                break;
            case 2:
                msg = "Running";
                break;
            case 4:
                msg = "Paused";
                break;
            case 8:
                msg = "Completed";
                break;
            case 16:
                msg = "Failed";
                break;
            default:
                msg = "Unknown";
                break;
        }
        return msg;
    }
}

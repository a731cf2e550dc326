/*
 * Bottom sheet that takes a shared link and asks a media API for its files. It then lets the user
 * stream the first file or save it through the system DownloadManager. The link travels in the
 * fragment arguments. onCreateView sends it as the request id, and UrlResponseListener fills
 * mediaItems and calls showResults, which sets videoUrl. Only after that do the download and watch
 * buttons act. A download creates a DownloadItem in the shared AppUtils.menuItems list and starts
 * DownloadProgressTask. That task's updates are written on the main thread through
 * DownloadSizeTransaction2 using the sheet's Realm, and a completion broadcast updates the list
 * again.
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
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.URLoadActivity;

import app.ads.AppUtils;
import app.downloads.DownloadAdapter;
import app.downloads.ResolutionAdapter2;
import model.DownloadItem;
import app.models.MediaItem;
import app.network.HttpRequest;
import app.network.listener.ResponseListener;
import app.network.queue.RequestQueue;
import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class TwitterVideoSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public View rootView;
    public Realm realm;
    /**
     * fileName starts as the raw link, then becomes "Twitter_Video_" plus the link. showResults
     * replaces it with a timestamp name, and a name clash may append "1". videoUrl stays null
     * until showResults runs.
     */
    public String fileName, videoUrl, outputPath;
    public TextView fileNameView;
    public LinearLayout downloadButton, watchButton, loadingLayout, resultLayout;
    public ImageView thumbnailView;
    public RecyclerView recyclerView;

    public ArrayList<MediaItem> mediaItems;

    /**
     * Keeps the raw link, which is sent to the media API as the "id" parameter.
     */
    public String baseFileName;
    public File downloadDir;





    /**
     * The link goes into the arguments so that a sheet re-created with the empty constructor can
     * read it back in onCreateView.
     */
    @SuppressLint("SetTextI18n")
    public TwitterVideoSheet(String url){
        fileName = url;
        baseFileName = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    /** The system re-creates the sheet through this one, e.g. after a rotation; the values come back from the arguments. */
    public TwitterVideoSheet() {
    }


    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared before the dialog is shown, so a later dismiss does not open a
        // second AddTaskDialog.
        if (URLoadActivity.instance != null && downloadStarted) {
            String name = fileName;
            downloadStarted = false;
            AddTaskDialog fragment = new AddTaskDialog(name);
            fragment.show(URLoadActivity.instance.getSupportFragmentManager(), "add_photo_dialog_fragment");


        }
    }




    @SuppressLint("SdCardPath")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reads the link from the arguments, replacing the value set by the constructor, because a
        // re-created sheet only has the arguments.
        fileName = requireArguments().getString("url");
        baseFileName = fileName;
        rootView = inflater.inflate(R.layout.twitter_url, container, false);
        RelativeLayout view = rootView.findViewById(R.id.relative_view_ads_native);
        loadNativeAd(URLoadActivity.instance,view);
        // This Realm belongs to the main thread. The primary-key query and every progress
        // transaction use it, and both run on that thread.
        realm = Realm.getDefaultInstance();
        if (AppUtils.purchaseManager != null) {
            // AppUtils.purchaseManager serves as the Context here. When it is null, no completion
            // receiver is registered.
            AppUtils.purchaseManager.registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
        thumbnailView = rootView.findViewById(R.id.img_views);
        fileNameView = rootView.findViewById(R.id.txt_file_name);
        downloadButton = rootView.findViewById(R.id.download_data);
        watchButton = rootView.findViewById(R.id.video_watch);
        loadingLayout = rootView.findViewById(R.id.linear_data_get);
        resultLayout = rootView.findViewById(R.id.card_views);
        recyclerView = rootView.findViewById(R.id.recycler_view_main_video);
        mediaItems = new ArrayList<>();

        // The endpoint can be overridden with the "media.api.url" system property. The response
        // goes to UrlResponseListener, which calls showResults.
        HttpRequest.HttpRequestConfig config = new HttpRequest.HttpRequestConfig<>(System.getProperty("media.api.url", "https://media-api.example/v2/index.php"));
        config.params.put("id", baseFileName);
        config.timeOut = 3;
        HttpRequest httpRequest = new HttpRequest(config);
        ResponseListener responseListener = new UrlResponseListener(this);
        httpRequest.httpMethod = 2;
        httpRequest.responseListener = responseListener;
        RequestQueue.getInstance().addRequest(httpRequest);

        // The folder is created up front because DownloadManager writes directly to a destination
        // inside it.
        downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/TikTikVideoPlayer");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // This name is only a placeholder until results arrive, since showResults renames the file
        // to a timestamp.
        String name = "Twitter_Video_" + fileName;
        fileName = name;
        fileNameView.setText(name);
        outputPath = downloadDir + "/" +  fileName + ".mp4";
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View view) {
                // videoUrl is set only by showResults, so a tap before the API answers shows the
                // toast instead.
                if (videoUrl != null) {

                    // If the file already exists, "1" is appended once. For example,
                    // Twitter_Video_1700000000000 becomes Twitter_Video_17001000000000… with the
                    // same ".mp4" path rebuilt from the new name.
                    if (new File(downloadDir + "/" +  fileName + ".mp4").exists()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(fileName);
                        sb.append("1");
                        fileName = sb.toString();
                        fileNameView.setText(fileName);
                        outputPath = downloadDir + "/" +  fileName + ".mp4";
                    }
                    String url = videoUrl;

                    Uri destinationUri = Uri.withAppendedPath(Uri.fromFile(downloadDir), fileName + ".mp4");
                    DownloadManager.Request request;
                    // setRequiresCharging exists only from API 24. Older devices get the same
                    // request without that call.
                    if (Build.VERSION.SDK_INT >= 24) {
                        request = new DownloadManager.Request(Uri.parse(url)).setTitle(fileName).setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION).setDestinationUri(destinationUri).setRequiresCharging(false);
                    } else {
                        request = new DownloadManager.Request(Uri.parse(url)).setTitle(fileName).setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION).setDestinationUri(destinationUri);
                    }
                    DownloadManager downloadManager = (DownloadManager) AppUtils.purchaseManager.getSystemService(Context.DOWNLOAD_SERVICE);
                    request.setAllowedOverMetered(true).setAllowedOverRoaming(true);
                    // The returned id links the polling task, the stored item and the completion
                    // broadcast to one download.
                    long downloadId = downloadManager.enqueue(request);

                    // The next primary key is the current maximum plus one, or 1 when the table is
                    // empty. For example, a maximum of 7 gives 8.
                    Number maxPrimaryKey = realm.where(DownloadItem.class).max("id");
                    int primaryKeyValue = maxPrimaryKey == null ? 1 : maxPrimaryKey.intValue() + 1;

                    // The item starts at size and progress "0" with status "Downloading". Progress
                    // updates overwrite these through DownloadSizeTransaction2.
                    DownloadItem item = new DownloadItem();
                    item.setId(primaryKeyValue);
                    item.setStatus("Downloading");
                    item.setName(fileName);
                    item.setSize("0");
                    item.setProgress("0");
                    item.setSelected(false);
                    item.setDownloadId(downloadId);
                    item.setPath(downloadDir + "/" +  fileName + ".mp4");

                    // The item goes into the shared list first, at index 0. The adapter's
                    // notifyItemInserted(0) must then find it at that position.
                    AppUtils.menuItems.add(0, item);
                    if (MyFileActivity.instance !=  null){
                        MyFileActivity.instance.refreshList();
                    }
                    if (AppUtils.trackingClient !=  null){
                        AppUtils.trackingClient.notifyItemInserted(0);
                    }

                    if (MyFileActivity.instance !=  null){
                        MyFileActivity.instance.updateEmptyState();
                    }



                    // The task receives the download id as a string. The thread-pool executor lets
                    // several polling tasks run at once instead of one after another. If the
                    // launch fails, the error is only printed and the sheet still closes.
                    DownloadProgressTask progressTask = new DownloadProgressTask(item);
                    String downloadId2 = "" + downloadId;
                    try {
                        progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{downloadId2});
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The flag must be set before dismiss(), since the overridden dismiss uses it
                    // to open AddTaskDialog.
                    downloadStarted = true;
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), "This File Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Streams the remote URL without downloading it. The player receives a one-item
                // list as Gson JSON, starting at position 0.
                if (videoUrl != null) {
                    ArrayList<VideoItem> videoList = new ArrayList<>();
                    VideoItem item = new VideoItem();
                    item.title = fileName;
                    item.path = videoUrl;
                    videoList.add(item);

                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("video_position", 0);
                    intent.putExtra("video_gotoNext", true);
                    intent.putExtra("video_list", new Gson().toJson(videoList));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "This File Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Called by UrlResponseListener after the parsed items are added. With results, the file is
     * renamed to a timestamp such as Twitter_Video_1700000000000. The first item supplies the
     * thumbnail and videoUrl, and all items fill a three-column grid. With no items, a toast
     * appears and the sheet closes.
     */
    @SuppressLint("SetTextI18n")
    public static void showResults(TwitterVideoSheet dialog) {
        if (dialog.mediaItems != null && dialog.mediaItems.size() > 0) {
            dialog.fileName = "Twitter_Video_" + System.currentTimeMillis() ;
            dialog.resultLayout.setVisibility(View.VISIBLE);
            dialog.loadingLayout.setVisibility(View.GONE);
            Glide.with(URLoadActivity.instance)
                    .load(dialog.mediaItems.get(0).thumbnailUrl)
                    .into(dialog.thumbnailView);
            dialog.fileNameView.setText(dialog.fileName);
            dialog.recyclerView.setLayoutManager(new GridLayoutManager(dialog.getActivity(), 3));
            if (dialog.mediaItems != null && dialog.mediaItems.size() > 0) {
                dialog.videoUrl = dialog.mediaItems.get(0).url;
                ResolutionAdapter2 adapter = new ResolutionAdapter2(dialog.getActivity(), dialog.mediaItems, new VideoItemClickListener(dialog));
                dialog.recyclerView.setAdapter(adapter);
                return;
            }
            Toast.makeText(dialog.getActivity(), "Video Not Found", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            Toast.makeText(dialog.getActivity(), "Video Not Found", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver observer = view.getViewTreeObserver();
        // A layout listener is added to the created view on every view creation, with the sheet
        // and 0 as its arguments.
        PlayerSheetLayoutListener syncTask = new PlayerSheetLayoutListener(this, 0);
        observer.addOnGlobalLayoutListener(syncTask);
    }






    /**
     * The loaded ad is cached in the static AppUtils.nativeAd, so later sheets bind it at once
     * without a new request. The container is emptied before each add, so it holds at most one ad
     * view.
     */
    public final void loadNativeAd(final Activity activity, final RelativeLayout container) {

        container.removeAllViews();
        if (AppUtils.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AppUtils.nativeAdUnitIdMain);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            // Caching happens before binding, so a sheet opened while this one is showing reuses
            // the same ad.
            AppUtils.nativeAd = nativeAd;
            View adView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
            NativeAdView adView2 = adView.findViewById(R.id.ad_view);

            bindNativeAd(AppUtils.nativeAd, adView2);
            container.removeAllViews();
            container.addView(adView);

        }
    }).withAdListener(new AdListener() {
                // A click uses up the cached ad. The cache is cleared and a fresh ad is requested
                // into the same container.
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppUtils.nativeAd = null;
                    container.removeAllViews();
                    loadNativeAd(activity, container);
                }

                // Clearing the cache on failure makes the next call start a new load.
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    AppUtils.nativeAd = null;
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
        }else {
            // Inflation uses URLoadActivity.instance, not the activity parameter, in both
            // branches.
            View adView = LayoutInflater.from(URLoadActivity.instance).inflate(R.layout.google_native_banner_v, null);
            NativeAdView adView2 = adView.findViewById(R.id.ad_view);

            bindNativeAd(AppUtils.nativeAd, adView2);
            container.removeAllViews();
            container.addView(adView);
        }
    }





    public void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

        // Media content is set only when the layout provides an ad_media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }



        TextView headlineView = adView.findViewById(R.id.ad_headline);

        TextView notificationView = adView.findViewById(R.id.ad_notification_view);

        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

        // Headline, body and call-to-action views are registered with the NativeAdView before
        // setNativeAd. This lets the SDK attach its click handling to them.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set by the download click and read, then cleared, by dismiss.
     */
    public boolean downloadStarted = false;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @SuppressLint("Range")
        @Override
        public void onReceive(Context context, Intent intent) {
            // "extra_download_id" is DownloadManager's download-id extra. A value of -1 is used
            // when the extra is missing.
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            DownloadAdapter adapter = AppUtils.trackingClient;
            if (adapter != null) {
                // Passes the adapter the result of DownloadAdapter.finishedStatus together with
                // the id, so the finished row is updated. The empty state of the files screen is
                // then rechecked.
                adapter.renameById(DownloadAdapter.finishedStatus(context, downloadId), downloadId);
            }
            if (MyFileActivity.instance != null) {
                MyFileActivity.instance.updateEmptyState();
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    public class DownloadProgressTask extends AsyncTask {
        public DownloadItem downloadItem;

        public DownloadProgressTask(DownloadItem item) {
            this.downloadItem = item;
        }

        // Polls the DownloadManager until the download has completed
        @Override
        public Object doInBackground(Object[] objArr) {
            // The single argument is the DownloadManager id in string form, parsed again on every
            // poll.
            String id = ((String[])objArr)[0];
            // Any non-zero value keeps the loop running until a query reports STATUS_SUCCESSFUL or
            // STATUS_FAILED, or finds no row. Exceptions are swallowed, and polling carries on.
            int status = 1;
            DownloadManager downloadManager = (DownloadManager) AppUtils.purchaseManager.getSystemService(Context.DOWNLOAD_SERVICE);
            while (true) {
                if (status == 0) {
                    break;
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(Long.parseLong(id));
                try {
                    Thread.sleep(500); // polls twice a second
                    Cursor cursor = downloadManager.query(query);
                    try {
                    // No row means the download no longer exists in DownloadManager, and polling
                    // stops.
                    if (!cursor.moveToFirst()) {
                        break;
                    }
                    long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int currentStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A finished download still publishes in the same pass. This means a final
                    // "Completed" or "Failed" update is written before the loop exits.
                    if (currentStatus == DownloadManager.STATUS_SUCCESSFUL || currentStatus == DownloadManager.STATUS_FAILED) {
                        status = 0;
                    }
                    // Nothing is published while the total is unknown or zero, which also avoids
                    // dividing by zero. For example, 2,500,000 of 10,000,000 bytes gives 25.
                    if (totalSize > 0) {
                        int progress = (int) (bytesSoFar * 100L / totalSize);
                        String status2 = "Pending";
                        // The status column is mapped to a label. Pending keeps the default
                        // "Pending", and any unlisted code becomes "Unknown".
                        int statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (statusCode == DownloadManager.STATUS_PAUSED) {
                            status2 = "Paused";
                        } else if (statusCode != DownloadManager.STATUS_PENDING) {
                            if (statusCode == DownloadManager.STATUS_RUNNING) {
                                status2 = "Running";
                            } else if (statusCode == DownloadManager.STATUS_SUCCESSFUL) {
                                status2 = "Completed";
                            } else if (statusCode == DownloadManager.STATUS_FAILED) {
                                status2 = "Failed";
                            } else {
                                status2 = "Unknown";
                            }
                        }
                        // The order is percent, bytes so far and label. This matches the indexes
                        // 0, 1 and 2 that DownloadSizeTransaction2 reads.
                        publishProgress(new String[]{String.valueOf(progress), String.valueOf(bytesSoFar), status2});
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
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            super.onProgressUpdate(progress);
            // onProgressUpdate runs on the main thread, the same thread that opened realm in
            // onCreateView. That is why the write is made here and not in doInBackground.
            realm.executeTransaction(new DownloadSizeTransaction2(this, progress));
        }
    }
}

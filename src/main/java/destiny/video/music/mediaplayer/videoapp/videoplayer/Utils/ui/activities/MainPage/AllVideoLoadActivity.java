/*
 * Lists the videos that MediaStore reports on external storage, grouped under date headers, with
 * native ads mixed into the list and a small native banner at the bottom. On creation and on each
 * swipe refresh, loadVideos checks the storage permission. It then either shows a dialog that
 * requests the permission or starts LoadVideosTask, which queries MediaStore off the main thread
 * and passes the rows back through update. update builds a fresh adapter and, when ads are on,
 * inserts ad slots and fills them from the shared AppUtils cache or starts a loader. onResume
 * fills the bottom banner from the same cache, and the adDisplayed flag, which onPause sets,
 * decides whether a new banner load is requested.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.themes.ThemeSettings;
import app.themes.ThemeAwareActivity;

import app.downloader.AdapterRefreshListener;
import app.downloader.AllVideoNativeAdListener;
import app.downloader.FinishClickListener;
import app.downloader.NativeAdFailedListener;
import app.downloader.NativeAdLoadListener;
import app.downloader.VideoItemClickListener;
import app.downloader.AllVideoAdListener;

import app.sheets.VideoAdapter;
import app.sheets.VideoListUpdater;
import app.sheets.TextHolder;
import app.sheets.DateUtils;

import app.ads.AppUtils;


import model.VideoItem;
import model.VideoChangedEvent;

import util.DurationFormatter;


import bus.EventBus;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;

public class AllVideoLoadActivity extends ThemeAwareActivity implements VideoListUpdater, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bus subscription for VideoChangedEvent, handled by AdapterRefreshListener; it is created in
     * onCreate and disposed in onDestroy, so it is non-null between the two.
     */
    public Disposable videoChangedSubscription;

    public ImageView viewsIcon;
    public ImageView allVideoIcon;
    public TextView viewsHeader, noVideoText;
    /**
     * Replaced as a whole by update with the task's list and holds only VideoItem rows, so its
     * size alone decides between the list and the empty-state layout.
     */
    public List<VideoItem> videos = new ArrayList<>();
    public LinearLayout noVideoLayout;
    /**
     * Mixed list fed to the adapter: TextHolder date headers, VideoItem rows, the Integer 78
     * marking an ad slot, and NativeAd objects that replace those slots.
     */
    public LinkedList<Object> items;
    public VideoAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout bottomLayout;

    /**
     * Only request code for which onRequestPermissionsResult reloads the videos.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    public AdLoader adLoader;
    /**
     * Set to true once the cached banner has been shown in onResume, and also by every onPause, so
     * later resumes take the redisplay branch instead of starting a new banner load.
     */
    public boolean adDisplayed=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery);

        //Widgets Declaration
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerView);
        bottomLayout=findViewById(R.id.relative_bottom);
        noVideoLayout = findViewById(R.id.lin_noVideo);
        viewsIcon = findViewById(R.id.img_views);
        noVideoText = findViewById(R.id.txt_no_video);
        allVideoIcon = findViewById(R.id.img_all_video);
        viewsHeader = findViewById(R.id.txt_views_header);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        bottomLayout=findViewById(R.id.relative_bottom1);

        // Hidden at start; LoadVideosTask.onPreExecute shows it and update hides it again.
        progressBar.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(this);

        allVideoIcon.setOnClickListener(new FinishClickListener(this));

        videoChangedSubscription = EventBus.getInstance().toObservable(VideoChangedEvent.class).subscribe(new AdapterRefreshListener(this));

        // The result arrives later through update, so the adapter does not exist yet when the
        // theme lines below run.
        loadVideos();

        // theme comes from ThemeAwareActivity, and its index picks the matching icon from
        // AppUtils.themeDrawables.
        viewsIcon.setImageResource(AppUtils.themeDrawables[theme.index]);
        allVideoIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        viewsHeader.setTextColor(theme.textColor);
        noVideoText.setTextColor(theme.mainBgSubColor);
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription, which would otherwise keep this closed screen alive.
        videoChangedSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void update(LinkedList<Object> items, HashMap<String, List<VideoItem>> albums, List<VideoItem> videosList) {

        progressBar.setVisibility(View.GONE);

        this.videos = videosList;
        // Keeps the task's list itself, so the ad steps below edit the same list that the adapter
        // is given.
        this.items=items;

        swipeRefresh.setRefreshing(false);
        // A one-column grid stacks rows like a plain vertical list; a new layout manager and
        // adapter are built on every refresh.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, replacing the list content shows no change animations.
        recyclerView.setItemAnimator(null);
        adapter = new VideoAdapter();
        adapter.init(items, this, new VideoItemClickListener(this));
        // Glide.get returns the Glide singleton and creates it on first use.
        Glide.get(this);
        recyclerView.setAdapter(adapter);

        if (videos.size() > 0) {
            noVideoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // Load ads asynchronously if ads are enabled
            if (!AppUtils.adsDisabled) {
                // The shared cache can be null before any load; creating it keeps the size check
                // below from throwing.
                if (AppUtils.nativeAds==null){
                    AppUtils.nativeAds=new ArrayList<>();
                }
                int n = 7;

                // Insert the ad placeholder 78 at index 2 and then at every 7th position
                for (int i = 0, count = 5; i < items.size(); i++, count++) {
                    if (count % n == 0) {
                        items.add(i, 78);
                        count = 0;
                    }
                }

                adapter.setItems(items);


                int nth=7;
                // With ads already cached, the slots are filled now; otherwise the 78 placeholders
                // stay in the list and a loader is started.
                if (AppUtils.nativeAds.size() > 0) {

                    ArrayList<com.google.android.gms.ads.nativead.NativeAd> listOfAds=AppUtils.nativeAds;
                    if (listOfAds != null && listOfAds.size() > 0) {

                        int adsSize = listOfAds.size();
                        int indexLoopAd = 0;

                        // Replace the placeholders with the loaded ads, cycling through them
                        for (int index = 0, count = 5; index < items.size(); index++, count++) {
                            if (count % nth == 0) {
                                // Retrieve the ad at the current loop index
                                if (indexLoopAd >= 0 && indexLoopAd < adsSize) {
                                    items.set(index, listOfAds.get(indexLoopAd));
                                    indexLoopAd++;
                                } else {
                                    indexLoopAd = 0;
                                    items.set(index, listOfAds.get(indexLoopAd));
                                    indexLoopAd++;
                                }
                                count = 0;
                            }
                        }

                        adapter.setItems(items);

                    }

                    adapter.setItems(items);

                } else {

                    // Gives the cache a fresh empty list before the loader starts.
                    AppUtils.nativeAds=new ArrayList<>();


                    AdLoader.Builder builder = new AdLoader.Builder(AllVideoLoadActivity.this, AppUtils.nativeAdUnitIdMain);

                    adLoader = builder.forNativeAd(new NativeAdLoadListener(AllVideoLoadActivity.this))
                            .withAdListener(new NativeAdFailedListener(AllVideoLoadActivity.this)).build();

                    // Asks for up to 3 native ads in one request; delivered ads go to
                    // NativeAdLoadListener and failures go to NativeAdFailedListener.
                    adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);

                }
            }

        } else {
            // With no rows, the ad steps above are skipped entirely, so no slots are inserted.
            noVideoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.adsDisabled) {
            // The banner is rebuilt on every resume: a new layout is inflated with the shimmer
            // shown and the ad content hidden until an ad is bound.
            bottomLayout.setVisibility(View.VISIBLE);
            RelativeLayout adContainerLayout1 = findViewById(R.id.relative_small_native_banner);
            LayoutInflater inflater1 = LayoutInflater.from(AllVideoLoadActivity.this);
            // Inflated without a parent; it is added to the container after a cached ad is bound,
            // or passed with the container to AllVideoNativeAdListener when a load is needed.
            View adLayout1 = inflater1.inflate(R.layout.google_native_small_banner, null);

            ShimmerFrameLayout shimmerContainerSmallBanner = adLayout1.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout linearLayout1 = adLayout1.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView nativeAdView1 = adLayout1.findViewById(R.id.ad_view_small_banner);

            shimmerContainerSmallBanner.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.GONE);


            if (!adDisplayed) {
                // With no cached ad, a loader is built whose listener receives these freshly
                // inflated views; adDisplayed stays false here, but onPause sets it anyway.
                if (AppUtils.nativeAd == null) {

                    AdLoader.Builder builder1 = new AdLoader.Builder(AllVideoLoadActivity.this, AppUtils.nativeAdUnitIdMain);

                    AdLoader adLoader = builder1.forNativeAd(new AllVideoNativeAdListener(AllVideoLoadActivity.this, shimmerContainerSmallBanner, linearLayout1, nativeAdView1, adContainerLayout1, adLayout1))
                            .withAdListener(new AllVideoAdListener(AllVideoLoadActivity.this))
                            .build();

                    adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                } else {
                    shimmerContainerSmallBanner.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) populateAdView(AppUtils.nativeAd, nativeAdView1);
                    // The container is cleared first, so repeated resumes don't stack banners.
                    adContainerLayout1.removeAllViews();
                    adContainerLayout1.addView(adLayout1);
                    // Runs only after the cached ad is already bound and attached.
                    AppUtils.loadNativeAd(this);

                    adDisplayed = true;
                }
            } else {
                // Later resumes only redisplay what is cached; with an empty cache, the container
                // is left as it was.
                if (AppUtils.nativeAd != null) {
                    shimmerContainerSmallBanner.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    populateAdView(AppUtils.nativeAd, nativeAdView1);
                    adContainerLayout1.removeAllViews();
                    adContainerLayout1.addView(adLayout1);
                }
            }

        } else bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    /**
     * Builds a non-cancelable dialog whose allow button dismisses it and asks for both storage
     * permissions through Dexter, with MultiplePermissionsHandler handling the answer.
     */
    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_permission, null);
        ImageView imageViwe_allow = view.findViewById(R.id.imageViwe_allow);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        imageViwe_allow.setOnClickListener(view1 -> {
            dialog.dismiss();
            Dexter.withContext(AllVideoLoadActivity.this)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsHandler(AllVideoLoadActivity.this))
                    .check();
        });
        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * registerForActivityResult must be called before the activity starts, hence the constructor;
     * the callback reloads the videos when permission is present and shows the dialog again
     * otherwise.
     */
    public AllVideoLoadActivity() {
        registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (hasStoragePermission()) {
                        LoadVideosTask loadVideosTask = new LoadVideosTask(getContentResolver(), this);
                        loadVideosTask.execute();
                    } else {
                        showPermissionDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (hasStoragePermission()) {
            LoadVideosTask loadVideosTask = new LoadVideosTask(getContentResolver(), this);
            loadVideosTask.execute();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is tested, through the package manager for this app's own
     * package name.
     */
    public final boolean hasStoragePermission() {
        //Boolean to check whether External Storage access is given or not
        PackageManager pm = getPackageManager();
        return pm.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An AsyncTask can be executed only once, so each call builds a new task.
     */
    public final void loadVideos() {
        if (hasStoragePermission()) {
            LoadVideosTask loadVideosTask = new LoadVideosTask(getContentResolver(), this);
            loadVideosTask.execute();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * As an inner class, it reaches the activity's progressBar; it fills its own lists off the
     * main thread and passes them to listener only in onPostExecute, so the UI never sees a
     * half-filled list.
     */
    public class LoadVideosTask extends AsyncTask<String, String, String> {

        /**
         * Headers and videos in display order.
         */
        public final LinkedList<Object> items = new LinkedList<>();
        /**
         * Only the VideoItem rows, in the same order.
         */
        public final LinkedList<VideoItem> videoList = new LinkedList<>();
        public final HashMap<String, List<VideoItem>> albumMap = new HashMap<>();
        public final ContentResolver contentResolver;
        public final VideoListUpdater listener;

        public LoadVideosTask(ContentResolver contentResolver, VideoListUpdater listener) {
            this.contentResolver = contentResolver;
            this.listener = listener;
        }

        /**
         * DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get the milliseconds that
         * Date expects; 1,700 s becomes 1,700,000 ms. The full-date result, which always includes
         * the year, serves only as the key for header deduplication.
         */
        public final String formatDateLabel(long dateModified) {
            long timestampMillis = dateModified * 1000L;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampMillis);

            if (DateUtils.isToday(timestampMillis)) {
                return "Today";
            } else if (DateUtils.isTomorrow(timestampMillis)) {
                return "Yesterday";
            } else {
                SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMMM dd yyyy");
                return fullDateFormat.format(new Date(timestampMillis));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @SuppressLint("Range")
        @Override
        public String doInBackground(String... strings) {
            Uri uri = MediaStore.Files.getContentUri("external");
            final String[] columns = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED};
            ArrayList<String> dateHeaders = new ArrayList<>();

            // Rows come newest-modified first, so rows that share a label are adjacent and each
            // date gets one header directly above its videos.
            final String orderBy = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            final String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            Cursor cursor = contentResolver.query(uri, columns, selection, null, orderBy);
            // A null cursor leaves all lists empty, so update shows the empty state.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long dateModifiedTimestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    String header = formatDateLabel(dateModifiedTimestamp);

                    // The key keeps the year, while the shown text from getDateLabel drops it for
                    // the current year, so the same day and month in different years still get
                    // separate headers.
                    if (!dateHeaders.contains(header)) {
                        formatDateLabel(dateModifiedTimestamp);
                        String dateLabel = getDateLabel(dateModifiedTimestamp);
                        TextHolder textHolder = new TextHolder();
                        textHolder.text = dateLabel;
                        items.add(textHolder);
                        dateHeaders.add(header);
                    }

                    // One VideoItem per row, added to both items and videoList.
                    VideoItem VideoItem = new VideoItem();
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    VideoItem.id = id;
                    VideoItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    VideoItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    VideoItem.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    VideoItem.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    VideoItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    VideoItem.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    VideoItem.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    long videoDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    // Both the formatted text and the raw duration value are kept on the item.
                    VideoItem.durationText = DurationFormatter.formatDuration(videoDuration);
                    VideoItem.duration = videoDuration;
                    VideoItem.size = size;
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    VideoItem.width = width;
                    VideoItem.height = height;

                    items.add(VideoItem);
                    videoList.add(VideoItem);
                }
                // Closed only after the loop has read every row.
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(String allVideosImage) {
            super.onPostExecute(allVideosImage);
            listener.update(items, albumMap, videoList);
        }

        /**
         * Header text: "Today" and "Yesterday" follow the same DateUtils checks as
         * formatDateLabel; otherwise it is the day and short month, plus the year only when that
         * year differs from the current one, compared as formatted four-digit strings.
         */
        private String getDateLabel(long dateModified) {
            long timestampMillis = dateModified * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampMillis);

            if (DateUtils.isToday(timestampMillis)) {
                return "Today";
            } else if (DateUtils.isTomorrow(timestampMillis)) {
                return "Yesterday";
            } else {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                String year = new SimpleDateFormat("yyyy").format(new Date(timestampMillis));
                if (String.valueOf(currentYear).equals(year)) {
                    return new SimpleDateFormat("dd MMM").format(new Date(timestampMillis));
                } else {
                    return new SimpleDateFormat("dd MMM yyyy").format(new Date(timestampMillis));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adDisplayed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                loadVideos();
            }
        }
    }

    /**
     * Registers the asset views found by id, fills their text, and hides the icon when the ad has
     * none; it then restyles the view from the theme stored in preferences.
     */
    public void populateAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline_small_banner);
        TextView bodyView = adView.findViewById(R.id.ad_body_small_banner);
        TextView callToActionView = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView notificationTextView = adView.findViewById(R.id.ad_notification_view_small_banner);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
        ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Reads the theme JSON stored under "ThemeSetForAndroid" and parses it with Gson; this
        // replaces the activity's theme field, so later reads of theme see this copy.
        SharedPreferences nightModePrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String tempToastName = nightModePrefs.getString("ThemeSetForAndroid", "");
        theme = gson.fromJson(tempToastName, ThemeSettings.class);

        Drawable background1 = ContextCompat.getDrawable(AllVideoLoadActivity.this, R.drawable.native_bg_v);
        if (background1 != null) {
            // SRC_IN keeps the drawable's shape but paints it in the theme's ad background color.
            background1.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }

        adView.setBackground(background1);

        headlineView.setTextColor(theme.textColor);
        notificationTextView.setTextColor(theme.textColor);
        bodyView.setTextColor(theme.purpleSubOffColor);
        // A null theme name is first set to "" so the equals chain cannot throw; the listed themes
        // get black call-to-action text, and all others use the theme text color.
        callToActionView.setTextColor((theme.themeName == null ? theme.themeName = "" : theme.themeName).equals("Classic") || theme.themeName.equals("London Will")
                || theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate")
                || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting") ? getResources().getColor(R.color.black)
                : theme.textColor);

        Drawable background = ContextCompat.getDrawable(AllVideoLoadActivity.this, R.drawable.gnt_rounded_corners_shape);
        if (background != null) {
            background.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        }
        callToActionView.setBackgroundColor(theme.hoverColor);
        // setNativeAd comes last, after the asset views are registered on adView.
        adView.setNativeAd(nativeAd);
    }
}

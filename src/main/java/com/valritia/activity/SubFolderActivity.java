/*
 * Lists the videos of one MediaStore bucket, or of every bucket when given the Integer.MIN_VALUE
 * sentinel, with native ads mixed in. VideoLoadTask queries the video table off the main thread,
 * builds VideoItem records and date header rows, and hands its lists to update through the
 * VideoListUpdater interface. update builds a one- or two-column grid from a saved preference and
 * inserts ads from the shared AppUtils.nativeAds list. onResume reapplies the theme and shows a
 * small native banner at the bottom, starting a banner load only on the first resume.
 * Swipe-to-refresh and a granted permission both rerun the same load.
 */
package com.valritia.activity;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.VideoListAdapter;
import app.sheets.DateUtils;
import app.sheets.TextHolder;
import app.sheets.VideoListUpdater;
import androidx.core.content.ContextCompat;
import util.DurationFormatter;
import app.themes.NativeAdListener;
import app.ui.listeners2.SubFolderAdListener;
import app.ui.listeners2.SubFolderColumnSpanLookup;
import app.ui.listeners2.SubFolderLayoutToggleListener;
import app.ui.listeners2.SubFolderNativeAdListener;
import app.ui.listeners2.SubFolderSelectListener;
import app.ui.listeners2.SubFolderSpanLookupTwo;
import app.ui.listeners2.SwitchableNativeAdListener;
import model.VideoItem;
import app.themes.ThemeAwareActivity;
import app.themes.ThemeSettings;
import app.ads.AppUtils;

public class SubFolderActivity extends ThemeAwareActivity implements SwipeRefreshLayout.OnRefreshListener, VideoListUpdater {
    public RecyclerView videoList;
    public RelativeLayout bottomLayout;
    public TextView convertButton,noVideoText;
    public List<VideoItem> displayedVideos;
    public List<VideoItem> videos;
    public LinearLayout noVideoLayout;
    public ImageView icon,viewsIcon;
    public VideoListAdapter adapter;
    /**
     * Adapter rows: videos, with native ads from AppUtils.nativeAds inserted at intervals once
     * they are loaded.
     */
    public List<Object> items;
    public String searchQuery = "";
    public String bucketId;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Layout mode read from the albumbId_sf preference in update; 1 gives a two-column grid, any
     * other value a single column.
     */
    public int albumMode = 0;
    public TextView headerText;
    public AdLoader adLoader;
    /**
     * Wrap-around position in AppUtils.nativeAds for the ad insertion loop in update.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * False until the banner has been shown from a cached ad or the activity has paused; only
     * while it is false can onResume start a fresh banner load.
     */
    public boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_video_);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefs = getSharedPreferences("VideoAlbum", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing extra leaves bucketId null; VideoLoadTask then replaces it with the all-videos
        // sentinel.
        bucketId = getIntent().getStringExtra("Sub_Bucket_Video_Id");
        String bucketName = getIntent().getStringExtra("sub_bucket_name");
        convertButton = findViewById(R.id.txt_convert);
        RelativeLayout bottomBar = findViewById(R.id.relative_bottom);
        icon = findViewById(R.id.icon);
        videoList = findViewById(R.id.view_video);
        headerText = findViewById(R.id.txt_views_header);
        noVideoLayout = findViewById(R.id.lin_noVideo);
        noVideoText = findViewById(R.id.txt_no_video);
        viewsIcon = findViewById(R.id.img_views);
        bottomLayout = findViewById(R.id.relative_bottom1);
        viewsIcon.setOnClickListener(new SubFolderLayoutToggleListener(SubFolderActivity.this));
        convertButton.setOnClickListener(new SubFolderSelectListener(SubFolderActivity.this));
        // Loading runs on a worker thread; the list and adapter are built only when the task calls
        // update.
        new VideoLoadTask(getContentResolver(), this).execute(new String[0]);
        adShown=false;
        // Concatenating with an empty string shows the text null when the sub_bucket_name extra is
        // missing.
        headerText.setText("" + bucketName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads only for request code 0 when the first requested permission was granted; an
        // empty result array, as after a cancelled request, skips the reload.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == 0) {
            new VideoLoadTask(getContentResolver(), this).execute(new String[0]);
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs the MediaStore query on a worker thread, and
     * onPostExecute passes the collected lists to the listener on the main thread. Its lists are
     * filled only by doInBackground and addDateHeader.
     */
    public class VideoLoadTask extends AsyncTask {
        /**
         * Display rows in query order: a TextHolder header before the first video of each day,
         * then that day's VideoItems. For example, three videos over two days give header, video,
         * video, header, video.
         */
        public final LinkedList<Object> itemsWithHeaders = new LinkedList<>();
        public final LinkedList<VideoItem> videos = new LinkedList<>();
        public final HashMap<String, List<VideoItem>> videosByDate = new HashMap<>();
        @Override
        public Object doInBackground(Object[] params) {

            VideoItem video;
            // The sentinel is written back to the activity's own field from the worker thread, so
            // later loads reuse it.
            if (bucketId == null) {
                bucketId = String.valueOf(Integer.MIN_VALUE);
            }

            final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT,
                    BaseColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DATE_MODIFIED};
            final String selection;
            final String[] selectionArgs;
            // Any bucket other than the sentinel is filtered by BUCKET_ID with a bound argument;
            // the sentinel leaves the query unfiltered so it covers all videos.
            if (!TextUtils.equals(bucketId, String.valueOf(Integer.MIN_VALUE))) {
                selection = MediaStore.Video.Media.BUCKET_ID + "=?";
                selectionArgs = new String[]{bucketId};
            } else {
                selection = null;
                selectionArgs = null;
            }

            Uri sourceUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            // Sorted by DATE_TAKEN newest first, so rows from the same day are adjacent, which the
            // header grouping below relies on.
            final Cursor cursor = resolver.query(sourceUri, projection, selection, selectionArgs, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

            List<VideoItem> dateHeaderList = new ArrayList<>();
            String lastHeaderKey = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));

                    // DATE_TAKEN holds milliseconds. The day key uses a fixed US-locale dd-MM-yyyy
                    // pattern, so two videos from the same calendar day yield equal keys whatever
                    // the device language.
                    String headerKey = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(date));
                    // The first row always opens a header; after that, a header is added only when
                    // the day key differs from the previous row's.
                    if (lastHeaderKey == null) {
                        addDateHeader(date, headerKey);
                        lastHeaderKey = headerKey;
                    }
                    if (!lastHeaderKey.equals(headerKey)) {
                        addDateHeader(date, headerKey);
                        if (!dateHeaderList.isEmpty()) {
                            videosByDate.put(lastHeaderKey, dateHeaderList);
                        }
                        dateHeaderList = new ArrayList<>();
                        lastHeaderKey = headerKey;
                    }

                    // Column indexes are looked up by name on each row; every column read here is
                    // in the projection, so each lookup finds its column.
                    video = new VideoItem();

                    int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                    video.id = cursor.getLong(idIndex);
                    int videoNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                    video.title = cursor.getString(videoNameIndex);
                    int videoPathIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    video.path = cursor.getString(videoPathIndex);
                    int videoBucketIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                    video.bucketId = cursor.getString(videoBucketIndex);
                    int folderNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    video.bucketName = cursor.getString(folderNameIndex);
                    int mimeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE);
                    video.mimeType = cursor.getString(mimeIndex);
                    int dateAddedIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
                    video.dateAdded = cursor.getLong(dateAddedIndex);

                    int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    video.dateModified = cursor.getLong(dateModifiedIndex);
                    long videoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                    int durIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                    long duration = cursor.getLong(durIndex);

                    video.durationText = DurationFormatter.formatDuration(duration);
                    video.duration = duration;
                    video.size = videoSize;
                    int videoWidthIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
                    int videoHeightIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
                    int width = cursor.getInt(videoWidthIndex);
                    int height = cursor.getInt(videoHeightIndex);

                    video.width = width;
                    video.height = height;
                    // Each video is appended both to the display rows, after any header added for
                    // its day, and to the plain video list.
                    itemsWithHeaders.add(video);
                    this.videos.add(video);
                }
                // Closed only when non-null; a null cursor returns with all lists empty.
                cursor.close();
            }
            return null;
        }

        /**
         * Adds one header row. The label is Today when DateUtils.isToday accepts the timestamp,
         * Yesterday when, failing that, DateUtils.isTomorrow does. Otherwise it is the date
         * written as full month name, two-digit day and four-digit year.
         */
        public final void addDateHeader(long dateHeaderInMillis, String headerKey) {
            TextHolder dateHeader = new TextHolder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateHeaderInMillis);
            String headerText = "";
            if (DateUtils.isToday(dateHeaderInMillis)) {
                headerText = "Today";
            } else if (DateUtils.isTomorrow(dateHeaderInMillis)) {
                headerText = "Yesterday";
            } else {
                CharSequence inputSequence = DateFormat.format("MMMM dd yyyy", calendar);
                headerText = inputSequence.toString();
            }
            dateHeader.text = headerText;
            itemsWithHeaders.add(dateHeader);
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread after loading; doInBackground always returns null, so the
            // cast to String passes.
            super.onPostExecute((String) o);
            // Every shown caller passes the activity as listener, so this lands in update with the
            // loaded lists.
            listener.update(itemsWithHeaders, videosByDate, videos);

        }

        public final ContentResolver resolver;
        public final VideoListUpdater listener;

        public VideoLoadTask(ContentResolver resolver, VideoListUpdater listener) {
            this.resolver = resolver;
            this.listener = listener;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme changed elsewhere shows on returning here.
        headerText.setTextColor(theme.textColor);
        icon.setImageResource(AppUtils.themeDrawables[theme.index]);
        noVideoText.setTextColor(theme.mainBgSubColor);
        viewsIcon.setColorFilter(new PorterDuffColorFilter(theme.mainBgSubColor,
                android.graphics.PorterDuff.Mode.SRC_IN));
        // The adapter exists only after the first load has finished; before that there is nothing
        // to redraw.
        if (adapter != null) {
            adapter.theme = theme;
            adapter.notifyDataSetChanged();
        }
        if (!AppUtils.adsDisabled) {
            bottomLayout.setVisibility(View.VISIBLE);
            // A fresh banner view is inflated on each resume, with the shimmer placeholder visible
            // until an ad is bound to it.
            final RelativeLayout smallNativeContainer = findViewById(R.id.relative_small_native_banner);
            final View adView_main = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            final ShimmerFrameLayout shimmerView = adView_main.findViewById(R.id.shimmer_view_container_small_banner);
            final LinearLayout lineAdShows = adView_main.findViewById(R.id.linear_ads_shows_small_banner);
            final NativeAdView gnt2 = adView_main.findViewById(R.id.ad_view_small_banner);
            shimmerView.setVisibility(View.VISIBLE);
            lineAdShows.setVisibility(View.GONE);
            // First resume: with no cached AppUtils.nativeAd, start a load whose listener receives
            // the views to fill. With a cached ad, show it at once, call AppUtils.loadNativeAd and
            // mark the banner as shown.
            if (!adShown) {
                if (AppUtils.nativeAd == null) {
                    AdLoader loader = new AdLoader.Builder(SubFolderActivity.this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new SwitchableNativeAdListener(SubFolderActivity.this, shimmerView, lineAdShows, gnt2, smallNativeContainer, adView_main, 0))
                            .withAdListener(new NativeAdListener(SubFolderActivity.this))
                            .build();
                    loader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else {
                    shimmerView.setVisibility(View.GONE);
                    lineAdShows.setVisibility(View.VISIBLE);
                    if(AppUtils.nativeAd != null) {
                        populateNativeAd(AppUtils.nativeAd, gnt2);
                    }
                    smallNativeContainer.removeAllViews();
                    smallNativeContainer.addView(adView_main);
                    AppUtils.loadNativeAd(this);
                    adShown = true;
                }
            } else {
                // Later resumes only re-show the cached ad; with none cached, the new view is
                // never added, so the container keeps whatever it held before.
                if (AppUtils.nativeAd != null) {
                    shimmerView.setVisibility(View.GONE);
                    lineAdShows.setVisibility(View.VISIBLE);
                    populateNativeAd(AppUtils.nativeAd, gnt2);
                    smallNativeContainer.removeAllViews();
                    smallNativeContainer.addView(adView_main);
                }
            }
        } else {
            // With ads disabled, the whole bottom banner area is hidden.
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause, so later resumes never start a new banner load.
        adShown = true;
    }

    /**
     * Receives the loaded lists on the main thread and rebuilds the layout manager and adapter
     * from scratch on each load; items starts as a copy of the video list.
     */
    @Override
    public void update(LinkedList<Object> itemsWithHeaders, HashMap<String, List<VideoItem>> videosByDate, List<VideoItem> videos) {
        this.videos = videos;
        // This first single-column manager is replaced further down by the one chosen from the
        // album mode.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SubFolderActivity.this, 1);
        gridLayoutManager.setSpanSizeLookup(new SubFolderColumnSpanLookup(SubFolderActivity.this,1));
        videoList.setLayoutManager(gridLayoutManager);
        // With no item animator, replacing the whole list does not animate each row.
        videoList.setItemAnimator(null);
        displayedVideos = new ArrayList<>();
        items = new ArrayList<>();
        if (videos != null && videos.size() > 0) {
            displayedVideos.addAll(videos);
        } else {
            // Shown early for an empty load; the check further down also hides the list.
            noVideoLayout.setVisibility(View.VISIBLE);
        }
        items.addAll(displayedVideos);
        GridLayoutManager gridLayoutManager2;
        // Stores the saved mode in albumMode; 1 gives two columns with spans from
        // SubFolderSpanLookupTwo, and any other value, including the default 0, gives a single
        // column.
        if ((albumMode = prefs.getInt("albumbId_sf", 0)) == 1) {
            gridLayoutManager2 = new GridLayoutManager(SubFolderActivity.this, 2);
            gridLayoutManager2.setSpanSizeLookup(new SubFolderSpanLookupTwo(SubFolderActivity.this));
            adapter = new VideoListAdapter(items, displayedVideos,this);
        } else {
            adapter = new VideoListAdapter(items, displayedVideos, this);
            gridLayoutManager2 = new GridLayoutManager(SubFolderActivity.this, 1);
        }
        videoList.setLayoutManager(gridLayoutManager2);
        videoList.setAdapter(adapter);

        if (videos != null && videos.size() > 0) {
            noVideoLayout.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
            if (!AppUtils.adsDisabled) {
                if (AppUtils.nativeAds == null) {
                    AppUtils.nativeAds = new ArrayList<>();
                }
                // With no ads loaded yet, this requests three native ads through the SubFolder ad
                // listeners instead of inserting any now.
                if (AppUtils.nativeAds.size() <= 0) {
                    AppUtils.nativeAds = new ArrayList<>();
                    adLoader = new AdLoader.Builder(this,
                            AppUtils.nativeAdUnitIdMain).forNativeAd(new SubFolderNativeAdListener(this)).withAdListener(new SubFolderAdListener(this)).build();
                    adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                } else {
                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                        int size = AppUtils.nativeAds.size();
                        int nativeAdsGetIndex = -1;
                        int counter = 6;
                        // Insert a native ad at regular intervals, cycling through the loaded ads
                        for (int i = 0; i < items.size(); i++) {
                            // counter starts at 6 and reaches 8 at i=2, so the first ad goes at
                            // index 2, after two videos. Resetting to 1 and then incrementing
                            // places the next ad at index 9, six videos later, and so on. With
                            // three loaded ads, the indexes cycle 0, 1, 2, 0, 1, 2. Because items
                            // grows with each insert, the loop also covers rows shifted down by
                            // it.
                            if (counter == 8) {
                                counter = 1;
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
                        adapter.updateItems(items, displayedVideos);
                    }
                    adapter.updateItems(items, displayedVideos);
                }
            }
        } else {
            noVideoLayout.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        }


    }

    /**
     * Binds one native ad to the small banner view. It registers the asset views with the
     * NativeAdView and fills them from the ad. It then styles them from the theme saved as JSON
     * under ThemeSetForAndroid, which also replaces the activity's theme field.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        TextView headline = adView.findViewById(R.id.ad_headline_small_banner);
        TextView body = adView.findViewById(R.id.ad_body_small_banner);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView icon = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView noti = adView.findViewById(R.id.ad_notification_view_small_banner);
        // Asset views are registered before setNativeAd is called at the end, so the Google Mobile
        // Ads SDK knows which views belong to the ad.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon hides the icon view rather than leaving an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(android.view.View.VISIBLE);
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("ThemeSetForAndroid", "");
        // Reread on each call, so the ad is styled with the most recently saved theme.
        theme = gson.fromJson(json, ThemeSettings.class);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, android.graphics.PorterDuff.Mode.SRC_IN));
        }
        adView.setBackground(drawable);
        headline.setTextColor(theme.textColor);
        noti.setTextColor(theme.textColor);
        body.setTextColor(theme.purpleSubOffColor);
        // A null theme name becomes empty so the equals chain below never runs on null; an empty
        // name falls through to theme.textColor.
        if (theme.themeName == null) {
            theme.themeName = "";
        }
        // The listed theme names get black call-to-action text; every other name uses the theme's
        // text color.
        callToAction.setTextColor(theme.themeName.equals("Classic") ||
                theme.themeName.equals("London Will") ||
                theme.themeName.equals("Oil Paint") ||
                theme.themeName.equals("City") ||
                theme.themeName.equals("Nature Feel") ||
                theme.themeName.equals("Violate") ||
                theme.themeName.equals("Night Watch") ||
                theme.themeName.equals("Galaxy") ||
                theme.themeName.equals("Lighting") ?
                getResources().getColor(R.color.black) :
                theme.textColor);
        Drawable callNot = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (callNot != null) {
            callNot.setColorFilter(new PorterDuffColorFilter(theme.textColor, android.graphics.PorterDuff.Mode.SRC_IN));
        }
        callToAction.setBackgroundColor(theme.hoverColor);
        // Called last, after every asset view is bound and styled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full load; update then replaces the adapter and layout
        // manager.
        new VideoLoadTask(getContentResolver(), this).execute(new String[0]);
    }
}

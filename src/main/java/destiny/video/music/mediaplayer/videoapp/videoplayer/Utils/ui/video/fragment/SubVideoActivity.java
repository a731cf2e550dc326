/*
 * Lists the videos of one media-store bucket, or of every bucket, as a list or a two-column grid
 * with native ad slots spread through it. onCreate reads the bucket id and title from the intent
 * and starts VideoLoader, which queries MediaStore off the main thread and hands its lists to
 * update() through the VideoListUpdater interface. update drops clips whose duration text reads as
 * zero, picks the layout from the saved view mode and places ads. onResume applies the saved theme
 * and shows a small native banner; the nativeAdShown flag, cleared in onCreate and set in onPause,
 * decides whether that banner is loaded fresh or a cached ad is rebound. Swipe refresh and a
 * granted permission start new loads, and a bus subscription to VideoChangedEvent lives from
 * onCreate to onDestroy.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.subvideo.SubVideoAdapter;

import listener.AllVideoClickListener;
import app.fragments.VideoSpanSizeLookup;
import listener.SubVideoAdFailedListener;
import app.downloader.AllVideoAdListener;
import app.fragments.SubVideoNativeAdListener;
import listener.SubVideoNativeAdLoadedListener;
import listener.VideoChangedSubscriber;
import listener.ViewsClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import model.VideoChangedEvent;
import model.VideoItem;

import util.DurationFormatter;

import bus.EventBus;
import io.reactivex.disposables.Disposable;


import app.ads.AppUtils;
import app.sheets.DateUtils;
import app.sheets.TextHolder;
import app.sheets.VideoListUpdater;
import app.themes.ThemeSettings;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SubVideoActivity extends AppCompatActivity implements VideoListUpdater, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreate and disposed in onDestroy; it must be non-null by then, so onCreate has
     * to finish first.
     */
    public Disposable videoChangedSubscription;

    public static final int DEFAULT_INT = 0;
    public RecyclerView recyclerView;
    public SubVideoAdapter adapter;
    /**
     * Comes from the intent and may be null; VideoLoader then sets it to the Integer.MIN_VALUE
     * string, which means no bucket filter.
     */
    public String bucketId;
    public AdLoader nativeAdLoader;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ThemeSettings theme;
    public ImageView allVideoIcon;
    public ImageView viewsIcon, icon;
    /**
     * While false, onResume either starts a banner load or binds the cached ad and sets it true.
     * After the first onPause it stays true, and onResume only rebinds AppUtils.nativeAd when one
     * is cached.
     */
    public boolean nativeAdShown = false;
    public TextView headerText;
    public LinearLayout noVideoLayout;
    public TextView noVideoText;
    /**
     * Set from the "albumbId_s" preference in update: 1 gives a two-column grid, any other value a
     * single column.
     */
    public int viewMode = 0;
    public RelativeLayout bottomLayout;

    /**
     * Videos kept after the duration filter in update; the adapter gets this list with
     * displayItems.
     */
    public List<VideoItem> filteredVideos;
    /**
     * What the adapter shows: the filtered videos, with Integer 78 placeholders or NativeAd
     * objects inserted at ad slots.
     */
    public List<Object> displayItems;
    /**
     * Unfiltered videos from the last finished load.
     */
    public List<VideoItem> videoList;

    /**
     * Raw AsyncTask that runs the MediaStore query in doInBackground and delivers on the main
     * thread in onPostExecute. Its lists are filled once per instance, so each reload creates a
     * new loader.
     */
    public class VideoLoader extends AsyncTask {
        public final ContentResolver resolver;
        public final VideoListUpdater listener;
        public final LinkedList<Object> displayItems;
        public final LinkedList<VideoItem> videos;
        public final HashMap<String, List<VideoItem>> videosByDate;

        public VideoLoader(ContentResolver contentResolver, @NonNull VideoListUpdater videoListUpdater) {
            this.displayItems = new LinkedList();
            this.videos = new LinkedList();
            this.videosByDate = new HashMap();
            this.resolver = contentResolver;
            this.listener = videoListUpdater;
        }

        /**
         * Appends a TextHolder header for the day of timeMillis: "Today" or "Yesterday" from the
         * DateUtils checks, otherwise full month name, two-digit day and four-digit year.
         */
        public final void addDateHeader(long timeMillis, String day) {
            TextHolder textHolder = new TextHolder();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeMillis);
            if (DateUtils.isToday(timeMillis)) {
                textHolder.text = "Today";
            } else if (DateUtils.isTomorrow(timeMillis)) {
                textHolder.text = "Yesterday";
            } else {
                textHolder.text = DateFormat.format("MMMM dd yyyy", instance).toString();
            }
            this.displayItems.add(textHolder);
        }

        @Override
        public Object doInBackground(Object[] args) {
            // Every caller passes an empty String array, so params holds nothing; the bucket comes
            // from the activity field instead.
            String[] params = (String[])args;
            // Columns are later looked up by name, so their order here does not matter.
            String[] projection = {"_data", "mime_type", "_data", "datetaken", "duration", "_size", "width", "height", "_id", "title", "bucket_id", "bucket_display_name", "date_added", "date_modified"};

            // Writes the sentinel back to the activity field, so later loads also see it.
            if (SubVideoActivity.this.bucketId == null) {
                SubVideoActivity.this.bucketId = String.valueOf(Integer.MIN_VALUE);
            }

            // For the sentinel, selectionArgs is null, and the query below then also passes no
            // "bucket_id=?" selection, returning videos of every bucket.
            String[] selectionArgs = TextUtils.equals(SubVideoActivity.this.bucketId, String.valueOf(Integer.MIN_VALUE)) ? null : new String[]{SubVideoActivity.this.bucketId};


            // Newest first by datetaken, so rows of one day arrive together and a header is needed
            // only when the day string changes.
            Cursor query = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selectionArgs != null ? "bucket_id=?" : null, selectionArgs, "datetaken DESC");


            List<VideoItem> dayVideos = new ArrayList();
            if (query != null) {
                String currentDay = null;
                while (query.moveToNext()) {
                    long dateTaken = query.getLong(query.getColumnIndexOrThrow("datetaken"));
                    // The dd-MM-yyyy string is only a grouping key; it is fixed to Locale.US so
                    // the comparison does not depend on the device locale.
                    String format = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(dateTaken));
                    // The first row always opens a header, since there is no previous day to
                    // compare with.
                    if (currentDay == null) {
                        addDateHeader(dateTaken, format);
                        currentDay = format;
                    }
                    // Each change of day adds another header before that row's video, so display
                    // items run header, videos, header, videos, newest day first.
                    if (!currentDay.equals(format)) {
                        addDateHeader(dateTaken, format);
                        if (!dayVideos.isEmpty()) {
                            this.videosByDate.put(currentDay, dayVideos);
                        }
                        dayVideos = new ArrayList();
                        currentDay = format;
                    }
                    VideoItem videoItem = new VideoItem();
                    // Every column read here is in the projection, so getColumnIndex finds each
                    // one.
                    videoItem.id = query.getLong(query.getColumnIndex("_id"));
                    videoItem.title = query.getString(query.getColumnIndex("title"));
                    videoItem.path = query.getString(query.getColumnIndex("_data"));
                    videoItem.bucketId = query.getString(query.getColumnIndex("bucket_id"));
                    videoItem.bucketName = query.getString(query.getColumnIndex("bucket_display_name"));
                    videoItem.mimeType = query.getString(query.getColumnIndex("mime_type"));
                    videoItem.dateAdded = query.getLong(query.getColumnIndex("date_added"));
                    videoItem.dateModified = query.getLong(query.getColumnIndex("date_modified"));
                    long size = query.getLong(query.getColumnIndex("_size"));
                    long duration = query.getLong(query.getColumnIndex("duration"));
                    // The formatted text is what update compares against its zero-duration
                    // strings; the raw duration is kept beside it.
                    videoItem.durationText = DurationFormatter.formatDuration(duration);
                    videoItem.duration = duration;
                    videoItem.size = size;
                    int width = query.getInt(query.getColumnIndex("width"));
                    int height = query.getInt(query.getColumnIndex("height"));
                    videoItem.width = width;
                    videoItem.height = height;
                    // Each video goes into both the header-mixed display list and the plain video
                    // list.
                    this.displayItems.add(videoItem);
                    this.videos.add(videoItem);
                }
                // Closed after the last row; with a null cursor nothing is read and empty lists
                // are delivered.
                query.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground always returns null, so this cast is of a null value.
            super.onPostExecute((String) result);
            // Runs on the main thread, so update may change views directly.
            this.listener.update(this.displayItems, this.videosByDate, this.videos);
        }
    }

    /**
     * Rebuilds the screen after each load: stores the unfiltered videos, filters them, picks the
     * layout manager and adapter, then places ads or shows the empty layout. It is called again on
     * every reload, each time with a new adapter.
     */
    @Override
    public void update(LinkedList<Object> list, HashMap<String, List<VideoItem>> hashMap, List<VideoItem> videoItems) {
        videoList = videoItems;

        GridLayoutManager gridLayoutManager = new GridLayoutManager((Context)this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // No item animator, so the repeated updateData calls below redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        this.filteredVideos = new ArrayList();
        this.displayItems = new ArrayList();
        // On an empty list the no-video layout is shown here; filteredVideos stays empty, so the
        // final else also hides the list.
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                // Clips whose duration text equals any of these three strings are left out of both
                // filteredVideos and displayItems.
                if ("00:00".equals(videoList.get(i).durationText)
                                || "00:".equals(videoList.get(i).durationText)
                                || "00:0".equals(videoList.get(i).durationText)) {
                    continue;
                }
                this.filteredVideos.add(videoList.get(i));
            }

        } else {
            this.noVideoLayout.setVisibility(View.VISIBLE);
        }

        this.displayItems.addAll(this.filteredVideos);

        this.viewMode = this.prefs.getInt("albumbId_s", 0);
        if (viewMode == 1) {
            // The grid gets VideoSpanSizeLookup built with this activity; the single-column branch
            // sets no custom lookup.
            gridLayoutManager = new GridLayoutManager((Context)this, 2);
            gridLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
            this.adapter = new SubVideoAdapter(this, this.displayItems, this.filteredVideos, this);
        }else {
            this.adapter = new SubVideoAdapter(this, this.displayItems, this.filteredVideos, this);
            gridLayoutManager = new GridLayoutManager((Context) this, 1);
        }
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);



        // The no-video layout is hidden again here, because an earlier load may have shown it.
        if (this.filteredVideos.size() > 0) {
            this.noVideoLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            // Ads are placed only while AppUtils.adsDisabled is false; AppUtils.nativeAds is a
            // static cache, created here when missing.
            if (!AppUtils.adsDisabled) {
                if (AppUtils.nativeAds == null) {
                    AppUtils.nativeAds = new ArrayList<>();
                }
                // Both counters start at 6 and reach 8 on the same indices, so the fill pass below
                // lands exactly on the placeholders the first pass inserts.
                int adSlotCounter = 6;
                int counter_native = 6;
                // Insert an ad placeholder after the first two items, then after every six
                for (int i = 0; i < displayItems.size(); i++) {
                    if (counter_native == 8) {
                        // Inserting at i shifts the old item to i+1, which the loop visits next.
                        // Trace: the counter is 8 at i=2, so index 2 holds a placeholder, then 9,
                        // 16 and so on.
                        displayItems.add(i, 78);
                        counter_native = 1;
                    }

                    counter_native++;

                }
                // The adapter gets the list with placeholders before any ad is filled in.
                adapter.updateData(displayItems, filteredVideos);

                if(AppUtils.nativeAds.size() > 0) {
                    ArrayList<NativeAd> cachedAds = AppUtils.nativeAds;
                    if (cachedAds != null && cachedAds.size() > 0) {
                        // counter walks through the cached ads; past the end, the slot takes the
                        // ad at index_native (0) and counter resets to it. With two cached ads the
                        // slots get ads 0, 1, 0, 1, 0.
                        int adCount = AppUtils.nativeAds.size(), index_native = 0, counter = -1;
                        // Fill the placeholders with the cached native ads
                        for (int i = 0; i < displayItems.size(); i++) {
                            if (adSlotCounter == 8) {
                                counter++;
                                if (counter >= 0 && counter < adCount) {
                                    displayItems.set(i, AppUtils.nativeAds.get(counter));
                                    adSlotCounter = 1;
                                } else {
                                    displayItems.set(i, AppUtils.nativeAds.get(index_native));
                                    adSlotCounter = 1;
                                    counter = index_native;
                                }
                            }
                            adSlotCounter++;
                        }
                        adapter.updateData(displayItems, filteredVideos);
                    }
                    adapter.updateData(displayItems, filteredVideos);
                }else {
                    // With an empty cache a new list replaces it and three ads are requested;
                    // SubVideoNativeAdLoadedListener and SubVideoAdFailedListener get the outcome
                    // while the placeholders stay in the list.
                    AppUtils.nativeAds = new ArrayList<>();
                    (nativeAdLoader = new AdLoader.Builder((Context)this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new SubVideoNativeAdLoadedListener(this))
                            .withAdListener(new SubVideoAdFailedListener(this)).build()).loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                }

            }
        }else {
            this.noVideoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_video);

        // Mode 0 is MODE_PRIVATE; this store holds the view-mode setting read by update.
        this.prefs = getSharedPreferences("VideoAlbum", 0);
        this.prefsEditor = this.prefs.edit();
        bucketId = getIntent().getStringExtra("Sub_Bucket_Video_Id");
        String name = getIntent().getStringExtra("sub_bucket_name");
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relative_bottom);
        this.icon =(ImageView) findViewById(R.id.icon);
        this.recyclerView = (RecyclerView)findViewById(R.id.view_video);
        this.allVideoIcon = (ImageView)findViewById(R.id.img_all_video);
        this.headerText = (TextView) findViewById(R.id.txt_views_header);
        this.noVideoLayout = (LinearLayout) findViewById(R.id.lin_noVideo);
        this.noVideoText = (TextView) findViewById(R.id.txt_no_video);
        this.viewsIcon = (ImageView)findViewById(R.id.img_views);
        this.bottomLayout=(RelativeLayout)findViewById(R.id.relative_bottom1);


        // The icon follows the same "albumbId_s" value that update uses to pick list or grid.
        if (this.prefs.getInt("albumbId_s", 0) == 0) {
            this.viewsIcon.setImageResource(R.drawable.list);
        } else {
            this.viewsIcon.setImageResource(R.drawable.grid);
        }
        this.viewsIcon.setOnClickListener(new ViewsClickListener(this));

        this.allVideoIcon.setOnClickListener(new AllVideoClickListener(this));
        // First load; the empty String array is never read by doInBackground.
        new VideoLoader(getContentResolver(), this).execute(new String[0]);

        // Subscribed after the loader starts; the subscriber receives this activity.
        videoChangedSubscription = EventBus.getInstance().toObservable(VideoChangedEvent.class).subscribe(new VideoChangedSubscriber(this));
        this.nativeAdShown = false;
        this.headerText.setText("" + name);
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription, which would otherwise keep this closed screen alive.
        videoChangedSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; only the first result of request
        // code 0 is checked before reloading.
        if (grantResults.length > 0 && grantResults[0] == 0 && requestCode == 0) {
            new VideoLoader(getContentResolver(), this).execute(new String[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences themePreference = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The theme is stored as JSON under "ThemeSetForAndroid" in the package-named preferences
        // and is read again on every resume.
        theme = new Gson().fromJson(themePreference.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        this.headerText.setTextColor(theme.textColor);
        this.icon.setImageResource(AppUtils.themeDrawables[theme.index]);
        this.noVideoText.setTextColor(theme.textColor);
        // SRC_IN replaces each icon's color with the theme color while keeping its shape.
        this.viewsIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        this.allVideoIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        // The adapter is null until the first load reaches update, so only an existing adapter is
        // re-themed.
        if (adapter != null) {
            adapter.themeSettings = theme;
            adapter.notifyDataSetChanged();
        }

        if (!AppUtils.adsDisabled) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.relative_small_native_banner);
            // A new banner view is inflated on each resume, with the shimmer visible and the ad
            // content hidden until an ad is bound.
            View bannerView = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) bannerView.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout linearLayout = (LinearLayout) bannerView.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView nativeAdView = (NativeAdView) bannerView.findViewById(R.id.ad_view_small_banner);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            if (!this.nativeAdShown) {
                if (AppUtils.nativeAd == null) {
                    // No cached ad: a load starts and SubVideoNativeAdListener receives the banner
                    // views and container; AllVideoAdListener gets the ad callbacks.
                    AdLoader loader = new AdLoader.Builder((Context) this, AppUtils.nativeAdUnitIdMain).forNativeAd(new SubVideoNativeAdListener(this, shimmerFrameLayout, linearLayout, nativeAdView, bannerContainer, bannerView)).withAdListener(new AllVideoAdListener(this)).build();
                    AdView adView = AppUtils.adView;
                    loader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = AppUtils.nativeAd;
                    if (nativeAd != null) {
                        bindAdView(nativeAd, nativeAdView);
                    }
                    // The cached-ad paths replace whatever the container held with the newly bound
                    // banner.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerView);
                    // After the cached ad is shown, AppUtils.loadNativeAd is called with this
                    // activity, and the flag stops later resumes from taking this branch.
                    AppUtils.loadNativeAd(this);
                    this.nativeAdShown = true;
                }

            } else if (AppUtils.nativeAd != null) {
                shimmerFrameLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                bindAdView(AppUtils.nativeAd, nativeAdView);
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView);
            }
        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        new VideoLoader(getContentResolver(), this).execute(new String[0]);
    }

    /**
     * Registers the small-banner asset views with the NativeAdView, fills them from nativeAd, then
     * colors them from the saved theme. setNativeAd comes last, after every asset view is set and
     * filled.
     */
    public void bindAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        TextView headlineText = (TextView) nativeAdView.findViewById(R.id.ad_headline_small_banner);
        TextView bodyText = (TextView) nativeAdView.findViewById(R.id.ad_body_small_banner);
        TextView callToActionText = (TextView) nativeAdView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView iconImage = (ImageView) nativeAdView.findViewById(R.id.ad_app_icon_small_banner);
        TextView notificationText = (TextView) nativeAdView.findViewById(R.id.ad_notification_view_small_banner);
        nativeAdView.setHeadlineView(headlineText);
        nativeAdView.setBodyView(bodyText);
        nativeAdView.setCallToActionView(callToActionText);
        nativeAdView.setIconView(iconImage);
        TextView headlineView = (TextView) nativeAdView.getHeadlineView();
        Objects.requireNonNull(headlineView);
        headlineView.setText(nativeAd.getHeadline());
        TextView bodyView = (TextView) nativeAdView.getBodyView();
        Objects.requireNonNull(bodyView);
        bodyView.setText(nativeAd.getBody());
        TextView callToActionView = (TextView) nativeAdView.getCallToActionView();
        Objects.requireNonNull(callToActionView);
        callToActionView.setText(nativeAd.getCallToAction());
        // With no icon in the ad, the icon view is hidden; otherwise it is filled and made visible
        // again, since the view may be reused.
        if (nativeAd.getIcon() == null) {
            View hiddenIconView = nativeAdView.getIconView();
            Objects.requireNonNull(hiddenIconView);
            hiddenIconView.setVisibility(View.GONE);
        } else {
            ImageView iconView = (ImageView) nativeAdView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        SharedPreferences themePreference = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Reads the theme from preferences again instead of using the field, and overwrites the
        // field with it.
        theme = new Gson().fromJson(themePreference.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        Drawable background = androidx.core.content.ContextCompat.getDrawable((Context)this, R.drawable.native_bg_v);

        if (background != null) {
            // The background drawable is tinted with the theme's ad background color before being
            // set on the ad view.
            background.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }
        nativeAdView.setBackground(background);
        headlineText.setTextColor(theme.textColor);
        notificationText.setTextColor(theme.textColor);
        bodyText.setTextColor(theme.purpleSubOffColor);
        if (theme.themeName == null) {
            theme.themeName = "";
        }
        // Nine named themes get black call-to-action text; any other name, including a null name
        // turned into an empty string above, gets theme.textColor.
        callToActionText.setTextColor(theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting") ? getResources().getColor(R.color.black) : theme.textColor);
        Drawable buttonShape = androidx.core.content.ContextCompat.getDrawable((Context)this, R.drawable.gnt_rounded_corners_shape);
        if (buttonShape != null) {
            buttonShape.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        }
        callToActionText.setBackgroundColor(theme.hoverColor);
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // AppUtils.adCounter is a static count raised on every back press from this screen.
        AppUtils.adCounter++;
    }
    @Override
    public void onPause() {
        super.onPause();
        // From here on, onResume takes the rebind path instead of loading a new banner.
        this.nativeAdShown = true;
    }

}

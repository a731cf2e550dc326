/*
 * Lets the user search on-device videos by file name, on a screen styled by a theme read from
 * shared preferences. Once storage permission is present, either at creation or after the
 * permission dialog and StoragePermissionListener, a VideoLoadTask queries MediaStore off the main
 * thread and hands the full list back through update, which stores it in videos. Each keystroke
 * filters that list into the adapter, and the clear button empties it. Back presses raise
 * AppUtils.adCounter and, past adInterval with a network and ads enabled, load an interstitial
 * before leaving.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.subvideo.VideoListAdapter3;

import app.ads.AppUtils;
import app.callbacks.AdapterEventListener;
import app.sheets.DateUtils;
import app.sheets.TextHolder;
import app.sheets.VideoListUpdater;
import app.themes.ThemeSettings;
import app.themes.VideoSearchAdLoadCallback;
import app.themes.VideoSearchTouchListener;

import bus.EventBus;
import io.reactivex.disposables.Disposable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;

import androidx.core.content.ContextCompat;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import model.VideoChangedEvent;
import model.VideoItem;

import util.DurationFormatter;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implements VideoListUpdater so a VideoLoadTask can return its results through update.
 */
public class VideoSearchActivity extends AppCompatActivity  implements VideoListUpdater {
    /**
     * Held so onDestroy can dispose the EventBus subscription made at the end of onCreate.
     */
    public Disposable videoChangedSubscription;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Latest search text, set on every text change.
     */
    public String query;

    
    /**
     * Full, unfiltered video list that each search filters from, replaced wholesale by update. It
     * stays empty until a load finishes, so typing before then finds no matches.
     */
    public List<VideoItem> videos = new ArrayList<>();
    /**
     * Shows only the filtered subset. It is created with an empty list, so no rows appear until
     * the user types.
     */
    public VideoListAdapter3 adapter;

    public ImageView backgroundImage,squareIcon,backButton,clearButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public EditText searchField;
    public RelativeLayout searchContainer;
    public ThemeSettings theme;

    /**
     * The dialog cannot be cancelled. Its allow image closes it and starts a Dexter request for
     * both storage permissions, whose result goes to StoragePermissionListener.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(VideoSearchActivity.this).inflate(R.layout.dialog_permission,null);
        ImageView allow = (ImageView)view.findViewById(R.id.imageViwe_allow);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Dexter.withContext(VideoSearchActivity.this)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new StoragePermissionListener(VideoSearchActivity.this)).check();
            }
        });
        // A transparent window lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Counts the press first. An ad is shown only when the network is up, ads are enabled with a
     * non-empty interstitial id, and the counter exceeds adInterval. Every other path leaves
     * through the default back handling.
     */
    @Override
    public void onBackPressed(){
            AppUtils.adCounter++;
            if (AppUtils.isNetworkAvailable(VideoSearchActivity.this)) {
                if(AppUtils.adsEnabled && !AppUtils.interstitialAdId.equals("")) {
                    if (AppUtils.adCounter > AppUtils.adInterval) {
                        // The loading dialog stays up and cannot be cancelled while the ad loads.
                        // It is passed to VideoSearchAdLoadCallback together with this activity.
                        final Dialog dialog = new Dialog(VideoSearchActivity.this);
                        View view = LayoutInflater.from(VideoSearchActivity.this).inflate(R.layout.dialog_ad, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView loadtxt = dialog.findViewById(R.id.loadtxt);
                        loadtxt.setText("Loading...");
                        if (!dialog.isShowing())
                            dialog.show();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Loading is asynchronous, so the method returns here without leaving the
                        // screen and the callback takes over.
                        InterstitialAd.load(VideoSearchActivity.this, AppUtils.interstitialAdId, adRequest,
                                new VideoSearchAdLoadCallback(VideoSearchActivity.this,dialog,this));
                    } else {
                        // A second increment on this path, so each press under the threshold adds
                        // two. With adInterval 3 and the counter at 0, the first press gives 2,
                        // the second 4, and the third makes 5, which exceeds 3 and loads an ad.
                        AppUtils.adCounter++;
                        super.onBackPressed();
                    }
                }
                else {
                    super.onBackPressed();
                }
            }
            else {
                super.onBackPressed();
            }
    }
    /**
     * Wires the views, applies the theme, and sets up the search and clear handlers and the
     * adapter. It then starts a load or asks for permission, and finally subscribes to video
     * change events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);

        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(android.R.id.empty);
        backgroundImage = findViewById(R.id.img_bg);
        searchField = findViewById(R.id.edit_text);
        clearButton = findViewById(R.id.img_close);
        backButton = findViewById(R.id.img_back);
        searchContainer = findViewById(R.id.img_search);
        squareIcon = findViewById(R.id.img_sq);

        // The theme is stored as JSON under ThemeSetForAndroid in the package-named preferences.
        // Its index picks the background from AppUtils.themeDrawables, and its colours tint the
        // icons, text and search box.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("ThemeSetForAndroid","");
        theme = gson.fromJson(json,ThemeSettings.class);

        backgroundImage.setImageResource(AppUtils.themeDrawables[theme.index]);

        backButton.setColorFilter(new PorterDuffColorFilter(theme.textColor,PorterDuff.Mode.SRC_IN));
        squareIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor,PorterDuff.Mode.SRC_IN));
        clearButton.setColorFilter(new PorterDuffColorFilter(theme.textColor,PorterDuff.Mode.SRC_IN));

        emptyView.setTextColor(theme.textColor);
        searchField.setTextColor(theme.textColor);
        searchField.setHintTextColor(theme.mainBgSubColor);

        // If the drawable is missing, the tint is skipped and the container is given a null
        // background.
        Drawable searchDrawable = ContextCompat.getDrawable(this, R.drawable.bg_search);
        if(searchDrawable!=null)
        {
            searchDrawable.setColorFilter(new PorterDuffColorFilter(theme.miniColor, PorterDuff.Mode.SRC_IN));
        }
        searchContainer.setBackground(searchDrawable);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoSearchActivity.this.onBackPressed();
            }
        });
        // Hidden until the field holds text; onTextChanged toggles it after that.
        clearButton.setVisibility(View.GONE);

        searchField.setMaxWidth(Integer.MAX_VALUE);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           // Rebuilds the filtered list from scratch on each change. A video matches when its file
           // name, the last path segment, contains the query ignoring case. The query "day"
           // matches a path ending in Holiday.MP4, while a match only in a folder name does not
           // count.
           if(searchField.getText().toString().equals(""))
               clearButton.setVisibility(View.GONE);
           else
               clearButton.setVisibility(View.VISIBLE);

               query = charSequence.toString();
            final ArrayList<VideoItem> filtered = new ArrayList<>();
            // Guards against update having stored a null list.
            if (videos == null) {
                videos = new ArrayList<>();
            }
            if (videos.size() > 0)
                for (VideoItem video : videos) {
                    final String name = new File(video.path).getName();
                    if (name.toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(video);
                    }
                }
            // The adapter also receives the query as searchText. notifyDataSetChanged fires the
            // observer that toggles emptyView.
            adapter.videos = filtered;
            adapter.searchText = query;
            adapter.notifyDataSetChanged();
            }
            @Override
            public void afterTextChanged(Editable e) {       }
        });

        // setText("") already runs onTextChanged with an empty query, which matches every video.
        // The lines after it then replace that list with an empty one, leaving no rows.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchField.setText("");
                clearButton.setVisibility(View.GONE);
                adapter.videos = Collections.emptyList();
                adapter.searchText = "";
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoSearchActivity.this, RecyclerView.VERTICAL, false));
        adapter = new VideoListAdapter3(VideoSearchActivity.this, Collections.emptyList());
        // Keeps emptyView in step with the adapter: it is visible whenever adapter.getItemCount() is below 1.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(
                        adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(new VideoSearchTouchListener(VideoSearchActivity.this));
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoSearchActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // hasStoragePermission looks at WRITE_EXTERNAL_STORAGE alone. Without it, the dialog path
        // requests both storage permissions.
        if (hasStoragePermission())
            new VideoSearchActivity.VideoLoadTask(getContentResolver(),this).execute();
        else
            showPermissionDialog();
        // Any VideoChangedEvent on the shared bus only redraws the current adapter rows; the list
        // itself is not reloaded.
        videoChangedSubscription = EventBus.getInstance().toObservable(VideoChangedEvent.class)
                .subscribe(new AdapterEventListener<VideoChangedEvent>() {
                    @Override
                    public void onEvent(final VideoChangedEvent event) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription, which would otherwise keep this closed screen alive.
        videoChangedSubscription.dispose();
        super.onDestroy();
    }
    /**
     * Scans MediaStore on a background thread and builds three views of the same videos: a flat
     * list, a sequence with date headers between days, and a map of per-day lists. onPostExecute
     * passes all three to the listener on the main thread. Its collections are fields filled
     * during one run, so each load uses a new task.
     */
    public static class VideoLoadTask extends AsyncTask<String, Object, String> {
        public final ContentResolver resolver;
        public final VideoListUpdater listener;
        /**
         * Mixed sequence of TextHolder headers and VideoItem entries in cursor order, with a
         * header in front of each new day.
         */
        public final LinkedList<Object> items = new LinkedList<Object>();
        public final List<VideoItem> videoList = new ArrayList<VideoItem>();
        /**
         * Keyed by the dd-MM-yyyy string of each row's DATE_TAKEN.
         */
        public final HashMap<String, List<VideoItem>> videosByDate =
                new HashMap<String,List<VideoItem>>();
        
        public VideoLoadTask(final ContentResolver resolver,
                             VideoListUpdater listener) {
            this.resolver = resolver;
            this.listener = listener;
        }
        @Override
        public String doInBackground(String... params) {
            // Queries the general files table filtered to video MEDIA_TYPE. The Images and Video
            // column constants resolve to shared media column names, so they work against this
            // table.
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
            };

            String cond = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            // Rows come newest first by DATE_TAKEN, which is why a header is needed only when the
            // day string changes.
            final Cursor cursor = resolver.query(
                    uri, projection, cond, null, MediaStore.Video.Media.DATE_TAKEN +
                            " DESC");
            List<VideoItem> videos = new ArrayList<VideoItem>();
            String prev = null;
            // A null cursor skips the loop, leaving all three collections empty.
            while (cursor != null && cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DATE_TAKEN));
                // The dd-MM-yyyy string is the day key for both header grouping and the map.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "dd-MM-yyyy", Locale.US);
                Date d = new Date(date);
                String formatteddate = simpleDateFormat.format(d);

                // For the first row, emit its header and start the day. The equality check below
                // then passes, so no second header appears.
                if (prev == null) {
                    addDateHeader(date, formatteddate);
                    prev = formatteddate;
                }
                // On a new day, emit its header and file the finished day's list under the
                // previous key before starting a fresh list. Rows from day A, day A and day B give
                // items header A, v1, v2, header B, v3. The map gets A with v1 and v2 here, and B
                // after the loop.
                if (!prev.equals(formatteddate)) {
                    addDateHeader(date, formatteddate);
                    if (!videos.isEmpty()) {
                        videosByDate.put(prev, videos);
                    }
                    prev = formatteddate;
                    videos = new ArrayList<VideoItem>();
                }
                VideoItem item = new VideoItem();
                item.id = cursor.getLong(
                        cursor.getColumnIndex(MediaStore.Images.Media._ID));
                item.title = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                item.path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                item.bucketId = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                item.bucketName = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                item.mimeType = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                item.dateAdded = cursor.getLong(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATE_ADDED));
                item.dateModified = cursor.getLong(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATE_MODIFIED));
                final long size =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                final long duration
                        = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // DURATION is in milliseconds; the formatted text is kept alongside the raw value.
                String durationStr = DurationFormatter.formatDuration(duration);
                item.durationText = durationStr;
                item.duration = duration;
                item.size = size;
                int width = cursor.getInt(
                        cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                int height = cursor.getInt(
                        cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                item.width = width;
                item.height = height;
                // Each item goes into all three collections, so they share the same VideoItem
                // objects.
                items.add(item);
                videoList.add(item);
                videos.add(item);
            }
            // Files the last day, since no later day change reaches it inside the loop.
            if (!videos.isEmpty()) {
                videosByDate.put(prev, videos);
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        /**
         * Runs on the main thread, so the listener may update views; the result passed in is
         * always null.
         */
        @Override
        public void onPostExecute(String fromdb) {
            super.onPostExecute(fromdb);
            listener.update(items, videosByDate,videoList);
        }
        /**
         * The header text comes from DateUtils checks for the relative labels. Otherwise it is the
         * month name, day and year formatted from a Calendar set to the row's DATE_TAKEN.
         */
        public final void addDateHeader(long date, String formattedDate) {
            TextHolder holder = new TextHolder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            holder.text =  DateUtils.isToday(date) ?
                    "Today" : DateUtils.isTomorrow(date) ?
                    "Yesterday" :
                    DateFormat.format("MMMM dd yyyy", calendar).toString();
            items.add(holder);
        }
    }
    /**
     * Only the flat list is kept, replacing videos. Nothing is redrawn until the next text change.
     */
    @Override
    public void update(LinkedList<Object> items,
                                 HashMap<String, List<VideoItem>> itemsByDate,
                                 List<VideoItem> videos) {
        this.videos = videos;
    }
    /**
     * Checks WRITE_EXTERNAL_STORAGE for this package only; READ_EXTERNAL_STORAGE is not consulted.
     */
    public final boolean hasStoragePermission() {
        int storagePermission = getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        return storagePermission == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * After any returned activity the permission is checked again. If granted, a fresh load
     * starts; otherwise the permission dialog reappears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasStoragePermission()) {
            new VideoSearchActivity.VideoLoadTask(getContentResolver(),
                    this).execute();
        }
        else {
            showPermissionDialog();
        }
    }
    /**
     * The last query is saved under the key "query".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }
    /**
     * Three static wrappers with identical bodies that give other classes access to the private
     * default-back call below.
     */
    public static void superBackPressedFromSearch(VideoSearchActivity ctx)
    {
        ctx.callSuperOnBackPressed();
    }
    public static void superBackPressedOnDismiss(VideoSearchActivity ctx)
    {
        ctx.callSuperOnBackPressed();
    }
    public static void superBackPressedOnAdFailed(VideoSearchActivity ctx)
    {
        ctx.callSuperOnBackPressed();
    }
    // Default back handling, bypassing the interstitial ad logic of onBackPressed.
    private void callSuperOnBackPressed()
    {
        super.onBackPressed();
    }
}

/*
 * Lists audio files produced by video-to-MP3 conversion and runs new conversions. onCreate
 * requests storage and audio permissions, and only when all are granted does LoadSongsTask query
 * MediaStore for audio under the output folder, newest first, to fill the list or show the empty
 * layout. The open-videos button starts folder selection, gated by a conversion count kept in the
 * "spinner_app" preferences; the returned video path goes through onActivityResult to ConvertTask,
 * which extracts the audio behind a progress dialog, bumps the count and has the media scanner
 * index the file. Theme settings stored as JSON colour the header, back button and a native ad
 * attached in onResume.
 */
package com.valritia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongListAdapter;
import app.ads.AppUtils;
import base.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import androidx.core.content.ContextCompat;
import app.ui.library.LibraryFragment;
import app.themes.NativeAdListener;
import app.ui.listeners2.MainNativeAdListener;
import media.AudioConvertTask;
import media.AudioTrackMuxer;
import playback.MusicServiceHolder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import app.themes.ThemeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import model.Song;

import org.jetbrains.annotations.Nullable;

public class Mp3ConverterActivity  extends BaseActivity implements View.OnClickListener {
    public ImageView openVideosButton;;
    public ImageView viewsImage;
    public ThemeSettings theme;

    public RecyclerView recyclerView;
    public ArrayList<Song> songs = new ArrayList<>();
    public SongListAdapter adapter;
    public LinearLayout noDataLayout;
    public TextView headerText;
    public static Mp3ConverterActivity instance;
    public FrameLayout miniPlayerLayout;
    public ProgressBar progressBar;
    public RelativeLayout bottomLayout;
    public ImageView backButton;
    public TextView noMoreText;
    public boolean adShown = false;

    @Override
    public void onClick(View view) {
        // Two buttons share this listener: the open-videos image starts folder selection with
        // request code 78, which onActivityResult matches, and the back image behaves like the
        // system back action.
        switch (view.getId()) {
            case R.id.img_open_videos:
                Intent i;
                SharedPreferences sharedPreferences = getSharedPreferences("spinner_app", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int countInt = sharedPreferences.contains("mp3count") ? sharedPreferences.getInt("mp3count", 0) : 0;

                // After three conversions, continuing requires one of the purchase flags
                if (countInt >= 3) {
                    // Either flag lets the user through and resets the count to 0, so three more
                    // conversions run before the check applies again. Example: count 3 with
                    // neither flag set opens the purchase screen and returns, so folder selection
                    // never starts.
                    boolean isOneDay = sharedPreferences.contains("user_one_day_iop") && sharedPreferences.getBoolean("user_one_day_iop", false);
                    if (isOneDay) {
                        editor.putInt("mp3count", 0);
                        editor.commit();
                        i = new Intent(this, SelectFoldersActivity.class);
                    } else {
                        if (!(sharedPreferences.contains("user_mp3") && sharedPreferences.getBoolean("user_mp3", false))) {
                            i = new Intent(this, PurchaseActivity.class);
                            startActivity(i);
                            return;
                        }
                        editor.putInt("mp3count", 0);
                        editor.commit();
                        i = new Intent(this, SelectFoldersActivity.class);
                    }
                } else {
                    i = new Intent(this, SelectFoldersActivity.class);
                }
                startActivityForResult(i, 78);
                break;
            case R.id.img_back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3_convotor);
        // The static reference lets code holding no reference to this activity reach it; addSong's
        // play button uses it to show this screen's mini-player.
        this.instance = this;

        // This bottom ad area is shown or hidden by onResume according to AppUtils.adsDisabled.
        bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom1);

        RelativeLayout relativeBottom = (RelativeLayout) findViewById(R.id.relative_bottom);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout_Mini_player);;
        this.miniPlayerLayout = frameLayout;
        this.openVideosButton = (ImageView) findViewById(R.id.img_open_videos);
        this.backButton = (ImageView) findViewById(R.id.img_back);;
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.headerText = (TextView)findViewById(R.id.txt_header);
        this.noMoreText = (TextView) findViewById(R.id.txt_no_more);
        this.noDataLayout = (LinearLayout)findViewById(R.id.line_no_data);
        this.viewsImage = (ImageView) findViewById(R.id.img_views);

        // Cleared here so the first onResume after creation either requests a new native ad or
        // attaches the cached one; onPause sets it again.
        this.adShown = false;

        this.openVideosButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        // Preferences named after the package hold the theme JSON, unlike the "spinner_app" file
        // used for the conversion count.
        SharedPreferences sharedPrefs = this.getSharedPreferences(
                getPackageName(), MODE_PRIVATE);

        // The song list loads only when every requested permission is granted; if any is denied a
        // toast is shown and LoadSongsTask never runs, so the list stays unfilled.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE)
        .onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(ExplainScope selectionItem, List<String> permissions) {
                selectionItem.showRequestReasonDialog(permissions, "Core fundamental are based on these permissions", "OK", "Cancel");
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope actionItem, List<String> permissions) {
                actionItem.showForwardToSettingsDialog(permissions, "You need to allow necessary permissions in Settings manually", "OK", "Cancel");
            }
        }).request(new RequestCallback() {

            @Override
            public void onResult(boolean allPermissionsGranted, List<String> granted,
                                 List<String> denied) {

                if (allPermissionsGranted) {
                    new Mp3ConverterActivity.LoadSongsTask(getContentResolver()).execute();
                } else {
                    Toast.makeText(Mp3ConverterActivity.this, "These permissions are denied", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Parsed once here and again in populateNativeAd; applyTheme skips all theming while this
        // field is null.
        this.theme = new Gson().fromJson(sharedPrefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        // onCreate already runs on the UI thread, so the runnable executes at once rather than
        // being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTheme();
            }
        });
    }

    /**
     * Queries MediaStore in the background into its own list, then on the UI thread hides the
     * progress bar and either installs that list as the activity's songs with a new adapter or
     * shows the empty layout.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadSongsTask extends AsyncTask<String, Void, String> {

        public final ArrayList<Song> songs = new ArrayList<>();
        public final ContentResolver contentResolver;

        public LoadSongsTask(ContentResolver contentResolver){
            this.contentResolver = contentResolver;
        }


        @Override
        public String doInBackground(String... strings) {
            // A LIKE match with wildcards on both sides accepts any file path that contains the
            // output folder, the same folder onActivityResult writes converted files to.
            String fileSelection = MediaStore.Audio.Media.DATA + " like ? ";
            String[] fileSelectionArg = new String[] { "%Download/TikTikVideoPlayer%" };

            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                    MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ALBUM,MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.ARTIST};

            // Sorting by modification date descending puts the newest conversion first, which
            // addSong keeps by inserting new songs at index 0.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, fileSelection, fileSelectionArg, MediaStore.Audio.AudioColumns.DATE_MODIFIED+" DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are read by position, so these indexes 0 to 10 must stay in the same
                    // order as the projection above.
                    long id = cursor.getLong(0);
                    String title = cursor.getString(1);
                    int trackNumber = cursor.getInt(2);
                    int year = cursor.getInt(3);
                    long duration = cursor.getLong(4);
                    String data = cursor.getString(5);
                    long dateModified = cursor.getLong(6);
                    long albumId = cursor.getLong(7);
                    String albumName = cursor.getString(8);
                    long artistId = cursor.getLong(9);
                    String artistName = cursor.getString(10);
                    Song song = new Song(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);

                    songs.add(song);
                }
                // A null cursor skips the loop, leaving the list empty so onPostExecute shows the
                // no-data layout.
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            progressBar.setVisibility(View.GONE);

            // The list is final and always created, so only its size decides between the list and
            // the empty layout.
            if (songs != null && songs.size() > 0)  {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The activity's list is replaced with this task's list, so later addSong calls
                // insert into the same list given to this adapter.
                Mp3ConverterActivity.this.songs = songs;
                recyclerView.setLayoutManager(new LinearLayoutManager(Mp3ConverterActivity.this, LinearLayoutManager.VERTICAL, false));
                adapter = new SongListAdapter(Mp3ConverterActivity.this, songs, R.layout.item_list_2);
                recyclerView.setAdapter(adapter);

            }else{
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplying on every resume picks up theme changes made on other screens while this one
        // was paused.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTheme();
            }
        });

        if (!AppUtils.adsDisabled) {

            this.bottomLayout.setVisibility(View.VISIBLE);

            RelativeLayout relativeLayout = findViewById(R.id.relative_small_native_banner);
            LayoutInflater inflater = LayoutInflater.from(this);
            // A fresh ad layout is inflated on each resume with its shimmer placeholder visible
            // and the ad content hidden until an ad is bound.
            View adLayout = inflater.inflate(R.layout.google_native_small_banner, null);

            ShimmerFrameLayout shimmerFrameLayout = adLayout.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout line_ads_shows = adLayout.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView adView = adLayout.findViewById(R.id.ad_view_small_banner);

            shimmerFrameLayout.setVisibility(View.VISIBLE);
            line_ads_shows.setVisibility(View.GONE);

            // adShown is false only between onCreate and the first onPause, so a new ad request
            // can happen at most once per creation; later resumes only reuse a cached ad.
            if (!adShown) {
                if(AppUtils.nativeAd == null) {

                    // With no cached ad, the loader's listener is handed the shimmer, content, ad
                    // view and container so it can fill them when the ad arrives.
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new MainNativeAdListener(this,
                                    shimmerFrameLayout,
                                    line_ads_shows,
                                    adView,
                                    relativeLayout,
                                    adLayout))

                            .withAdListener(new NativeAdListener(this))

                            .build();
                    AdView adView2 = AppUtils.adView;
                    adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else {
                    // A cached ad is bound at once, the placeholder is swapped for the content,
                    // and AppUtils.loadNativeAd is called before adShown is set.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    line_ads_shows.setVisibility(View.VISIBLE);

                    NativeAd nativeAd1 = AppUtils.nativeAd;
                    if (nativeAd1 != null) {
                        populateNativeAd(nativeAd1, adView);
                    }
                    // Clearing the container first keeps repeated resumes from stacking several ad
                    // layouts.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adLayout);
                    AppUtils.loadNativeAd(this);
                    adShown = true;
                }

            } else if (AppUtils.nativeAd != null) {
                shimmerFrameLayout.setVisibility(View.GONE);
                line_ads_shows.setVisibility(View.VISIBLE);
                NativeAd nativeAd1 = AppUtils.nativeAd;
                if (nativeAd1 != null) {
                    populateNativeAd(nativeAd1, adView);
                }
                relativeLayout.removeAllViews();
                relativeLayout.addView(adLayout);
            }
        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the song at index 0 so the newest conversion sits at the top, then shows a done
     * dialog whose play button starts playback from this list.
     */
    public final void addSong(final Song song) {
        if (songs == null) {
            songs = new ArrayList<>();
        }

        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        this.songs.add(0, song);

        final SongListAdapter adapter1 = this.adapter;
        // The adapter is null when LoadSongsTask found no songs, so the first added song creates
        // the layout manager and adapter here.
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            SongListAdapter songListAdapter = new SongListAdapter(this, this.songs, R.layout.item_list_2);
            this.adapter = songListAdapter;
            recyclerView.setAdapter(songListAdapter);
        }
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_);
        dialog.setContentView(R.layout.dialog_done);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView play = (TextView) dialog.findViewById(R.id.btn_play_now);

        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each screen that has a live static instance gets its mini-player shown, since
                // playback is about to start and those screens may be on the back stack.
                LibraryFragment libraryFragment = LibraryFragment.instance;
                if (libraryFragment != null) {
                    libraryFragment.miniPlayerContainer.setVisibility(View.VISIBLE);
                }

                AlbumDetailActivity albumDetailActivity = AlbumDetailActivity.instance;
                if (albumDetailActivity != null) {
                    albumDetailActivity.miniPlayerLayout.setVisibility(View.VISIBLE);
                }
                if (GenreDetailActivity.instance != null) {
                    GenreDetailActivity.instance.miniPlayerLayout.setVisibility(View.VISIBLE);
                }

                if (Mp3ConverterActivity.instance != null) {
                    Mp3ConverterActivity.instance.miniPlayerLayout.setVisibility(View.VISIBLE);
                }
                
                // The queue is the whole list starting at index 0, which is the song just
                // inserted.
                MusicServiceHolder.openQueue(Mp3ConverterActivity.this.songs, 0, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers the small-banner views with the ad view, fills them from the ad, then colours them
     * from the current theme before handing the ad to the view.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline_small_banner);
        TextView body = (TextView) adView.findViewById(R.id.ad_body_small_banner);
        TextView callToAction = (TextView) adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView adImageView = (ImageView) adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView adNotificationView = (TextView) adView.findViewById(R.id.ad_notification_view_small_banner);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(adImageView);
        Objects.requireNonNull((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        Objects.requireNonNull((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        Objects.requireNonNull((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Ads without an icon hide the icon view so the layout closes the gap instead of showing
        // an empty image.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        SharedPreferences sharedPrefs = getSharedPreferences(
                getPackageName(), MODE_PRIVATE);

        // The theme is read again from preferences so the ad matches the current theme; it is
        // dereferenced below without a null check, so the stored theme JSON must be present.
        theme = new Gson().fromJson(sharedPrefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        Drawable dra =  ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        if (dra != null) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the theme's
            // ad background colour.
            dra.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }

        adView.setBackground(dra);

        headline.setTextColor(theme.textColor);

        adNotificationView.setTextColor(theme.textColor);
        body.setTextColor(theme.purpleSubOffColor);
        // A missing theme name is turned into an empty string so the equals checks below can run;
        // an empty name matches none of them.
        if(theme.themeName == null){
            theme.themeName = "";
        }
        // Themes in this fixed list get black call-to-action text; every other theme, including
        // one with an empty name, uses the theme's text colour.
        callToAction.setTextColor(theme.themeName.equals("Classic")|| theme.themeName.equals("London Will") ||theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting") ? getResources().getColor(R.color.black) : theme.textColor);

        Drawable dra1 = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (dra1 != null) {
            dra1.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        }
        // The button background uses the theme's hover colour, not the tinted rounded shape above.
        callToAction.setBackgroundColor(theme.hoverColor);

        // The ad is assigned last, after the headline, body, call-to-action and icon views are
        // registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Does nothing until a theme has been loaded; the text views are null-checked, but the views
     * image and back button are used directly, so this must run after onCreate has found them.
     */
    public void applyTheme() {
        if (this.theme != null) {
            TextView textView = this.headerText;
            if (textView != null) {
                textView.setTextColor(this.theme.textColor);
            }
            TextView textView3 = this.noMoreText;
            if (textView3 != null) {
                textView3.setTextColor(this.theme.textColor);
            }
            // theme.index selects an entry in AppUtils.themeDrawables, so it must lie within that
            // array's range.
            this.viewsImage.setImageResource(AppUtils.themeDrawables[this.theme.index]);

            backButton.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void onPlaybackReset() {
        super.onPlaybackReset();

        // Posted to the UI thread so the view is changed there whatever thread calls this
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(miniPlayerLayout != null) {
                    // The mini-player shows only while the playback queue has at least one song
                    // and hides when it is empty.
                    miniPlayerLayout.setVisibility(MusicServiceHolder.getQueue().isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 78 from onClick's folder selection starts a
        // conversion; other results pass through.
        if (resultCode == Activity.RESULT_OK && requestCode == 78) {
            String str = null;
            if (data != null) {
                // The selected video's path arrives in the "video_path" extra; without it nothing
                // is converted.
                str = data.getExtras().getString("video_path");
            }

            if (str != null) {

                String newFolder = "/TikTikVideoPlayer/";
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Download";
                File myNewFolder = new File(extStorageDirectory + newFolder);
                // mkdirs creates the Download folder and the output subfolder in one call if
                // either is missing.
                if (!myNewFolder.exists()) {
                    myNewFolder.mkdirs();
                }
                // Output name is the video's file name with its last extension replaced. For
                // example, "clip.mp4" becomes "Download/TikTikVideoPlayer/clip.mp3" under external
                // storage. On a name clash a suffix from a random 0 to 19 upward is added, for
                // example "clip(7).mp3".
                String file = AudioConvertTask.freeMp3Path(extStorageDirectory + newFolder, str, new Random().nextInt(20));

                // Both branches run the same conversion; with ads disabled the interstitialShown
                // flag in AppUtils is also cleared first.
                if (!AppUtils.adsDisabled) {
                    Mp3ConverterActivity.ConvertTask convertTask = new Mp3ConverterActivity.ConvertTask(str, file);
                    convertTask.execute();
                } else {
                    AppUtils.interstitialShown = false;
                    Mp3ConverterActivity.ConvertTask convertTask = new Mp3ConverterActivity.ConvertTask(str, file);
                    convertTask.execute();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the ad as shown stops the next onResume from requesting another ad; it will only
        // reattach a cached one.
        this.adShown = true;
    }

    /**
     * Converts one video to an audio file: the constructor shows a non-cancelable progress dialog
     * on the UI thread, doInBackground remuxes the audio, and onPostExecute dismisses the dialog,
     * counts the conversion and starts indexing the output file.
     */
    public class  ConvertTask extends AsyncTask<Void, Integer, String> {
        public final Mp3ConverterActivity activity = Mp3ConverterActivity.this;
        public ProgressBar progressBar;
        public Dialog progressDialog;
        public String inputPath;
        public String outputPath;

        public ConvertTask(String input, String output) {
            super();
            this.outputPath = output;
            this.inputPath = input;
            // The dialog is built and shown in the constructor, so the task must be created on the
            // UI thread, as onActivityResult does.
            progressDialog = new Dialog(Mp3ConverterActivity.this, R.style.Theme_Dialog_);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            // This bar is the one ProgressRunnable sets from progress updates.
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress_horizontal);
            TextView processInfo = (TextView) progressDialog.findViewById(R.id.text_process_info);
            TextView progressText = (TextView) progressDialog.findViewById(R.id.text_progress);
            // Not cancelable, so the user cannot dismiss it while the conversion runs; only
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            try {
                AudioTrackMuxer muxer = new AudioTrackMuxer();
                // remux returns the total duration in milliseconds, converted here to whole
                // seconds by integer division, for example 95400 gives 95.
                int totalDuration = muxer.remux(inputPath, outputPath, -1, -1, true, false);
                int length = totalDuration / 1000;

                runOnUiThread(new IndexCallbackRunnable(this, length));

            }catch (Exception e){
                // Any exception is caught here, so onPostExecute still runs, dismisses the dialog
                // and counts the conversion.
                e.getMessage();
            }
            return null;
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            SharedPreferences sharedPreferences = getSharedPreferences("spinner_app", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int countInt;
            if (sharedPreferences.contains("mp3count")) {
                countInt = sharedPreferences.getInt("mp3count", 0);
            } else {
                countInt = 0;
            }
            // This is the count onClick checks; for example, going from 2 to 3 means the next tap
            // on the open-videos button requires a purchase flag.
            editor.putInt("mp3count", countInt + 1);
            editor.commit();

            // Scanning makes MediaStore index the new file, which getSong needs to find it by its
            // path.
            MediaScannerConnection.scanFile (Mp3ConverterActivity.this, new String[]{outputPath}, null,
                    new MediaScanListener(this));
            // The loader is posted 400 ms later on the UI thread's handler, giving the scan time
            // to add the file before it is queried.
            new Handler().postDelayed(new com.valritia.activity.SongLoader(this), 400L);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // onProgressUpdate already runs on the UI thread; the runnable sets the dialog's bar
            // to the first value.
            Mp3ConverterActivity.this.runOnUiThread(new ProgressRunnable(this, values));
        }

        /**
         * Same effect as onProgressUpdate, callable directly with progress values.
         */
        public void updateProgress(Integer... values) {
            super.onProgressUpdate(values);
            Mp3ConverterActivity.this.runOnUiThread(new ProgressRunnable(this, values));
        }

        /**
         * Runnable that looks up the converted file in MediaStore through getSong and passes the
         * result to the activity's addSong.
         */
        class SongLoader implements Runnable {

            ConvertTask eventHandler;

            SongLoader(ConvertTask event) {
                eventHandler = event;
            }

            @Override
            public void run() {
                Mp3ConverterActivity.this.addSong(getSong());
            }
        }

        /**
         * Looks up the row whose file path equals outputPath exactly and builds a Song from its
         * first match; it returns null when the cursor is null or the file is not indexed yet.
         */
        private Song getSong(){

            Cursor songCursor = Mp3ConverterActivity.this.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AppUtils.projection, MediaStore.Audio.Media.DATA + " = ?", new String[]{outputPath}, null);
            if (songCursor != null && songCursor.moveToNext()) {
                // Columns are read by position, so AppUtils.projection must list them in the same
                // order as LoadSongsTask's projection.
                long id = songCursor.getLong(0);
                String title = songCursor.getString(1);
                int trackNumber = songCursor.getInt(2);
                int year = songCursor.getInt(3);
                long duration = songCursor.getLong(4);
                String data = songCursor.getString(5);
                long dateModified = songCursor.getLong(6);
                long albumId = songCursor.getLong(7);
                String albumName = songCursor.getString(8);
                long artistId = songCursor.getLong(9);
                String artistName = songCursor.getString(10);
                Song song = new Song(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);
                songCursor.close();
                return song;
            } else {
                if (songCursor != null) {
                    songCursor.close();
                }
                return null;
            }
        }
    }
}

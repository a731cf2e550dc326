/*
 * Runs the full-screen music player: it ties the playback buttons, the seek bar, the time labels,
 * the repeat, shuffle and favorite icons and a sleep-timer countdown to the shared MusicService
 * held in MusicServiceHolder.service. handleIntent turns an incoming intent into a song list and
 * opens it as the service queue. The intent can be a play-from-search request, a content or file
 * URI, or a playlist, album or artist MIME type carrying an id. ProgressHandler calls back into
 * updateProgress and the song, repeat and reset callbacks, which redraw the seek bar, labels,
 * title, artist and icons. onResume starts those progress messages and onPause stops them. The
 * sleep timer and its label are static, so startSleepTimer can replace the countdown that onCreate
 * starts.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

import base.BaseActivity;
import app.ads.AppUtils;
import database.FavoritesDatabase;
import engine.AudioSessionSource;
import listener.ProgressSeekListener;
import app.data.AlbumRepository;
import app.data.ArtistQuery;
import app.data.MediaScanner;
import app.data.SongQuery;
import model.Song;
import playback.MusicServiceHolder;
import playback.ProgressHandler;
import player.AudioSessionImpl;
import app.sheets.EqualizerFragment;
import app.sheets.MusicToggleClickListener;
import app.sheets.RecentSongsSheet;
import app.sheets.RingtoneSheet;
import app.sheets.SleepTimerSheet;
import app.sheets.SongDetailsDialog;
import app.themes.ThemeSettings;
import util.AppPreferences;
import util.DurationFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives ProgressHandler.Callback events: progress ticks go to updateProgress, and song, repeat
 * or reset changes redraw the icons from the service's current state.
 */
public class MusicPlayerActivity extends BaseActivity implements ProgressHandler.Callback {

    public ThemeSettings theme;
    /**
     * Static so the static SleepTimer can write to it; it holds the label from the activity that
     * most recently ran onCreate.
     */
    public static TextView delayTimeText;
    public RelativeLayout relativeLayout;
    public CircleBarVisualizer waveVisualizer;
    public ImageView backButton, shuffleButton, repeatButton, prevButton, nextButton,
            drawerButton,  notificationButton, alarmButton, shareButton,
            fbButton, instaButton, infoButton, equalizerButton,backgroundImage;
    public ImageView playPauseButton,favButton;
    public TextView titleText, artistText, totalTimeText, currentTimeText;
    public ProgressHandler progressHandler;
    /**
     * Shared countdown that drives delayTimeText. It is created and started in onCreate, and
     * startSleepTimer cancels it before replacing it.
     */
    public static SleepTimer sleepTimer;
    public SeekBar seekBar;
    /**
     * Maps the service's repeat mode to an icon. Modes 0 and 1 share mchange and mode 2 uses
     * mchange_one. Any other value returns early and leaves the icon as it was. With no service,
     * mode 0 is assumed.
     */
    public final void updateRepeatIcon() {
        MusicService service = MusicServiceHolder.service;
        int repeatMode = service != null ? service.repeatMode : 0;
        int imageResId;
        switch (repeatMode) {
            case 0:
            case 1:
                imageResId = R.drawable.mchange;
                break;
            case 2:
                imageResId = R.drawable.mchange_one;
                break;
            default:
                return;
        }
        repeatButton.setImageResource(imageResId);
    }
    /**
     * Attaches the circular visualizer to the playback's audio session. The playback object must
     * be an AudioSessionImpl for the cast to succeed. Any exception here, a failed cast included,
     * is swallowed so the screen keeps running without the visualizer.
     */
    public final void updateVisualizer() {
        MusicService service = MusicServiceHolder.service;
        if (service != null) {
            try {
                AudioSessionSource playback = service.playback;
                int sessionId;
                if (playback != null) {
                    sessionId = ((AudioSessionImpl) playback).getAudioSessionId();
                } else {
                    // With no playback object the id becomes 0, which still passes the -1 check
                    // below, so the visualizer is set up on session 0.
                    sessionId = 0;
                }

                // A session id of -1 skips the color, animation and player setup, and the
                // visualizer stays as it was.
                if (sessionId != -1) {
                    waveVisualizer.setColor(ContextCompat.getColor(this, R.color.T1HowerColor));
                    waveVisualizer.animate();
                    waveVisualizer.setPlayer(sessionId);
                }

            } catch (Exception ignored) {
                // Ignore
            }
        }
    }
    /**
     * Refreshes the play, repeat and favorite icons first, then works out from the current intent
     * what to queue. It is the single place that reacts to search, URI and MIME-type launches.
     */
    @Override
    public void handleIntent() {
        updatePlayIcon();
        updateRepeatIcon();
        MusicServiceHolder.getCurrentSong();
        updateFavIcon();
        // Handle the intent:
        final Intent intent = getIntent();
        if (intent != null) {
            final Uri uri = intent.getData();
            final String mimeType = intent.getType();
            boolean handled = false;

            // Search branch: tries the most specific combination of the artist, album and title
            // extras first, then widens step by step. Each later query runs only while the result
            // is still empty.
            if (intent.getAction() != null && intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)) {
                // Voice/text search

                final Bundle bundle = intent.getExtras();
                // Every extra defaults to null, and a null field skips each query that needs it. A
                // request with only a title therefore goes straight to the title-only lookup.
                final String query = bundle.getString(SearchManager.QUERY, null);
                final String artist = bundle.getString(MediaStore.EXTRA_MEDIA_ARTIST, null);
                final String album = bundle.getString(MediaStore.EXTRA_MEDIA_ALBUM, null);
                final String song = bundle.getString(MediaStore.EXTRA_MEDIA_TITLE, null);

                List<Song> data = new ArrayList<>();

                // Both sides are lowercased and the arguments are trimmed, so matching is
                // case-insensitive but exact. A title of " Hello " matches a stored "hello" and
                // does not match "hello world".
                if(artist != null && album != null && song != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(artist) = ? AND lower(album) = ? AND lower(title) = ?",
                            new String[]{
                                    artist.toLowerCase().trim(),
                                    album.toLowerCase().trim(),
                                    song.toLowerCase().trim()
                            }
                    ));
                }
                if(data.isEmpty() && artist != null && song != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(artist) = ? AND lower(title) = ?",
                            new String[]{
                                    artist.toLowerCase().trim(),
                                    song.toLowerCase().trim()
                            }
                    ));
                }
                if(data.isEmpty() && album != null && song != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(album) = ? AND lower(title) = ?",
                            new String[]{
                                    album.toLowerCase().trim(),
                                    song.toLowerCase().trim()
                            }
                    ));
                }
                if(data.isEmpty() && artist != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(artist) = ?",
                            new String[]{
                                    artist.toLowerCase().trim()
                            }
                    ));
                }
                if(data.isEmpty() && album != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(album) = ?",
                            new String[]{
                                    album.toLowerCase().trim()
                            }
                    ));
                }
                if(data.isEmpty() && song != null) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(title) = ?",
                            new String[]{
                                    song.toLowerCase().trim()
                            }
                    ));
                }
                // When no structured field matched, the free query text is tried as an artist,
                // then as an album, then as a title. A search for any field is the final step.
                // Example: with no extras and a query that names an album, the artist query
                // returns empty and the album query fills the list.
                if (data.isEmpty()) {
                    data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                            "lower(artist) = ?",
                            new String[]{
                                    query.toLowerCase().trim()
                            }
                    ));
                    if (data.isEmpty()) {
                        data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                                "lower(album) = ?",
                                new String[]{
                                        query.toLowerCase().trim()
                                }
                        ));
                        if (data.isEmpty()) {
                            data = SongQuery.toSongs(SongQuery.query(MusicPlayerActivity.this,
                                    "lower(title) = ?",
                                    new String[]{
                                            query.toLowerCase().trim()
                                    }
                            ));
                            if (data.isEmpty()) {
                                // fall back to a general search with the query
                                data = SongQuery.searchAnyField(MusicPlayerActivity.this, query);
                            }
                        }
                    }
                }

                MusicService service = MusicServiceHolder.service;
                // Shuffle mode 1 opens the matches in shuffled order; any other mode opens them in
                // order from index 0. A missing service counts as mode 0.
                if ((service != null ? service.shuffleMode : 0) == 1) {
                    MusicServiceHolder.openAndShuffleQueue(data, true);
                } else {
                    MusicServiceHolder.openQueue(data, 0, true);
                }
                // The search intent counts as handled even when no song was found, so it is
                // cleared below either way.
                handled = true;
            }

            // URI branch: it needs a running service because the song queries use the service as
            // their Context. The URI is marked handled even when no service exists or nothing
            // matches.
            if (uri != null && uri.toString().length() > 0) {
                if (MusicServiceHolder.service != null) {
                    List<Song> songs = null;

                    // Only content URIs with an authority go through the id lookup. Other schemes
                    // leave songs null and fall through to the path-based lookups.
                    if (uri.getScheme() != null && uri.getAuthority() != null) {
                        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

                            String id = null;

                            if (uri.getAuthority().equals("com.android.providers.media.documents")) {
                                // Document ids from this provider have the form type:number, so
                                // the part after the colon is the MediaStore row id.
                                id = DocumentsContract.getDocumentId(uri).split(":")[1];
                            } else if (uri.getAuthority().equals(MediaStore.AUTHORITY)) {
                                // MediaStore item URIs end in the numeric row id, which is used
                                // directly.
                                id = uri.getLastPathSegment();
                            }

                            if (id != null) {
                                songs = SongQuery.toSongs(SongQuery.query(
                                        MusicServiceHolder.service,
                                        BaseColumns._ID + "=?",
                                        new String[]{id}
                                ));
                            }
                        }
                    }

                    // songs is still null only when no id was pulled from the URI. The file-path
                    // lookups then try to reach the same MediaStore row through its DATA column.
                    if (songs == null) {
                        File file = null;

                        if (uri.getAuthority() != null && uri.getAuthority().equals("com.android.externalstorage.documents")) {
                            // The split is capped at two parts, so any colons in the file name
                            // stay in parts[1]. That relative path is resolved against the
                            // external storage root; for example, "/document/primary:Music/a.mp3"
                            // gives Music/a.mp3 under that root.
                            String[] parts = uri.getPath().split(":", 2);
                            file = new File(Environment.getExternalStorageDirectory(), parts[1]);
                        }

                        if (file == null) {
                            // Resolve the file path through the content resolver
                            Context context = MusicServiceHolder.service;
                            String path = null;
                            Cursor cursor = null;
                            try {
                                // Asks the URI's provider for its _data column, which holds a
                                // filesystem path. Any exception, or an empty cursor, leaves path
                                // null so the next fallback runs.
                                cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            } finally {
                                // The cursor is closed in finally so it is released even when the
                                // query or column lookup throws.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            if (path != null) {
                                file = new File(path);
                            }
                        }

                        // Last resort: the URI's own path is taken as a filesystem path, as with
                        // file URIs.
                        if (file == null && uri.getPath() != null) {
                            file = new File(uri.getPath());
                        }

                        if (file != null) {
                            // Matches the absolute path against MediaStore's DATA column, so only
                            // files that have been indexed are found.
                            songs = SongQuery.toSongs(SongQuery.query(
                                    MusicServiceHolder.service,
                                    MediaStore.Audio.AudioColumns.DATA + "=?",
                                    new String[]{file.getAbsolutePath()}
                            ));
                        }
                    }

                    // The queue is replaced only when at least one song matched. Otherwise
                    // whatever the service was already playing is left alone.
                    if (songs != null && !songs.isEmpty()) {
                        MusicServiceHolder.openQueue(songs, 0, true);
                    }
                }
                handled = true;
            } else {
                // MIME-type branch, reached only when the intent has no usable URI. Each type
                // reads its own id extra, and a negative id means none was supplied, so nothing is
                // queued and the intent is not marked handled.
                if (MediaStore.Audio.Playlists.CONTENT_TYPE.equals(mimeType)) {
                    // The long id is narrowed to int for the playlist lookup.
                    final int id = (int) getIdFromIntent(intent, "playlistId", "playlist");
                    if (id >= 0) {
                        // Start position within the list defaults to 0 when the extra is absent.
                        final int position = intent.getIntExtra("position", 0);
                        // The playlist songs are copied into a new ArrayList before being handed
                        // to the queue.
                        final List<Song> songs = new ArrayList<>(MediaScanner.getPlaylistSongs(MusicPlayerActivity.this, id));
                        MusicServiceHolder.openQueue(songs, position, true);
                        handled = true;
                    }
                } else if (MediaStore.Audio.Albums.CONTENT_TYPE.equals(mimeType)) {
                    final int id = (int) getIdFromIntent(intent, "albumId", "album");
                    if (id >= 0) {
                        final int position = intent.getIntExtra("position", 0);
                        final List<Song> songs = AlbumRepository.getAlbum(MusicPlayerActivity.this, id).songs;
                        MusicServiceHolder.openQueue(songs, position, true);
                        handled = true;
                    }
                } else if (MediaStore.Audio.Artists.CONTENT_TYPE.equals(mimeType)) {
                    final int id = (int) getIdFromIntent(intent, "artistId", "artist");
                    if (id >= 0) {
                        final int position = intent.getIntExtra("position", 0);
                        final List<Song> songs = ArtistQuery.getArtist(MusicPlayerActivity.this, id).getSongs();
                        MusicServiceHolder.openQueue(songs, position, true);
                        handled = true;
                    }
                }
            }
            // The handled intent is swapped for an empty one, which has no action, data or type. A
            // later call to handleIntent therefore finds nothing to act on and does not reopen the
            // same queue.
            if (handled) {
                setIntent(new Intent());
            }
            // Re-attaches the visualizer, since opening a queue may have changed the playback
            // session.
            updateVisualizer();
        }
    }
    /**
     * Reads an id first as a long extra and then, if that is absent or negative, parses the string
     * extra. Example: no long extra and a string extra of "17" gives 17. A string of "abc" fails
     * to parse and leaves -1, as does a missing string.
     */
    public final long getIdFromIntent(final Intent intent, final String longKey, final String stringKey) {
        long id = intent.getLongExtra(longKey, -1);
        if (id < 0) {
            final String idString = intent.getStringExtra(stringKey);
            if (idString != null) {
                try {
                    id = Long.parseLong(idString);
                } catch (final NumberFormatException e) {
                    e.getMessage();
                }
            }
        }
        return id;
    }

    /**
     * Binds every view, applies the stored theme, starts the sleep countdown and wires all button
     * and seek-bar listeners. The progress handler created here is what onResume and onPause later
     * start and stop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_player_activity);

        // Initialize views
        backgroundImage = findViewById(R.id.img_bg);

        fbButton = findViewById(R.id.img_fb);
        // The background must be set before the cast below, which needs this drawable to be an
        // AnimationDrawable; started, it loops the button's frames.
        fbButton.setBackgroundResource(R.drawable.fb_file);
        AnimationDrawable frameAnimation = (AnimationDrawable) fbButton.getBackground();
        frameAnimation.start();

        // Created here because onResume posts messages to it and onPause removes them, so it must
        // exist before either runs.
        progressHandler = new ProgressHandler(this);

        equalizerButton =findViewById(R.id.img_equalizer);
        // The label is bound before the SleepTimer starts, because onTick writes to it from the
        // first tick.
        delayTimeText =findViewById(R.id.player_dely_time);
        // Starts a countdown toward the saved deadline. With no deadline saved, the duration is
        // negative and the timer finishes at once, hiding the label.
        sleepTimer = new SleepTimer(this);
        sleepTimer.start();

        shareButton = findViewById(R.id.img_share);
        instaButton = findViewById(R.id.img_insta);
        alarmButton = findViewById(R.id.img_alaram);
        drawerButton = findViewById(R.id.img_drawer);
        backButton = findViewById(R.id.img_back);
        waveVisualizer = findViewById(R.id.musicWave);
        artistText = findViewById(R.id.mini_player_artist);
        favButton = findViewById(R.id.img_fav);
        seekBar = findViewById(R.id.player_progress_slider);
        currentTimeText = findViewById(R.id.player_song_current_progress);
        totalTimeText = findViewById(R.id.player_song_total_time);
        titleText = findViewById(R.id.mini_player_title);
        playPauseButton = findViewById(R.id.img_play_pos);
        relativeLayout = findViewById(R.id.relative_layot);
        repeatButton = findViewById(R.id.img_repeat);
        nextButton = findViewById(R.id.img_next);
        prevButton = findViewById(R.id.img_prev);
        shuffleButton = findViewById(R.id.img_shuffle);
        infoButton = findViewById(R.id.img_info);
        notificationButton = findViewById(R.id.img_notification);
        instaButton.setBackgroundResource(R.drawable.insta_file);
        try{
            // Reads the theme as JSON from the preferences file named after the package. Any
            // exception in this block is swallowed and stops the remaining theming, so the layout
            // keeps its default look from that point.
            SharedPreferences preferences = getSharedPreferences(getPackageName(), 0);
            String json = preferences.getString("ThemeSetForAndroid", "");
            theme = new Gson().fromJson(json, ThemeSettings.class);
            if (AppUtils.themeDrawables != null){
                // A null name is replaced with an empty string so the equals checks below can run.
                if (theme.themeName == null){
                    theme.themeName = "";
                }
                // Themes other than Light Mode take their background from themeDrawables at the
                // theme's index. Light Mode and a missing drawable array both fall back to
                // theme_1.
                if (!theme.themeName.equals("Light Mode")){
                    backgroundImage.setImageResource(AppUtils.themeDrawables[theme.index]);
                }
                else {
                    backgroundImage.setImageResource(R.drawable.theme_1);
                }
            }else {
                backgroundImage.setImageResource(R.drawable.theme_1);
            }
            if (null != seekBar){
                // The thumb is always tinted with the theme's hover color. The track drawable is
                // then chosen by exact, case-sensitive theme name, and a name that matches none
                // keeps the layout's drawable.
                seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
                if (theme.themeName.equals("Dark Mode")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar1));
                }
                else if (theme.themeName.equals("Light Mode")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar2));
                }
                else if (theme.themeName.equals("Classic")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar3));
                }
                else if (theme.themeName.equals("City")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar4));
                }
                else if (theme.themeName.equals("Sunshine")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar5));
                }
                else if (theme.themeName.equals("London Will")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar6));
                }
                else if (theme.themeName.equals("Nature Feel")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar7));
                }
                else if (theme.themeName.equals("Mountain")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar8));
                }
                else if (theme.themeName.equals("Full Moon")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar9));
                }
                else if (theme.themeName.equals("Sun Rise")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar10));
                }
                else if (theme.themeName.equals("New World")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar11));
                }
                else if (theme.themeName.equals("Violate")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar12));
                }
                else if (theme.themeName.equals("Night Watch")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar13));
                }
                else if (theme.themeName.equals("Galaxy")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar14));
                }
                else if (theme.themeName.equals("Oil Paint")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar15));
                }
                else if (theme.themeName.equals("Journey")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar16));
                }
                else if (theme.themeName.equals("Sky Pink")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar17));
                }
                else if (theme.themeName.equals("Lighting")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar18));
                }
                else if (theme.themeName.equals("Cloudy")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar19));
                }
                else if (theme.themeName.equals("River Front")){
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar20));
                }
            }
        }catch (Exception ignored){
        }

        // The background set on instaButton before the theme block is started here as a frame
        // animation.
        AnimationDrawable frameAnimation1 = (AnimationDrawable) instaButton.getBackground();
        frameAnimation1.start();

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentSongsSheet recentSongsSheet = new RecentSongsSheet();
                // Each bottom sheet on this screen is a new instance shown under the same fragment
                // tag.
                recentSongsSheet.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingtoneSheet ringtoneSheet = new  RingtoneSheet();
                ringtoneSheet.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimerSheet sleepTimerSheet = new SleepTimerSheet();
                sleepTimerSheet.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a share intent for the current song and wraps it in a system chooser.
                startActivity(Intent.createChooser(DurationFormatter.createShareIntent(MusicServiceHolder.getCurrentSong(), MusicPlayerActivity.this), null));
            }
        });

        // Opens a fixed social page. The native app's URI scheme is used when the full or lite app
        // is installed; otherwise a web address is used. If starting the activity throws, the same
        // page opens through a web address.
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = "https://www.facebook.com/example-page-100000000000001";

                if (isAppInstalled(MusicPlayerActivity.this, "com.facebook.katana")) {
                    // The Facebook app is installed
                    facebookUrl = "fb://page/100000000000001"; // This is the URI scheme for the Facebook app.
                } else if (isAppInstalled(MusicPlayerActivity.this, "com.facebook.lite")) {
                    // The Facebook Lite app is installed
                    facebookUrl = "fb://facewebmodal/f?href=100000000000001"; // This is the URI scheme for the Facebook Lite app.
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    startActivity(intent);
                } catch (Exception ex) {
                    // Opening the link failed, open Facebook in the browser
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page-100000000000001"));
                    startActivity(intent);
                }
            }
        });

        // Targets the app's package so the link opens inside it. If no activity in that package
        // can take it and startActivity throws, the same URL is sent again with no package,
        // letting a browser handle it.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instagramUrl = "https://www.instagram.com/example_account/";

                if (isAppInstalled(MusicPlayerActivity.this, "com.instagram.android")) {
                    // The Instagram app is installed
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception ex) {
                    // The Instagram app could not open the link, open Instagram in the browser
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
                    startActivity(intent);
                }
            }
        });

        // Attaches the visualizer at creation too, so it runs even when handleIntent queues
        // nothing.
        updateVisualizer();


        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongDetailsDialog songDetailsDialog=new SongDetailsDialog();
                songDetailsDialog.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EqualizerFragment equalizerFragment =new EqualizerFragment();
                equalizerFragment.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Toggles the current song's favorite state. A favorite is removed and the outline icon
        // shown; otherwise the filled icon is shown and the song is written to the Like table.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicServiceHolder.getCurrentSong();
                if (FavoritesDatabase.getInstance(MusicPlayerActivity.this).isFavorite(MusicServiceHolder.getCurrentSong().id)) {
                    favButton.setImageResource(R.drawable.favourite2); // Change to the "unfavorite" icon
                    // Remove the song from the favorites database
                    FavoritesDatabase.getInstance(MusicPlayerActivity.this).removeFavorite(MusicServiceHolder.getCurrentSong().id);
                    Toast.makeText(MusicPlayerActivity.this,"Song Removed From Favorites",Toast.LENGTH_SHORT).show();
                } else {
                    favButton.setImageResource(R.drawable.favourite_select2); // Change to the "favorite" icon
                    // Add the song to the favorites database

                    FavoritesDatabase favoritesDatabase = FavoritesDatabase.getInstance(MusicPlayerActivity.this);
                    long songId = MusicServiceHolder.getCurrentSong().id;
                    // An id of -1 is treated as having no real song, so no database write happens
                    // for it.
                    if (songId != -1L) {
                        SQLiteDatabase database = favoritesDatabase.getWritableDatabase();
                        // Groups removal, insert and trimming in one transaction. If anything
                        // throws before setTransactionSuccessful, endTransaction rolls all of it
                        // back.
                        database.beginTransaction();
                        try {
                            // Removing first means a song already listed ends up with one row
                            // carrying the new timestamp rather than two rows.
                            favoritesDatabase.removeFavorite(songId);
                            ContentValues values = new ContentValues(2);
                            values.put("song_id", songId);
                            values.put("time_played", System.currentTimeMillis());
                            Cursor cursor = null;
                            database.insert("Like", null, values);
                            try {
                                // Rows come back oldest first, so position count - 100 holds the
                                // oldest of the newest 100. Example: with 103 rows the cursor
                                // moves to index 3, and rows 0 to 2, which are strictly older, are
                                // deleted. Rows sharing that timestamp are all kept.
                                cursor = database.query("Like", new String[]{"time_played"}, null, null, null,
                                        null, "time_played ASC");
                                // Keep only the newest 100 entries
                                if (cursor != null && cursor.getCount() > 100) {
                                    cursor.moveToPosition(cursor.getCount() - 100);
                                    database.delete("Like", "time_played < ?",
                                            new String[]{String.valueOf(cursor.getLong(0))});
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }

                    Toast.makeText(MusicPlayerActivity.this,"Song Added To Favorites",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Previous and next do nothing when no service is bound.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicService service = MusicServiceHolder.service;
                if (service != null) {
                    service.playPrevious(true);
                }

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicService service = MusicServiceHolder.service;
                if (service != null) {
                    service.playNext(true);
                }
            }
        });
        shuffleButton.setOnClickListener(MusicToggleClickListener.INSTANCE);

        // The whole layout acts as the play/pause toggle. The icon is switched before play is
        // requested, and after the pause call in the other branch.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MusicServiceHolder.isPlaying()) {
                    // Show the "pause" icon and start playback
                    playPauseButton.setImageResource(R.drawable.mkpause);
                    MusicService service = MusicServiceHolder.service;
                    if (service != null) {
                        service.play();
                    }
                } else {
                    // Pause playback and show the "play" icon
                    MusicServiceHolder.service.pause();
                    playPauseButton.setImageResource(R.drawable.mkplay);
                }
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicService service = MusicServiceHolder.service;
                String message = "Set Random Play Music";
                if (service != null) {
                    // Flips between shuffle off (0) and on (1), and any nonzero mode becomes 0.
                    // The default message covers turning shuffle on. With no service, that message
                    // still shows and nothing changes.
                    int mode = service.shuffleMode == 0
                            ? 1
                            : 0;
                    service.setShuffleMode(mode);
                    if (mode == 0) {
                        message = "Random Play Off";
                    }
                }
                Toast.makeText(MusicPlayerActivity.this,message,Toast.LENGTH_SHORT).show();

            }
        });
        // The icon and toast are chosen from the mode before the change. The mode then advances 0
        // to 1 to 2 and back to 0; for example, a press in mode 2 shows mchange_one and then sets
        // mode 0.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicService service = MusicServiceHolder.service;
                int repeatMode = (service != null ? service.repeatMode : 0);

                switch (repeatMode) {
                    case 0:
                    case 1:
                        // Set the repeat icon to a new image when the button is clicked
                        repeatButton.setImageResource(R.drawable.mchange);
                        Toast.makeText(MusicPlayerActivity.this,"Set Random Mode",Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        repeatButton.setImageResource(R.drawable.mchange_one);
                        Toast.makeText(MusicPlayerActivity.this,"Repeat Mode Off",Toast.LENGTH_SHORT).show();
                        break;
                }

                // Cycle the repeat mode of the service
                if (service != null) {
                    switch (repeatMode) {
                        case 0:
                            service.setRepeatMode(1);
                            break;

                        case 1:
                            service.setRepeatMode(2);
                            break;

                        // Mode 2 and any unexpected value both reset to 0, so the cycle always
                        // returns to its start.
                        default:
                            service.setRepeatMode(0);
                            break;
                    }
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // The listener is also triggered by the setProgress call in updateProgress, but
                // then fromUser is false, so only the play icon is refreshed. Only a user drag
                // seeks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fromUser) {
                            int currentProgress = progress;
                            // Update the position of the current song when the user moves the seek bar
                            MusicService seekService = MusicServiceHolder.service;
                            if (seekService != null) {
                                seekService.seekTo(currentProgress);
                            }
                            MusicService service = MusicServiceHolder.service;
                            // The position is read back from the service after seeking, so the
                            // labels show where playback actually landed rather than the raw
                            // slider value.
                            int position = service != null ? service.getPosition() : 0;
                            updateProgress(position, MusicServiceHolder.getDuration());
                        }

                        updatePlayIcon();
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending progress messages (what 1) so the screen stops updating while it is not in
        // the foreground.
        progressHandler.removeMessages(1);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Clears any queued message 1 before posting a fresh one 1 ms later, so only one message
        // is queued when resuming. The obtained message is not yet queued, so removeMessages does
        // not drop it.
        final Handler handler = progressHandler;
        Message message;
        message = handler.obtainMessage(1);
        handler.removeMessages(1);
        handler.sendMessageDelayed(message, 1L);
    }
    /**
     * Formats milliseconds as "mm:ss", prefixed with "h:" from one hour on, with minutes taken from the remainder under an hour, so
     * they stay within 0–59. Example: 125,000 ms gives "02:05" and 7,000 ms gives "00:07".
     */
    public static String formatTime(long milliseconds) {
        // Hours are not zero-padded. Example: 3,725,000 ms gives 1 hour and a remainder of
        // 125,000, so the result is "1:02:05".
        long hours = milliseconds / 3600000;
        long remainingMilliseconds = milliseconds % 3600000;
        // The cast applies before the division, which is safe here because the remainder is below
        // 3,600,000 and fits in an int.
        int minutes = (int)remainingMilliseconds / 60000;
        int seconds = (int)(remainingMilliseconds % 60000 / 1000);
        String minutesText;
        String secondsText;

        // Pad minutes and seconds to two digits
        if(minutes < 10){
            minutesText = "0"+minutes;
        }
        else {
            minutesText = ""+minutes;
        }
        if(seconds < 10){
            secondsText = "0"+ seconds;
        }
        else {
            secondsText = ""+seconds;
        }

        return (hours > 0 ? hours + ":" : "") + minutesText+":"+secondsText;
    }

    /**
     * Cancels the running countdown and starts a new one that reads the current saved deadline.
     * Because it is static, code outside this activity can restart the timer after the deadline
     * changes.
     */
    public static void startSleepTimer(final Context context) {
        sleepTimer.cancel();
        sleepTimer = new SleepTimer(context);
        sleepTimer.start();
    }

    public static class SleepTimer extends CountDownTimer {
        /**
         * The countdown length is the saved deadline, on the elapsedRealtime clock, minus the
         * current elapsedRealtime, with a tick each second. A deadline already past gives a
         * non-positive length, and the timer then finishes straight away.
         */
        public SleepTimer(final Context context) {
            super(
                    AppPreferences
                            .getInstance(context)
                            .preferences
                            .getLong("next_sleep_timer_elapsed_real_time", -1L) - SystemClock.elapsedRealtime(),
                    1000
            );
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Shows the label on every tick and writes the time left into it.
            delayTimeText.setVisibility(View.VISIBLE);
            delayTimeText.setText(DurationFormatter.formatDuration(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Hides the label once the countdown ends.
            delayTimeText.setVisibility(View.INVISIBLE);
            AdView adView = AppUtils.adView;
        }
    }


    /**
     * Shows the play icon while nothing is playing and the pause icon during playback, so the
     * button offers the opposite action.
     */
    public void updatePlayIcon() {
        if (!MusicServiceHolder.isPlaying()) {
            // Change the play/pause button to "play" icon
            playPauseButton.setImageResource(R.drawable.mkplay);
        } else {
            // Change the play/pause button to "pause" icon
            playPauseButton.setImageResource(R.drawable.mkpause);
        }
    }

    @Override
    public void onSongChanged() {
        updatePlayIcon();
        updateRepeatIcon();
        MusicServiceHolder.getCurrentSong();
        updateFavIcon();
    }

    @Override
    public void onPlayStateChanged() {

    }

    @Override
    public void onRepeatChanged() {
        // Update the UI to reflect the new repeat mode
        updateRepeatIcon();

    }

    /**
     * Refreshes the same icons as onSongChanged after the playback state is reset.
     */
    @Override
    public void onPlaybackReset() {
        updatePlayIcon();
        updateRepeatIcon();
        MusicServiceHolder.getCurrentSong();
        updateFavIcon();
    }

    @Override
    public void updateProgress(final int progress, final int duration) {
        // The max is set before the progress so the new position is not clamped to the previous
        // track's length.
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        // Both values are in milliseconds; for example, a progress of 125,000 reads "02:05".
        String value=formatTime(progress);
        String value1=formatTime(duration);
        currentTimeText.setText(""+value);
        totalTimeText.setText(""+value1);

        // Title, artist and favorite icon are refreshed on every progress update, so the favorite
        // state is looked up in the database at each tick.
        titleText.setText(MusicServiceHolder.getCurrentSong().title);
        artistText.setText(MusicServiceHolder.getCurrentSong().artist);
        MusicServiceHolder.getCurrentSong();
        updateFavIcon();
    }
    // Set the favorite or unfavorite icon based on whether the song is in the favorites database or not
    public void updateFavIcon() {
        // Looks up the current song's id in the favorites database to pick the filled or outline
        // heart, matching the icons set by the favorite button.
        if (FavoritesDatabase.getInstance(this).isFavorite(MusicServiceHolder.getCurrentSong().id)) {
            // Song is in the favorites database, set favIcon to a "favorite" icon
            favButton.setImageResource(R.drawable.favourite_select2);
        } else {
            // Song is not in the favorites database, set favIcon to an "unfavorite" icon
            favButton.setImageResource(R.drawable.favourite2);
        }
    }
    /**
     * Reports whether the package manager can resolve the named package; a NameNotFoundException
     * means it is not visible as installed.
     */
    public  boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.HeadsetPlugReceiver;
import app.media.MediaButtonReceiver;
import app.media.RemoteMediaButton;
import app.widget.MusicWidget;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import model.Song;
import player.AudioSessionImpl;
import storage.MusicDatabase;
import storage.PlayCountDatabase;

/**
 * Plays the music queue through one MediaPlayer. Each change goes out as a broadcast to the
 * screens, the widget and the notification; played songs go into the history and the play counts.
 * Repeat: 0 none, 1 all, 2 the current song. Shuffle: 0 off, 1 on.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
	public static final String PACKAGE = "destiny.video.music.mediaplayer.videoapp.videoplayer";
	public static final String PLAY_STATE_CHANGED = PACKAGE + ".playstatechanged";
	public static final String META_CHANGED = PACKAGE + ".metachanged";
	public static final String QUEUE_CHANGED = PACKAGE + ".queuechanged";
	public static final String SHUFFLE_MODE_CHANGED = PACKAGE + ".shufflemodechanged";
	public static final String REPEAT_MODE_CHANGED = PACKAGE + ".repeatmodechanged";
	public static final String MEDIA_STORE_CHANGED = PACKAGE + ".mediastorechanged";
	public static final String TOGGLE_PAUSE = PACKAGE + ".togglepause";
	public static final String NEXT = PACKAGE + ".skip";
	public static final String PREVIOUS = PACKAGE + ".rewind";
	public static final String PENDING_QUIT = PACKAGE + ".pendingquitservice";

	/** The order songs play in; shuffled when shuffleMode is 1. */
	public final List<Song> playQueue = new ArrayList<>();
	/** The same songs in the order they were given. */
	public final List<Song> originalQueue = new ArrayList<>();
	public int currentIndex = -1;
	public int repeatMode;
	public int shuffleMode;
	public AudioSessionImpl playback;
	public boolean prepared;
	public HeadsetPlugReceiver noisyReceiver;
	public ContentObserver mediaStoreObserver;
	public final MusicWidget widget = new MusicWidget();
	// The widget asks for the playing song when it is placed.
	public final BroadcastReceiver widgetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("app_widget".equals(intent.getStringExtra(PACKAGE + "app_widget_name"))) {
				widget.refreshWidgets(MusicService.this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
			}
		}
	};

	public class MusicBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		playback = new AudioSessionImpl();
		playback.setOnCompletionListener(this);
		// Headset presses arrive as message codes: one press toggles, two or "next" skip, three or
		// "previous" go back.
		MediaButtonReceiver.activeButton = new RemoteMediaButton(new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					togglePause();
				} else if (msg.what == 2 || msg.what == 5) {
					playNext(true);
				} else {
					playPrevious(true);
				}
			}
		}));
		((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
		noisyReceiver = new HeadsetPlugReceiver(this) {
			@Override
			public void onBecomingNoisy() {
				pause();
			}
		};
		noisyReceiver.registerFilters("android.media.AUDIO_BECOMING_NOISY");
		mediaStoreObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				notifyQueueChanged(MEDIA_STORE_CHANGED);
			}
		};
		getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
		getContentResolver().registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
		IntentFilter filter = new IntentFilter(PACKAGE + ".appwidgetupdate");
		if (Build.VERSION.SDK_INT >= 26) {
			registerReceiver(widgetReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(widgetReceiver, filter);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MusicBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (PENDING_QUIT.equals(action)) {
			pause();
			stopForeground(true);
			stopSelf();
			return START_NOT_STICKY;
		}
		if (TOGGLE_PAUSE.equals(action)) {
			togglePause();
		} else if (NEXT.equals(action)) {
			playNext(true);
		} else if (PREVIOUS.equals(action)) {
			playPrevious(true);
		}
		updateNotification(action);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
		MediaButtonReceiver.activeButton = null;
		noisyReceiver.appContext.unregisterReceiver(noisyReceiver);
		unregisterReceiver(widgetReceiver);
		getContentResolver().unregisterContentObserver(mediaStoreObserver);
		playback.release();
		super.onDestroy();
	}

	public Song getCurrentSong() {
		return currentIndex >= 0 && currentIndex < playQueue.size() ? playQueue.get(currentIndex) : Song.EMPTY;
	}

	public boolean isPlaying() {
		return prepared && playback.isPlaying();
	}

	public int getPosition() {
		return prepared ? playback.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? playback.getDuration() : 0;
	}

	/** Takes the list as the new queue, shuffled around the start song when shuffle is on. */
	public void openQueue(List<Song> songs, int position, boolean startPlaying) {
		originalQueue.clear();
		originalQueue.addAll(songs);
		playQueue.clear();
		playQueue.addAll(songs);
		if (shuffleMode == 1 && position >= 0 && position < songs.size()) {
			shuffleAround(position);
			position = 0;
		}
		notifyChange(QUEUE_CHANGED);
		setPosition(position);
		if (startPlaying) {
			play();
		}
	}

	// Moves the song at position to the front and shuffles the rest behind it.
	public void shuffleAround(int position) {
		Song first = playQueue.remove(position);
		Collections.shuffle(playQueue);
		playQueue.add(0, first);
	}

	/** Loads the song at position; a position outside the queue stops and unloads the player. */
	public void setPosition(int position) {
		currentIndex = position;
		prepared = false;
		playback.reset();
		Song song = getCurrentSong();
		if (song != Song.EMPTY) {
			try {
				playback.setDataSource(song.path);
				playback.prepare();
				prepared = true;
				MusicDatabase.getInstance(this).addSongId(song.id);
				PlayCountDatabase playCounts = PlayCountDatabase.getInstance(this);
				playCounts.updateScore(playCounts.getWritableDatabase(), song.id, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		notifyChange(META_CHANGED);
	}

	public void play() {
		if (prepared && !playback.isPlaying()) {
			playback.start();
			notifyChange(PLAY_STATE_CHANGED);
		}
	}

	public void pause() {
		if (isPlaying()) {
			playback.pause();
			notifyChange(PLAY_STATE_CHANGED);
		}
	}

	public void togglePause() {
		if (isPlaying()) {
			pause();
		} else {
			play();
		}
	}

	public void seekTo(int millis) {
		if (prepared) {
			playback.seekTo(millis);
		}
	}

	/**
	 * Plays the next song. At the end of the queue it starts over with repeat all, and stays on the
	 * last song without repeat. force is false when a song has just finished: repeat one then
	 * plays it again.
	 */
	public void playNext(boolean force) {
		if (playQueue.isEmpty()) {
			return;
		}
		int position = repeatMode == 2 && !force ? currentIndex : currentIndex + 1;
		if (position >= playQueue.size()) {
			if (repeatMode == 0) {
				notifyChange(PLAY_STATE_CHANGED);
				return;
			}
			position = 0;
		}
		setPosition(position);
		play();
	}

	/** Plays the song before; before the first it goes to the last with repeat, else stays. */
	public void playPrevious(boolean force) {
		if (playQueue.isEmpty()) {
			return;
		}
		int position = currentIndex - 1;
		if (position < 0) {
			position = repeatMode == 0 ? 0 : playQueue.size() - 1;
		}
		setPosition(position);
		play();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playNext(false);
	}

	public void setRepeatMode(int mode) {
		repeatMode = mode;
		notifyChange(REPEAT_MODE_CHANGED);
	}

	/** Shuffling keeps the current song playing, now first; unshuffling finds it in the given order. */
	public void setShuffleMode(int mode) {
		shuffleMode = mode;
		Song current = getCurrentSong();
		playQueue.clear();
		playQueue.addAll(originalQueue);
		if (current != Song.EMPTY) {
			currentIndex = playQueue.indexOf(current);
			if (mode == 1) {
				shuffleAround(currentIndex);
				currentIndex = 0;
			}
		}
		notifyChange(SHUFFLE_MODE_CHANGED);
		notifyChange(QUEUE_CHANGED);
	}

	public void notifyChange(String action) {
		notifyQueueChanged(action);
		updateWidgets(action);
		updateNotification(action);
	}

	/** Sends the action to the app's own listening screens. */
	public void notifyQueueChanged(String action) {
		sendBroadcast(new Intent(action).setPackage(getPackageName()));
	}

	public void updateWidgets(String action) {
		widget.onPlaybackEvent(this, action);
	}

	/** Shows the loaded song in the foreground notification, which opens the player. */
	public void updateNotification(String action) {
		Song song = getCurrentSong();
		if (Build.VERSION.SDK_INT >= 26) {
			getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("playing", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		Intent open = new Intent().setClassName(this, PACKAGE + ".Utils.MusicPlayerActivity");
		startForeground(1, new NotificationCompat.Builder(this, "playing")
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(song.title)
				.setContentText(song.artist)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.build());
		// With nothing loaded the service only had to enter the foreground once it was started so.
		if (song == Song.EMPTY) {
			stopForeground(true);
		}
	}
}

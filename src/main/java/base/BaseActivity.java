/*
 * Binds the music service when a screen is created. On the first connection it registers a
 * receiver for the service's six broadcast actions, and that receiver turns each broadcast into
 * the overridable hooks below. onDestroy unregisters the receiver if it is registered, then
 * unbinds. After every connection, onMusicServiceConnected and then handleIntent run, in that
 * order.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import playback.MusicServiceHolder;

/**
 * Base of the music screens: binds the music service and, while bound, turns its broadcasts into
 * the hooks below, which the screens override.
 */
public class BaseActivity extends AppCompatActivity {
	public boolean receiverRegistered;
	public ServiceConnection serviceConnection;

	public final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the text after the last dot picks the case, so the package prefix added at
			// registration is dropped: "...videoplayer.metachanged" gives "metachanged".
			switch (action.substring(action.lastIndexOf('.') + 1)) {
				// A play-state change fires two hooks: onPlaybackStateChanged first, then
				// onPlayStateChanged.
				case "playstatechanged":
					onPlaybackStateChanged();
					onPlayStateChanged();
					break;
				case "metachanged":
					onSongChanged();
					break;
				case "repeatmodechanged":
					onRepeatChanged();
					break;
				case "queuechanged":
				// Queue and shuffle changes share the one reset hook.
				case "shufflemodechanged":
					onPlaybackReset();
					break;
				// A media store change runs four hooks, always in this order.
				case "mediastorechanged":
					onMediaStoreChanged();
					reloadSongs();
					onMediaContentChanged();
					refreshPlaylistInfo();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceConnection = MusicServiceHolder.bindToService(this, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The flag stops a second connection from registering the receiver twice.
				// isDestroyed stops a late connection from registering on an activity whose
				// onDestroy has already run and so would never unregister it.
				if (!receiverRegistered && !isDestroyed()) {
					IntentFilter filter = new IntentFilter();
					for (String action : new String[]{"playstatechanged", "shufflemodechanged", "repeatmodechanged", "metachanged", "queuechanged", "mediastorechanged"}) {
						filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer." + action);
					}
					if (Build.VERSION.SDK_INT >= 26) {
						registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
					} else {
						registerReceiver(playbackReceiver, filter);
					}
					receiverRegistered = true;
				}
				// These run on every connection, whether or not the receiver was registered just
				// now.
				onMusicServiceConnected();
				handleIntent();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws, hence the flag check.
		if (receiverRegistered) {
			unregisterReceiver(playbackReceiver);
			receiverRegistered = false;
		}
		MusicServiceHolder.unbindFromService(this, serviceConnection);
		serviceConnection = null;
		super.onDestroy();
	}

	/** The service is bound. */
	public void onMusicServiceConnected() {
	}

	/** The service is bound: handle what the starting intent asks to play. */
	public void handleIntent() {
	}

	public void onPlaybackStateChanged() {
	}

	public void onPlayStateChanged() {
	}

	public void onSongChanged() {
	}

	public void onRepeatChanged() {
	}

	/** The queue or the shuffle order changed. */
	public void onPlaybackReset() {
	}

	/** The media store changed: the screen reloads what it lists. */
	public void onMediaStoreChanged() {
	}

	public void reloadSongs() {
	}

	public void onMediaContentChanged() {
	}

	public void refreshPlaylistInfo() {
	}
}

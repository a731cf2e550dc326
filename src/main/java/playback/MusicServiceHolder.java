package playback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;
import model.Song;

/**
 * How the screens reach the music service: binds it, and hands it lists to play and queue. With no
 * service bound the calls do nothing and the queue reads empty.
 */
public class MusicServiceHolder {
	public static MusicService service;

	/** Returns the binding's connection, which the caller hands to unbindFromService when it is destroyed. */
	public static ServiceConnection bindToService(Activity activity, final ServiceConnection callback) {
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, MusicService.class);
		context.startService(intent);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = binder instanceof MusicService.MusicBinder ? ((MusicService.MusicBinder) binder).getService() : null;
				callback.onServiceConnected(name, binder);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
				callback.onServiceDisconnected(name);
			}
		};
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		return connection;
	}

	/** Ends a binding made by bindToService; a null connection is ignored. */
	public static void unbindFromService(Context context, ServiceConnection connection) {
		if (connection != null) {
			context.getApplicationContext().unbindService(connection);
		}
	}

	public static List<Song> getQueue() {
		return service != null ? service.playQueue : new ArrayList<Song>();
	}

	public static Song getCurrentSong() {
		return service != null ? service.getCurrentSong() : Song.EMPTY;
	}

	public static boolean isPlaying() {
		return service != null && service.isPlaying();
	}

	public static int getDuration() {
		return service != null ? service.getDuration() : 0;
	}

	public static void openQueue(List<Song> songs, int position, boolean startPlaying) {
		if (service != null) {
			service.openQueue(songs, position, startPlaying);
		}
	}

	/** Turns shuffle on and starts from a random song of the list. */
	public static void openAndShuffleQueue(List<Song> songs, boolean startPlaying) {
		if (service != null && !songs.isEmpty()) {
			service.setShuffleMode(1);
			service.openQueue(songs, new Random().nextInt(songs.size()), startPlaying);
		}
	}

	public static void enqueue(List<Song> songs) {
		if (service != null) {
			addToQueue(service.playQueue.size(), songs);
		}
	}

	public static void playNext(List<Song> songs) {
		if (service != null) {
			addToQueue(service.currentIndex + 1, songs);
		}
	}

	// An empty queue becomes these songs, loaded but not playing.
	static void addToQueue(int position, List<Song> songs) {
		if (service.playQueue.isEmpty()) {
			service.openQueue(songs, 0, false);
		} else {
			service.playQueue.addAll(position, songs);
			service.originalQueue.addAll(Math.min(position, service.originalQueue.size()), songs);
			service.notifyChange(MusicService.QUEUE_CHANGED);
		}
	}
}

package playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

/**
 * Message 1 hands the playing position and the song's length to the screen, then comes again half
 * a second later, until the screen removes it.
 */
public class ProgressHandler extends Handler {
	public interface Callback {
		void updateProgress(int progress, int total);
	}

	public final Callback callback;

	public ProgressHandler(Callback callback) {
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			MusicService service = MusicServiceHolder.service;
			if (service != null && service.prepared) {
				callback.updateProgress(service.getPosition(), service.getDuration());
			}
			sendEmptyMessageDelayed(1, 500);
		}
	}
}

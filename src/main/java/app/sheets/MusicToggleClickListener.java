/*
 * A shared click handler that flips the music service's repeat mode between 0 and 1.
 */
package app.sheets;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

import playback.MusicServiceHolder;

public final class MusicToggleClickListener implements View.OnClickListener {
	/**
	 * One instance serves every view because onClick keeps no state of its own.
	 */
	public static final MusicToggleClickListener INSTANCE = new MusicToggleClickListener();

	@Override
	public final void onClick(View it) {
		MusicPlayerActivity.SleepTimer timer = MusicPlayerActivity.sleepTimer;
		MusicService service = MusicServiceHolder.service;
		// With no service yet, the tap does nothing. Any mode other than 0, e.g. 2, becomes 0.
		if (service != null) {
			// Toggle the repeat mode between 0 and 1
			int mode = (service.repeatMode == 0) ? 1 : 0;
			service.setRepeatMode(mode);
		}
	}
}

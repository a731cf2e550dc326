package playback;

import android.view.View;

/**
 * Pauses the music when it plays, plays it when paused.
 */
public class PlayPauseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (MusicServiceHolder.service != null) {
			MusicServiceHolder.service.togglePause();
		}
	}
}

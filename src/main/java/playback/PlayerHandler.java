package playback;

/**
 * The mini player's ticks: message 1 hands it the playing position and the song's length, as
 * ProgressHandler does for the full player.
 */
public class PlayerHandler extends ProgressHandler {
	public interface PlayerListener {
		void onTrackChanged();

		void onPlaybackStateChanged();

		void updatePlayPauseIcon();

		void onProgressChanged(int progress, int total);
	}

	public PlayerHandler(PlayerListener listener) {
		super(listener::onProgressChanged);
	}
}

package app.playback;

/**
 * The music service's events as BasePlaybackFragment relays them.
 */
public interface PlaybackListener {
	void onPlayStateChanged();

	void onRepeatModeChanged();

	void onShuffleModeChanged();

	void onDisconnected();

	void onMetaChanged();

	void onConnected();

	void onQueueChanged();

	void onMediaStoreChanged();
}

package com.zenlavex.texturevideoview;

/**
 * The player's commands, as BaseVideoController and the views call them, and its two kinds of
 * listener: playback state changes (old, new) and the playback events of a video.
 */
public interface PlayerCallbacks {
	void setLooping(boolean looping);

	void start(boolean fromUser);

	void pause(boolean fromUser);

	int getSelectedTrack(int type);

	void selectTrack(int index);

	void deselectTrack(int index);

	boolean hasTrack(int type);

	interface PlaybackListener {
		void onPlaybackStateChanged(int oldState, int newState);
	}

	interface PlaybackEvents {
		void onPlaybackReady();

		void onBufferingChanged(boolean buffering);

		void updateSeekMax(int duration);

		void onVideoSizeChanged(int width, int height);

		void updatePipAction();

		void onPlaybackTick();
	}
}

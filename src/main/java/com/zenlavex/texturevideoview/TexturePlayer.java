/*
 * Drives android.media.MediaPlayer for a BaseVideoController. The player is created lazily when a
 * surface arrives and a uri is set, and released in onPlayStateChanged. Commands given before the
 * player is prepared are stored in playWhenPrepared and pendingSeek, then applied in the prepared
 * callback. start registers the noisy-audio receiver and the media-button target; pause drops the
 * receiver.
 */
package com.zenlavex.texturevideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Messenger;
import android.view.Surface;

import app.media.HeadsetPlugReceiver;
import app.media.MediaButtonReceiver;
import app.media.RemoteMediaButton;

/**
 * The video player on android.media.MediaPlayer. States: 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed, -1 error. While it plays, media buttons reach
 * BaseVideoController.EventHandler and the audio becoming noisy pauses it.
 */
public class TexturePlayer extends BaseVideoController {
	public MediaPlayer mediaPlayer;
	private boolean playWhenPrepared;

	public TexturePlayer(Context context) {
		super(context);
	}

	@Override
	public boolean isPrepared() {
		return mediaPlayer != null;
	}

	@Override
	public void attachSurface(Surface surface) {
		// If a player already exists, only the surface is swapped; nothing is prepared again.
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
			return;
		}
		// Without a uri there is nothing to load, so no player is created.
		if (mediaUri == null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioAttributes(defaultParams);
		mediaPlayer.setSurface(surface);
		mediaPlayer.setLooping(isLooping());
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.setOnPreparedListener(mp -> {
			setPlaybackState(2);
			setPosition(mp.getDuration());
			// Only a positive saved position is sought. It is then reset to -1 either way, so it
			// is never applied twice.
			if (pendingSeek > 0) {
				mp.seekTo(pendingSeek);
			}
			pendingSeek = -1;
			// A start requested while the player was preparing happens here.
			if (playWhenPrepared) {
				start(false);
			}
		});
		mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> setVideoSize(width, height));
		mediaPlayer.setOnCompletionListener(mp -> onCompletion());
		mediaPlayer.setOnInfoListener((mp, what, extra) -> {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				// Buffering start passes true and buffering end passes false; other info codes are
				// ignored.
				setFullScreen(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
			}
			return false;
		});
		mediaPlayer.setOnErrorListener((mp, what, extra) -> {
			setPlaybackState(-1);
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		});
		prepare(false);
	}

	@Override
	public void renderSurface(Surface surface) {
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	/** Loads mediaUri into the player, which plays it once ready if it was playing before. */
	@Override
	public void prepare(boolean restoreTracks) {
		// The |= keeps any earlier pending play request and adds one if the player was playing,
		// before reset stops it.
		playWhenPrepared |= isPlaying();
		// MediaPlayer accepts setDataSource only in its idle state, which reset restores.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(appContext, mediaUri);
			setPlaybackState(1);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			setPlaybackState(-1);
		}
	}

	/** Releases the player, keeping the position to go on from when it is opened again. */
	@Override
	public void onPlayStateChanged(boolean fromUser) {
		if (mediaPlayer == null) {
			return;
		}
		// The position is saved only while playing or paused. For example, paused at 42000 ms, the
		// next prepare seeks back to 42000.
		if (playbackState == 3 || playbackState == 4) {
			pendingSeek = mediaPlayer.getCurrentPosition();
		}
		pause(fromUser);
		mediaPlayer.release();
		mediaPlayer = null;
		setPlaybackState(0);
	}

	@Override
	public void start(boolean fromUser) {
		// With no player yet, or one still preparing, the start is remembered and updateSurface is
		// called; the prepared callback starts playback later.
		if (mediaPlayer == null || playbackState == 1) {
			playWhenPrepared = true;
			updateSurface(true);
			return;
		}
		// Idle (0) and error (-1) have nothing to start.
		if (playbackState < 2) {
			return;
		}
		playWhenPrepared = false;
		mediaPlayer.start();
		play();
		// The noisy receiver is made once and cleared in pause, so repeated starts don't register
		// it twice.
		if (mediaEngine == null) {
			mediaEngine = new HeadsetPlugReceiver(appContext) {
				@Override
				public void onBecomingNoisy() {
					pause(true);
				}
			};
			mediaEngine.registerFilters("android.media.AUDIO_BECOMING_NOISY");
		}
		MediaButtonReceiver.activeButton = new RemoteMediaButton(new Messenger(new EventHandler(this)));
		audioManager.registerMediaButtonEventReceiver(receiverComponent);
	}

	@Override
	public void pause(boolean fromUser) {
		playWhenPrepared = false;
		if (isPlaying()) {
			mediaPlayer.pause();
			suspend(false);
		}
		if (mediaEngine != null) {
			appContext.unregisterReceiver(mediaEngine);
			mediaEngine = null;
		}
	}

	public void seekTo(int position, boolean fromUser) {
		// Before the player is prepared the seek is stored; getPosition reports it meanwhile,
		// reading -1 as 0.
		if (playbackState >= 2) {
			mediaPlayer.seekTo(clampPosition(position));
		} else {
			pendingSeek = position;
		}
	}

	/** The position played to, in ms. */
	public int getPosition() {
		return playbackState >= 2 ? mediaPlayer.getCurrentPosition() : Math.max(pendingSeek, 0);
	}

	@Override
	public void setLooping(boolean looping) {
		super.setLooping(looping);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(looping);
		}
	}

	public void mute(int flags) {
		volume = 0f;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(0f, 0f);
		}
	}

	public void unmute(int flags) {
		volume = 1f;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(1f, 1f);
		}
	}

	@Override
	public int getSelectedTrack(int type) {
		return mediaPlayer == null ? -1 : mediaPlayer.getSelectedTrack(type);
	}

	@Override
	public void selectTrack(int index) {
		// These need an existing player.
		mediaPlayer.selectTrack(index);
	}

	@Override
	public void deselectTrack(int index) {
		mediaPlayer.deselectTrack(index);
	}

	@Override
	public boolean hasTrack(int type) {
		if (mediaPlayer != null) {
			for (MediaPlayer.TrackInfo info : mediaPlayer.getTrackInfo()) {
				if (info.getTrackType() == type) {
					return true;
				}
			}
		}
		return false;
	}
}

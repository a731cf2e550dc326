package com.zenlavex.texturevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * A view showing its player's video on a TextureView, and told by the player of what changes. The
 * surface goes to the player when the TextureView has one; the player may play before that.
 */
public abstract class AbsTextureVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
	public BaseVideoController videoPlayer;
	public TextureView textureView;
	public Surface surface;

	public AbsTextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPlayer(BaseVideoController player) {
		videoPlayer = player;
		player.videoView = this;
	}

	public Surface getSurface() {
		return surface;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		if (videoPlayer != null && videoPlayer.isPrepared()) {
			videoPlayer.renderSurface(surface);
		} else if (videoPlayer != null) {
			videoPlayer.updateSurface(false);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		if (videoPlayer != null) {
			videoPlayer.renderSurface(null);
		}
		surface.release();
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}

	/** Whether playback stops for good at the end of this video (true closes the player). */
	public boolean onPlaybackCompleted() {
		return false;
	}

	public void onPlaybackRestarted() {
	}

	public void onReady() {
	}

	public void onFullScreenChanged(boolean buffering) {
	}

	public void onPositionChanged(int duration) {
	}

	public void onVideoSizeChanged(int width, int height) {
	}

	public void onLoopingChanged(boolean looping) {
	}

	public void onVideoUriChanged(Uri uri) {
	}

	public void onMutedChanged(boolean muted) {
	}

	public void onPlaybackSpeedChanged(float speed) {
	}

	public void onPlaybackPaused() {
	}

	public void onPlaybackStarted() {
	}

	/** Whether the video may move on to the next one. */
	public boolean onStartPlayback() {
		return true;
	}

	/** Whether the video may move back to the previous one. */
	public boolean onRequestPause() {
		return true;
	}

	/** Whether media buttons control this video now. */
	public boolean acceptsMediaButtons() {
		return isAttachedToWindow();
	}
}

/*
 * Wires the video surface and its control views, and turns clicks, seek-bar drags and player
 * callbacks into player calls and label updates. One main-thread handler runs four kinds of
 * delayed work: hiding the controls, refreshing the position twice a second while playing, hiding
 * the screenshot preview and firing the sleep timer. Each setter removes its pending message
 * before scheduling, so only the latest timeout counts. Back, share and the screenshot folder are
 * handed to the two listener interfaces the host activity sets.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlavex.texturevideoview.AbsTextureVideoView;
import com.zenlavex.texturevideoview.TexturePlayer;

import java.io.File;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import util.DurationFormatter;

/**
 * The player's view: the video, its title, position and duration, the play/pause, seek, next,
 * previous, share, lock, rotate, volume, screenshot and sleep-timer controls. A tap on the video
 * shows or hides the controls; while locked only the lock button shows.
 */
public class TextureVideoView extends AbsTextureVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public static boolean isAdLoaded;
	public final Context context;
	public VideoViewStateListener stateListener;
	public VideoViewListener eventListener;
	public String appDirName;
	public String videoTitle;
	public AsyncTask<Void, Void, File> saveScreenshotTask;
	public Bitmap savedScreenshot;
	public View capturedPhotoView;
	public final View.OnClickListener onClickListener = this;
	public final String lockDescription;
	/**
	 * canSkipToNext is returned from onStartPlayback; locked keeps the controls hidden whatever
	 * setControlsVisible is asked.
	 */
	public boolean canSkipToNext, locked;
	public View controls, timerPanel;
	public TextView titleText, positionText, durationText, playButton, shareButton, deleteButton, nextButton, previousButton, lockButton, rotateButton, captureButton, timerButton;
	public TextView timerOffText, timer15Text, timer30Text, timer45Text, timer60Text, timer90Text, timer120Text;
	public ImageView volumeButton;
	public SeekBar seekBar;
	/** 1 hides the controls, 2 updates the position, 3 hides the screenshot preview, 4 ends the sleep timer. */
	public final Handler msgHandler = new Handler(Looper.getMainLooper(), msg -> {
		if (msg.what == 1) {
			setControlsVisible(false, -1);
		} else if (msg.what == 2) {
			showPosition();
		} else if (msg.what == 3) {
			hideCapturedPhotoView(true);
		} else if (msg.what == 4) {
			// The timer pauses the video, then clicks the off entry so the timer message and the
			// highlighted lengths reset as if the user had turned it off.
			videoPlayer.pause(false);
			timerOffText.performClick();
		}
		return true;
	});

	public TextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		lockDescription = context.getString(R.string.lock);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textureView = findViewById(R.id.texture_view);
		textureView.setSurfaceTextureListener(this);
		controls = findViewById(R.id.layout_controls);
		timerPanel = findViewById(R.id.layout_timer);
		titleText = findViewById(R.id.txt_title);
		positionText = findViewById(R.id.txt_position);
		durationText = findViewById(R.id.txt_duration);
		seekBar = findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		volumeButton = findViewById(R.id.img_volume);
		timerOffText = findViewById(R.id.txt_timer_off);
		timer15Text = findViewById(R.id.txt_timer_15);
		timer30Text = findViewById(R.id.txt_timer_30);
		timer45Text = findViewById(R.id.txt_timer_45);
		timer60Text = findViewById(R.id.txt_timer_60);
		timer90Text = findViewById(R.id.txt_timer_90);
		timer120Text = findViewById(R.id.txt_timer_120);
		lockButton = findViewById(R.id.btn_lock);
		rotateButton = findViewById(R.id.btn_rotate);
		deleteButton = findViewById(R.id.btn_delete);
		// Only these eight get this view as click listener here; lock, rotate, volume, delete and
		// the timer lengths are not wired in this method.
		for (int id : new int[]{R.id.btn_back, R.id.btn_play, R.id.btn_share, R.id.btn_next, R.id.btn_previous, R.id.btn_capture, R.id.btn_timer, R.id.txt_timer_off}) {
			findViewById(id).setOnClickListener(this);
		}
		playButton = findViewById(R.id.btn_play);
		shareButton = findViewById(R.id.btn_share);
		nextButton = findViewById(R.id.btn_next);
		previousButton = findViewById(R.id.btn_previous);
		captureButton = findViewById(R.id.btn_capture);
		timerButton = findViewById(R.id.btn_timer);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			eventListener.onReturnClicked();
		} else if (id == R.id.btn_play) {
			videoPlayer.togglePlayPause(true);
		} else if (id == R.id.btn_share) {
			eventListener.onShareVideo();
		} else if (id == R.id.btn_next) {
			videoPlayer.controllerListener.playNextVideo();
		} else if (id == R.id.btn_previous) {
			videoPlayer.controllerListener.playPreviousVideo();
		} else if (id == R.id.btn_capture) {
			captureVideoPhoto();
		} else if (id == R.id.btn_timer) {
			// Toggles the timer-length panel; setSleepTimer hides it again.
			timerPanel.setVisibility(timerPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
		} else if (id == R.id.txt_timer_off) {
			setSleepTimer(false, 0);
			// Clears the highlight from every timer length so none shows as chosen.
			for (TextView t : new TextView[]{timer15Text, timer30Text, timer45Text, timer60Text, timer90Text, timer120Text}) {
				t.setSelected(false);
				t.setTextColor(ContextCompat.getColor(context, R.color.white));
			}
		} else if (id == R.id.btn_sharePhoto) {
			eventListener.onShareCapturedVideoPhoto();
		}
	}

	public void setVideo(String title, Uri uri) {
		videoTitle = title;
		titleText.setText(title);
		videoPlayer.setMediaUri(uri);
	}

	public boolean isLooping() {
		return videoPlayer.isLooping();
	}

	/** Pauses the video after ms when selected; otherwise turns the timer off. */
	public void setSleepTimer(boolean selected, int ms) {
		// Removing first makes a second choice replace the first instead of adding another pause.
		msgHandler.removeMessages(4);
		if (selected) {
			msgHandler.sendEmptyMessageDelayed(4, ms);
		}
		timerPanel.setVisibility(GONE);
	}

	/** Shows or hides the controls, hiding them again after timeout ms unless it is -1. */
	public void setControlsVisible(boolean visible, int timeout) {
		msgHandler.removeMessages(1);
		// While locked the controls stay hidden even when asked to show; any scheduled hide was
		// cancelled just before.
		controls.setVisibility(visible && !locked ? VISIBLE : GONE);
		// Only ever clears the selected state, and only when locked; it never sets it.
		textureView.setSelected(textureView.isSelected() && !locked);
		// A timeout of 3000 hides the controls 3 s later; -1 leaves them until the next call.
		if (visible && timeout != -1) {
			msgHandler.sendEmptyMessageDelayed(1, timeout);
		}
	}

	/** While locked, the controls are hidden and only the lock button, reading "Unlock", shows. */
	public void setLocked(boolean locked) {
		this.locked = locked;
		setControlsVisible(!locked, -1);
		lockButton.setText(locked ? R.string.unlock : R.string.lock);
		// The description follows the label, so accessibility services read the same Lock or
		// Unlock text that shows.
		lockButton.setContentDescription(lockButton.getText());
	}

	public void captureVideoPhoto() {
		// A held save task or an unprepared player ends the call, so repeated taps make one
		// screenshot at a time.
		if (saveScreenshotTask != null || !videoPlayer.isPrepared()) {
			return;
		}
		appDirName = stateListener.getAppDirName();
		// The bitmap uses the video's own size when known, else the view's; a 1920x1080 video
		// gives a 1920x1080 bitmap and a ratio near 1.78 even in a smaller view.
		int width = videoPlayer.videoWidth > 0 ? videoPlayer.videoWidth : textureView.getWidth();
		int height = videoPlayer.videoHeight > 0 ? videoPlayer.videoHeight : textureView.getHeight();
		Bitmap bitmap = textureView.getBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		Animation flash = new AlphaAnimation(0.3f, 1f);
		flash.setDuration(300);
		// The saver is the flash animation's listener; it gets the bitmap, whether a preview view
		// already exists, and both aspect ratios.
		flash.setAnimationListener(new ScreenshotSaver(this, bitmap, capturedPhotoView != null, this,
				(float) width / height, (float) textureView.getWidth() / textureView.getHeight()));
		textureView.startAnimation(flash);
	}

	public void hideCapturedPhotoView(boolean animate) {
		// Dropping the pending auto-hide keeps it from firing after a manual hide.
		msgHandler.removeMessages(3);
		if (capturedPhotoView != null) {
			if (animate) {
				// The transition stored in the preview's tag animates the change.
				TransitionManager.beginDelayedTransition(this, (Transition) capturedPhotoView.getTag());
			}
			capturedPhotoView.setVisibility(GONE);
		}
	}

	public void showPosition() {
		// The position drives both the label and the seek bar, whose maximum onPositionChanged
		// sets from the duration.
		int position = ((TexturePlayer) videoPlayer).getPosition();
		positionText.setText(DurationFormatter.formatDuration(position));
		seekBar.setProgress(position);
		// Only one refresh is queued at a time; while playing it repeats every 500 ms, and it
		// stops by itself once paused.
		msgHandler.removeMessages(2);
		if (videoPlayer.isPlaying()) {
			msgHandler.sendEmptyMessageDelayed(2, 500);
		}
	}

	@Override
	public void onPositionChanged(int duration) {
		// The duration label takes the player's positionText, and a negative duration clamps the
		// seek bar's maximum to 0.
		durationText.setText(videoPlayer.positionText);
		seekBar.setMax(Math.max(duration, 0));
	}

	@Override
	public void onPlaybackStarted() {
		playButton.setText(R.string.pause);
		showPosition();
	}

	@Override
	public void onPlaybackPaused() {
		playButton.setText(R.string.play);
		showPosition();
	}

	@Override
	public boolean onStartPlayback() {
		// Answers with the go-to-next flag the host sets from its intent.
		return canSkipToNext;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only user drags seek, so the progress that showPosition writes does not seek the player
		// back to where it already is.
		if (fromUser) {
			((TexturePlayer) videoPlayer).seekTo(progress, true);
			positionText.setText(DurationFormatter.formatDuration(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	/** What the view asks of the activity hosting it. */
	public interface VideoViewStateListener {
		/** The folder under the external storage that screenshots are saved in. */
		String getAppDirName();
	}

	/** The view's events that the activity hosting it handles. */
	public interface VideoViewListener {
		void onReturnClicked();

		void onShareVideo();

		void onShareCapturedVideoPhoto();
	}
}

package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.zenlavex.texturevideoview.TexturePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AppUtils;
import app.ads.ControlTintListener;
import app.ads.OrientationToggleListener;
import app.ads.PlaybackNavigator;
import app.ads.PlaybackPositionStore;
import app.ads.VolumeToggleListener;
import app.themes.ThemeAwareActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import display.AutoRotateObserver;
import display.OrientationHandler;
import model.VideoItem;

/**
 * Plays the videos of the "video_list" extra (JSON list of VideoItem) from "video_position", going
 * on to the next one at the end when "video_gotoNext" is set. Each video starts where it was left
 * (PlaybackPositionStore), and its position is saved when another one starts or the screen is left.
 */
public class VideoPlayerActivity extends ThemeAwareActivity {
	/** The callers name the view, the player and the list two ways each. */
	public TextureVideoView videoView, textureVideoView;
	public TexturePlayer videoPlayer, player;
	public List<VideoItem> videoList, playlist;
	public int currentIndex;
	/** A saved position this close to the end (ms) plays the video from the start. */
	public int endOffset = 1000;
	public int videoWidth, videoHeight;
	public int orientationFlags;
	public boolean isOrientationLocked;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public ProgressBar pipProgressBar;
	public PipProgressTask pipProgressTask;
	public VideoItem current;
	private VideoPlayerRotationObserver rotationObserver;
	private OrientationHandler orientationHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		videoList = playlist = new Gson().fromJson(getIntent().getStringExtra("video_list"), new PlaylistTypeToken(this).getType());
		currentIndex = getIntent().getIntExtra("video_position", 0);
		videoView = textureVideoView = findViewById(R.id.video_view);
		pipProgressBar = findViewById(R.id.pip_progress);
		pipProgressTask = new PipProgressTask();
		videoPlayer = player = new TexturePlayer(this);
		videoView.setVideoPlayer(player);
		videoView.canSkipToNext = getIntent().getBooleanExtra("video_gotoNext", false);
		videoView.stateListener = new ActivityBoundCallback(this);
		videoView.eventListener = new ActivityBoundListener(this);
		player.controllerListener = new PlaybackNavigator(this);
		player.progressListeners = new ArrayList<>(Collections.singletonList(new PlaybackProgressListener(this)));
		videoView.volumeButton.setOnClickListener(new VolumeToggleListener(this));
		videoView.lockButton.setOnClickListener(new OrientationToggleListener(this));
		videoView.rotateButton.setOnClickListener(new OrientationToggleListener(this));
		videoView.textureView.setOnClickListener(new ControlTintListener(this));
		videoView.timer15Text.setOnClickListener(new SleepTimer15Listener(this));
		videoView.timer30Text.setOnClickListener(new SleepTimer30Listener(this));
		videoView.timer45Text.setOnClickListener(new SleepTimer45Listener(this));
		videoView.timer60Text.setOnClickListener(new SleepTimer60Listener(this));
		videoView.timer90Text.setOnClickListener(new SleepTimer90Listener(this));
		videoView.timer120Text.setOnClickListener(new SleepTimer120Listener(this));
		// "Play muted" from a list's options sheet sets the mute flag before opening the player.
		videoView.volumeButton.setImageResource(AppUtils.isActivityRunning ? R.drawable.volume_mute : R.drawable.volume);
		if (AppUtils.isActivityRunning) {
			player.mute(1);
		}
		rotationObserver = new VideoPlayerRotationObserver(this);
		rotationObserver.onChange(true);
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
		orientationHandler = new OrientationHandler(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			@Override
			public void applyOrientation(int orientation) {
				if ((orientationFlags & 0x10) != 0 && !isOrientationLocked) {
					setRequestedOrientation(orientation);
				}
			}
		};
		loadVideo(playlist.get(currentIndex));
	}

	/** Saves where the current video was left, then plays item from where it was left. */
	public void loadVideo(VideoItem item) {
		savePosition();
		current = item;
		Uri uri = Uri.fromFile(new File(item.path));
		PlaybackPositionStore store = new PlaybackPositionStore(this);
		store.load(uri, ".mp4");
		item.recentPosition = (int) store.getPosition();
		videoView.setVideo(item.title, uri);
		player.start(false);
	}

	public void onTrackChanged(int oldIndex, int newIndex, boolean fromUser) {
		// A recreated screen goes on with the video now playing.
		getIntent().putExtra("video_position", newIndex);
	}

	private void savePosition() {
		if (current != null && player.isPrepared()) {
			new PlaybackPositionStore(this).save(Uri.fromFile(new File(current.path)), player.getPosition());
		}
	}

	/** Picture-in-picture is not entered from this screen, so there are no actions to update. */
	public void updatePipActions(int action) {
	}

	@Override
	public void onResume() {
		super.onResume();
		orientationHandler.listener.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePosition();
		player.pause(false);
		orientationHandler.listener.disable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(rotationObserver);
		player.onPlayStateChanged(false);
		handler.removeCallbacksAndMessages(null);
		videoView.msgHandler.removeCallbacksAndMessages(null);
	}

	/** Keeps the picture-in-picture progress bar at the position played to. */
	public class PipProgressTask {
		public final Runnable updateRunnable = new Runnable() {
			@Override
			public void run() {
				pipProgressBar.setProgress(player.getPosition());
				if (player.isPlaying()) {
					handler.postDelayed(this, 1000);
				}
			}
		};
	}

	/** Follows the system's auto-rotate setting into orientationFlags' bit 0x10. */
	public static class VideoPlayerRotationObserver extends AutoRotateObserver {
		public final VideoPlayerActivity videoPlayerActivity;

		public VideoPlayerRotationObserver(VideoPlayerActivity activity) {
			super(activity.handler, activity);
			videoPlayerActivity = activity;
		}
	}
}

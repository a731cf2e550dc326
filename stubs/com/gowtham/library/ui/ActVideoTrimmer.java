// Stand-in for android-video-trimmer's ActVideoTrimmer (JitPack only, not served): plays the video given as the
// "trim_video_uri" extra (a path or a Uri), lets the user pick a start and an end with two seek bars, and on Save
// copies that range of the video and audio tracks (from the key frame at or before the start) with
// MediaExtractor/MediaMuxer into a new MP4 in the public Movies folder, adds it to the media store, returns its
// path as the "trimmed_video_path" result extra and finishes.
package com.gowtham.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.gowtham.library.utils.TrimVideoOptions;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ActVideoTrimmer extends Activity {
	private Uri uri;
	private String name;
	private VideoView videoView;
	private SeekBar startBar, endBar;
	private TextView rangeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("trim_video_uri");
		// Here the options only decide whether the screen opens at all; none of their settings
		// (trim type, durations, file name, destination) is applied afterwards, whereas the
		// library's trimmer honours them.
		TrimVideoOptions options = new Gson().fromJson(getIntent().getStringExtra("trim_video_option"), TrimVideoOptions.class);
		if (path == null || options == null) {
			finish();
			return;
		}
		uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
		name = new File(uri.getPath()).getName().replaceFirst("\\.[^.]*$", "");
		int durationSec = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(this, uri);
			durationSec = (int) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
		} catch (RuntimeException ignored) {
		} finally {
			try {
				retriever.release();
			} catch (IOException ignored) {
			}
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		videoView = new VideoView(this);
		videoView.setVideoURI(uri);
		root.addView(videoView, new LinearLayout.LayoutParams(-1, 0, 1));
		rangeText = new TextView(this);
		root.addView(rangeText);
		startBar = new SeekBar(this);
		endBar = new SeekBar(this);
		startBar.setMax(durationSec);
		endBar.setMax(durationSec);
		endBar.setProgress(durationSec);
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (bar == startBar && progress > endBar.getProgress())
					endBar.setProgress(progress);
				if (bar == endBar && progress < startBar.getProgress())
					startBar.setProgress(progress);
				showRange();
				if (fromUser)
					videoView.seekTo(progress * 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		startBar.setOnSeekBarChangeListener(listener);
		endBar.setOnSeekBarChangeListener(listener);
		root.addView(startBar);
		root.addView(endBar);
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(v -> save());
		root.addView(save);
		setContentView(root);
		showRange();
		videoView.start();
	}

	private void showRange() {
		rangeText.setText(DateUtils.formatElapsedTime(startBar.getProgress()) + " - " + DateUtils.formatElapsedTime(endBar.getProgress()));
	}

	private void save() {
		videoView.pause();
		long startUs = startBar.getProgress() * 1000000L, endUs = endBar.getProgress() * 1000000L;
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		File out = new File(dir, name + "_trim_" + System.currentTimeMillis() + ".mp4");
		Context app = getApplicationContext();
		new Thread(() -> {
			try {
				dir.mkdirs();
				trim(app, uri, out, startUs, endUs);
				MediaScannerConnection.scanFile(app, new String[]{out.getPath()}, null, null);
				runOnUiThread(() -> {
					setResult(RESULT_OK, new Intent().putExtra("trimmed_video_path", out.getPath()));
					finish();
				});
			} catch (IOException | RuntimeException e) {
				out.delete();
				runOnUiThread(() -> Toast.makeText(app, "Failed to trim video: " + e.getMessage(), Toast.LENGTH_SHORT).show());
			}
		}).start();
	}

	/** Copies the samples of the video and audio tracks from the key frame at or before startUs up to endUs. */
	static void trim(Context context, Uri source, File out, long startUs, long endUs) throws IOException {
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(context, source, null);
			muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			int[] tracks = new int[extractor.getTrackCount()];
			int bufferSize = 1 << 20;
			for (int i = 0; i < tracks.length; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				tracks[i] = -1;
				if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
					extractor.selectTrack(i);
					tracks[i] = muxer.addTrack(format);
					if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE))
						bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(context, source);
			String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			retriever.release();
			if (rotation != null)
				muxer.setOrientationHint(Integer.parseInt(rotation));
			extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			long baseUs = Math.max(0, extractor.getSampleTime());
			muxer.start();
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
				int track = extractor.getSampleTrackIndex();
				long time = extractor.getSampleTime();
				if (time > endUs) {
					extractor.unselectTrack(track);
					continue;
				}
				if (time >= baseUs) {
					info.offset = 0;
					info.presentationTimeUs = time - baseUs;
					info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
					muxer.writeSampleData(tracks[track], buffer, info);
				}
				extractor.advance();
			}
			muxer.stop();
		} finally {
			extractor.release();
			if (muxer != null)
				muxer.release();
		}
	}
}

/*
 * Builds the intent a video list would send to VideoPlayerActivity and returns the controller
 * after setup. Each call installs the sample media, writes a theme JSON holding only a hover
 * colour and turns accelerometer rotation on. It then reads every video from MediaStore, sorted by
 * title, into the static videos list that tests use to look up expected items. The list goes in as
 * a Gson JSON string, together with the tapped index and the go-to-next flag set true.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.providers.media.SampleMedia;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import model.VideoItem;

/** Opens the player as a tap on a video list does: the list as JSON, the tapped position, go-to-next. */
final class PlayerLaunch {
	/**
	 * Replaced on every tap, so it always holds the list from the latest launch.
	 */
	static List<VideoItem> videos;

	static ActivityController<VideoPlayerActivity> tap(int position) throws Exception {
		SampleMedia.install();
		Context context = RuntimeEnvironment.getApplication();
		// Overwrites any stored theme, so every launch starts from this hover colour alone.
		context.getSharedPreferences(context.getPackageName(), 0).edit().putString("ThemeSetForAndroid", "{\"hoverColor\":-65536}").commit();
		// Turns system auto-rotate on before the player starts.
		android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
		videos = new ArrayList<>();
		try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{"_id", "title", "_data", "duration"}, null, null, "title")) {
			while (c.moveToNext()) {
				VideoItem item = new VideoItem();
				item.id = c.getLong(0);
				item.title = c.getString(1);
				item.path = c.getString(2);
				item.duration = c.getLong(3);
				videos.add(item);
			}
		}
		Intent intent = new Intent(context, VideoPlayerActivity.class)
				.putExtra("video_list", new Gson().toJson(videos))
				.putExtra("video_position", position)
				.putExtra("video_gotoNext", true);
		// setup() takes the activity through create, start and resume. Callers use get() or keep
		// the controller to pause it later.
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
	}
}

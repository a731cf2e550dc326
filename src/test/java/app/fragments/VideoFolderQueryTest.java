/*
 * Runs the folder list's two queries over the sample videos. First one row per video, giving
 * bucket id, path and folder name, newest added first; then, for each row, every video with that
 * bucket id. Each video is written as title, duration in ms, and width x height, and the list is
 * stored under its folder name. A folder holding two videos is queried twice, and the second put
 * replaces its list with an equal one.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;

import com.android.providers.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoFolderQueryTest {

	// The folder list's query (VideoFolderFragment), then each folder's videos as SubVideoActivity asks for them.
	@Test
	public void foldersListTheirVideosWithRealDurationAndSize() throws Exception {
		SampleMedia.install();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {VideoColumns.BUCKET_ID, VideoColumns.DATA, VideoColumns.BUCKET_DISPLAY_NAME};
		// TreeMap keeps the folder names in alphabetical order, so toString gives Camera before
		// Trips.
		Map<String, List<String>> folders = new TreeMap<>();
		try (Cursor cursor = resolver.query(uri, projection, null, null, "date_added DESC")) {
			while (cursor.moveToNext()) {
				List<String> videos = new ArrayList<>();
				// The projection lists _data twice, so the columns read are 4 duration, 6 width, 7
				// height and 9 title.
				try (Cursor c = resolver.query(uri, new String[]{"_data", "mime_type", "_data", "datetaken", "duration", "_size", "width",
						"height", "_id", "title", "bucket_id", "bucket_display_name", "date_added", "date_modified"}, "bucket_id=?",
						new String[]{cursor.getString(0)}, "datetaken DESC")) {
					while (c.moveToNext()) {
						videos.add(c.getString(9) + " " + c.getLong(4) + "ms " + c.getInt(6) + "x" + c.getInt(7));
					}
				}
				// Sorting the strings keeps the assertion from depending on the datetaken order.
				videos.sort(null);
				folders.put(cursor.getString(2), videos);
			}
		}
		assertEquals("{Camera=[Cat 1000ms 48x64], Trips=[Beach 1000ms 64x48, Hills 2000ms 64x48]}", folders.toString());
	}
}

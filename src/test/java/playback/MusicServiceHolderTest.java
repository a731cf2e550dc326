package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseActivity;
import model.Song;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicServiceHolderTest {
	List<Song> songs = new ArrayList<>();
	List<String> events = new ArrayList<>();

	@Before
	public void bind() throws Exception {
		for (int i = 0; i < 3; i++) {
			File file = new File(Environment.getExternalStorageDirectory(), "Music/song" + i + ".mp3");
			file.getParentFile().mkdirs();
			file.createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
			songs.add(new Song(i + 1, "Song " + i, i, 2020, 3000, file.getPath(), 0, 1, "Album", 1, "Artist"));
		}
		System.setProperty("robolectric.bindRealServices", "true");
		Robolectric.buildActivity(ListeningActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static class ListeningActivity extends BaseActivity {
		static List<String> seen = new ArrayList<>();

		@Override
		public void onSongChanged() {
			seen.add("meta");
		}

		@Override
		public void onPlayStateChanged() {
			seen.add("play");
		}
	}

	@Test
	public void playsTheListFromThePosition() {
		MusicServiceHolder.openQueue(songs, 1, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Song 1", MusicServiceHolder.getCurrentSong().title);
		assertTrue(MusicServiceHolder.isPlaying());
		assertEquals(3000, MusicServiceHolder.getDuration());
		assertTrue(ListeningActivity.seen.containsAll(Arrays.asList("meta", "play")));
	}
}

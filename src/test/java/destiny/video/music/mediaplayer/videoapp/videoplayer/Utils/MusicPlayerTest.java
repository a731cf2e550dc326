package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.android.providers.media.SampleMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.data.SongQuery;
import database.FavoritesDatabase;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import model.Song;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;
import playback.MusicServiceHolder;

/** The full player (MusicPlayerActivity) and its sheets, playing the sample songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
	List<Song> songs;
	MusicPlayerActivity player;

	@Before
	public void play() throws Exception {
		ReflectionHelpers.setStaticField(FavoritesDatabase.class, "instance", null);
		SampleMedia.install();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		songs = SongQuery.allSongs(app);
		System.setProperty("robolectric.bindRealServices", "true");
		player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
		idle();
		MusicServiceHolder.openQueue(songs, 0, true);
		idle();
	}

	@After
	public void unbind() {
		System.clearProperty("robolectric.bindRealServices");
		MusicServiceHolder.service = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theHeartLikesAndUnlikesThePlayingSong() {
		player.favButton.performClick();
		assertTrue(FavoritesDatabase.getInstance(player).isFavorite(songs.get(0).id));
		assertEquals(R.drawable.favourite_select2, shadowOf(player.favButton.getDrawable()).getCreatedFromResId());
		player.favButton.performClick();
		assertFalse(FavoritesDatabase.getInstance(player).isFavorite(songs.get(0).id));
		assertEquals("Song Removed From Favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSleepTimerSheetStopsPlaybackWhenItsAlarmFires() throws Exception {
		player.alarmButton.performClick();
		idle();
		app.sheets.SleepTimerSheet sheet = (app.sheets.SleepTimerSheet) player.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
		long now = android.os.SystemClock.elapsedRealtime();
		sheet.min15Layout.performClick();
		idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(now + 900000, alarm.triggerAtTime);
		assertTrue(MusicServiceHolder.isPlaying());
		alarm.operation.send();
		idle();
		List<android.content.Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		android.content.Intent quit = started.get(started.size() - 1);
		assertEquals(MusicService.PENDING_QUIT, quit.getAction());
		MusicServiceHolder.service.onStartCommand(quit, 0, 3);
		assertFalse(MusicServiceHolder.isPlaying());
	}
}

/*
 * Drives the full music player screen against the sample songs. @Before clears four static
 * singletons, queries the songs, opens the player and starts the queue at the first song. Each
 * test then works a control or one of the bottom sheets. It checks the result in the service, the
 * stored favorites, the alarm manager or the audio effects. Every sheet opens under the shared tag
 * "add_photo_dialog_fragment" and is fetched by that tag after the looper idles. unbind clears the
 * system property and the static service, so no test sees another's.
 */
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
import player.AudioSessionImpl;

/** The full player (MusicPlayerActivity) and its sheets, playing the sample songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
	List<Song> songs;
	MusicPlayerActivity player;

	@Before
	public void play() throws Exception {
		for (String name : new String[]{"storage.MusicDatabase", "storage.PlayCountDatabase", "util.AppPreferences", "database.FavoritesDatabase"}) {
			// These singletons are static and survive between tests. Nulling their instance field
			// makes each one rebuild against this test's application.
			ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
		}
		SampleMedia.install();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		// Queried before the player opens, so tests compare against the same list the queue is
		// given.
		songs = SongQuery.allSongs(app);
		System.setProperty("robolectric.bindRealServices", "true");
		player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
		// Idles so start-up work posted by the player runs before the queue is opened through the
		// holder.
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
		// The filled heart drawable shows that the song is now a favorite.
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
		// Read before the tap, so the expected trigger time can be computed from it.
		long now = android.os.SystemClock.elapsedRealtime();
		sheet.min15Layout.performClick();
		idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 15 minutes is 900,000 ms after the moment of the tap.
		assertEquals(now + 900000, alarm.triggerAtTime);
		assertTrue(MusicServiceHolder.isPlaying());
		// Firing the alarm makes the player start the service with the quit action.
		alarm.operation.send();
		idle();
		List<android.content.Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		android.content.Intent quit = started.get(started.size() - 1);
		assertEquals(MusicService.PENDING_QUIT, quit.getAction());
		// A started service's intent is only recorded, so the test hands it to the bound service
		// itself.
		MusicServiceHolder.service.onStartCommand(quit, 0, 3);
		assertFalse(MusicServiceHolder.isPlaying());
	}

	@Test
	public void theScreenShowsTheSongAndItsControlsDrivePlayback() {
		// 600 ms of looper time lets the screen's periodic update fill in the texts.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals("Blue Night", player.titleText.getText().toString());
		assertEquals("Ella Quartet", player.artistText.getText().toString());
		// The first sample song lasts about a second, shown as "00:01".
		assertEquals("00:01", player.totalTimeText.getText().toString());
		assertEquals(songs.get(0).duration, player.seekBar.getMax());
		// Passing fromUser as true makes the listener seek the service to 1200 ms.
		shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 1200, true);
		idle();
		assertEquals(1200, MusicServiceHolder.service.getPosition());
		// relativeLayout is the play/pause control; the first tap pauses and shows the play icon.
		player.relativeLayout.performClick();
		assertFalse(MusicServiceHolder.isPlaying());
		assertEquals(R.drawable.mkplay, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
		player.relativeLayout.performClick();
		assertTrue(MusicServiceHolder.isPlaying());
		player.nextButton.performClick();
		// Next moves to the second song in the queue, and previous returns to the first.
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		player.prevButton.performClick();
		assertEquals("Blue Night", MusicServiceHolder.getCurrentSong().title);
		player.shuffleButton.performClick();
		assertEquals(1, MusicServiceHolder.service.shuffleMode);
		assertEquals("Set Random Play Music", ShadowToast.getTextOfLatestToast());
		// Repeat cycles 0, 1, 2: two taps from 0 reach 2 with the repeat-one icon, and a third
		// returns to 0 with the off toast.
		player.repeatButton.performClick();
		player.repeatButton.performClick();
		idle();
		assertEquals(2, MusicServiceHolder.service.repeatMode);
		assertEquals(R.drawable.mchange_one, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());
		player.repeatButton.performClick();
		assertEquals("Repeat Mode Off", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MusicServiceHolder.service.repeatMode);
		player.shareButton.performClick();
		// The share button starts a chooser whose EXTRA_INTENT is the actual send intent.
		android.content.Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
	}

	@Test
	public void playTappedBeforeTheServiceIsBoundDoesNothing() {
		// Simulates a tap before the service is bound: nothing throws and nothing plays.
		MusicServiceHolder.service = null;
		player.relativeLayout.performClick();
		assertFalse(MusicServiceHolder.isPlaying());
	}

	<T extends androidx.fragment.app.Fragment> T sheet(android.view.View button) {
		button.performClick();
		idle();
		// Every sheet is shown under this one tag; the cast to the caller's type is unchecked.
		return (T) player.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
	}

	@Test
	public void theSheetsSetTheSongAsRingtoneShowItsDetailsAndPlayFromTheList() {
		app.sheets.RingtoneSheet ringtones = sheet(player.notificationButton);
		// Both ringtone rows must point the system default at the playing song's file.
		android.net.Uri file = android.net.Uri.fromFile(new java.io.File(songs.get(0).path));
		ringtones.alarmRow.performClick();
		assertEquals(file, android.media.RingtoneManager.getActualDefaultRingtoneUri(player, android.media.RingtoneManager.TYPE_ALARM));
		ringtones.notificationRow.performClick();
		assertEquals(file, android.media.RingtoneManager.getActualDefaultRingtoneUri(player, android.media.RingtoneManager.TYPE_NOTIFICATION));
		ringtones.dismiss();
		idle();
		app.sheets.SongDetailsDialog details = sheet(player.infoButton);
		android.view.View view = details.getView();
		assertEquals("blue_night.mp3", text(view, R.id.txt_name));
		assertEquals("00:01", text(view, R.id.txt_length));
		// Size, sample rate and bitrate depend on the file, so only their units are checked.
		assertTrue(text(view, R.id.txt_size).endsWith("KB"));
		assertTrue(text(view, R.id.txt_hz).endsWith(" Hz"));
		assertTrue(text(view, R.id.txt_bitrate).endsWith(" kb/s"));
		assertEquals("Mp3", text(view, R.id.txt_format));
		details.dismiss();
		idle();
		app.sheets.RecentSongsSheet list = sheet(player.drawerButton);
		androidx.recyclerview.widget.RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
		rows.measure(0, 0);
		// Layout binds the list's rows; child 2 is the third song.
		rows.layout(0, 0, 800, 2000);
		rows.getChildAt(2).performClick();
		idle();
		assertEquals(songs.get(2).title, MusicServiceHolder.getCurrentSong().title);
	}

	static String text(android.view.View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theEqualizerSheetWorksOnThePlayingSession() {
		// The effects are static and shared. Clearing them makes the sheet create fresh ones on
		// this session.
		app.ads.AppUtils.equalizer = null;
		app.ads.AppUtils.presetReverb = null;
		app.ads.AppUtils.bassBoost = null;
		int session = ((AudioSessionImpl) MusicServiceHolder.service.playback).getAudioSessionId();
		app.sheets.EqualizerFragment equalizer = sheet(player.equalizerButton);
		assertEquals(session, equalizer.audioSessionId);
		// One switch turns the equalizer and the bass boost on or off together.
		equalizer.equalizerSwitch.setChecked(!app.ads.AppUtils.equalizer.getEnabled());
		assertEquals(equalizer.equalizerSwitch.isChecked(), app.ads.AppUtils.equalizer.getEnabled());
		assertEquals(equalizer.equalizerSwitch.isChecked(), app.ads.AppUtils.bassBoost.getEnabled());
		equalizer.jazzPreset.performClick();
		// The jazz row selects preset 7.
		assertEquals(7, app.ads.AppUtils.equalizer.getCurrentPreset());
		assertEquals(5, equalizer.bandCount);
		// The top of band 2's seek bar maps to the upper end of the equalizer's level range.
		equalizer.bandSeekBars[2].setProgress(equalizer.bandSeekBars[2].getMax());
		assertEquals(app.ads.AppUtils.equalizer.getBandLevelRange()[1], app.ads.AppUtils.equalizer.getBandLevel((short) 2));
		equalizer.bassSeekBar.setProgress(19);
		// Bass progress 19 gives the full strength of 1000, and reverb progress 19 below gives
		// preset 6.
		assertEquals(1000, app.ads.AppUtils.bassBoost.getRoundedStrength());
		equalizer.reverbSeekBar.setProgress(19);
		assertEquals(6, app.ads.AppUtils.presetReverb.getPreset());
	}

	@Test
	public void theSleepTimerCountsDownAndOffCancelsIt() {
		app.sheets.SleepTimerSheet sleep = sheet(player.alarmButton);
		sleep.min30Layout.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(android.view.View.VISIBLE, MusicPlayerActivity.delayTimeText.getVisibility());
		// After 2 s of a 30-minute timer, the countdown reads "29:5" followed by the remaining
		// digit.
		assertTrue(MusicPlayerActivity.delayTimeText.getText().toString().startsWith("29:5"));
		sleep = sheet(player.alarmButton);
		sleep.offLayout.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// Off cancels the alarm and hides the countdown.
		assertEquals(null, shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(android.view.View.INVISIBLE, MusicPlayerActivity.delayTimeText.getVisibility());
	}

	/** Robolectric's visualizer, with the capture size range and rate that its native side leaves out. */
	@org.robolectric.annotation.Implements(android.media.audiofx.Visualizer.class)
	public static class VisualizerWithRange extends org.robolectric.shadows.ShadowVisualizer {
		@org.robolectric.annotation.Implementation
		protected static int[] getCaptureSizeRange() {
			// A range of 128 to 1024 samples gives the visualizer capture sizes to choose from.
			return new int[]{128, 1024};
		}

		@org.robolectric.annotation.Implementation
		protected static int getMaxCaptureRate() {
			// Visualizer rates are in millihertz, so 20000 means 20 captures per second.
			return 20000;
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = VisualizerWithRange.class)
	public void theVisualizerDrawsThePlayingSessionsWaveform() {
		// A fresh player is built so its visualizer is created under the shadow named in the
		// config.
		MusicPlayerActivity opened = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
		idle();
		android.media.audiofx.Visualizer visualizer = opened.waveVisualizer.getVisualizer();
		assertTrue(visualizer.getEnabled());
		org.robolectric.shadows.ShadowVisualizer shadow = org.robolectric.shadow.api.Shadow.extract(visualizer);
		shadow.setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				// Every waveform byte is 7, so the first sample the view receives must be 7.
				java.util.Arrays.fill(waveform, (byte) 7);
				return android.media.audiofx.Visualizer.SUCCESS;
			}
		});
		// Pushes one capture through the visualizer's listener to the view.
		shadow.triggerDataCapture();
		assertEquals(7, opened.waveVisualizer.waveform[0]);
	}
}

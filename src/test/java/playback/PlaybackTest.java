/*
 * Exercises MusicServiceHolder and MusicService over the songs that SampleMedia installs. Before
 * each test, bind() clears the static instance field of the classes storage.MusicDatabase,
 * storage.PlayCountDatabase and util.AppPreferences. It then loads the songs and sets up a
 * ListeningActivity; after that the tests expect MusicServiceHolder.service to be set.
 * ListeningActivity and ListeningFragment add a tag to one static list for each callback they
 * receive, so the tests can see which screens were told. Main-looper time moves only when a test
 * idles it, so any timed work the service posts waits for that.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.android.providers.media.SampleMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.SongQuery;
import app.media.MediaButtonReceiver;
import base.BaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;
import model.Song;

/** The music engine as the screens drive it, on the sample media. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackTest {
	/**
	 * The sample songs in SongQuery.allSongs order. The wrap-around checks below imply the sample
	 * holds exactly three.
	 */
	List<Song> songs;

	public static class ListeningActivity extends BaseActivity {
		/**
		 * Static, so the fragment and the tests share it. bind() clears it before each test, or
		 * tags from the previous test would remain.
		 */
		static final List<String> events = new ArrayList<>();

		@Override
		public void onSongChanged() {
			events.add("meta");
		}

		@Override
		public void onPlayStateChanged() {
			events.add("play");
		}

		@Override
		public void onRepeatChanged() {
			events.add("repeat");
		}

		@Override
		public void onMediaStoreChanged() {
			events.add("store");
		}
	}

	/**
	 * Gives a bare view and adds "fragment meta" to the activity's list when told the song
	 * changed.
	 */
	public static class ListeningFragment extends app.playback.BasePlaybackFragment {
		@Override
		public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
			return new android.view.View(getContext());
		}

		@Override
		public void onMetaChanged() {
			ListeningActivity.events.add("fragment meta");
		}
	}

	@Before
	public void bind() throws Exception {
		// Clears each class's static instance, so no database or preference object outlives the
		// previous test's application.
		for (String name : new String[]{"storage.MusicDatabase", "storage.PlayCountDatabase", "util.AppPreferences"}) {
			ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
		}
		SampleMedia.install();
		songs = SongQuery.allSongs(RuntimeEnvironment.getApplication());
		System.setProperty("robolectric.bindRealServices", "true");
		ListeningActivity.events.clear();
		Robolectric.buildActivity(ListeningActivity.class).setup();
		idle();
	}

	@After
	public void unbind() {
		System.clearProperty("robolectric.bindRealServices");
		// Drops the holder's static reference, so no service from this test is seen by the next.
		MusicServiceHolder.service = null;
	}

	static List<String> titles(List<Song> songs) {
		List<String> titles = new ArrayList<>();
		for (Song song : songs) {
			titles.add(song.title);
		}
		return titles;
	}

	/**
	 * Runs only tasks already due on the main looper and does not move its clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsTheListFromThePositionAndTellsTheScreens() {
		// Opens the whole list at index 1. After idling, that song is current and playing, and its
		// duration is the one the media store gave.
		MusicServiceHolder.openQueue(songs, 1, true);
		idle();
		assertEquals(songs.get(1).title, MusicServiceHolder.getCurrentSong().title);
		assertTrue(MusicServiceHolder.isPlaying());
		assertEquals(songs.get(1).duration, MusicServiceHolder.getDuration());
		// Half a second of looper time must move the position above 0, and the foreground
		// notification must carry the song's title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(MusicServiceHolder.service.getPosition() > 0);
		assertTrue(ListeningActivity.events.containsAll(Arrays.asList("meta", "play")));
		assertEquals(songs.get(1).title, shadowOf(MusicServiceHolder.service).getLastForegroundNotification().extras.getString(android.app.Notification.EXTRA_TITLE));
	}

	@Test
	public void aChangedMediaStoreReachesTheScreens() {
		// Deleting a row through the resolver sends a change notification, which must reach the
		// activity as "store".
		RuntimeEnvironment.getApplication().getContentResolver().delete(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(songs.get(2).id)});
		idle();
		assertTrue(ListeningActivity.events.contains("store"));
	}

	@Test
	public void fragmentsHearTheServiceOnceConnected() {
		ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();
		// commitNow attaches the fragment at once. The idle after it lets the fragment connect
		// before the queue opens.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListeningFragment()).commitNow();
		idle();
		MusicServiceHolder.openQueue(songs, 0, false);
		idle();
		assertTrue(ListeningActivity.events.contains("fragment meta"));
	}

	@Test
	public void aClosedScreenLeavesNoBindingBehind() {
		// Bindings before a second activity is built and destroyed; the count must be the same
		// afterwards.
		int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
		Robolectric.buildActivity(ListeningActivity.class).setup().destroy();
		idle();
		assertEquals(bound, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
	}

	@Test
	public void aRemovedFragmentLetsGoOfItsReceiverAndBinding() {
		ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();
		ListeningFragment fragment = new ListeningFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		idle();
		// The fragment's connection and receiver are read while it is attached, then looked for in
		// Robolectric's bound connections and registered receivers after removal.
		android.content.ServiceConnection connection = fragment.serviceConnection;
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(connection));
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertNotEquals(fragment.receiver, wrapper.broadcastReceiver);
		}
	}

	@Test
	public void nextAndPreviousFollowTheRepeatMode() {
		MusicService service = MusicServiceHolder.service;
		MusicServiceHolder.openQueue(songs, 2, true);
		// At the last index, 2, with repeat off, playNext stays at 2. Mode 1 makes it wrap to 0,
		// and playPrevious from 0 wraps back to 2.
		service.playNext(true);
		assertEquals(2, service.currentIndex);
		service.setRepeatMode(1);
		service.playNext(true);
		assertEquals(0, service.currentIndex);
		service.playPrevious(true);
		assertEquals(2, service.currentIndex);
		service.setRepeatMode(2);
		// In mode 2, completing the current song keeps index 2, so the song repeats. The idle then
		// delivers the "repeat" callback.
		service.onCompletion(service.playback);
		assertEquals(2, service.currentIndex);
		idle();
		assertTrue(ListeningActivity.events.contains("repeat"));
	}

	@Test
	public void playbackStopsAtTheEndOfTheQueueWithoutRepeat() {
		MusicServiceHolder.openQueue(songs, 2, true);
		// Moves looper time 100 ms past the last song's duration. With repeat off, playback stops
		// on that song instead of wrapping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(songs.get(2).duration + 100));
		assertFalse(MusicServiceHolder.isPlaying());
		assertEquals(songs.get(2).title, MusicServiceHolder.getCurrentSong().title);
	}

	@Test
	public void shuffleKeepsTheSongAndReordersTheRest() {
		// After shuffling, the playing song heads the queue. Turning shuffle off restores the
		// list's order and keeps the same song current.
		MusicServiceHolder.openAndShuffleQueue(songs, true);
		MusicService service = MusicServiceHolder.service;
		assertEquals(1, service.shuffleMode);
		Song playing = MusicServiceHolder.getCurrentSong();
		assertEquals(playing, service.playQueue.get(0));
		service.setShuffleMode(0);
		assertEquals(songs, service.playQueue);
		assertEquals(playing, MusicServiceHolder.getCurrentSong());
	}

	@Test
	public void pauseAndSeek() {
		MusicServiceHolder.openQueue(songs, 0, true);
		// The seek is idled before the pause, and no looper time passes after it, so the position
		// stays exactly 700.
		MusicServiceHolder.service.seekTo(700);
		idle();
		MusicServiceHolder.service.pause();
		assertFalse(MusicServiceHolder.isPlaying());
		assertEquals(700, MusicServiceHolder.service.getPosition());
	}

	@Test
	public void playNextGoesAfterTheCurrentSongAndEnqueueAtTheEnd() {
		// Starts with [s0, s1] playing s0. Enqueue appends s2, giving [s0, s1, s2]. playNext then
		// inserts s1 right after s0, giving [s0, s1, s1, s2]; duplicates are kept.
		MusicServiceHolder.openQueue(songs.subList(0, 2), 0, true);
		MusicServiceHolder.enqueue(songs.subList(2, 3));
		MusicServiceHolder.playNext(songs.subList(1, 2));
		assertEquals(Arrays.asList(songs.get(0), songs.get(1), songs.get(1), songs.get(2)), MusicServiceHolder.getQueue());
	}

	@Test
	public void playedSongsGoIntoTheHistoryAndThePlayCounts() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		MusicServiceHolder.openQueue(songs, 0, true);
		// Plays s0, then s1, then s0 again after the sleep. History lists the latest first, [s0,
		// s1], and s0, played twice against s1 once, leads the top tracks.
		MusicServiceHolder.service.playNext(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// The history orders by the wall clock's milliseconds, which the looper's idle does not move.
		Thread.sleep(5);
		MusicServiceHolder.service.playPrevious(true);
		assertEquals(Arrays.asList(songs.get(0).title, songs.get(1).title), titles(new app.library.sections.HistorySection(app).getSongs(app)));
		assertEquals(songs.get(0).title, titles(new app.library.sections.TopTracksSection(app).getSongs(app)).get(0));
	}

	@Test
	public void headsetButtonsAndNoiseReachTheService() {
		MusicServiceHolder.openQueue(songs, 0, true);
		MediaButtonReceiver receiver = new MediaButtonReceiver();
		// KEYCODE_MEDIA_NEXT moves from index 0 to 1.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
		idle();
		assertEquals(1, MusicServiceHolder.service.currentIndex);
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
		// After a headset hook press and one second of looper time, playback must have stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(MusicServiceHolder.isPlaying());
		MusicServiceHolder.service.play();
		// AUDIO_BECOMING_NOISY, the broadcast sent when audio output is about to switch to the
		// speaker, must pause playback again after play() restarted it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
		idle();
		assertFalse(MusicServiceHolder.isPlaying());
	}

	@Test
	public void theSleepTimerActionStopsPlayback() {
		MusicServiceHolder.openQueue(songs, 0, true);
		// PENDING_QUIT is handed straight to onStartCommand, and playback must stop without any
		// idle.
		MusicServiceHolder.service.onStartCommand(new Intent(MusicService.PENDING_QUIT), 0, 1);
		assertFalse(MusicServiceHolder.isPlaying());
	}

	@Test
	public void theAudioSessionIsThePlayers() {
		MusicServiceHolder.openQueue(songs, 0, true);
		engine.AudioSessionSource playback = MusicServiceHolder.service.playback;
		// The service's playback must be a player.AudioSessionImpl whose session id is not 0.
		assertNotEquals(0, ((player.AudioSessionImpl) playback).getAudioSessionId());
	}

	@Test
	public void theWidgetShowsTheSongAndItsButtonsDriveTheService() {
		Application context = RuntimeEnvironment.getApplication();
		org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(context));
		int id = widgets.createWidget(app.widget.MusicWidget.class, R.layout.widget_music);
		MusicServiceHolder.openQueue(songs, 0, true);
		idle();
		android.view.View view = widgets.getViewFor(id);
		// The widget title is the song's title, two spaces, a bullet, two spaces, then the artist.
		assertEquals(songs.get(0).title + "  •  " + songs.get(0).artist, ((android.widget.TextView) view.findViewById(R.id.widget_title)).getText().toString());
		view.findViewById(R.id.widget_next).performClick();
		List<Intent> started = shadowOf(context).getAllStartedServices();
		// The next button's click only records a started-service intent. The test passes the last
		// one to onStartCommand itself, which moves index 0 to 1.
		MusicServiceHolder.service.onStartCommand(started.get(started.size() - 1), 0, 2);
		assertEquals(1, MusicServiceHolder.service.currentIndex);
	}

	@Test
	public void progressTicksReachTheScreen() {
		MusicServiceHolder.openQueue(songs, 0, true);
		final int[] seen = new int[2];
		// The callback stores progress and total. Message 1 starts the ticks, and 600 ms later
		// progress is above 0 and total is the song's duration; removeMessages(1) stops them
		// afterwards.
		ProgressHandler handler = new ProgressHandler((progress, total) -> {
			seen[0] = progress;
			seen[1] = total;
		});
		handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(seen[0] > 0);
		assertEquals(songs.get(0).duration, seen[1]);
		handler.removeMessages(1);
	}
}

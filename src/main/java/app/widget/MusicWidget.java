/*
 * Builds the music widget's RemoteViews and pushes them to the given widget ids. updateWidgets
 * draws an idle state from a plain context, with no song and the play icon. refreshWidgets draws
 * the service's current song and play state. Both go through buildViews, which also wires the
 * three buttons to the music service.
 */
package app.widget;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;
import model.Song;

/**
 * The home-screen music widget: the playing song with previous, play/pause and next buttons that
 * send their command to the music service.
 */
public class MusicWidget extends BaseWidgetProvider {
	@Override
	public void updateWidgets(Context context, int[] appWidgetIds) {
		pushWidgetViews(context, appWidgetIds, buildViews(context, Song.EMPTY, false));
	}

	@Override
	public void refreshWidgets(MusicService service, int[] appWidgetIds) {
		pushWidgetViews(service, appWidgetIds, buildViews(service, service.getCurrentSong(), service.isPlaying()));
	}

	public RemoteViews buildViews(Context context, Song song, boolean playing) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_music);
		// The check is by identity, so only the exact Song.EMPTY instance shows the app name in
		// place of the track title.
		views.setTextViewText(R.id.widget_title, song == Song.EMPTY ? context.getString(R.string.app_name) : formatTrackTitle(song));
		views.setImageViewBitmap(R.id.widget_image, createRoundedBitmap(getArtDrawable(context.getResources(), null), 96, 96, 12, 12, 12, 12));
		// The icon shows what a tap will do: pause while playing, play otherwise.
		views.setImageViewResource(R.id.widget_play_pause, playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		// All three buttons target the same service component and differ only in the command each
		// intent carries.
		ComponentName service = new ComponentName(context, MusicService.class);
		views.setOnClickPendingIntent(R.id.widget_previous, createPlaybackIntent(context, MusicService.PREVIOUS, service));
		views.setOnClickPendingIntent(R.id.widget_play_pause, createPlaybackIntent(context, MusicService.TOGGLE_PAUSE, service));
		views.setOnClickPendingIntent(R.id.widget_next, createPlaybackIntent(context, MusicService.NEXT, service));
		return views;
	}
}

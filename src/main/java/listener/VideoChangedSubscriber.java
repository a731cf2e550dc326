/*
 * Keeps the folder screen and, on each VideoChangedEvent, asks its adapter to rebind every row.
 * The call is skipped while the adapter field is null.
 */
package listener;

import app.callbacks.AdapterEventListener;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;
import model.VideoChangedEvent;

/** Redraws the folder screen's list when a video changes. */
public class VideoChangedSubscriber implements AdapterEventListener<VideoChangedEvent> {
	public final SubVideoActivity activity;

	public VideoChangedSubscriber(SubVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(VideoChangedEvent event) {
		if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
	}
}

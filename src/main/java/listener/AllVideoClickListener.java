/*
 * Keeps the folder screen and, on a click, starts AllVideoLoadActivity with an explicit intent.
 */
package listener;

import android.content.Intent;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

/** The folder screen's "all videos" button: opens the all-videos screen. */
public class AllVideoClickListener implements View.OnClickListener {
	/**
	 * The activity is both the intent's context and the caller of startActivity.
	 */
	public final SubVideoActivity activity;

	public AllVideoClickListener(SubVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AllVideoLoadActivity.class));
	}
}

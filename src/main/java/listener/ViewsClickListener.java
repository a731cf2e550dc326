package listener;

import android.view.View;

import java.util.LinkedList;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

/**
 * The folder screen's grid/list button: flips "VideoAlbum"/"albumbId_s" (1 grid, 0 list), shows
 * the mode's icon and lays the loaded videos out again.
 */
public class ViewsClickListener implements View.OnClickListener {
	public final SubVideoActivity activity;

	public ViewsClickListener(SubVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int mode = activity.prefs.getInt("albumbId_s", 0) == 0 ? 1 : 0;
		activity.prefsEditor.putInt("albumbId_s", mode).commit();
		activity.viewsIcon.setImageResource(mode == 0 ? R.drawable.list : R.drawable.grid);
		if (activity.videoList != null) activity.update(new LinkedList<>(), null, activity.videoList);
	}
}

package app.lorlelia;

import android.content.Intent;
import android.view.View;

import com.fenvivel.activity.VideoActivity;
import com.fenvivel.activity.VideoGalleryActivity;

/** The vault's + button (mode 1): the picker of videos to hide, answered in onActivityResult(10). */
public final class HideVideosClickListener implements View.OnClickListener {
	public final VideoActivity activity;
	public final int mode;

	public HideVideosClickListener(VideoActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, VideoGalleryActivity.class), 10);
	}
}

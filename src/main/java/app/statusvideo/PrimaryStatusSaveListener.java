/*
 * Attached by StatusFragment after it scans its first status folder. A tap copies the StatusItem's
 * file into Download/TikTikVideoPlayer as WhatsApp_<name> via StatusFragment.copyFile.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class PrimaryStatusSaveListener implements StatusAdapter.ItemClickListener {

	public final StatusFragment fragment;

	public PrimaryStatusSaveListener(StatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View v) {
		final String statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/Download/TikTikVideoPlayer/";
		File rootDir = new File(statusDir);

		if (rootDir.exists() == false) {
			rootDir.mkdirs();
		}
	
		// Only StatusItem rows are saved; ad rows inserted by loadNativeAds fall through with no
		// action.
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			
			String fullPath = statusDir + "WhatsApp_" + item.name;
			StatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

/*
 * Attached by StatusFragment after its second folder scan. On tap it copies the StatusItem at that
 * position to Download/TikTikVideoPlayer/WhatsApp_<name> through StatusFragment.copyFile.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class SecondaryStatusSaveListener implements StatusAdapter.ItemClickListener {

	public final StatusFragment fragment;

	public SecondaryStatusSaveListener(StatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View v) {
		// Saves into the download folder and creates it on demand. If mkdirs fails, nothing is
		// reported here.
		final String statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/Download/TikTikVideoPlayer/";
		File rootDir = new File(statusDir);

		if (rootDir.exists() == false) {
			rootDir.mkdirs();
		}
		
		// NativeAd rows share this list and are left alone.
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			String fullPath = statusDir + "WhatsApp_" + item.name;
			StatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

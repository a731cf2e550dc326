/*
 * Saves a tapped status by copying its file into Download/TikTikVideoPlayer as WhatsApp_ plus its
 * original name. The copy and the adapter refresh are left to StatusFragment.copyFile.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class BusinessStatusSaveListener implements StatusAdapter.ItemClickListener {

	public final StatusFragment fragment;

	public BusinessStatusSaveListener(StatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View v) {
		// Targets the same download folder as the other status listeners, created on demand.
		// The mkdirs result is ignored.
		final String statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/Download/TikTikVideoPlayer/";
		File rootDir = new File(statusDir);

		if (rootDir.exists() == false) {
			rootDir.mkdirs();
		}
		
		// Rows holding a NativeAd are ignored, since only StatusItem entries carry a file path.
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			// For example, an item named abc.mp4 is saved as WhatsApp_abc.mp4.
			String fullPath = statusDir + "WhatsApp_" + item.name;
			StatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

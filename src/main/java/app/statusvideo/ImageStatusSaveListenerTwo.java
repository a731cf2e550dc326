/*
 * Copies a tapped status to the app's download folder through WhatsAppStatusFragment.copyFile,
 * prefixing the file name with WhatsApp_.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class ImageStatusSaveListenerTwo implements StatusAdapter.ItemClickListener {

	public final WhatsAppStatusFragment fragment;

	public ImageStatusSaveListenerTwo(WhatsAppStatusFragment fragment) {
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
		
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			
			// For an item named 123.jpg the target is <external
			// storage>/Download/TikTikVideoPlayer/WhatsApp_123.jpg. Names come from the source
			// folder, so two sources with the same file name map to one target path.
			String fullPath = statusDir + "WhatsApp_" + item.name;
			WhatsAppStatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

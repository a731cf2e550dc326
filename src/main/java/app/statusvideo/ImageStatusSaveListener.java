/*
 * On tap, copies the chosen status into Download/TikTikVideoPlayer under a WhatsApp_ prefix
 * through WhatsAppStatusFragment.copyFile. The item is read from that fragment's statusItems list.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class ImageStatusSaveListener implements StatusAdapter.ItemClickListener {

	public final WhatsAppStatusFragment fragment;

	public ImageStatusSaveListener(WhatsAppStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View v) {
		final String statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/Download/TikTikVideoPlayer/";
		// The folder is created here so the target path exists before the copy starts; mkdirs also
		// creates any missing parent folders.
		File rootDir = new File(statusDir);

		if (rootDir.exists() == false) {
			rootDir.mkdirs();
		}
		
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			
			String fullPath = statusDir + "WhatsApp_" + item.name;
			WhatsAppStatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

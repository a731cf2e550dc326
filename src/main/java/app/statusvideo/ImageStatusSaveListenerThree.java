/*
 * A tap on a StatusItem row copies its file to Download/TikTikVideoPlayer/WhatsApp_<name> via
 * WhatsAppStatusFragment.copyFile.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.status.StatusAdapter;
import model.StatusItem;

public class ImageStatusSaveListenerThree implements StatusAdapter.ItemClickListener {

	public final WhatsAppStatusFragment fragment;

	public ImageStatusSaveListenerThree(WhatsAppStatusFragment fragment) {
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
		
		// A position outside statusItems makes get throw IndexOutOfBoundsException. Rows that are
		// not StatusItem objects are skipped without any action.
		if (fragment.statusItems.get(position) instanceof StatusItem) {
			final StatusItem item = (StatusItem) fragment.statusItems.get(position);
			
			String fullPath = statusDir + "WhatsApp_" + item.name;
			WhatsAppStatusFragment.copyFile(fragment, item.path, fullPath);
		}
	}
}

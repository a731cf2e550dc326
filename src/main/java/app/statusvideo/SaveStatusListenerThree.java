/*
 * Handles a tap on a status row by creating the download folder if needed and handing the tapped
 * file to StatusVideoFragment.copyFile, which writes the copy and then refreshes the adapters.
 */
package app.statusvideo;

import android.os.Environment;
import android.view.View;

import java.io.File;

import model.StatusItem;
import app.status.StatusAdapter;

// Saves the tapped status into the download folder.
public class SaveStatusListenerThree implements StatusAdapter.ItemClickListener {
    public final StatusVideoFragment owner;

    public SaveStatusListenerThree(StatusVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TikTikVideoPlayer/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only StatusItem entries are copied; anything else at that position leaves the folder
        // untouched. The target name is WhatsApp_ plus the original name, e.g. WhatsApp_b.jpg.
        if (owner.videos.get(position) instanceof StatusItem) {
            StatusItem statusItem = (StatusItem) owner.videos.get(position);
            StatusVideoFragment.copyFile(owner, statusItem.path, path + "WhatsApp_" + statusItem.name);
        }
    }
}

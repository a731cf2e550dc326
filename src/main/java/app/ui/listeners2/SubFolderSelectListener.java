/*
 * Returns the current searchQuery to the calling activity as the video_path extra with result code
 * -1 (RESULT_OK) and closes the screen. An empty query does nothing.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.valritia.activity.SubFolderActivity;

public class SubFolderSelectListener implements View.OnClickListener {

    public final SubFolderActivity activity;

    public SubFolderSelectListener(SubFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.searchQuery.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("video_path", activity.searchQuery);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}

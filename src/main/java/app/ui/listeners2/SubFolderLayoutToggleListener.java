/*
 * Switches the sub-folder video list between a one-column layout and a two-column grid. The choice
 * is stored under the albumbId_sf preference, and the adapter is reattached with a new layout
 * manager.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SubFolderActivity;

public class SubFolderLayoutToggleListener implements View.OnClickListener {
    public final SubFolderActivity activity;

    public SubFolderLayoutToggleListener(SubFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            if (activity.albumMode == 0) {
                activity.prefsEditor.putInt("albumbId_sf", 1);
            } else {
                activity.prefsEditor.putInt("albumbId_sf", 0);
            }
            activity.prefsEditor.apply();
            activity.prefsEditor.commit();
            // Reading the value back keeps albumMode equal to what was just written, since apply
            // updates the in-memory preferences at once.
            activity.albumMode =  activity.prefs.getInt("albumbId_sf", 0);
            GridLayoutManager linearLayoutManager = activity.albumMode == 1 ? new GridLayoutManager(activity, 2) : new GridLayoutManager(activity, 1);
            if (activity.albumMode == 1) {
                GridLayoutManager glm = linearLayoutManager;
                // In two-column mode, SubFolderSpanLookup gives type 1 items one column and widens
                // every other type to both columns.
                glm.setSpanSizeLookup(new SubFolderSpanLookup(activity));
            }
            activity.videoList.setLayoutManager(linearLayoutManager);
            activity.videoList.setAdapter(activity.adapter);
        }
    }
}

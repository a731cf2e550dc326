/*
 * Sizes sub-folder grid cells by view type: type 1 takes one span and others take two, a full row
 * in the toggle listener's two-column grid.
 */
package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SubFolderActivity;

public class SubFolderSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SubFolderActivity activity;

    public SubFolderSpanLookup(SubFolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getSpanSize(int i) {
        int n = activity.adapter.getItemViewType(i);
        return (n == 1) ? 1 : 2;
    }
}

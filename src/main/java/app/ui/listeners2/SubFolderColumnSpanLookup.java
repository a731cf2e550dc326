/*
 * Sizes sub-folder grid cells by the adapter's view type. Type 0 takes one span, and type 1 takes
 * the columns value given at construction, which fills a row when it equals the grid's span count.
 * Other types get -1.
 */
package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SubFolderActivity;

public class SubFolderColumnSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SubFolderActivity activity;
    public final int columns ;

    public SubFolderColumnSpanLookup(SubFolderActivity activity, int columns) {
        this.activity = activity;
        this.columns = columns;
    }

    @Override
    public int getSpanSize(int i) {
        int n = activity.adapter.getItemViewType(i);
        switch (n) {
            case 0:
                return 1;
            case 1:
                return this.columns;
            default:
                return -1;
        }
    }


}

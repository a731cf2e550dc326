/*
 * Sizes folder-list grid cells by the adapter's view type: type 1 takes one span and every other
 * type takes three.
 */
package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SelectFoldersActivity;

public class SelectFoldersSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SelectFoldersActivity activity;

    public SelectFoldersSpanLookup(SelectFoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int i) {
        int n = activity.adapter.getItemViewType(i);
        return (n == 1) ? 1 : 3;
    }
}

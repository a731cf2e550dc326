package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SelectFoldersActivity;

public class SelectFoldersSpanLookup extends GridLayoutManager.b_2 {

    public final SelectFoldersActivity activity;

    public SelectFoldersSpanLookup(SelectFoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public int c(int i) {
        int n = activity.adapter.u(i);
        return (n == 1) ? 1 : 3;
    }
}

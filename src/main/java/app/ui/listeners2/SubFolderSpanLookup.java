package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valritia.activity.SubFolderActivity;

public class SubFolderSpanLookup extends GridLayoutManager.b_2 {

    public final SubFolderActivity activity;

    public SubFolderSpanLookup(SubFolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public int c(int i) {
        int n = activity.adapter.u(i);
        return (n == 1) ? 1 : 2;
    }
}

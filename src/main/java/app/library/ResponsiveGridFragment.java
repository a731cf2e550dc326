/*
 * Adds grid-or-list handling on top of AdRecyclerFragment. The column count is read once from the
 * subclass's portrait or landscape preference and cached. computeViewMode picks the grid item
 * layout when that count exceeds the default list column count, and applyViewMode stores the
 * choice and pads the RecyclerView to match. Subclasses call both from createAdapter, and
 * onViewCreated applies the padding again for the stored mode.
 */
package app.library;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public abstract class ResponsiveGridFragment<TAdapter extends RecyclerView.Adapter, TLayoutManager extends RecyclerView.LayoutManager>
        extends AdRecyclerFragment<TAdapter, TLayoutManager> {

    // view mode
    public int viewMode;
    // cached grid size, 0 until first read
    public int cachedSize;

    /**
     * Apply new view mode and update UI
     *
     * @param viewMode the view mode, defined by R.layout.item_grid
     *                 or R.layout.item_list
     */
    public final void applyViewMode(final int viewMode) {
        this.viewMode = viewMode;
        // When called before the view exists, only the mode is stored, and onViewCreated applies
        // the padding later.
        if (recyclerView != null) {
            applyPadding(recyclerView, viewMode);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        applyPadding(recyclerView, viewMode);
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public abstract int getLandscapeSize();

    /**
     * Save the sort order for the view
     *
     * @param sortOrder the sort order
     */
    public abstract void saveSortOrder(final String sortOrder);

    public abstract void onSortOrderChanged(String sortOrder);

    public void applyPadding(RecyclerView view, int viewMode) {
        final int padding;
        if (viewMode == R.layout.item_grid) {
            // Grid mode pads 2dp on every side. For example, density 3.0 gives 6 px, while density
            // 2.625 gives 5.25, which truncates to 5 px.
            padding = (int) (getResources().getDisplayMetrics().density * 2f);
        } else {
            padding = 0;
        }
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * Get grid size from settings
     */
    public final int getGridSize() {
        // cache the size
        if (cachedSize == 0) {
            // Because 0 marks a size not read yet, a stored size of 0 is never cached and is read
            // again on every call.
            cachedSize = isLandscape() ? getLandscapeSize() : getPortraitSize();
        }
        return cachedSize;
    }

    public abstract int getPortraitSize();

    public int computeViewMode() {
        // Example: with 2 default columns, a saved size of 3 gives grid, while a saved size of 2
        // (equal to the default) gives list.
        return getGridSize() > getDefaultColumns() ? R.layout.item_grid : R.layout.item_list;
    }

    public int getDefaultColumns() {
        if (isLandscape()) {
            // getActivity must be non-null here, so this is only valid while the fragment is
            // attached.
            return getActivity().getResources().getInteger(R.integer.default_list_columns_land);
        }
        return getActivity().getResources().getInteger(R.integer.default_list_columns);
    }
}

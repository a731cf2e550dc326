/*
 * Keeps an AdRecyclerFragment's empty-state text in step with its adapter. On each full data
 * change it sets the fragment's current empty message and shows the text only when the adapter is
 * missing or reports no items.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.AdAlbumAdapter;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    /**
     * Raw type, so this observer can serve a fragment with any adapter and layout manager types.
     */
    public final AdRecyclerFragment fragment;

    public EmptyStateObserver(
            AdRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // findViewById returns null when the layout lacks android.R.id.empty; in that case the
        // change is ignored.
        if (fragment.emptyView != null) {
            fragment.emptyView.setText(fragment.getEmptyMessageRes());
            if (fragment.adapter instanceof AdAlbumAdapter) {
                // the album adapter counts as empty when it holds no item (nothing puts an ad row in it)
                fragment.emptyView.setVisibility(
                        fragment.adapter == null || fragment.adapter.getItemCount() == 0
                                ? View.VISIBLE
                                : View.GONE);
            } else {
                fragment.emptyView.setVisibility(
                        fragment.adapter == null || fragment.adapter.getItemCount() == 0
                                ? View.VISIBLE
                                : View.GONE);
            }
        }
    }
}

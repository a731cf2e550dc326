/*
 * Applies the same empty-state rule for RecyclerFragment screens. On every full data change it
 * sets the fragment's empty message and shows it only when the adapter is null or has zero items;
 * a missing empty view is skipped.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LegacyEmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerFragment fragment;

    public LegacyEmptyStateObserver(
            RecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (fragment.emptyView != null) {
            fragment.emptyView.setText(fragment.getEmptyMessageRes());
            fragment.emptyView.setVisibility(
                    fragment.adapter == null || fragment.adapter.getItemCount() == 0
                            ? View.VISIBLE
                            : View.GONE);
        }
    }
}

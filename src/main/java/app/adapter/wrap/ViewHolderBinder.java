/*
 * Holder lifecycle hooks with an extra position argument; DelegatingAdapter calls them instead of
 * the plain callbacks when available.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderBinder<VH extends RecyclerView.ViewHolder> {
  boolean onFailedToRecycleAt(VH holder, int adapterPosition);

  void onAttachedAt(VH holder, int adapterPosition);

  void onDetachedAt(VH holder, int adapterPosition);

  void onRecycledAt(VH holder, int adapterPosition);
}

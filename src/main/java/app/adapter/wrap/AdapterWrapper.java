package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterWrapper<VH extends RecyclerView.ViewHolder> extends ViewHolderBinder<VH> {

  /**
   * Appends the wrapped adapters to result without clearing it, so one list can gather adapters
   * from several wrappers.
   */
  void collectAdapters(List<RecyclerView.Adapter> result);

  /**
   * Returns adapter position for the element at `adapter` at `position`
   * Returns {@link RecyclerView#NO_POSITION} if this wrapper doesn't have the adapter.
   */
  int resolvePosition(AdapterEntry entry, int adapterPosition);

  /**
   * Fills the given object in place instead of returning a new one.
   */
  void setAdapterPosition(AdapterPosition adapterPosition, int position);

  void release();
}

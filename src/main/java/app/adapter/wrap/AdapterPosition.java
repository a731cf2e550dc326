package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter and its current adapter position.
 */
public class AdapterPosition {
  public RecyclerView.Adapter adapter;
  /**
   * -1 equals RecyclerView.NO_POSITION, meaning no position has been set yet.
   */
  public int position = -1;
}

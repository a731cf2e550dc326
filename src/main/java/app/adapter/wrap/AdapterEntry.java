/*
 * Pairs a RecyclerView adapter with an arbitrary payload object; both references are final once
 * constructed.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterEntry {
  public final RecyclerView.Adapter adapter;
  public final Object payload;

  public AdapterEntry(RecyclerView.Adapter adapter, Object payload) {
    this.adapter = adapter;
    this.payload = payload;
  }
}

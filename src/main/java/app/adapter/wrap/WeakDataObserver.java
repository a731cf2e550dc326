/*
 * Bridges platform adapter notifications to a Callback without holding either side strongly. Once
 * registered, the adapter keeps this observer alive, but the owner and the adapter can still be
 * collected. Each override re-reads both weak references and drops the event if either is gone.
 * Otherwise it calls the matching Callback method with the adapter and the fixed payload
 * prepended, so one Callback can tell apart events coming from different observers.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Forwards the changes of an adapter to a callback, holding both weakly.
 */
public class WeakDataObserver extends RecyclerView.AdapterDataObserver {

  /**
   * Mirrors each AdapterDataObserver method, with the source adapter and this observer's payload
   * added in front.
   */
  public interface Callback {
    void onChanged(RecyclerView.Adapter adapter, Object payload);

    void onItemRangeChanged(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount);

    void onItemRangeChanged(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount,
                            Object p);

    void onItemRangeInserted(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount);

    void onItemRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition,
                          int itemCount);

    void onItemRangeRemoved(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount);
  }

  public final WeakReference<Callback> ownerRef;
  public final WeakReference<RecyclerView.Adapter> adapterRef;
  /**
   * Tag supplied at construction and passed unchanged with every event; it may be null, as
   * DelegatingAdapter passes.
   */
  public final Object payload;

  public WeakDataObserver(Callback owner, RecyclerView.Adapter adapter, Object payload) {
    ownerRef = new WeakReference<>(owner);
    adapterRef = new WeakReference<>(adapter);
    this.payload = payload;
  }

  @Override
  public void onChanged() {
    // Each reference is read once into a local, so the null check and the call use the same object
    // even if collection happens in between.
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) owner.onChanged(adapter, payload);
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) {
      owner.onItemRangeChanged(adapter, payload, positionStart, itemCount);
    }
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, Object p) {
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) {
      owner.onItemRangeChanged(adapter, payload, positionStart, itemCount, p);
    }
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) {
      owner.onItemRangeInserted(adapter, payload, positionStart, itemCount);
    }
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) {
      owner.onItemRangeRemoved(adapter, payload, positionStart, itemCount);
    }
  }

  @Override
  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    Callback owner = ownerRef.get();
    RecyclerView.Adapter adapter = adapterRef.get();
    if (owner != null && adapter != null) {
      owner.onItemRangeMoved(adapter, payload, fromPosition, toPosition, itemCount);
    }
  }
}

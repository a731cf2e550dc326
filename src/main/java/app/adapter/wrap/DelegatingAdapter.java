/*
 * Wraps one RecyclerView adapter and presents it unchanged to a RecyclerView. Item count, binding
 * and holder lifecycle go straight to the wrapped adapter, and positions map one-to-one. A
 * WeakDataObserver registered on the wrapped adapter in the constructor routes its change events
 * back into the Callback methods here. Those methods either cancel an active operation on the
 * ItemWrapperAdapter that this object is cast to, or re-announce the change to this adapter's own
 * observers. release() detaches the wrapper: it unregisters the observer and nulls the wrapped
 * adapter, after which every forwarding method does nothing and the count becomes 0.
 */
package app.adapter.wrap;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.adapter.item.ItemWrapperAdapter;

/**
 * An implementation of {@link RecyclerView.Adapter} that delegates
 * its work to the provided wrapped {@link RecyclerView.Adapter}.
 * Wrapped adapter must to be non-null.
 *
 */
public class DelegatingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
  implements WeakDataObserver.Callback, AdapterWrapper<VH> {
  /**
   * Shared immutable empty list, passed on plain binds so the wrapped adapter's payload overload
   * never receives null.
   */
  public static final List<Object> emptyPayload = Collections.emptyList();

  /**
   * Null only after release(); the forwarding methods check hasAdapter() before touching it.
   */
  public RecyclerView.Adapter<VH> wrapped;
  /**
   * Registered on wrapped and kept here so release() can unregister that same instance.
   */
  public WeakDataObserver observer;

  /**
   * wrapped must be non-null, because it is dereferenced right away to register the observer.
   */
  public DelegatingAdapter(RecyclerView.Adapter<VH> wrapped) {
    super();
    this.wrapped = wrapped;
    this.observer = new WeakDataObserver(this, wrapped, null);
    this.wrapped.registerAdapterDataObserver(observer);
    // Copied while this adapter has no observers yet, since RecyclerView rejects changing
    // stable-id mode once observers are registered.
    setHasStableIds(wrapped.hasStableIds());
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // Always throws a RuntimeException; nothing in this class creates view holders.
    throw new RuntimeException("should not be called");
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    onBindViewHolder(holder, position, emptyPayload);
  }

  @Override
  public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
    if (hasAdapter()) this.wrapped.onBindViewHolder(holder, position, payloads);
  }

  @Override
  public int getItemCount() {
    return hasAdapter() ? wrapped.getItemCount() : 0;
  }

  /**
   * Each RecyclerView lifecycle callback is routed through the matching ...At method, passing the
   * holder's view type as the second argument.
   */
  @Override
  public void onViewRecycled(VH holder) {
    onRecycledAt(holder, holder.getItemViewType());
  }

  @Override
  public void onViewDetachedFromWindow(VH holder) {
    onDetachedAt(holder, holder.getItemViewType());
  }

  @Override
  public void onViewAttachedToWindow(VH holder) {
    onAttachedAt(holder, holder.getItemViewType());
  }

  @Override
  public boolean onFailedToRecycleView(VH holder) {
    return onFailedToRecycleAt(holder, holder.getItemViewType());
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    if (hasAdapter()) this.wrapped.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    if (hasAdapter()) this.wrapped.onDetachedFromRecyclerView(recyclerView);
  }

  @Override
  public void collectAdapters(List<RecyclerView.Adapter> result) {
    // Adds nothing after release(), so callers gathering adapters see only the ones still wrapped.
    if (this.wrapped != null) result.add(this.wrapped);
  }

  @Override
  public void setAdapterPosition(AdapterPosition adapterPosition, int position) {
    // Positions pass through unchanged because this wrapper neither adds nor hides items; position
    // 5 reports the wrapped adapter at 5.
    adapterPosition.adapter = this.wrapped;
    adapterPosition.position = position;
  }

  @Override
  public int resolvePosition(AdapterEntry entry, int adapterPosition) {
    // Compares by identity only and ignores the entry's payload. For an entry holding wrapped,
    // position 3 returns 3; for any other adapter it returns NO_POSITION (-1).
    return entry.adapter == wrapped ? adapterPosition : RecyclerView.NO_POSITION;
  }

  @Override
  public void release() {
    // Assumes this object is an ItemWrapperAdapter; for any other subclass the cast throws
    // ClassCastException before anything is released.
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    wrapper.itemController = null;
    wrapper.itemCallback = null;
    wrapper.itemState = null;
    // Unregister before nulling the fields, otherwise the wrapped adapter keeps the observer and
    // nothing can remove it later. The null checks let a second release() skip this step.
    if (this.wrapped != null && this.observer != null) {
      this.wrapped.unregisterAdapterDataObserver(this.observer);
    }
    this.wrapped = null;
    this.observer = null;
  }

  @Override
  public final void onItemRangeChanged(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount, Object p) {
    notifyItemRangeChanged(positionStart, itemCount, p);
  }

  @Override
  public final void onChanged(RecyclerView.Adapter adapter, Object payload) {
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    // A change in the wrapped adapter cancels an active operation instead of being forwarded.
    if (wrapper.isActive()) {
      wrapper.cancel();
    } else {
      wrapper.notifyDataSetChanged();
    }
  }

  @Override
  public final void onItemRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition,
                                     int itemCount) {
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    if (wrapper.isActive()) {
      wrapper.cancel();
    } else {
      // Same cancel-or-forward rule as onChanged, but only single-item moves are forwarded; a move
      // of 3 items throws IllegalStateException.
      if (itemCount != 1) {
        throw new IllegalStateException("itemCount should be always 1  (actual: " + itemCount + ")");
      }
      wrapper.notifyItemMoved(fromPosition, toPosition);
    }
  }

  @Override
  public final void onItemRangeInserted(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount) {
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    if (wrapper.isActive()) {
      wrapper.cancel();
    } else {
      // Position and count are forwarded unchanged because the mapping is one-to-one.
      wrapper.notifyItemRangeInserted(positionStart, itemCount);
    }
  }

  @Override
  public final void onItemRangeChanged(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount) {
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    if (wrapper.isActive()) {
      wrapper.cancel();
    } else {
      // Passing a null payload makes RecyclerView treat this as a plain range change, not a
      // partial rebind.
      wrapper.notifyItemRangeChanged(positionStart, itemCount, null);
    }
  }

  @Override
  public final void onItemRangeRemoved(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount) {
    ItemWrapperAdapter wrapper = (ItemWrapperAdapter) this;
    if (wrapper.isActive()) {
      wrapper.cancel();
    } else {
      wrapper.notifyItemRangeRemoved(positionStart, itemCount);
    }
  }

  @Override
  public void onDetachedAt(VH holder, int adapterPosition) {
    // Prefers the ViewHolderBinder hook when the wrapped adapter implements it and falls back to
    // the plain RecyclerView callback; after release() nothing happens.
    if (hasAdapter()) {
      if (this.wrapped instanceof ViewHolderBinder) {
        ((ViewHolderBinder) this.wrapped).onDetachedAt(holder, adapterPosition);
      } else {
        this.wrapped.onViewDetachedFromWindow(holder);
      }
    }
  }

  @Override
  public void onRecycledAt(VH holder, int adapterPosition) {
    if (hasAdapter()) {
      if (this.wrapped instanceof ViewHolderBinder) {
        ((ViewHolderBinder) this.wrapped).onRecycledAt(holder, adapterPosition);
      } else {
        this.wrapped.onViewRecycled(holder);
      }
    }
  }

  @Override
  public void onAttachedAt(VH holder, int adapterPosition) {
    if (hasAdapter()) {
      if (this.wrapped instanceof ViewHolderBinder) {
        ((ViewHolderBinder) this.wrapped).onAttachedAt(holder, adapterPosition);
      } else {
        this.wrapped.onViewAttachedToWindow(holder);
      }
    }
  }


  @Override
  public boolean onFailedToRecycleAt(VH holder, int adapterPosition) {
    // Stays false when no adapter is wrapped, telling RecyclerView the holder should not be
    // recycled.
    boolean result = false;
    if (hasAdapter()) {
      if (this.wrapped instanceof ViewHolderBinder) {
        result = ((ViewHolderBinder) this.wrapped).onFailedToRecycleAt(holder, adapterPosition);
      } else {
        result = this.wrapped.onFailedToRecycleView(holder);
      }
    }
    return (result != false);
  }

  /**
   * Becomes false once release() has run.
   */
  public boolean hasAdapter() {
    return this.wrapped != null;
  }
}

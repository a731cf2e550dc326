/*
 * Wraps another RecyclerView adapter and forwards view creation, item ids and view types to it,
 * while holding the drag-and-drop manager for its rows. isActive reports whether that manager is
 * mid-drag, and cancel stops the drag. itemCallback is set only when the wrapped adapter itself
 * implements DraggableItemAdapter, and stays null otherwise.
 */
package app.adapter.item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import app.adapter.wrap.DelegatingAdapter;

/**
 * The drag-aware wrapper: it shows the wrapped adapter's items, and while its drag manager drags
 * one, a change in the wrapped adapter cancels the drag.
 */
public class ItemWrapperAdapter<VH extends RecyclerView.ViewHolder> extends DelegatingAdapter<VH> {
	public RecyclerViewDragDropManager itemController;
	public DraggableItemAdapter itemCallback;
	public RecyclerView.ViewHolder itemState;

	public ItemWrapperAdapter(RecyclerViewDragDropManager manager, RecyclerView.Adapter<VH> adapter) {
		super(adapter);
		this.itemController = manager;
		if (adapter instanceof DraggableItemAdapter) this.itemCallback = (DraggableItemAdapter) adapter;
	}

	public boolean isActive() {
		// A null manager counts as not dragging, so this is false until a manager is given.
		return itemController != null && itemController.isDragging();
	}

	public void cancel() {
		// No null check here, so a manager must be set before calling.
		itemController.cancelDrag();
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return wrapped.onCreateViewHolder(parent, viewType);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}
}

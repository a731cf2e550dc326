package base;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the library lists: the items checked for a multiple selection, whose actions are the
 * given menu, and the view type handed to each BaseViewHolder at bind.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
	@MenuRes
	public final int selectionMenuRes;
	public final Set<T> checked = new HashSet<>();
	public boolean selectionEnabled;

	public BaseRecyclerAdapter(AppCompatActivity activity, @MenuRes int selectionMenuRes) {
		this.selectionMenuRes = selectionMenuRes;
	}

	@Override
	public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
		if (holder instanceof BaseViewHolder)
			((BaseViewHolder) holder).viewType = holder.getItemViewType();
		onBindViewHolder(holder, position);
	}

	public boolean isChecked(T item) {
		return checked.contains(item);
	}

	public boolean isItemSelected(T item) {
		return isChecked(item);
	}

	public void setSelectionEnabled(boolean enabled) {
		selectionEnabled = enabled;
	}
}

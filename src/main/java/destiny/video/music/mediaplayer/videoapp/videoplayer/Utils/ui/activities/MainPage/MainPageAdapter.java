/*
 * Drives a drawer-style menu of MainPageItem rows in a RecyclerView. The adapter gives each
 * distinct item class one view type, in the order that class first appears, and lets the first
 * item of that class create holders; every row then binds itself. A click goes from
 * ItemViewHolder.onClick to selectItem, which moves the single checked flag and refreshes the
 * affected rows. It then maps the clicked position to a ViewPager page or a new activity on the
 * listener, which must be a UMainActivity, and closes the drawer.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.activity.Mp3ConverterActivity;
import com.fenvivel.activity.AppLockPinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.TrandingActivity;

import playback.MusicServiceHolder;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageAdapter extends RecyclerView.Adapter<MainPageAdapter.ItemViewHolder> {

    public final List<MainPageItem> items;
    public final SparseArray<MainPageItem> viewTypes;
    /**
     * viewTypeIndex maps an item class to its view type, and viewTypes maps that number back to
     * the first item of that class, which serves as the prototype for creating holders.
     */
    public final Map<Class<? extends MainPageItem>, Integer> viewTypeIndex;

    public ItemSelectListener listener;

    public MainPageAdapter(List<MainPageItem> items) {
        this.items = items;
        viewTypeIndex = new HashMap<>();
        viewTypes = new SparseArray<>();

        // Only distinct classes advance i, e.g. items [OptionItem, OptionItem, SpacerItem,
        // OptionItem] give OptionItem type 0 and SpacerItem type 1.
        int i = 0;
        for (MainPageItem item : items) {
            if (!viewTypeIndex.containsKey(item.getClass())) {
                viewTypeIndex.put(item.getClass(), i);
                viewTypes.put(i, item);
                i++;
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The back-reference is set on every new holder so that its click handler can reach
        // selectItem.
        final ItemViewHolder viewHolder = viewTypes.get(viewType).createViewHolder(parent);
        viewHolder.adapter = this;
        return viewHolder;
    }

    public void selectItem(int position) {
        final MainPageItem newItem = items.get(position);
        // Spacer rows cannot be selected, so the current selection stays as it is.
        if (newItem instanceof SpacerItem) {
            return;
        }

        // Clear the previously selected item
        for (int i = 0; i < items.size(); i++) {
            final MainPageItem item = items.get(i);
            if (item.checked) {
                item.checked = false;
                notifyItemChanged(i);
                // Stopping at the first match relies on at most one row being checked; in the
                // shown code checked is set true only below, after this clearing pass.
                break;
            }
        }

        newItem.checked = true;
        // Only the new row is rebound here; if it was already checked, the loop above cleared it
        // and this sets it back.
        notifyItemRangeChanged(position, 1, null);

        if (listener != null) {
            // The listener is cast, so setting anything other than a UMainActivity fails here with
            // a ClassCastException.
            final UMainActivity activity = (UMainActivity) listener;

            // Positions are raw list indices: 0, 1 and 2 select pages 0 to 2, 5 selects page 3, 6
            // selects page 4, and 3, 4 and 7 start activities, so reordering the items list
            // changes what each row does.
            if (position == 0) {
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(0, true);
                    activity.updateTabColors(0);
                }
            } else if (position == 1) {

                MusicServiceHolder.getQueue().isEmpty();
                if (activity.firstRun) {
                    activity.firstRun = false;
                }
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(1, true);
                    activity.updateTabColors(1);
                }

            } else if (position == 2) {
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(2, true);
                    activity.updateTabColors(2);
                }
            } else if (position == 3) {

                Intent in = new Intent(activity, Mp3ConverterActivity.class);
                activity.startActivity(in);
            } else if (position == 4) {
                Intent all_folder = new Intent(activity, AppLockPinActivity.class);
                activity.startActivity(all_folder);
            }
            else if (position==5)
            {

                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(3, true);
                    activity.updateTabColors(3);
                }
            }
            else if(position==6)
            {
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(4, true);
                    activity.updateTabColors(4);
                }
            }

            else if (position==7)


            {
                Intent intent = new Intent(activity, TrandingActivity.class);
                activity.startActivity(intent);

            }
            // The drawer closes after every non-spacer selection, including ones that start
            // another activity.
            activity.drawer.closeMenu(true);

        }
    }

    public interface ItemSelectListener {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup unboxes a map value, so every item class must already be in the list passed
        // to the constructor; an unknown class gives null and a NullPointerException.
        return viewTypeIndex.get(items.get(position).getClass());
    }

    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MainPageAdapter adapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            adapter.selectItem(getAdapterPosition());
        }
    }
}

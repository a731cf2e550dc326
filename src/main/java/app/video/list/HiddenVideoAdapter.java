/*
 * Shows hidden-video entries held as StringTuple rows, as a grid when layoutType is 0 and as a
 * list otherwise. Each bind marks the row selected when its text1 is in the hosting
 * VideoActivity's selectedPaths. It sizes grid cells from itemWidth, fills the name, title and
 * length views, shows the duration panel only for non-empty text4, and loads the thumbnail from
 * text2 with Glide. Row clicks go to ActionClickListener in mode 0, and long clicks go to
 * HiddenItemLongClickListener. setSelectMode changes selectMode and rebinds every row so the check
 * overlays follow it.
 */
package app.video.list;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import listener.VideoItemListener;

import app.model.StringTuple;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;

public final class HiddenVideoAdapter extends RecyclerView.Adapter {
    /**
     * One holder class serves both layouts, so each inflated layout must supply the ids that its
     * bind branch touches, plus the shared name, title, length, duration and thumbnail views.
     */
    public static final class HiddenVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public ImageView thumbnail;
        public RelativeLayout checkLayout;
        public CardView cardView;          // for grid mode (rel_cat)
        public LinearLayout durationLayout;
        public TextView nameView;
        public TextView titleView;
        public TextView lengthView;

        public HiddenVideoViewHolder(@NotNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_custome);
            checkIcon = view.findViewById(R.id.img_click);
            cardView = view.findViewById(R.id.rel_cat);
            nameView = view.findViewById(R.id.imgname);
            checkLayout = view.findViewById(R.id.rel_check);
            titleView = view.findViewById(R.id.txt_titile);
            lengthView = view.findViewById(R.id.txt_lenth);
            durationLayout = (LinearLayout) view.findViewById(R.id.lin_duration);
        }
    }

    @NotNull
    public AppCompatActivity activity;

    @NotNull
    public ArrayList<StringTuple> items;
    /**
     * Base width in pixels for grid cells; each card and thumbnail is itemWidth / 3 on a side.
     */
    public int itemWidth;

    /** 0 = grid, otherwise list */
    public int layoutType;

    /** When true, hidden video selection is in progress */
    public boolean selectMode;

    @NotNull
    public VideoItemListener listener;

    /**
     * Only sublist is null-checked here; activity and listener are stored as given, and the list
     * is kept by reference.
     */
    public HiddenVideoAdapter(@NotNull AppCompatActivity activity, @NotNull ArrayList<StringTuple> sublist, int itemWidth, int layoutType, @NotNull VideoItemListener listener) {
        Intrinsics.checkNotNullParameter(sublist, "sublist");
        this.activity = activity;
        this.items = sublist;
        this.itemWidth = itemWidth;
        this.layoutType = layoutType;
        this.listener = listener;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        HiddenVideoViewHolder holder;
        // layoutType 0 inflates the grid cell, and every other value inflates the list row.
        if (layoutType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video_hide_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.layout.item_video_hide_view, parent, false)");
            holder = new HiddenVideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video_hide_sub_list, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context)\n                    .inflate(R.layout.item_video_hide_sub_list, parent, false)");
            holder = new HiddenVideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        HiddenVideoViewHolder holder = (HiddenVideoViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // In grid mode the overlay alone marks a selected row. In list mode the overlay appears on
        // every row while selectMode is on, and the icon tells chosen rows from the rest.
        if (layoutType == 0) {
            // Selection state is read from VideoActivity.selectedPaths by text1; under any other
            // activity the check views are left as the recycled holder had them.
            if (activity instanceof VideoActivity) {
                ArrayList<String> selectedPaths = ((VideoActivity) activity).selectedPaths;
                StringTuple item = items.get(pos);
                Intrinsics.checkNotNull(item);
                if (selectedPaths.contains(String.valueOf(item.text1))) {
                    holder.checkLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.checkLayout.setVisibility(View.GONE);
                }
            }
            // Integer division truncates: itemWidth 1000 gives 333 x 333 pixel cells.
            FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(itemWidth / 3, itemWidth / 3);
            RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams(itemWidth / 3, itemWidth / 3);
            cardParams.gravity = Gravity.CENTER;
            holder.cardView.setLayoutParams(cardParams);
            holder.thumbnail.setLayoutParams(thumbnailParams);
        } else {
            if (selectMode) {
                holder.checkLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkLayout.setVisibility(View.GONE);
            }
            if (activity instanceof VideoActivity) {
                ArrayList<String> selectedPaths = ((VideoActivity) activity).selectedPaths;
                StringTuple item = items.get(pos);
                Intrinsics.checkNotNull(item);
                if (selectedPaths.contains(String.valueOf(item.text1))) {
                    holder.checkIcon.setImageResource(R.drawable.ic_checked);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_circle_unselected_track);
                }
            }
        }
        StringTuple item = items.get(pos);
        Intrinsics.checkNotNull(item);
        // stringPlus appends to an empty string, so a null field is shown as the text "null".
        holder.nameView.setText(Intrinsics.stringPlus("", item.text4));
        String title = item.text3;
        Intrinsics.checkNotNull(title);
        // Show ".bin" files as ".png" and ".swf" files as ".mp4"
        String oldSuffix = ".bin";
        // oldSuffix keeps ".bin" in the first branch, and the second branch sets both values, so the
        // suffix swap always receives a matching pair.
        String newSuffix;
        if (title.endsWith(".bin")) {
            newSuffix = ".png";
        } else {
            oldSuffix = ".swf";
            newSuffix = ".mp4";
        }
        // Only the matching suffix is replaced: "clip.swf" shows as "clip.mp4", "a.bin" as
        // "a.png", and "movie.avi" stays as it is.
        String shownTitle = title.endsWith(oldSuffix) ? title.substring(0, title.length() - oldSuffix.length()) + newSuffix : title;
        holder.titleView.setText(Intrinsics.stringPlus("", shownTitle));
        holder.lengthView.setText(Intrinsics.stringPlus("", item.text5));
        if (item.text4 != null) {
            String duration = item.text4;
            boolean hasDuration = true;
            // The double negation reduces to "text4 is not empty"; with the outer null check,
            // "02:15" shows the panel and "" hides it.
            if (!(duration == null ? true : !duration.equals(""))) {
                hasDuration = false;
            }
            if (hasDuration) {
                holder.durationLayout.setVisibility(View.VISIBLE);
            } else {
                holder.durationLayout.setVisibility(View.GONE);
            }
        } else {
            holder.durationLayout.setVisibility(View.GONE);
        }
        // Glide rejects a destroyed activity, so the thumbnail load is skipped once the activity
        // is gone.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(item.text2).into(holder.thumbnail);
        }
        // Listeners are made again on every bind so they carry the current pos.
        holder.itemView.setOnClickListener(new ActionClickListener(this, pos, 0));
        holder.itemView.setOnLongClickListener(new HiddenItemLongClickListener(this, pos));
    }

    /**
     * notifyDataSetChanged rebinds all rows; list-mode overlays depend on selectMode, so a
     * single-row update would leave other rows stale.
     */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}

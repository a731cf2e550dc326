/*
 * Shows VideoItem thumbnails as grid cells sized from itemWidth. Each bind marks a cell checked
 * when its path is in the hosting VideoGalleryActivity's selectedPaths, shows the duration text
 * and panel only when durationText is set, and loads the thumbnail from the path with Glide. A
 * click on the cell goes through SubItemClickListener to the listener's onItemSelect. A click on
 * the zoom area goes through SubVideoClickListener, which opens .mp4 items in the player.
 */
package app.video.list;

import android.content.Context;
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

import com.fenvivel.activity.VideoGalleryActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import listener.VideoItemListener;

import model.VideoItem;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;

public final class SubAdapter extends RecyclerView.Adapter {
    public static final class SubViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView thumbnail;
        public TextView title;
        public RelativeLayout checkLayout;
        public RelativeLayout zoomLayout;
        public LinearLayout durationLayout;

        public SubViewHolder(@NotNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_custome);
            cardView = view.findViewById(R.id.rel_cat);
            title = view.findViewById(R.id.imgname);
            checkLayout = view.findViewById(R.id.rel_check);
            zoomLayout = view.findViewById(R.id.relative_zoom);
            durationLayout = (LinearLayout) view.findViewById(R.id.lin_duration);
        }
    }

    @NotNull
    public Context context;

    /**
     * Shared by reference with SubVideoClickListener, which sends the whole list to the player.
     */
    @NotNull
    public ArrayList<VideoItem> items;
    public int itemWidth;

    @NotNull
    public VideoItemListener listener;

    public SubAdapter(@NotNull AppCompatActivity activity, @NotNull ArrayList<VideoItem> sublist, int itemWidth, @NotNull VideoItemListener listener) {
        Intrinsics.checkNotNullParameter(sublist, "sublist");
        this.context = activity;
        this.items = sublist;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sub_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.item_sub_view, parent, false)");
        return new SubViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        SubViewHolder holder = (SubViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Selection is read from VideoGalleryActivity.selectedPaths by path; under any other
        // context the overlay is left as the recycled holder had it.
        if (context instanceof VideoGalleryActivity) {
            ArrayList<String> selectedPaths = ((VideoGalleryActivity) context).selectedPaths;
            VideoItem videoItem = items.get(pos);
            Intrinsics.checkNotNull(videoItem);
            // path must be non-null here, since toString is called on it.
            if (selectedPaths.contains(videoItem.path.toString())) {
                holder.checkLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkLayout.setVisibility(View.GONE);
            }
        }
        // Cells are itemWidth / 4 wide and itemWidth / 4.3 tall, truncated: 1080 gives 270 x 251
        // pixels.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(itemWidth / 4, (int) (((double) itemWidth) / 4.3d));
        RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams(itemWidth / 4, (int) (((double) itemWidth) / 4.3d));
        cardParams.gravity = Gravity.CENTER;
        holder.cardView.setLayoutParams(cardParams);
        holder.thumbnail.setLayoutParams(thumbnailParams);
        VideoItem videoItem = items.get(pos);
        Intrinsics.checkNotNull(videoItem);
        // Only null hides the panel; an empty durationText still shows it, unlike
        // HiddenVideoAdapter, which hides on "".
        if (videoItem.durationText != null) {
            holder.title.setText(Intrinsics.stringPlus("", videoItem.durationText));
            holder.durationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.title.setText("");
            holder.durationLayout.setVisibility(View.GONE);
        }
        // A failing load start is ignored so both listeners below are still attached.
        try {
            Glide.with(context).load(videoItem.path).into(holder.thumbnail);
        } catch (Exception unused) {
        }
        holder.itemView.setOnClickListener(new SubItemClickListener(this, pos));
        // The zoom area has its own listener, so a tap there plays the video instead of selecting
        // the cell.
        holder.zoomLayout.setOnClickListener(new SubVideoClickListener(this, pos));
    }
}

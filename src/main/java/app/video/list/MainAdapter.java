/*
 * Lists FolderItem entries in one row layout, with each row sized from itemWidth. A row shows the
 * folder's name and count and a Glide thumbnail loaded from the folder's path. A click on a row
 * goes through MainItemClickListener to the listener's onItemClick with that row's position, and
 * the caller decides what to do with it.
 */
package app.video.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import listener.VideoItemListener;

import models.FolderItem;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;

public final class MainAdapter extends RecyclerView.Adapter {
    public static final class MainViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout catLayout;
        public ImageView thumbnail;
        public TextView title;
        public TextView count;

        public MainViewHolder(@NotNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_custome);
            catLayout = view.findViewById(R.id.linear_cat);
            title = view.findViewById(R.id.txtTitle);
            count = view.findViewById(R.id.txt_count);
        }
    }

    @NotNull
    public Context context;

    /**
     * Kept by reference, so a caller who changes it must notify the adapter.
     */
    @NotNull
    public ArrayList<FolderItem> items;
    public int itemWidth;

    @NotNull
    public VideoItemListener listener;

    public MainAdapter(@NotNull AppCompatActivity activity, @NotNull ArrayList<FolderItem> sublist, int itemWidth, @NotNull VideoItemListener listener) {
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.item_main_view, parent, false)");
        return new MainViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        MainViewHolder holder = (MainViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows span itemWidth and are one fifth as tall: 1000 gives 1000 x 200 pixels, with the
        // height truncated by integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth / 5);
        params.gravity = Gravity.CENTER;
        holder.catLayout.setLayoutParams(params);
        FolderItem folderItem = items.get(pos);
        Intrinsics.checkNotNull(folderItem);
        holder.title.setText(Intrinsics.stringPlus("", folderItem.name));
        // stringPlus turns count into text; a null would show as "null".
        holder.count.setText(Intrinsics.stringPlus("", folderItem.count));
        // Any exception thrown while starting the load is ignored, so binding still reaches the
        // click listener below.
        try {
            Glide.with(context).load(folderItem.getPath()).into(holder.thumbnail);
        } catch (Exception unused) {
        }
        // A new listener is made per bind so it carries the bound pos.
        holder.itemView.setOnClickListener(new MainItemClickListener(this, pos));
    }
}

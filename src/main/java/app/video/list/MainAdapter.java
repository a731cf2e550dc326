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
import com.bumptech.glide.RequestManager;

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

    @NotNull
    public ArrayList<FolderItem> items;
    public int itemWidth;

    @NotNull
    public VideoItemListener listener;

    /**
     * The list is kept as given, not copied. Changes to it need a notify call before the row count
     * and the bindings match again.
     */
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        MainViewHolder holder2 = (MainViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        int i2 = itemWidth;
        // The layout is the full item width wide and a fifth of it high. For example, itemWidth
        // 1000 gives a 1000 x 200 category layout.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(i2, i2 / 5);
        params2.gravity = Gravity.CENTER;
        holder2.catLayout.setLayoutParams(params2);
        TextView textView4 = holder2.title;
        FolderItem folderItem = items.get(pos);
        Intrinsics.checkNotNull(folderItem);
        textView4.setText(Intrinsics.stringPlus("", folderItem.name));
        TextView textView5 = holder2.count;
        FolderItem folderItem2 = items.get(pos);
        Intrinsics.checkNotNull(folderItem2);
        textView5.setText(Intrinsics.stringPlus("", folderItem2.count));
        // A failed thumbnail load is swallowed, so one bad folder cannot stop the row from
        // binding, and the click listener below is still set.
        try {
            RequestManager withActivity = Glide.with(context);
            FolderItem folderItem3 = items.get(pos);
            Intrinsics.checkNotNull(folderItem3);
            withActivity.load(folderItem3.getPath()).into(holder2.thumbnail);
        } catch (Exception unused) {
        }
        // This is set on every bind because a recycled holder would otherwise keep the listener of
        // the row it showed before.
        holder2.itemView.setOnClickListener(new MainItemClickListener(this, pos));
    }
}

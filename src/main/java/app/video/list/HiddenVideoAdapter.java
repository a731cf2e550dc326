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
import com.bumptech.glide.RequestManager;

/**
 * Lists hidden items stored as StringTuple. text1 is the selection key, text2 the path and text3
 * the title. text4 is the duration and is also shown in the name view. text5 is shown as the
 * length.
 */
public final class HiddenVideoAdapter extends RecyclerView.Adapter {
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
    public int itemWidth;

    /** 0 = grid, otherwise list */
    public int layoutType;

    /** When true, hidden video selection is in progress */
    public boolean selectMode;

    @NotNull
    public VideoItemListener listener;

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
        HiddenVideoViewHolder holder2;
        // layoutType is read both here and in onBindViewHolder. Changing it without recreating the
        // holders would bind views from the other layout.
        if (layoutType == 0) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_video_hide_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.item_video_hide_view, parent, false)");
            holder2 = new HiddenVideoViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(activity).inflate(R.layout.item_video_hide_sub_list, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "from(context)\n                    .inflate(R.layout.item_video_hide_sub_list, parent, false)");
            holder2 = new HiddenVideoViewHolder(inflate2);
        }
        return holder2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        HiddenVideoViewHolder holder2 = (HiddenVideoViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        if (layoutType == 0) {
            AppCompatActivity context = activity;
            // In grid mode the check layout marks the selection, keyed by text1 in VideoActivity's
            // selectedPaths. String.valueOf turns a null text1 into the string "null" instead of
            // throwing.
            if (context instanceof VideoActivity) {
                ArrayList<String> arrayList = ((VideoActivity) context).selectedPaths;
                StringTuple iVar = items.get(pos);
                Intrinsics.checkNotNull(iVar);
                if (arrayList.contains(String.valueOf(iVar.text1))) {
                    holder2.checkLayout.setVisibility(View.VISIBLE);
                } else {
                    holder2.checkLayout.setVisibility(View.GONE);
                }
            }
            // Cells are square and a third of itemWidth on each side. For example, 1000 gives 333
            // x 333. The card is centered and the thumbnail is sized to match.
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(itemWidth / 3, itemWidth / 3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth / 3, itemWidth / 3);
            params2.gravity = Gravity.CENTER;
            holder2.cardView.setLayoutParams(params2);
            holder2.thumbnail.setLayoutParams(params);
        } else {
            // In list mode the check layout follows selectMode for every row, and the icon inside
            // it shows whether this row is selected.
            if (selectMode) {
                holder2.checkLayout.setVisibility(View.VISIBLE);
            } else {
                holder2.checkLayout.setVisibility(View.GONE);
            }
            AppCompatActivity context2 = activity;
            if (context2 instanceof VideoActivity) {
                ArrayList<String> arrayList2 = ((VideoActivity) context2).selectedPaths;
                StringTuple iVar2 = items.get(pos);
                Intrinsics.checkNotNull(iVar2);
                if (arrayList2.contains(String.valueOf(iVar2.text1))) {
                    holder2.checkIcon.setImageResource(R.drawable.ic_checked);
                } else {
                    holder2.checkIcon.setImageResource(R.drawable.ic_circle_unselected_track);
                }
            }
        }
        TextView textView4 = holder2.nameView;
        StringTuple iVar3 = items.get(pos);
        Intrinsics.checkNotNull(iVar3);
        textView4.setText(Intrinsics.stringPlus("", iVar3.text4));
        StringTuple iVar4 = items.get(pos);
        Intrinsics.checkNotNull(iVar4);
        String str5 = iVar4.text3;
        Intrinsics.checkNotNull(str5);
        // Show ".bin" files as ".png" and ".swf" files as ".mp4"
        String str6 = ".bin";
        // str6 keeps ".bin" in the first branch, and the second branch sets both values, so the
        // suffix swap always receives a matching pair.
        String str8;
        if (str5.endsWith(".bin")) {
            StringTuple iVar5 = items.get(pos);
            Intrinsics.checkNotNull(iVar5);
            str5 = iVar5.text3;
            Intrinsics.checkNotNull(str5);
            str8 = ".png";
        } else {
            StringTuple iVar5 = items.get(pos);
            Intrinsics.checkNotNull(iVar5);
            str5 = iVar5.text3;
            Intrinsics.checkNotNull(str5);
            str6 = ".swf";
            str8 = ".mp4";
        }
        String replaceSuffix = str5.endsWith(str6) ? str5.substring(0, str5.length() - str6.length()) + str8 : str5;
        holder2.titleView.setText(Intrinsics.stringPlus("", replaceSuffix));
        TextView textView5 = holder2.lengthView;
        StringTuple iVar6 = items.get(pos);
        Intrinsics.checkNotNull(iVar6);
        textView5.setText(Intrinsics.stringPlus("", iVar6.text5));
        StringTuple iVar7 = items.get(pos);
        Intrinsics.checkNotNull(iVar7);
        // The duration strip is shown only when text4 is non-null and not empty. Both null and ""
        // hide it.
        if (iVar7.text4 != null) {
            StringTuple iVar8 = items.get(pos);
            Intrinsics.checkNotNull(iVar8);
            String str = iVar8.text4;
            boolean z = true;
            if (!(str == null ? true : !str.equals(""))) {
                z = false;
            }
            if (z) {
                holder2.durationLayout.setVisibility(View.VISIBLE);
            } else {
                holder2.durationLayout.setVisibility(View.GONE);
            }
        } else {
            holder2.durationLayout.setVisibility(View.GONE);
        }
        // No thumbnail request is made once the activity is destroyed. The row then keeps whatever
        // image the view already had.
        if (!activity.isDestroyed()) {
            RequestManager withActivity = Glide.with(activity);
            StringTuple iVar9 = items.get(pos);
            Intrinsics.checkNotNull(iVar9);
            withActivity.load(iVar9.text2).into(holder2.thumbnail);
        }
        // Mode 0 sends the click to the hidden-video branch of ActionClickListener.
        holder2.itemView.setOnClickListener(new ActionClickListener(this, pos, 0));
        holder2.itemView.setOnLongClickListener(new HiddenItemLongClickListener(this, pos));
    }

    /**
     * Every row is rebound because the list-mode check layouts read selectMode only while binding.
     */
    public final void setSelectMode(boolean z) {
        this.selectMode = z;
        notifyDataSetChanged();
    }
}

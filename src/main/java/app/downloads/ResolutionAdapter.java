/*
 * Lists a video's available resolutions with their sizes and keeps a single selection. The row at
 * selectedIndex gets the border_color background and every other row gets border_view. Each bound
 * row gets an item click listener that updates selectedIndex, updates the download sheet through
 * the parent listener and calls notifyDataSetChanged so the highlight moves.
 */
package app.downloads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;

import app.models.MediaItem;

public class ResolutionAdapter extends RecyclerView.Adapter {
    public ArrayList<MediaItem> items;
    /**
     * May be null, in which case a tap only changes the selection; when set, the click listener
     * casts it to the download sheet's callback.
     */
    public SelectionListener parentAdapter;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedIndex = 0;

    public ResolutionAdapter(FragmentActivity activity, ArrayList<MediaItem> items, SelectionListener parent) {
        this.items = items;
        this.parentAdapter = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_view, parent, false);
        return new ResolutionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        if(selectedIndex == position){
            ((ResolutionViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.border_color);
        }else{
            ((ResolutionViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.border_view);
        }
        ((ResolutionViewHolder) holder).resolutionText.setText(items.get(position).resolution);
        ((ResolutionViewHolder) holder).sizeText.setText("" + items.get(position).size);
        ((ResolutionViewHolder) holder).itemView.setOnClickListener(new FacebookItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ResolutionViewHolder extends RecyclerView.ViewHolder {
        public TextView resolutionText, sizeText;
        public LinearLayout itemLayout;

        public ResolutionViewHolder(View itemView) {
            super(itemView);
            resolutionText = itemView.findViewById(R.id.txt_v_resolution);
            sizeText = itemView.findViewById(R.id.txt_v_size);
            itemLayout = itemView.findViewById(R.id.linear_video);
        }
    }

    public interface SelectionListener {
        void getPosition(int p);

    }
}

/*
 * Lists the available resolutions for a media item, one row each, showing "<resolution>p" and a
 * size in KB or MB. The row at selectedPosition gets a highlighted border. A tap goes to
 * ResolutionClickListener, which moves selectedPosition and redraws the list.
 */
package app.downloads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.models.MediaItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ResolutionAdapter2 extends RecyclerView.Adapter {

    /**
     * May be null. ResolutionClickListener casts it to a concrete type when it is set.
     */
    public ResolutionSelectionCallback listener;
    public ArrayList<MediaItem> resolutions;
    /**
     * Starts at 0, so the first row is highlighted until the user taps another.
     */
    public int selectedPosition = 0;

    public ResolutionAdapter2(FragmentActivity fm, ArrayList<MediaItem> items, ResolutionSelectionCallback listener) {
        resolutions = items;
        this.listener = listener;
    }

    public interface ResolutionSelectionCallback {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResolutionViewHolder resolutionViewHolder = (ResolutionViewHolder) holder;
        // Both branches set the background because recycled holders keep their previous one.
        if (selectedPosition == position) {
            resolutionViewHolder.container.setBackgroundResource(R.drawable.border_color);
        } else {
            resolutionViewHolder.container.setBackgroundResource(R.drawable.border_view);
        }
        resolutionViewHolder.resolutionText.setText(resolutions.get(position).resolution + "p");
        TextView textView = resolutionViewHolder.sizeText;
        StringBuilder builder = new StringBuilder();
        // The size string must parse as a long. Otherwise NumberFormatException escapes this
        // method, since only the rounding step below is guarded.
        double bytes = (double) Long.parseLong(resolutions.get(position).size);
        double size = bytes / 1024.0d;
        double size2 = (bytes / 1024.0d) / 1024.0d;
        // show megabytes from 1 MB upwards, kilobytes below
        String unit = "KB";
        // For example, 1572864 bytes is 1536 KB and 1.5 MB, so the row shows "1.5MB". 524288 bytes
        // is 0.5 MB, below 1, so the row shows "512.0KB", because a whole double is appended with
        // ".0".
        if (size2 >= 1.0d) {
            unit = "MB";
            size = size2;
        }
        try {
            // Rounds to at most two decimals by formatting and parsing back, e.g. 1.23456 becomes
            // 1.23. The symbols are fixed to a decimal point, so this works in any default locale.
            size = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(size));
        } catch (Exception e) {
            // keep the unrounded size
        }

        builder.append(size);
        builder.append(unit);

        textView.setText(builder.toString());

        // The listener keeps this bind-time position as the index it selects.
        resolutionViewHolder.itemView.setOnClickListener(new ResolutionClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }


    public class ResolutionViewHolder extends RecyclerView.ViewHolder {
        public TextView resolutionText, sizeText;
        public LinearLayout container;

        public ResolutionViewHolder(View itemView) {
            super(itemView);
            this.resolutionText = itemView.findViewById(R.id.txt_v_resolution);
            this.sizeText = itemView.findViewById(R.id.txt_v_size);
            this.container = itemView.findViewById(R.id.linear_video);
        }
    }
}

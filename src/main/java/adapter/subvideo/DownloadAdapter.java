/*
 * Lists MediaItem entries in a RecyclerView, with each row showing an icon loaded by Glide from
 * iconUrl and the item's title. Every bind re-reads the saved theme to colour the title and tint
 * the row background. Every bind also sets a click listener that opens the item's appLink in an
 * external app. The items and activity fields are public because OpenExternalClickListener reads
 * them at click time.
 */
package adapter.subvideo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.ads.MediaItem;
import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

    public List<MediaItem> items;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Holds the row view inflated most recently; each onCreateViewHolder call overwrites it.
     */
    public View view;
    public ThemeSettings theme;

    public DownloadAdapter(Activity activity, List<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        view = inflater.inflate(R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {
        TextView titleView = holder.titleView;
        LinearLayout container = holder.container;

        // The theme is re-read on every bind. When none is saved, an empty string parses to null
        // and the row keeps its default text colour and untinted background.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        String themeSettings = sharedPreferences.getString("ThemeSetForAndroid", "");
        Gson gson = new Gson();
        theme = gson.fromJson(themeSettings, ThemeSettings.class);
        if (theme != null) {
            titleView.setTextColor(theme.textColor);
        }
        Drawable drawable;
        // A theme saved without a name gets an empty name, so the equals checks below do not
        // throw. This changes only the parsed object, not the stored preference.
        if (theme != null && theme.themeName == null) {
            theme.themeName = "";
        }
        PorterDuffColorFilter colorFilter;
        // Both named themes tint director_bg with adBackgroundColor; any other name, or no saved
        // theme, leaves the drawable untinted.
        if (theme != null && theme.themeName.equals("White Theme")) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
            colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
            drawable.setColorFilter(colorFilter);
        } else if (theme != null && theme.themeName.equals("v_thaem_2")) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
            colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
            drawable.setColorFilter(colorFilter);
        } else {
            drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
        }
        container.setBackground(drawable);

        // Glide loads the icon asynchronously and ties the request to the activity's lifecycle.
        Glide.with(activity).load(items.get(position).iconUrl).into(holder.thumbnail);
        holder.titleView.setText(items.get(position).title);
        // The listener keeps the position from this bind, so the item list must not change without
        // the rows being rebound.
        holder.itemView.setOnClickListener(new OpenExternalClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        // items must be non-null, and its size is the row count.
        return items.size();
    }

    /**
     * Row views are looked up once here, so binding does not repeat findViewById.
     */
    public class DownloadHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public LinearLayout container;

        public DownloadHolder(@NonNull View v) {
            super(v);
            CardView cardView;
            thumbnail = v.findViewById(R.id.img_custome);
            titleView = v.findViewById(R.id.txt_titile);
            container = v.findViewById(R.id.linear_m);
            cardView = v.findViewById(R.id.cardViews);
        }
    }
}

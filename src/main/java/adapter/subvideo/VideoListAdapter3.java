/*
 * Lists local videos in a RecyclerView, showing a thumbnail, file name, folder, resolution and
 * size, duration, a favourite marker and a progress bar for the saved playback position. Favourite
 * paths are read once from the "Video_Fav" preferences in the constructor. Each holder's
 * constructor parses the theme from preferences and stores it on the adapter, and onBindViewHolder
 * reads that stored theme. Search text set on the adapter highlights matches in the titles, and
 * each row's two click targets get listeners holding the adapter and the bound position.
 * downloadAudio converts a video file into an MP3 in a download folder.
 */
package adapter.subvideo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;
import app.ads.PlaybackPositionStore;
import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import media.AudioConvertTask;

import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoListAdapter3 extends RecyclerView.Adapter<VideoListAdapter3.VideoHolder> {

    public List<VideoItem> videos;
    /**
     * Paths of favourite videos. This may be null after the constructor when nothing is saved, and
     * onBindViewHolder replaces null with an empty list.
     */
    public List<String> favorites;
    public AppCompatActivity activity;
    /**
     * Filter text for case-insensitive title highlighting; null or empty turns highlighting off.
     */
    public String searchText;
    public PlaybackPositionStore positionStore;
    /**
     * Row view inflated most recently, overwritten by each onCreateViewHolder call.
     */
    public View view;
    public ThemeSettings theme;

    public VideoListAdapter3(AppCompatActivity context, List<VideoItem> videos) {

        favorites = new ArrayList<>();
        this.activity = context;

        this.videos = videos;
        SharedPreferences sharedPreferences = context.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = sharedPreferences.getString("video_favorite", "");
        // Gson returns null for an empty string, so when no favourites are saved this replaces the
        // empty list created above with null.
        favorites = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());

    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);

        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {

        // Glide loads the thumbnail from the file path asynchronously.
        Glide.with(activity).load(videos.get(position).path).into(holder.thumbnail);

        // theme is set by the holder constructor, which runs before any bind, and the white title
        // colour set there is replaced here by theme.textColor.
        holder.titleView.setTextColor(theme.textColor);
        holder.nameView.setTextColor(theme.textColor);
        holder.lengthView.setTextColor(theme.purpleSubOffColor);
        holder.playRoot.setColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN);
        holder.viewsView.setText(new StringBuilder().append(videos.get(position).durationText).toString());

        holder.titleView.setText(new StringBuilder().append(new File(videos.get(position).path).getName()).toString());
        // For a height of 720 and a size of 1,572,864 bytes, this reads "720p | 1.5.MB".
        holder.lengthView.setText(new StringBuilder().append(videos.get(position).height).append("p").append(" | ").append(formatSize(videos.get(position).size)).toString());

        // A new store is created on every bind and loaded for this file's Uri with the ".mp4"
        // argument. Its saved position becomes the bar's progress, with the video's duration as
        // the maximum.
        positionStore = new PlaybackPositionStore(activity);
        Uri uri = Uri.fromFile(new File(videos.get(position).path));
        positionStore.load(uri, ".mp4");
        // The long position is narrowed to int, as is duration below, because ProgressBar takes
        // int values.
        int savedPosition = (int) positionStore.getPosition();

        holder.progressBar.setMax((int) videos.get(position).duration);
        holder.progressBar.setProgress(savedPosition);

        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        if (favorites.contains(videos.get(position).path)) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        if (videos.get(position).bucketName != null && !videos.get(position).bucketName.equals("0")) {
            holder.nameView.setText(new StringBuilder().append(videos.get(position).bucketName).toString());
        } else {
            holder.nameView.setText("Root");
        }

        // highlight the search text inside the file name
        String name = new File(videos.get(position).path).getName();
        // Both strings are lowercased with Locale.US, so matching does not depend on the device
        // language. For "Holiday.mp4" and "day", the index is 4 and the bold yellow span covers
        // characters 4 to 7.
        if (searchText != null && !searchText.isEmpty()) {
            int index = name.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
            int end = index + searchText.length();
            if (index != -1) {
                Spannable spannable = new SpannableString(name);
                // An empty state array matches every view state, so the highlight is yellow
                // whatever state the title is in.
                ColorStateList highlightColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.YELLOW});
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null);
                spannable.setSpan(highlightSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(spannable);
            } else {
                holder.titleView.setText(name);
            }
        } else {
            holder.titleView.setText(name);
        }

        // Both listeners keep this bind's position, so a list change needs a rebind before the
        // next click.
        holder.playDot.setOnClickListener(new VideoOptionsClickListener(this, position));
        holder.moreLayout.setOnClickListener(new PlayVideoClickListener2(this, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void downloadAudio(VideoItem videoItem) {
        // A null path or a missing file only shows a toast.
        if (videoItem.path != null && new File(videoItem.path).exists()) {
            // The output folder sits under the external storage root and is created, along with
            // its parents, if it is missing.
            String folderPath = Environment.getExternalStorageDirectory().toString() + "/Download/TikTikVideoPlayer/";
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name's last extension is replaced by ".mp3". On a name clash, a suffix from a
            // random 0 to 19 upward is added, for example "clip(7).mp3".
            String mp3path = AudioConvertTask.freeMp3Path(folderPath, videoItem.path, new Random().nextInt(20));
            // Both branches start the same conversion; when ads are disabled, interstitialShown is
            // cleared first.
            if (!AppUtils.adsDisabled) {
                new AudioConvertTask(videoItem.path, mp3path, activity).execute();
            } else {
                AppUtils.interstitialShown = false;
                new AudioConvertTask(videoItem.path, mp3path, activity).execute();
            }
        } else {
            Toast.makeText(activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sizes below 1 MB are shown in KB and all others in MB, with no larger unit. The value is
     * rounded to at most two decimals and joined to the unit with a dot, so 512,000 bytes gives
     * "500.0.KB" and 2,147,483,648 bytes gives "2048.0.MB".
     */
    public static String formatSize(long size) {
        String suffix = null;
        double value;
        double kb = size / 1024.0;
        double mb = kb / 1024.0;
        if (mb < 1) {
            value = kb;
            suffix = "KB";
        } else {
            value = mb;
            suffix = "MB";
        }
        try {
            // The symbols are fixed to a decimal point, so Double.valueOf reads the text back in any
            // default locale.
            value = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
            return value + "." + suffix;
        } catch (Exception e) {

        }
        // If formatting or parsing fails, the unrounded value is returned in the same form.
        return value + "." + suffix;
    }

    /**
     * As an inner class, each holder can reach the adapter's activity and theme fields.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView favIcon;
        public TextView viewsView;
        public TextView nameView;
        public TextView titleView;
        public TextView lengthView;
        public ImageView playRoot;
        public ImageView playDot;
        public LinearLayout moreLayout;
        public LinearLayout cardLayout;
        public MaterialProgressBar progressBar;

        public VideoHolder(@NonNull View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_custome);
            favIcon = v.findViewById(R.id.img_fav);
            viewsView = v.findViewById(R.id.txt_views_time);
            nameView = v.findViewById(R.id.txt_name);
            titleView = v.findViewById(R.id.txt_titile);
            lengthView = v.findViewById(R.id.txt_lenth);
            playRoot = v.findViewById(R.id.img_play_root);
            playDot = v.findViewById(R.id.img_play_dot);
            moreLayout = v.findViewById(R.id.relative_vvvv);
            cardLayout = v.findViewById(R.id.linear_m);
            progressBar = v.findViewById(R.id.progress_bar);


            Activity hostActivity = activity;
            SharedPreferences sharedPreferences = hostActivity.getSharedPreferences(hostActivity.getPackageName(), Context.MODE_PRIVATE);
            String themeSettings = sharedPreferences.getString("ThemeSetForAndroid", "");
            Gson gson = new Gson();
            // Each new holder re-reads the theme and overwrites the adapter's field, so a theme
            // saved while the list is showing reaches bound rows after the next holder is created.
            // A theme with a themeName must be saved under ThemeSetForAndroid, because the parsed
            // theme and its name are used directly below.
            theme = gson.fromJson(themeSettings, ThemeSettings.class);

            progressBar.setProgressTintList(ColorStateList.valueOf(theme.hoverColor));
            titleView.setTextColor(activity.getResources().getColor(R.color.white));
            nameView.setTextColor(theme.textColor);
            lengthView.setTextColor(theme.purpleSubOffColor);
            playDot.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
            playRoot.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
            Drawable drawable;
            // Both named themes tint director_bg with adBackgroundColor; any other name leaves the
            // drawable as loaded.
            if (theme.themeName.equals("White Theme")) {
                drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(colorFilter);
            } else if (theme.themeName.equals("v_thaem_2")) {
                drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(colorFilter);
            } else {
                drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
            }
            cardLayout.setBackground(drawable);
        }
    }

}

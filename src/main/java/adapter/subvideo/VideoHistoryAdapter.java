/*
 * Backs the watch-history list. Each row shows a themed thumbnail, the title and a progress bar
 * giving how far the video was watched. Each bind decodes theme colours from a JSON string in the
 * app-named preferences and reads the saved playback position through PlaybackPositionStore. It
 * also attaches a HistoryPlayListener, which reads this adapter's activity and videos fields when
 * tapped. The theme, watchTracker and inflatedView fields are overwritten on every create or bind,
 * so they only describe the latest row handled.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.PlaybackPositionStore;
import app.themes.ThemeSettings;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

import model.VideoItem;

import java.io.File;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoHistoryAdapter extends RecyclerView.Adapter
   {

        /**
         * HistoryPlayListener uses this activity for preferences, analytics and starting the
         * player.
         */
        public AppCompatActivity activity;

        /**
         * Also serialized whole by HistoryPlayListener for the player, so the row index must stay
         * valid for it.
         */
        public List<VideoItem> videos;
        /**
         * A new store is created on each bind; the field holds the last row's store only.
         */
        public PlaybackPositionStore watchTracker;

       public VideoHistoryAdapter(AppCompatActivity activity, List<VideoItem> videos)
        {
            this.activity = activity;
            this.videos = videos;
        }

        /**
         * Caches the row's views once at creation so binding does not repeat the lookups.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder
        {

            public  ImageView thumbnail, playDot, playIcon;
            public TextView durationText;
            public RelativeLayout itemContainer;
            public  MaterialProgressBar progressBar;
            public  LinearLayout menuLayout;

            public HistoryViewHolder(View otherView)
            {
                super(otherView);
                thumbnail = otherView.findViewById(R.id.img_custome);
                durationText = otherView.findViewById(R.id.txt_views_time);
                playIcon = otherView.findViewById(R.id.img_play_root);
                playDot = otherView.findViewById(R.id.img_play_dot);
                itemContainer = otherView.findViewById(R.id.relative_vvvv);
                menuLayout = otherView.findViewById(R.id.linear_m);
                progressBar = otherView.findViewById(R.id.progress_bar);
            }
        }

        /**
         * Overwritten by every onCreateViewHolder call, so it refers to the last inflated row
         * only.
         */
        public View inflatedView;
        
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // attachToRoot is false because RecyclerView attaches the row itself.
            inflatedView = LayoutInflater.from(activity).inflate(R.layout.history_item, viewGroup, false);
            return new HistoryViewHolder(inflatedView);
        }
    /**
     * Reassigned on each bind from the stored JSON; the value left is from the most recent bind.
     */
    public ThemeSettings theme;
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position)
        {
            final HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            ImageView imgPlayDot = holder.playDot;
            ImageView imgplayIcon = holder.playIcon;
            LinearLayout linearLayout = holder.menuLayout;
            SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String theme2 = prefs.getString("ThemeSetForAndroid", "");
            Gson gson = new Gson();
            // The theme is stored as JSON under "ThemeSetForAndroid" and decoded into a
            // ThemeSettings object.
            theme = gson.fromJson(theme2, ThemeSettings.class);


            // The play dot uses the text colour and the play icon the hover colour, both replacing
            // the icon's own colour (SRC_IN).
            imgPlayDot.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
            imgplayIcon.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
            Drawable drawable;
            // A missing name becomes "" so the equals checks below can run on it.
            if(theme.themeName==null)
            {
                theme.themeName="";
            }
            // Only these two theme names tint the menu background with adBackgroundColor; any
            // other name uses the drawable untinted.
            if (theme.themeName.equals("White Theme"))
			{

				drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
				PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
				drawable.setColorFilter(colorFilter);
			}
			else if (theme.themeName.equals("v_thaem_2"))
			{
                drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(colorFilter);
			}
			else
			{
				drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
			}
			linearLayout.setBackground(drawable);
			// Glide refuses to start a load for a destroyed activity, so the thumbnail is skipped
			// in that case.
			if (!activity.isDestroyed()) {
				Glide.with(activity)
						.load(videos.get(position).path)
						.into(holder.thumbnail);
			}
            // Concatenating with "" turns a null title into the text "null" rather than failing.
            holder.durationText.setText("" + videos.get(position).title);
			watchTracker = new PlaybackPositionStore(activity);
            Uri uri = Uri.fromFile(new File(videos.get(position).path));
            // The saved position is looked up from a file URI built from the video path.
            watchTracker.load(uri, ".mp4");
            int lastWatchedPosition = (int)watchTracker.getPosition();
			// Max and progress are compared directly, so both must share one unit. For example,
			// 30000 of 120000 fills a quarter of the bar; both are cast to int.
			holder.progressBar.setMax((int) videos.get(position).duration);
            holder.progressBar.setProgress(lastWatchedPosition);

                    SharedPreferences prefs3 = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    String theme3 = prefs3.getString("ThemeSetForAndroid", "");
                    Gson gson3 = new Gson();
                    // The theme is decoded a second time here just to tint the progress bar with
                    // the hover colour.
                    theme = gson3.fromJson(theme3, ThemeSettings.class);

                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(theme.hoverColor));
                // A new listener is attached per bind; it keeps the holder and reads the current
                // position at click time.
                holder.itemContainer.setOnClickListener(new HistoryPlayListener(this, holder));
			
        }


       @Override
        public int getItemCount()
        {
            return videos.size();
        }
    }

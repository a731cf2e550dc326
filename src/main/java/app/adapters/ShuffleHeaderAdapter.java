/*
 * Puts a "shuffle all" header in row 0 above a song list, and tapping it shuffles the whole list
 * into the play queue. When the header binds, it reads the theme from shared preferences and tints
 * its lowercased label and shuffle icon with the hover colour. It also shows the extra view and
 * hides the subtitle, the menu button and the divider. Every other row is bound by the parent with
 * its position reduced by one. The holder catches clicks on the header and passes every other
 * click to the parent.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import model.Song;
import playback.MusicServiceHolder;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

public class ShuffleHeaderAdapter extends HeaderSongAdapter {

    public ShuffleHeaderAdapter(AppCompatActivity activity, List<Song> items, int layoutRes, boolean showSectionName) {
        super(activity, items, layoutRes, showSectionName);
    }

    @Override
    public SongAdapter.SongViewHolder createViewHolder(View itemView) {
        return new ShuffleHeaderHolder(itemView);
    }

    @Override
    public void bindViewHolder(SongAdapter.SongViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            // The theme is reparsed on each header bind, and hoverColor is read without a null
            // check, so the stored preference must parse to a non-null theme.
            SharedPreferences prefsName = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            ThemeSettings theme = new Gson().fromJson(prefsName.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            int accentColor = theme.hoverColor;

            if (holder.title != null) {
                holder.title.setText(activity.getResources().getString(R.string.action_shuffle_all).toLowerCase());
                holder.title.setTextColor(accentColor);
            }
            if (holder.subtitle != null) {
                holder.subtitle.setVisibility(View.GONE);
            }

            if (holder.menuButton != null) {
                holder.menuButton.setVisibility(View.GONE);
            }

            if (holder.icon != null) {
                // The icon padding is half of the default item margin on each side.
                int dimenPx = activity.getResources().getDimensionPixelSize(R.dimen.default_item_margin) / 2;
                holder.icon.setPadding(dimenPx, dimenPx, dimenPx, dimenPx);
                holder.icon.setColorFilter(accentColor);
                holder.icon.setImageResource(R.drawable.ic_shuffle_white_24dp);
            }

            if (holder.extraView != null) {
                // The extra view is shown only on this header.
                holder.extraView.setVisibility(View.VISIBLE);
            }

            if (holder.divider != null) {
                holder.divider.setVisibility(View.GONE);
            }


        } else
            super.bindViewHolder(holder, position - 1);

    }


    public class ShuffleHeaderHolder extends HeaderSongAdapter.HeaderViewHolder {

        public ShuffleHeaderHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            // A tap on the header queues every item for shuffled playback and returns before the
            // parent's click handling runs.
            if (viewType == 0) {
                MusicServiceHolder.openAndShuffleQueue(ShuffleHeaderAdapter.this.items, true);
                return;
            }
            super.onClick(view);
        }

    }

}

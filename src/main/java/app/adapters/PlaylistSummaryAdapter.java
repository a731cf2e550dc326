/*
 * Shows a list of songs under a header row, where the header publishes the playlist's total text
 * and hides all of its own views. Rows with view type 0 are treated as the header. When such a row
 * binds, the total is written into the header's title and into PlaylistDetailActivity's static
 * total view, and the header's title, icon, menu button, drag handle, extra view and divider are
 * hidden. Every other row is bound by the parent with its position reduced by one. The theme is
 * read once, from a JSON string in shared preferences, when the adapter is built.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import model.Song;
import navigation.Navigator;
import app.themes.ThemeSettings;
import util.DurationFormatter;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

import java.util.List;

public class PlaylistSummaryAdapter extends PlaylistSongAdapter {

    /**
     * These hold the context cast to an activity and the parsed theme. theme2 can be null, for
     * example when the stored string is empty, so each use checks it first.
     */
    public AppCompatActivity activity2;
    public ThemeSettings theme2;

    public PlaylistSummaryAdapter(final Context activity, List<Song> items, int layoutRes, boolean showIcon) {
        // The context must be an AppCompatActivity, or the cast here throws.
        super((AppCompatActivity) activity, items, layoutRes, showIcon, false);
        activity2 = (AppCompatActivity) activity;
        SharedPreferences prefsName = activity2.getSharedPreferences(activity2.getPackageName(), Context.MODE_PRIVATE);
        // The key is the same one SongAdapter.loadTheme reads.
        theme2 = new Gson().fromJson(prefsName.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
    }

    @Override
    public SongAdapter.SongViewHolder createViewHolder(View itemView) {
        return new SummaryViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(SongAdapter.SongViewHolder holder, int position) {
        // Other rows go to the parent with position minus one, so adapter row 1 binds items[0].
        if (holder.getItemViewType() == 0) {
            if (holder.title != null) {
                holder.title.setText(DurationFormatter.getTotalText(activity2, items));
                // The total shows up only in the activity's static text view, because the header
                // title is hidden on the next line; that static view must already exist.
                PlaylistDetailActivity.songTotalText.setText(DurationFormatter.getTotalText(activity2, items));
                holder.title.setVisibility(View.GONE);
                if (theme2 != null) holder.title.setTextColor(theme2.textColor);
            }
            if (holder.subtitle != null) {
                holder.subtitle.setVisibility(View.GONE);
            }
            if (holder.menuButton != null) {
                holder.menuButton.setVisibility(View.GONE);
            }
            if (holder.icon != null) {
                // The icon padding is half of the default item margin on each side.
                int dimenPx = activity2.getResources().getDimensionPixelSize(R.dimen.default_item_margin) / 2;
                holder.icon.setVisibility(View.GONE);
                holder.icon.setPadding(dimenPx, dimenPx, dimenPx, dimenPx);
                if (theme2 != null) holder.icon.setColorFilter(theme2.textColor);
                holder.icon.setImageResource(R.drawable.ic_timer_white_24dp);
            }
            if (holder.dragHandle != null) {
                holder.dragHandle.setVisibility(View.GONE);
            }
            if (holder.extraView != null) {
                holder.extraView.setVisibility(View.GONE);
            }
            if (holder.divider != null) {
                holder.divider.setVisibility(View.GONE);
            }
        } else
            super.bindViewHolder(holder, position - 1);

    }


    public class SummaryViewHolder extends PlaylistSongAdapter.PlaylistViewHolder {

        public SummaryViewHolder(View view) {
            super(view);
        }

        @Override
        public int getMenuRes() {
            // Summary rows use a menu without the single-song delete action.
            return R.menu.menu_item_cannot_delete_single_songs_playlist_song;
        }

        @Override
        public boolean onContextMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_go_to_album:
                    // One is subtracted for the header, so a menu opened on adapter row 3
                    // navigates to items[2]'s album.
                    Navigator.goToAlbum(activity2, items.get(getAdapterPosition() - 1).albumId);
                    return true;
            }
            // Other menu ids fall through to the parent holder's handling.
            return super.onContextMenuItemClick(item);
        }
    }
}

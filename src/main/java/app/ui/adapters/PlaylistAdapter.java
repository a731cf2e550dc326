/*
 * Lists playlists, mixing Section entries (view type 0, drawn as elevated cards) with ordinary
 * MediaItem playlists (type 1). Theme colours are read as JSON from the app's private
 * SharedPreferences into a ThemeSettings object. This happens at construction, on every bind and
 * in each new view holder, so a changed theme shows on the next bind. Each row's popup menu passes
 * its choices to PlaylistMenuListener. Tapping a row opens PlaylistDetailActivity with the item
 * and its position.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.library.sections.Section;
import app.themes.ThemeSettings;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

import util.DurationFormatter;

import java.util.List;

import model.MediaItem;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

public class PlaylistAdapter extends BaseRecyclerAdapter {

    public final AppCompatActivity activity;
    public List<MediaItem> playlists;
    /**
     * Layout inflated for every row of both view types.
     */
    public int layoutRes;
    /**
     * May be null when nothing usable is stored; every use checks for that.
     */
    public ThemeSettings theme;

    public PlaylistAdapter(final AppCompatActivity activity, List<MediaItem> playlists, int layoutRes) {
        super(activity, R.menu.menu_playlists_selection);

        this.activity = activity;
        this.playlists = playlists;
        this.layoutRes = layoutRes;

        this.loadTheme();
        // Stable ids come from MediaItem.id in getItemId, so those ids should be distinct across
        // rows.
        setHasStableIds(true);
    }

    public void loadTheme() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences
                (activity.getPackageName(),
                        Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("ThemeSetForAndroid",
                "");
        // Gson builds a ThemeSettings object from the stored JSON; a missing preference falls back
        // to an empty string.
        theme = gson.fromJson(json,
                ThemeSettings.class);

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlaylistViewHolder h = (PlaylistViewHolder) holder;
        final MediaItem u = playlists.get(position);

        this.loadTheme();
        // The activated state drives selection highlighting, using the checked set kept by
        // BaseRecyclerAdapter.
        holder.itemView.setActivated(isChecked(u));

        if (h.menu != null && theme != null) h.menu.setColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN);
        if (h.title != null) {
            h.title.setText(u.name);
            if (theme != null) h.title.setTextColor(theme.textColor);
        }
        if (h.text != null) {
            if (theme != null) h.text.setTextColor(theme.purpleSubOffColor);
            h.text.setText(DurationFormatter.getSongCountString(activity, u.songCount));
        }
        // The separator is hidden when getAdapterPosition() equals the last index.
        if (h.getAdapterPosition() == getItemCount() - 1) {
            if (h.shortSeparator != null) h.shortSeparator.setVisibility(View.GONE);
        } else {
            if (h.shortSeparator != null) {
                // Holders are created per view type, so a Section row's holder was built with its
                // separator hidden; leaving it untouched keeps it hidden.
                if(playlists.get(position) instanceof Section){

                }else {
                    h.shortSeparator.setVisibility(View.VISIBLE);
                }

            }

        }
        if (h.image != null) {

            int resId = 0;
            // A Section supplies its own icon. Any other playlist gets favouritesl if its name
            // equals the localized favorites string, and tik_tik_favourites otherwise.
            if(u instanceof Section){
                Section playlist = (Section) u;
                resId = playlist.iconRes;
            }else {
                String name = u.name;
                boolean isFav = (name != null && name.equals(activity.getString(R.string.favorites)));
                if (isFav) {
                    resId = R.drawable.favouritesl;
                } else {
                    resId = R.drawable.tik_tik_favourites;
                }
            }

            h.image.setImageResource(resId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        return new PlaylistViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks Section entries; onCreateViewHolder passes this type to the holder, which
        // styles the row.
        return (playlists.get(position) instanceof Section ? 0 : 1);
    }

    public long getItemId(int position) {
        // Used as the stable id because the constructor enables setHasStableIds.
        return playlists.get(position).id;
    }

    public class PlaylistViewHolder extends BaseViewHolder {

        public PlaylistViewHolder(View view, int type) {
            super(view);
            if (type == 0) {
                if (shortSeparator != null) shortSeparator.setVisibility(View.GONE);
                // Section rows are raised to card elevation and lose the short separator once,
                // when the holder is created.
                view.setElevation(activity.getResources().getDimensionPixelSize(R.dimen.card_elevation));
            }
            if (image != null) {
                // Same padding on all four sides, so the icon sits inset inside the image view.
                int paddingImageIcon = activity.getResources().getDimensionPixelSize(R.dimen.list_item_image_icon_padding);
                image.setPadding(paddingImageIcon, paddingImageIcon, paddingImageIcon, paddingImageIcon);
            }

            loadTheme();
            if (theme!=null) {
                if (menu != null) {
                    menu.setColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN);
                    menu.setOnClickListener(view1 -> {
                        showPopup(view1);
                    });
                }
            }
        }

        // Gives the popup menu listener access to the enclosing adapter.
        PlaylistAdapter getPlaylistAdapter() {
            return PlaylistAdapter.this;
        }

        // The playlist's menu; its choices go to PlaylistMenuListener.
        void showPopup(View anchor) {
            PopupMenu popup = new PopupMenu(activity, anchor);
            popup.inflate(R.menu.menu_item_playlist);
            // The listener gets the item at this row's position at the moment the popup opens.
            popup.setOnMenuItemClickListener(new PlaylistMenuListener(this, playlists.get(getAdapterPosition())));
            popup.show();
        }

        @Override
        public void onClick(final View v) {
            // Any failure, such as get(-1) when the row has no adapter position, is swallowed, so
            // the tap does nothing.
            try {
                MediaItem u = playlists.get(getAdapterPosition());
                int position = getAdapterPosition();
                Intent intent = new Intent(activity, PlaylistDetailActivity.class);
                intent.putExtra("extra_playlist", u);
                // The row index is sent along with the playlist under "arrayPos".
                intent.putExtra("arrayPos", position);
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

    }

}

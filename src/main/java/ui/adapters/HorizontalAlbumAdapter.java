/*
 * Shows albums as a horizontal row of cards, reusing AlbumAdapter's binding with the
 * item_grid_card_horizontal layout. View types mark position: 1 for the first item, 3 for the last
 * and 2 for the rest. onCreateViewHolder uses that type to add spacing at the row's outer edges.
 */
package ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.themes.ThemeSettings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

import models.Album;

public class HorizontalAlbumAdapter extends AlbumAdapter {

    public HorizontalAlbumAdapter(AppCompatActivity activity, List<Album> albums, boolean displayHeader) {
        super(activity, albums, R.layout.item_grid_card_horizontal, displayHeader);

        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        ThemeSettings theme = new Gson().fromJson(preferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        final int spacing = activity.getResources().getDimensionPixelSize(R.dimen.default_item_margin);

        // the first item gets a left margin, the last one a right margin
        if (viewType == 1) {
            // Margins are set once, when the holder is created; this stays correct because
            // RecyclerView reuses a holder only for positions with the same view type.
            lp.leftMargin = spacing;
        } else if (viewType == 3) {
            lp.rightMargin = spacing;
        }


        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();

        // Position 0 is checked first, so a one-item list gets type 1 and only the left margin;
        // with two items the types are 1 and 3.
        if (position == 0) {
            return 1;
        }
        if (position == itemCount - 1) {
            return 3;
        }
        return 2;
    }
}

/*
 * Shows genres in a RecyclerView list with fast-scroll section labels. onCreateViewHolder inflates
 * one row layout, onBindViewHolder fills the title, song count, separator and a picture, and a row
 * tap opens GenreDetailActivity. The picture ids are filled lazily during binding and read again
 * on click, so the detail screen gets the same image as its row.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

import util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

import model.Genre;

import base.BaseViewHolder;

public class GenreAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity activity;
    /**
     * Held by reference, so getItemCount, binding and clicks all read the current contents of this
     * list.
     */
    public List<Genre> genres;

    public boolean  imagesAssigned = true;
    public int      imageCursor   = 0;

    /**
     * Index i holds the drawable chosen for row i; entries are only ever appended, so rows keep
     * the picture they first got.
     */
    public ArrayList<Integer> imageResIds = new ArrayList<>();

    public GenreAdapter(AppCompatActivity activity, List<Genre> itemList, int layoutRes) {
        super();
        this.activity = activity;
        this.genres = itemList;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GenreViewHolder h = (GenreViewHolder) holder;
        final Genre          u = genres.get(position);

        // The separator is hidden only when getAdapterPosition() equals the last index.
        if (h.getAdapterPosition() == getItemCount() - 1) {
            if (h.separator != null) h.separator.setVisibility(View.GONE);
        } else {
            if (h.separator != null) h.separator.setVisibility(View.VISIBLE);
        }
        if (h.shortSeparator != null) h.shortSeparator.setVisibility(View.GONE);
        if (h.menu != null) h.menu.setVisibility(View.GONE);

        if (h.title != null) h.title.setText(u.name);
        if (h.secondaryText != null) h.secondaryText.setText(DurationFormatter.getSongCountString(activity, u.songCount));

        if (h.image != null) {
            // The four genre images are handed out in turn, once for the whole list
            if (imageResIds.size() <= position) {
                imagesAssigned = false;
                int[] resCache = {
                        R.drawable.mv_1,
                        R.drawable.mv_2,
                        R.drawable.mv_3,
                        R.drawable.mv_4
                };
                // imageCursor persists between fills, so the cycle continues where it stopped.
                // Example: with 6 genres and the cursor at 0, rows 0 to 5 get mv_1, mv_2, mv_3,
                // mv_4, mv_1, mv_2, and the cursor is left at 2.
                for (int i = 0; i < genres.size(); i++) {
                    if (imageCursor == 0) {
                        imageCursor = 1;
                        imageResIds.add(resCache[0]);
                    } else if (imageCursor == 1) {
                        imageCursor = 2;
                        imageResIds.add(resCache[1]);
                    } else if (imageCursor == 2) {
                        imageCursor = 3;
                        imageResIds.add(resCache[2]);
                    } else if (imageCursor == 3) {
                        imageCursor = 0;
                        imageResIds.add(resCache[3]);
                    }
                }
            }
            h.image.setImageResource(
                    imageResIds.get(position)
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_list_genres, parent, false);
        return new GenreViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public String getSectionName(int position) {
        // Genres whose id is -1 get an empty fast-scroll label; all others get a label that
        // DurationFormatter derives from the name.
        return genres.get(position).id == -1L ? "" : DurationFormatter.getSectionName(genres.get(position).name);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Genre's hashCode widened to long.
        return genres.get(position).hashCode();
    }

    public class GenreViewHolder extends BaseViewHolder {

        public GenreViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // The holder may have no adapter position, for example while its row is being removed,
            // so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            final Genre u = genres.get(position);
            Intent intent = new Intent(activity, GenreDetailActivity.class);
            intent.putExtra("extra_genre", u);
            // The list is only filled when a row has an image view, so it can be shorter than
            // genres; without this check get would throw.
            if (position < imageResIds.size()) intent.putExtra("resource", imageResIds.get(position).intValue());
            activity.startActivity(intent);
        }

    }
}

/*
 * Renders a mixed list in a RecyclerView where each entry may be an album, an artist, a song or
 * any other object shown as a plain sub-header. getItemViewType maps each item's runtime class to
 * a view type. onCreateViewHolder picks the layout from that type, and the ItemHolder constructor
 * sets elevation, the overflow menu and image visibility for it. onBindViewHolder fills texts and
 * artwork and styles the first case-insensitive match of searchQuery in the title bold and yellow.
 * Taps are routed by type to album or artist screens, or start playback of a single song.
 */
package app.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import artwork.ArtworkRequest;
import artwork.ArtworkRequestFactory;

import util.AppPreferences;
import util.DurationFormatter;

import app.menu.SongMenuListener;

import base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.Album;
import models.Artist;
import model.Song;

import navigation.Navigator;

import playback.MusicServiceHolder;

import app.themes.ThemeSettings;

public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources, preferences, Glide requests and navigation, and handed to the
     * song menu listener.
     */
    public final AppCompatActivity activity;
    /**
     * Read by position in every callback; holders and click handlers index into it with
     * getAdapterPosition, so it must not change without notifying the adapter.
     */
    public List<Object> items;
    /**
     * Substring highlighted in titles; null or empty turns highlighting off. It starts as a single
     * space, which is not empty, so until it is reassigned the first space of each title gets the
     * highlight.
     */
    public String searchQuery = " ";
    /**
     * Assigned in the ItemHolder constructor and read by onBindViewHolder; a holder is always
     * created before it is bound, so it is set by the time binding reads it.
     */
    public ThemeSettings theme;


    /**
     * Holder configured once for its view type at creation; titleView, subtitleView, artworkView,
     * menuView and dividerView are inherited from BaseViewHolder.
     */
    public class ItemHolder extends BaseViewHolder {
        public ItemHolder(View view, int viewType) {
            super(view);
            // Re-parses the theme JSON from the app-named preferences file on every holder
            // creation and stores it on the adapter, so a theme saved meanwhile reaches rows bound
            // afterwards.
            SongListAdapter.this.theme = new Gson().fromJson(SongListAdapter.this.activity.getSharedPreferences(SongListAdapter.this.activity.getPackageName(), 0).getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            // Type 0 is the sub-header; every other row type gets card elevation and loses its
            // divider.
            if (viewType != 0) {
                view.setElevation(SongListAdapter.this.activity.getResources().getDimensionPixelSize(R.dimen.card_elevation));
                View view1 = dividerView;
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
            }
            ImageView imageView = menuView;
            if (imageView != null) {
                // Only song rows (type 3) show the overflow menu, tinted with the theme text
                // color.
                if (viewType == 3) {
                    imageView.setVisibility(View.VISIBLE);
                    menuView.setColorFilter(SongListAdapter.this.theme.textColor, PorterDuff.Mode.SRC_IN);
                    menuView.setOnClickListener(new SongMenuListener(activity) {
                        @Override
                        public Song getSong() {
                            // Resolved at click time from the current adapter position, so the
                            // menu acts on whatever song the recycled row shows now.
                            return (Song) SongListAdapter.this.items.get(ItemHolder.this.getAdapterPosition());
                        }
                    });
                } else {
                    menuView.setVisibility(View.GONE);
                }
            }
            // Album and artist rows get a shared-element transition name for their artwork; songs
            // and headers instead hide image_container when the layout has one.
            if (viewType == 1) {
                setTransitionName(SongListAdapter.this.activity.getString(R.string.transition_album_art));
                return;
            } else if (viewType == 2) {
                setTransitionName(SongListAdapter.this.activity.getString(R.string.transition_artist_image));
                return;
            } else {
                View view2 = view.findViewById(R.id.image_container);
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the row is being removed or the adapter has pending
            // changes; returning early avoids indexing a stale position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Object item = SongListAdapter.this.items.get(position);
            int i = getItemViewType();
            if (i == 1) {
                Album album = (Album) item;
                Navigator.openAlbum(SongListAdapter.this.activity, album.getId());
            } else if (i == 2) {
                Artist artist = (Artist) item;
                Navigator.openArtist(SongListAdapter.this.activity, artist.getId());
            } else if (i == 3) {
                // A tapped song starts a queue holding only that song, at index 0; headers (type
                // 0) match no branch and do nothing.
                ArrayList<Song> arrayList = new ArrayList<>();
                arrayList.add((Song) item);
                MusicServiceHolder.openQueue(arrayList, 0, true);
            }
        }
    }


    public SongListAdapter(AppCompatActivity mainActivity, List<Object> items) {
        this.activity = mainActivity;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int i;
        LayoutInflater from = LayoutInflater.from(this.activity);
        // Headers use the sub_header layout; albums, artists and songs share item_list1 and are
        // told apart in ItemHolder.
        if (viewType == 0) {
            i = R.layout.sub_header;
        } else {
            i = R.layout.item_list1;
        }
        return new ItemHolder(from.inflate(i, viewGroup, false), viewType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int indexOfFirst;
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Branches by type: 1 album, 2 artist, 3 song, anything else a header using toString. Each
        // branch sets the title once, then overwrites it below with the highlighted or plain
        // version.
        int i = getItemViewType(position);
        String text;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    itemHolder.titleView.setText(items.get(position).toString(), TextView.BufferType.SPANNABLE);
                    itemHolder.titleView.setTextColor(theme.textColor);

                    text = items.get(position).toString();

                    if(searchQuery != null && !searchQuery.isEmpty()) {

                        // Example: title "Yellow Submarine" and query "sub" lowercase to "yellow
                        // submarine" and "sub"; indexOf returns 7, so the span covers 7 to 10, the
                        // word "Sub" in its original casing.
                        indexOfFirst = text.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));

                        if(indexOfFirst != -1) {

                            SpannableString spannableString = new SpannableString(text);

                            // highlight the matched part of the text
                            ColorStateList colorStateList = new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.YELLOW});
                            // A single empty state set makes the yellow apply in every view state;
                            // size -1 keeps the TextView's own text size.
                            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1 ,colorStateList, null);
                            // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the end is the start
                            // plus the query length, so only the first occurrence is styled.
                            spannableString.setSpan(textAppearanceSpan, indexOfFirst, indexOfFirst + searchQuery.length(), 33);

                           itemHolder.titleView.setText(spannableString);

                        } else {
                            itemHolder.titleView.setText(text);
                        }

                    } else {
                        itemHolder.titleView.setText(text);
                    }

                } else {
                    Song song = (Song) items.get(position);
                    itemHolder.titleView.setText(song.title, TextView.BufferType.SPANNABLE);
                    // Subtitle combines the song's artist and album through
                    // DurationFormatter.join.
                    itemHolder.subtitleView.setText(DurationFormatter.join(song.artist, song.album));

                    itemHolder.titleView.setTextColor(theme.textColor);
                    itemHolder.subtitleView.setTextColor(theme.purpleSubOffColor);

                    // Same highlight steps as the header branch, applied to the song title.
                    text = song.title;

                    if(searchQuery != null && !searchQuery.isEmpty()) {

                        indexOfFirst = text.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));

                        if(indexOfFirst != -1) {

                            SpannableString spannableString = new SpannableString(text);


                            ColorStateList colorStateList = new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.YELLOW});
                            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1 ,colorStateList, null);
                            spannableString.setSpan(textAppearanceSpan, indexOfFirst, indexOfFirst + searchQuery.length(), 33);

                            itemHolder.titleView.setText(spannableString);

                        } else {
                            itemHolder.titleView.setText(text);
                        }

                    } else {
                        itemHolder.titleView.setText(text);
                    }

                }
            } else {
                Artist artist = (Artist) items.get(position);
                itemHolder.titleView.setText(artist.getName(), TextView.BufferType.SPANNABLE);
                itemHolder.subtitleView.setText(DurationFormatter.getArtistInfo(activity, artist), TextView.BufferType.SPANNABLE);

                itemHolder.titleView.setTextColor(theme.textColor);
                itemHolder.subtitleView.setTextColor(theme.purpleSubOffColor);

                try {
                    RequestManager requestManager = Glide.with(activity);
                    // Artist image is loaded into artworkView through ArtworkRequest; if building
                    // the request throws, no load is started for this row.
                    new ArtworkRequest(requestManager, artist).build().into(itemHolder.artworkView);
                } catch (Exception e) {
                    // artwork loading failures are ignored
                }

                text = artist.getName();

                if(searchQuery != null && !searchQuery.isEmpty()) {

                    indexOfFirst = text.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));

                    if(indexOfFirst != -1) {

                        SpannableString spannableString = new SpannableString(text);


                        ColorStateList colorStateList = new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.YELLOW});
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1 , colorStateList, null);
                        spannableString.setSpan(textAppearanceSpan, indexOfFirst, indexOfFirst + searchQuery.length(), 33);

                        itemHolder.titleView.setText(spannableString);

                    } else {
                        itemHolder.titleView.setText(text);
                    }

                } else {
                    itemHolder.titleView.setText(text);
                }

            }
        } else {
            Album album = (Album) items.get(position);
            itemHolder.titleView.setText(album.getTitle(), TextView.BufferType.SPANNABLE);
            TextView textView = itemHolder.subtitleView;
            AppCompatActivity mainActivity = activity;
            // Subtitle is the artist name joined with a song-count string built from
            // album.getSongCount().
            textView.setText(DurationFormatter.join(album.getArtistName(), DurationFormatter.getSongCountString(mainActivity, album.getSongCount())), TextView.BufferType.SPANNABLE);

            itemHolder.titleView.setTextColor(theme.textColor);
            itemHolder.subtitleView.setTextColor(theme.purpleSubOffColor);

            RequestManager requestManager = Glide.with(activity);
            // The album's representative song supplies both the artwork source and the
            // modification time used for caching.
            Song song2 = album.getSong();
            // The ignore_media_store_artwork preference, default false, is passed to the factory,
            // which decides where the artwork is read from.
            DrawableRequestBuilder<?> request = ArtworkRequestFactory.create(requestManager, song2, AppPreferences.getInstance(activity).preferences.getBoolean("ignore_media_store_artwork", false));
            // Album covers load at high priority, show the music_disk placeholder while pending
            // and fade in when ready.
            request.priority(Priority.HIGH);
            request.placeholder(R.drawable.music_disk);
            request.animate(android.R.anim.fade_in);
            // Keying the cache on the song's dateModified makes Glide reload the cover after the
            // file changes instead of reusing a cached image.
            request.signature(new MediaStoreSignature("", song2.dateModified, 0));
            request.into(itemHolder.artworkView);

            text = album.getTitle();

            if(searchQuery != null && !searchQuery.isEmpty()) {

                indexOfFirst = text.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));

                if(indexOfFirst != -1) {

                    SpannableString spannableString = new SpannableString(text);


                    ColorStateList colorStateList = new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.YELLOW});
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1 , colorStateList, null);
                    spannableString.setSpan(textAppearanceSpan, indexOfFirst, indexOfFirst + searchQuery.length(), 33);

                    itemHolder.titleView.setText(spannableString);

                } else {
                    itemHolder.titleView.setText(text);
                }

            } else {
                itemHolder.titleView.setText(text);
            }

        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Type is decided by runtime class in the order Album, Artist, Song; any other item is
        // type 0 and is rendered as a header.
        if (items.get(i) instanceof Album) {
            return 1;
        }
        if (items.get(i) instanceof Artist) {
            return 2;
        }
        return items.get(i) instanceof Song ? 3 : 0;
    }
}

/*
 * Shows a list that mixes albums and Google native ads in a fast-scroll RecyclerView. The items
 * list drives everything: getItemViewType returns 3 for a NativeAd entry and 1 otherwise.
 * onCreateViewHolder inflates the ad layout or the album layout for that type, and
 * onBindViewHolder either fills album text or populates and themes the ad. Theme colours come from
 * JSON stored in the app's private SharedPreferences under "ThemeSetForAndroid", parsed with Gson.
 * Tapping an album row opens AlbumDetailActivity with that album's id.
 */
package ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.themes.ThemeSettings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;

import util.AppPreferences;
import util.DurationFormatter;

import models.Album;

import java.util.ArrayList;
import java.util.List;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

public class AdAlbumAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Album> implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity activity;
    public List<Album> albums;
    /**
     * Rows in display order, each either an Album or a NativeAd; positions, counts, ids and
     * section names all come from this list, not from albums.
     */
    public List<Object> items;
    public int layoutResId;
    /**
     * Parsed in the constructor and again on every ad bind, so a theme saved to preferences
     * reaches ad rows as they are rebound.
     */
    public ThemeSettings theme;

    public AdAlbumAdapter(AppCompatActivity activity, List<Album> albums, List<Object> items, int layoutResId, boolean displayHeader) {
        // The menu resource goes to BaseRecyclerAdapter, which also supplies the isChecked test
        // used when binding rows.
        super(activity, R.menu.menu_media_selection);
        this.activity = activity;
        this.albums = albums;
        this.items = items;
        this.layoutResId = layoutResId;

        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        theme = new Gson().fromJson(preferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        // Stable ids let RecyclerView match rows across updates; getItemId supplies them, so album
        // ids and ad hash codes need to stay distinct.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // view type 3 is a native ad
        if (viewType != 3) {
            View sectionsAdView = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
            return new AlbumViewHolder(sectionsAdView);
        } else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_v, parent, false);

            return new AdViewHolder(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType != 3) {
            AlbumViewHolder SectionViewHolder = (AlbumViewHolder) holder;
            // The cast assumes every entry that is not a NativeAd is an Album.
            Album album = (Album) items.get(position);

            // The activated state follows isChecked, so a reused holder loses any highlight left
            // from its previous row.
            final boolean isChecked = isChecked(album);

            ((AlbumViewHolder) holder).itemView.setActivated(isChecked);

            // Only the last row of the whole list hides its separator; every other row sets it
            // visible again, since recycled holders may arrive in either state.
            if (SectionViewHolder.getAdapterPosition() == getItemCount() - 1) {
                if (SectionViewHolder.separator != null) {
                    SectionViewHolder.separator.setVisibility(View.GONE);
                }
            } else {
                if (SectionViewHolder.separator != null) {
                    SectionViewHolder.separator.setVisibility(View.VISIBLE);
                }
            }

            // title and text are null-checked because the layout passed as layoutResId may lack
            // those views.
            if (SectionViewHolder.title != null) {
                SectionViewHolder.title.setText(album.getTitle());
            }

            if (SectionViewHolder.text != null) {
                // The song count comes from album.songs.size(), so each album's songs list must be
                // non-null.
                SectionViewHolder.text.setText(DurationFormatter.join(album.getArtistName(),
                        DurationFormatter.getSongCountString(activity, album.songs.size())));
            }
        } else {
            NativeAd nativeAd = (NativeAd) items.get(position);

            AdViewHolder adViewHolder = (AdViewHolder) holder;

            NativeAdView adView = adViewHolder.adView;


            MediaView mediaView = adView.findViewById(R.id.ad_media);

            // Registering the media view, and the text views below, with the NativeAdView tells
            // the ads SDK which view shows which asset.
            adView.setMediaView(mediaView);


            // Media content is set only when the ad layout contains an ad_media view.
            if (adView.getMediaView() == null) {
            } else {

                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView forInfoText = adView.findViewById(R.id.ad_notification_view);
            TextView body = adView.findViewById(R.id.ad_body);
            Button call_to_action = adView.findViewById(R.id.ad_call_to_action);

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(call_to_action);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            Button callToAction = (Button) adView.getCallToActionView();

            callToAction.setText(nativeAd.getCallToAction());

            // Rereads the saved theme so this ad uses the current colours; the result replaces the
            // theme field.
            SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            theme = new Gson().fromJson(preferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

            // SRC_IN tinting keeps the background shape's alpha and replaces its colour with the
            // theme's ad background colour.
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.native_bg_v);

            drawable.setColorFilter(new PorterDuffColorFilter(
                    theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
            adView.setBackground(drawable);


            headline.setTextColor(theme.textColor);
            forInfoText.setTextColor(theme.textColor);
            body.setTextColor(theme.purpleSubOffColor);

            // Names must match exactly, including case, and theme.themeName must not be null. Any other
            // name falls through to theme.textColor.
            if (theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint") ||
                    theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") ||
                    theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) {

                call_to_action.setTextColor(activity.getResources().getColor(R.color.black));

            } else {
                call_to_action.setTextColor(theme.textColor);

            }

            Drawable drawable1 = ContextCompat.getDrawable(activity, R.drawable.gnt_rounded_corners_shape);

            drawable1.setColorFilter(new PorterDuffColorFilter(
                    theme.textColor, PorterDuff.Mode.SRC_IN));

            // The button background becomes a flat hoverColor fill, independent of the text colour
            // chosen above.
            call_to_action.setBackgroundColor(theme.hoverColor);

            // setNativeAd comes after every asset view has been registered and filled.
            adView.setNativeAd(nativeAd);

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        // Albums use their own id; ads fall back to their hashCode widened to long.
        return item instanceof Album ? ((Album) item).getId() : item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position) instanceof NativeAd ? 3 : 1;
    }

    @Override
    public String getSectionName(int position) {
        String section = null;

        // Ad rows have no section, so the fast-scroll bubble shows an empty string for them.
        Object item = items.get(position);
        if (!(item instanceof Album)) {
            return "";
        }
        Album album = (Album) item;

        // The section follows the stored album sort order: title for both album_key orders, artist
        // for "artist_key, album_key", and the year string for "year DESC", which returns without
        // going through getSectionName.
        String sortOrder = AppPreferences.getInstance(activity).getAlbumSortOrder();
        switch (sortOrder) {
            case "album_key":
            case "album_key DESC":
                section = album.getTitle();
                break;
            case "artist_key, album_key":
                section = album.getArtistName();
                break;
            case "year DESC":
                return DurationFormatter.getYearString(album.getYear());
        }

        // Any other sort order reaches this call with section still null.
        return DurationFormatter.getSectionName(section);

    }

    public class AlbumViewHolder extends BaseViewHolder {

        public AlbumViewHolder(View itemView) {
            super(itemView);

            // Every album row uses the same transition name for its artwork, and secondaryImage is
            // hidden for album rows.
            setImageTransitionName(activity.getString(R.string.transition_album_art));

            if (secondaryImage != null) {
                secondaryImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the data is changing;
            // items.get(-1) would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            // The cast holds because this holder is only created for the non-ad view type.
            intent.putExtra("extra_album_id", ((Album) items.get(position)).getId());
            activity.startActivity(intent);
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public final NativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);

            // The google_native_banner_v layout must contain a NativeAdView with the id ad_view.
            adView = itemView.findViewById(R.id.ad_view);

        }
    }

    /**
     * Holds the caller's lists as given rather than copies, then redraws every row because no
     * finer change notice is sent.
     */
    public void updateItems(List<Album> albums, List<Object> items) {
        this.albums = new ArrayList<>();
        this.items = new ArrayList<>();
        this.items = items;
        this.albums = albums;
        notifyDataSetChanged();
    }

}

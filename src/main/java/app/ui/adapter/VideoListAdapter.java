/*
 * Shows the videos of one folder as a RecyclerView list, mixed with native ads, where at most one
 * video can be marked as selected. The selection lives in the owning SubFolderActivity's
 * searchQuery, which holds the selected video's path; each video row is checked only if its path
 * matches, and the radio and row taps rewrite that field and rebind the whole list. The activity's
 * albumMode picks the row layout, and colors come from theme JSON re-read from the app's private
 * SharedPreferences on each bind. formatSize turns a byte count into the KB or MB text shown under
 * each title.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import model.VideoItem;
import app.themes.ThemeSettings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.valritia.activity.SubFolderActivity;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries must be VideoItem or NativeAd; any other type is classed as a video row and fails
     * the VideoItem cast on bind.
     */
    public List<Object> items;
    /**
     * Kept alongside items; both lists are replaced together by updateItems.
     */
    public List<VideoItem> folders;

    public ThemeSettings theme;


    /**
     * Copies both lists so the caller's lists can change without affecting the adapter, then
     * rebinds every row.
     */
    public void updateItems(List<Object> items, List<VideoItem> folders) {
        this.folders = new ArrayList<>();
        this.folders.addAll(folders);
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Supplies the inflater context, albumMode for the layout choice and searchQuery for the
     * shared selection.
     */
    public SubFolderActivity activity;


    public View v;
    private static final int AD_TYPE = 3;


    /**
     * Keeps both lists by reference, unlike updateItems.
     */
    public VideoListAdapter(List<Object> items, List<VideoItem> folders, SubFolderActivity activity) {

        this.items = items;
        this.folders = folders;
        this.activity = activity;

    }


    /**
     * Values under one MB stay in KB, so 1536 bytes gives 1.5 and "1.5KB", while 1234567 bytes
     * gives 1.17737 MB, rounded to "1.18MB". There is no larger unit, so 2,000,000,000 bytes gives
     * "1907.35MB".
     */
    public static String formatSize(long size) {
        String suffix = null;
        double kb = size / 1024.0;
        double mb = kb / 1024.0;
        if (mb >= 1.0) {
            suffix = "MB";
            kb = mb;
        } else {
            suffix = "KB";
        }
        try {
            // The pattern keeps at most two decimals; if formatting or parsing throws, kb keeps
            // its unrounded value.
            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // Rounding goes through text. The format always uses a dot separator, so parseDouble
            // can read it back whatever the default locale.
            kb = Double.parseDouble(df.format(kb));
        } catch (Exception e) {
        }
        // String.valueOf on a double always has a decimal part, so 0 bytes gives "0.0KB" and
        // exactly 5 MB gives "5.0MB".
        return String.valueOf(kb) + suffix;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType != AD_TYPE) {


            // albumMode 0 and any value other than 1 both use the item_video_convort_mp3 layout;
            // only 1 uses the item_video_convoter_to_mp3_2 layout.
            if (activity.albumMode == 0) {
                v = LayoutInflater.
                        from(activity).
                        inflate(R.layout.item_video_convort_mp3, parent, false);
                return new VideoViewHolder(v);
            } else {

                if (activity.albumMode == 1) {
                    v = LayoutInflater.
                            from(activity).
                            inflate(R.layout.item_video_convoter_to_mp3_2, parent, false);

                } else {
                    v = LayoutInflater.
                            from(activity).
                            inflate(R.layout.item_video_convort_mp3, parent, false);

                }
                return new VideoViewHolder(v);
            }
        } else {
            // Ad rows use the native banner layout whatever the albumMode.
            v = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_v, parent, false);
        }
        return new VideoAdViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = items.get(position);

        // A NativeAd becomes an ad row; every other entry is a video row.
        if (recyclerViewItem instanceof NativeAd) {
            return AD_TYPE;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) != AD_TYPE) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            VideoItem video = (VideoItem) items.get(position);
            TextView titleText = videoHolder.titleText;
            TextView length = videoHolder.lengthText;


            SharedPreferences prefs = activity.getSharedPreferences(
                    activity.getPackageName(), Context.MODE_PRIVATE);
            String jsonTheme = prefs.getString("ThemeSetForAndroid", "");
            Gson gson1 = new Gson();
            // Parsed into a local for video rows, leaving the theme field untouched.
            ThemeSettings  theme1 = gson1.fromJson(jsonTheme, ThemeSettings.class);

            titleText.setTextColor(theme1.textColor);
            length.setTextColor(theme1.purpleSubOffColor);


            // Glide loads the thumbnail straight from the video's file path.
            Glide.with(activity).load(video.path).into(videoHolder.thumbnail);
            TextView secondline = videoHolder.viewsText;
            secondline.setText("" + video.durationText);
            // The title is the last path segment, so "/storage/Movies/clip.mp4" shows "clip.mp4".
            videoHolder.titleText.setText("" + new File(video.path).getName());

            // For example height 720 and size 1536 give "720p | 1.5KB".
            videoHolder.lengthText.setText("" + video.height + "p | " + formatSize(video.size));
            // activity.searchQuery must be non-null here; a row is checked exactly when its path
            // equals the stored selection.
            videoHolder.selectRadio.setChecked(activity.searchQuery.equals(video.path));

            videoHolder.selectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClick runs after the button has applied its own toggle, so isChecked here
                    // is already the new state: checked stores this row's path, otherwise the
                    // selection is cleared.
                    if (!videoHolder.selectRadio.isChecked()) {
                        activity.searchQuery = "";
                    } else {
                        // getAdapterPosition reads the row's current position rather than the one
                        // captured at bind time.
                        VideoItem item = (VideoItem) items.get(videoHolder.getAdapterPosition());
                        activity.searchQuery = item.path;
                    }
                    // Rebinding every row unchecks any previously selected row, which keeps the
                    // selection to one.
                    notifyDataSetChanged();
                }
            });


            videoHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap runs before any change to the radio, so the test is inverted:
                    // tapping a checked row clears the selection and tapping an unchecked row
                    // selects it.
                    if (videoHolder.selectRadio.isChecked()) {
                        activity.searchQuery = "";
                    } else {
                        VideoItem item = (VideoItem) items.get(videoHolder.getAdapterPosition());
                        activity.searchQuery = item.path;
                    }
                    notifyDataSetChanged();
                }
            });


        } else {
            final NativeAd nativeAd = (NativeAd) items.get(position);
            final VideoListAdapter.VideoAdViewHolder adViewHolder = (VideoListAdapter.VideoAdViewHolder) holder;

            final NativeAdView adView = adViewHolder.adView;
            final MediaView mediaView = adView.findViewById(R.id.ad_media);
            // Ad binding follows the same steps as video rows' sibling adapter: register each
            // asset view, fill it, color it, then attach the ad.
            adView.setMediaView(mediaView);

            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            final TextView headlineView = adView.findViewById(R.id.ad_headline);
            final TextView adNotificationView = adView.findViewById(R.id.ad_notification_view);
            final TextView bodyView = adView.findViewById(R.id.ad_body);
            final Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionView);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // INVISIBLE keeps the body's space when the ad has no body text.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            SharedPreferences prefs = activity.getSharedPreferences(
                    activity.getPackageName(), Context.MODE_PRIVATE);
            String jsonTheme = prefs.getString("ThemeSetForAndroid", "");
            Gson gson1 = new Gson();
            // Unlike video rows, the ad theme is stored in the theme field.
            theme = gson1.fromJson(jsonTheme, ThemeSettings.class);
            Drawable backgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.native_bg_v);
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
            adView.setBackground(backgroundDrawable);

            headlineView.setTextColor(theme.textColor);
            adNotificationView.setTextColor(theme.textColor);
            bodyView.setTextColor(theme.purpleSubOffColor);

            // These nine theme names get black call-to-action text; any other theme uses its own
            // text color.
            if (theme.themeName.equals("Classic") || theme.themeName.equals("London Will") || theme.themeName.equals("Oil Paint") || theme.themeName.equals("City") || theme.themeName.equals("Nature Feel") || theme.themeName.equals("Violate") || theme.themeName.equals("Night Watch") || theme.themeName.equals("Galaxy") || theme.themeName.equals("Lighting")) {
                callToActionView.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                callToActionView.setTextColor(theme.textColor);
            }
            Drawable buttonBackgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.gnt_rounded_corners_shape);
            buttonBackgroundDrawable.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
            callToActionView.setBackgroundColor(theme.hoverColor);

            // Attached last, once every asset view is registered and filled.
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Holder for video rows; rowLayout (id relative_vvvv) and selectRadio (id radio_open) are the
     * two tap targets that change the selection.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public TextView viewsText;
        public TextView titleText;
        public TextView lengthText;
        public AppCompatRadioButton selectRadio;
        public LinearLayout rowLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.img_custome);
            this.viewsText = itemView.findViewById(R.id.txt_views_time);
            this.titleText = itemView.findViewById(R.id.txt_titile);
            this.lengthText = itemView.findViewById(R.id.txt_lenth);
            this.rowLayout = itemView.findViewById(R.id.relative_vvvv);
            this.selectRadio = itemView.findViewById(R.id.radio_open);

        }
    }

    /**
     * Holds the NativeAdView found inside the inflated ad layout.
     */
    public class VideoAdViewHolder extends RecyclerView.ViewHolder {

        public final NativeAdView adView;


        public VideoAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
        }
    }
}

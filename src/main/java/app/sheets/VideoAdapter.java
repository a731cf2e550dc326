/*
 * Feeds a RecyclerView from one mixed list of VideoItem rows, TextHolder headers, native ads and
 * Integer spacer entries, and picks each row's kind from the runtime type of its entry. init must
 * run first, since it supplies the list, the activity used for inflating and for preferences, the
 * click listener and the favorite paths. Colors come from theme JSON stored under
 * "ThemeSetForAndroid"; holders, binds and the details listener parse it into one shared theme
 * field, and code that finds it null keeps the layout's own colors. Tapping a video's info area
 * reports its position and path to the listener, and the play dot opens an options sheet whose
 * actions are separate listener classes.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import media.AudioConvertTask;
import model.VideoItem;
import app.themes.ThemeSettings;
import app.ads.AppUtils;
import app.ads.PlaybackPositionStore;
import androidx.core.widget.ImageViewCompat;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Replaced by a new store on every video bind, so it holds the store of the most recently
     * bound row.
     */
    public PlaybackPositionStore downloadProgress;
    /**
     * init replaces this with the parsed preference list, which can be null, so the video bind
     * puts in an empty list before using it.
     */
    public List<String> favoritePaths = new ArrayList<>();
    /**
     * Each entry's class decides its view type. init keeps the caller's list by reference, while
     * setItems copies into a new one.
     */
    public LinkedList<Object> items;
    public ItemActionListener listener;
    /**
     * Shared and rewritten by holders, binds and the details listener; null means no stored theme
     * was parsed, and layouts keep their own colors.
     */
    public ThemeSettings theme;

    /**
     * Called from a video row's info area with the position captured at bind time and the video's
     * file path.
     */
    public interface ItemActionListener {
        void onItemClick(int position, String path);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            this.dateText = (TextView) view.findViewById(R.id.tvDate);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView favIcon;
        public LinearLayout infoLayout;
        public TextView lengthText;
        public ImageView playDot;
        public ImageView playRoot;
        public TextView nameText;
        public MaterialProgressBar progressBar;
        public ImageView thumbnail;
        public TextView titleText;
        public TextView viewsTimeText;
        public LinearLayout container;

        /**
         * Theme colors are applied once, when the holder is created; the video bind changes only
         * text, images and progress, so a recycled holder keeps the colors it was created with.
         */
        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_custome);
            this.favIcon = (ImageView) view.findViewById(R.id.img_fav);
            this.viewsTimeText = (TextView) view.findViewById(R.id.txt_views_time);
            this.nameText = (TextView) view.findViewById(R.id.txt_name);
            this.titleText = (TextView) view.findViewById(R.id.txt_titile);
            this.lengthText = (TextView) view.findViewById(R.id.txt_lenth);
            this.playRoot = (ImageView) view.findViewById(R.id.img_play_root);
            this.playDot = (ImageView) view.findViewById(R.id.img_play_dot);
            this.infoLayout = (LinearLayout) view.findViewById(R.id.relative_vvvv);
            this.container = (LinearLayout) view.findViewById(R.id.linear_m);
            this.progressBar = view.findViewById(R.id.progress_bar);
            androidx.appcompat.app.AppCompatActivity activity = VideoAdapter.this.activity;
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            // Parsed again for each new holder and stored in the adapter's shared field; when the
            // result is null, the early return leaves every view with its layout colors.
            VideoAdapter.this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            if (VideoAdapter.this.theme == null) {
                return;
            }
            titleText.setTextColor(VideoAdapter.this.theme.textColor);
            nameText.setTextColor(VideoAdapter.this.theme.textColor);
            lengthText.setTextColor(VideoAdapter.this.theme.purpleSubOffColor);
            playDot.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            playRoot.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.hoverColor, PorterDuff.Mode.SRC_IN));
            progressBar.setProgressTintList(ColorStateList.valueOf(VideoAdapter.this.theme.hoverColor));
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.director_bg);
            drawable.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.drawerColor, PorterDuff.Mode.SRC_IN));
            container.setBackground(drawable);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView nativeAdView;

        public NativeAdViewHolder(View view) {
            super(view);
            this.nativeAdView = view.findViewById(R.id.ad_view);
        }
    }

    public class NativeBannerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adView;
        public final TextView titleText;

        public NativeBannerViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.textView_title);
            this.adView = (RelativeLayout) view.findViewById(R.id.ad_view);
        }
    }

    /**
     * Uses the codes from getItemViewType: 3 inflates the native ad layout, 4 the spacer banner, 0
     * a video row, and any other code a date header. Each layout is inflated with attachToRoot
     * false, because RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 3) {
            return viewType != 4 ? viewType == 0 ? new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.photo_item_custome, viewGroup, false)) : new DateViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.date_item, viewGroup, false)) : new NativeBannerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.google_native_banner_space, viewGroup, false));
        }
        return new NativeAdViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.google_native_banner_v, viewGroup, false));
    }

    /**
     * Branches on the same view type: spacers get a themed, half-transparent background, headers
     * get a name, videos get their data and click listeners, and native ads get their assets. The
     * position parameter is captured by the click listeners set below.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 3) {
            if (itemViewType == 4) {
                if (this.items.get(position) instanceof Integer) {
                    NativeBannerViewHolder nativeBannerViewHolder = (NativeBannerViewHolder) viewHolder;
                    androidx.appcompat.app.AppCompatActivity activity = this.activity;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    // The theme is parsed again on every spacer bind; a null theme leaves the
                    // spacer unstyled and at its layout alpha.
                    this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                    if (this.theme == null) {
                        return;
                    }
                    nativeBannerViewHolder.titleText.setTextColor(this.theme.textColor);
                    // Every theme name resolves to director_bg. themeName must be non-null here,
                    // because equals is called on it.
                    Drawable drawable = !this.theme.themeName.equals("Dark Mode") ? !this.theme.themeName.equals("White Theme") ? !this.theme.themeName.equals("v_thaem_2") ? ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg);
                    // Only "Dark Mode" tints with adBackgroundColor; every other name tints with
                    // drawerColor.
                    drawable.setColorFilter(!this.theme.themeName.equals("Dark Mode") ? !this.theme.themeName.equals("White Theme") ? !this.theme.themeName.equals("v_thaem_2") ? new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
                    nativeBannerViewHolder.adView.setBackground(drawable);
                    // Half opacity is set only after a theme has been found.
                    nativeBannerViewHolder.adView.setAlpha(0.5f);
                    return;
                }
                return;
            }
            // Type 1, meaning anything that is not a NativeAd, Integer or VideoItem, arrives here,
            // and the cast requires that entry to be a TextHolder.
            if (!(viewHolder instanceof VideoViewHolder)) {
                DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
                TextHolder textHolder = (TextHolder) this.items.get(position);
                dateViewHolder.dateText.setText(textHolder.text);
                // Unlike the other branches, headers parse the theme only when no theme is cached.
                if (this.theme == null) {
                    androidx.appcompat.app.AppCompatActivity activity = this.activity;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                }
                if (this.theme != null) {
                    dateViewHolder.dateText.setTextColor(this.theme.textColor);
                }
                // Replaces the text set above with the last path segment, so "/storage/Movies"
                // becomes "Movies"; text without a separator is shown whole.
                dateViewHolder.dateText.setText(new File(textHolder.text).getName());
                return;
            }
            final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            final VideoItem videoItem = (VideoItem) this.items.get(position);
            // Glide loads the thumbnail straight from the file path into the row's image view.
            Glide.with(this.activity).load(videoItem.path).into(videoViewHolder.thumbnail);
            // init can store null from the parser, so an empty list is put in before contains runs
            // here and before the options sheet below reads the list.
            if (this.favoritePaths == null) {
                this.favoritePaths = new ArrayList<>();
            }
            if (this.favoritePaths.contains(videoItem.path)) {
                videoViewHolder.favIcon.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.favIcon.setVisibility(View.GONE);
            }
            videoViewHolder.viewsTimeText.setText(new StringBuilder("").append(videoItem.durationText).toString());
            videoViewHolder.titleText.setText(new StringBuilder("").append(new File(videoItem.path).getName()).toString());
            // A height of 1080 and a size of 3,000,000 bytes give "1080p | 2.86MB".
            videoViewHolder.lengthText.setText(new StringBuilder("").append(videoItem.height).append("p | ").append(formatFileSize(videoItem.size)).toString());
            // Each bind creates a store and loads the saved position for this file's URI with the
            // ".mp4" argument; the position is then cast to int for the bar.
            this.downloadProgress = new PlaybackPositionStore(this.activity);
            this.downloadProgress.load(Uri.fromFile(new File(videoItem.path)), ".mp4");
            int progress = (int) this.downloadProgress.getPosition();
            // The item's duration, cast to int, becomes the bar's maximum, and the saved position
            // is drawn against it.
            videoViewHolder.progressBar.setMax((int) videoItem.duration);
            videoViewHolder.progressBar.setProgress(progress);
            // Null or "0" bucket names show as Root, the same rule the details dialog uses.
            if (videoItem.bucketName == null || videoItem.bucketName.equals("0")) {
                videoViewHolder.nameText.setText("Root");
            } else {
                videoViewHolder.nameText.setText(new StringBuilder("").append(videoItem.bucketName).toString());
            }
            videoViewHolder.playDot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // position is the index from bind time; the instanceof check keeps the sheet
                    // closed if that index now holds another kind of entry.
                    if (VideoAdapter.this.items.get(position) instanceof VideoItem) {
                        VideoItem videoItem = (VideoItem) VideoAdapter.this.items.get(position);
                        VideoAdapter adapter = VideoAdapter.this;
                        androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
                        // Unlike the other actions, the mute action receives the holder's current
                        // adapter position instead of the item.
                        int adapterPosition = videoViewHolder.getAdapterPosition();
                        Objects.requireNonNull(adapter);
                        BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                        View sheetView = LayoutInflater.from(activity).inflate(R.layout.op_bottom_sheet, null);
                        ConstraintLayout constraintLayout = sheetView.findViewById(R.id.img_listing);
                        ImageView detailsIcon = sheetView.findViewById(R.id.img_1);
                        ImageView trimIcon = sheetView.findViewById(R.id.img_2);
                        ImageView favoriteIcon = sheetView.findViewById(R.id.img_3);
                        ImageView mp3Icon = sheetView.findViewById(R.id.img_4);
                        ImageView muteIcon = sheetView.findViewById(R.id.img_5);
                        TextView detailsText = sheetView.findViewById(R.id.tx_1);
                        TextView trimText = sheetView.findViewById(R.id.tx_2);
                        TextView favoriteText = sheetView.findViewById(R.id.tx_3);
                        TextView mp3Text = sheetView.findViewById(R.id.tx_4);
                        TextView muteText = sheetView.findViewById(R.id.tx_5);
                        bottomSheet.setContentView(sheetView);
                        bottomSheet.show();
                        // Each of the five rows gets its own listener, all given the adapter and
                        // this sheet; four also get the item, and the mute row gets the position.
                        sheetView.findViewById(R.id.linear_file_info).setOnClickListener(new DetailsClickListener(adapter, bottomSheet, activity, videoItem));
                        sheetView.findViewById(R.id.linear_trim).setOnClickListener(new TrimVideoClickListener(adapter, bottomSheet, activity, videoItem));
                        sheetView.findViewById(R.id.linear_fav).setOnClickListener(new FavoriteClickListener(adapter, bottomSheet, videoItem, activity));
                        sheetView.findViewById(R.id.linear_convert_mp3).setOnClickListener(new PurchaseCheckClickListener(adapter, bottomSheet, activity, videoItem));
                        sheetView.findViewById(R.id.linear_mute).setOnClickListener(new VideoItemClickListener(adapter, bottomSheet, activity, adapterPosition));
                        // The sheet reuses the cached theme and parses one only when the field is
                        // null.
                        if (adapter.theme == null) {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                            adapter.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                        }
                        if (adapter.theme != null) {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_cardview);
                            drawable.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
                            constraintLayout.setBackground(drawable);
                            detailsIcon.setColorFilter(adapter.theme.mainBgSubColor);
                            trimIcon.setColorFilter(adapter.theme.mainBgSubColor);
                            favoriteIcon.setColorFilter(adapter.theme.mainBgSubColor);
                            mp3Icon.setColorFilter(adapter.theme.mainBgSubColor);
                            muteIcon.setColorFilter(adapter.theme.mainBgSubColor);
                            detailsText.setTextColor(adapter.theme.mainBgSubColor);
                            trimText.setTextColor(adapter.theme.mainBgSubColor);
                            favoriteText.setTextColor(adapter.theme.mainBgSubColor);
                            mp3Text.setTextColor(adapter.theme.mainBgSubColor);
                            muteText.setTextColor(adapter.theme.mainBgSubColor);
                        }
                        // Runs after the theme tint, so for a favorite, clearing the filter and
                        // the tint shows the star drawable in its own colors; for other videos the
                        // theme tint stays on the icon.
                        if (adapter.favoritePaths.contains(videoItem.path)) {
                            favoriteText.setText("Remove favorite");
                            favoriteIcon.setImageResource(R.drawable.star);
                            favoriteIcon.clearColorFilter();
                            ImageViewCompat.setImageTintList(favoriteIcon, null);
                        } else {
                            favoriteText.setText("Favorite");
                            favoriteIcon.setImageResource(R.drawable.o_favorite);
                        }
                        // Color 0 is fully transparent, so the window draws no background of its
                        // own behind the sheet layout.
                        bottomSheet.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                    }
                }
            });
            videoViewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Uses the bind-time position and reports it with the path; nothing happens
                    // when init received no listener.
                    VideoItem videoItem = (VideoItem) VideoAdapter.this.items.get(position);
                    ItemActionListener itemActionListener = VideoAdapter.this.listener;
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(position, videoItem.path);
                    }
                }
            });
            return;
        }
        // Type 3 entries are NativeAd objects; each asset view is found in the layout, registered
        // with the NativeAdView and filled from the ad.
        NativeAd nativeAd = (NativeAd) this.items.get(position);
        NativeAdView nativeAdView = ((NativeAdViewHolder) viewHolder).nativeAdView;
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        // Media content is set only when a media view was found and registered.
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
        TextView advertiserView = nativeAdView.findViewById(R.id.ad_notification_view);
        TextView bodyView = nativeAdView.findViewById(R.id.ad_body);
        Button ctaButton = nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(ctaButton);
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        ctaButton.setText(nativeAd.getCallToAction());
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The theme is parsed again on every ad bind; without one, the ad is attached with the
        // layout's colors and the method returns.
        this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        if (this.theme == null) {
            nativeAdView.setNativeAd(nativeAd);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.native_bg_v);
        drawable.setColorFilter(new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        nativeAdView.setBackground(drawable);
        headlineView.setTextColor(this.theme.textColor);
        advertiserView.setTextColor(this.theme.textColor);
        bodyView.setTextColor(this.theme.purpleSubOffColor);
        // Nine named themes get black call-to-action text, and any other name uses textColor,
        // drawn over the hoverColor button background set next.
        ctaButton.setTextColor((this.theme.themeName.equals("Classic") || this.theme.themeName.equals("London Will") || this.theme.themeName.equals("Oil Paint") || this.theme.themeName.equals("City") || this.theme.themeName.equals("Nature Feel") || this.theme.themeName.equals("Violate") || this.theme.themeName.equals("Night Watch") || this.theme.themeName.equals("Galaxy") || this.theme.themeName.equals("Lighting")) ? this.activity.getResources().getColor(R.color.black) : this.theme.textColor);
        Drawable buttonDrawable = ContextCompat.getDrawable(this.activity, R.drawable.gnt_rounded_corners_shape);
        buttonDrawable.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        ctaButton.setBackgroundColor(this.theme.hoverColor);
        // setNativeAd is called last in both paths, after every asset view has been registered and
        // filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Starts an AudioConvertTask that writes an MP3 of the video into a folder under the external
     * Download directory, or shows a toast when the path is null or no file exists there. Both
     * branches start the same task; when ads are disabled, AppUtils.interstitialShown is first
     * reset to false.
     */
    public final void convertToMp3(VideoItem videoItem) {
        if (videoItem.path != null && new File(videoItem.path).exists()) {
            String folder = Environment.getExternalStorageDirectory().toString() + "/Download/TikTikVideoPlayer/";
            File file = new File(folder);
            if (!file.exists()) {
                file.mkdirs();
            }
            // "clip.mp4" becomes "clip.mp3"; on a name clash a suffix from a random 0 to 19
            // upward is added, e.g. "clip(7).mp3".
            String outputPath = AudioConvertTask.freeMp3Path(folder, videoItem.path, new Random().nextInt(20));
            if (!AppUtils.adsDisabled) {
                new AudioConvertTask(videoItem.path, outputPath, this.activity).execute(new Void[0]);
            } else {
                AppUtils.interstitialShown = false;
                new AudioConvertTask(videoItem.path, outputPath, this.activity).execute(new Void[0]);
            }
        } else {
            Toast.makeText(this.activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the entries into a fresh LinkedList, so later changes to the caller's list do not
     * reach the adapter, then redraws every row. Each entry must be a kind that getItemViewType
     * and the bind step handle.
     */
    public void setItems(List newItems) {
        this.items = new LinkedList<>();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * items must have been set by init or setItems before this runs; a null list fails here.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 3: native ad, 4: ad spacer, 0: video, 1: date header
    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order (NativeAd, then Integer, then VideoItem), and every
        // other object is treated as a header.
        Object obj = this.items.get(position);
        if (obj instanceof NativeAd) {
            return 3;
        }
        if (obj instanceof Integer) {
            return 4;
        }
        return obj instanceof VideoItem ? 0 : 1;
    }

    /**
     * Must run before the adapter is attached, because holders inflate from activity and read its
     * preferences. Favorites are parsed as a list of strings from the "Video_Fav" preferences
     * under "video_favorite".
     */
    public void init(LinkedList<Object> items, androidx.appcompat.app.AppCompatActivity activity, ItemActionListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.favoritePaths = new Gson().fromJson(activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE).getString("video_favorite", ""), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Divides by 1024 twice and keeps MB unless the result is under 1, in which case it uses KB.
     * For example, 512,000 bytes is 500 KB and about 0.49 MB, giving "500.0KB", while 3,000,000
     * bytes gives "2.86MB". There is no larger unit, so 2,147,483,648 bytes shows as "2048.0MB".
     */
    public static String formatFileSize(long bytes) {
        double value = bytes / 1024.0d;
        double mb = value / 1024.0d;
        String unit = "MB";
        if (mb < 1.0d) {
            unit = "KB";
        } else {
            value = mb;
        }
        // The value is rounded to two decimals by DecimalFormat, with a decimal point in any
        // default locale.
        try {
            // The rounded text is parsed back to a double, so a whole number prints with ".0". If
            // formatting or parsing throws, the catch keeps the unrounded value.
            value = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
        } catch (Exception unused) {
        }
        return value + unit;
    }
}

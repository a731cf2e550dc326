package app.sheets;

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
import android.view.Window;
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

/**
 * Adapter over a mixed list: NativeAd entries show a native ad, Integer entries a spacer,
 * VideoItem entries a video row, and anything else a header bound as a TextHolder. Call init or
 * setItems before the adapter is attached, since every method reads items and activity.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public androidx.appcompat.app.AppCompatActivity activity;
    public PlaybackPositionStore downloadProgress;
    public List<String> favoritePaths = new ArrayList<>();
    public LinkedList<Object> items;
    public ItemActionListener listener;
    public ThemeSettings theme;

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
         * Colors are read from the saved theme once per holder, when it is created. Per-item data
         * is applied later in onBindViewHolder. The constructor also replaces the adapter-wide
         * theme field with the value it just loaded.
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
            MaterialProgressBar progress_bar = (MaterialProgressBar) view.findViewById(R.id.progress_bar);
            this.progressBar = progress_bar;
            final TextView textView = this.titleText;
            final TextView textView2 = this.nameText;
            final TextView textView3 = this.lengthText;
            final ImageView imageView = this.playDot;
            final ImageView imageView2 = this.playRoot;
            final LinearLayout linearLayout = this.container;
            androidx.appcompat.app.AppCompatActivity activity = VideoAdapter.this.activity;
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
            // The theme is stored as JSON under "ThemeSetForAndroid" in the preferences file named
            // after the package.
            VideoAdapter.this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            if (VideoAdapter.this.theme == null) {
                return;
            }
            textView.setTextColor(VideoAdapter.this.theme.textColor);
            textView2.setTextColor(VideoAdapter.this.theme.textColor);
            textView3.setTextColor(VideoAdapter.this.theme.purpleSubOffColor);
            imageView.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            imageView2.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.hoverColor, PorterDuff.Mode.SRC_IN));
            progress_bar.setProgressTintList(ColorStateList.valueOf(VideoAdapter.this.theme.hoverColor));
            androidx.appcompat.app.AppCompatActivity drawableActivity = VideoAdapter.this.activity;
            Drawable drawable = ContextCompat.getDrawable(drawableActivity, R.drawable.director_bg);
            drawable.setColorFilter(new PorterDuffColorFilter(VideoAdapter.this.theme.drawerColor, PorterDuff.Mode.SRC_IN));
            linearLayout.setBackground(drawable);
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View types follow getItemViewType: 3 is a native ad, 4 is a spacer, 0 is a video row,
        // and every other value uses the date layout.
        if (i != 3) {
            return i != 4 ? i == 0 ? new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.photo_item_custome, viewGroup, false)) : new DateViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.date_item, viewGroup, false)) : new NativeBannerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.google_native_banner_space, viewGroup, false));
        }
        return new NativeAdViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.google_native_banner_v, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        // Type 3 skips this block and is bound at the end of the method. Types 4, 0 and 1 are
        // handled here.
        if (itemViewType != 3) {
            if (itemViewType == 4) {
                if (this.items.get(position) instanceof Integer) {
                    NativeBannerViewHolder nativeBannerViewHolder = (NativeBannerViewHolder) viewHolder;
                    androidx.appcompat.app.AppCompatActivity activity = this.activity;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
                    // The theme is reloaded on every spacer bind, so a theme saved after the
                    // holder was created still applies.
                    this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                    if (this.theme == null) {
                        return;
                    }
                    nativeBannerViewHolder.titleText.setTextColor(this.theme.textColor);
                    Drawable drawable = !this.theme.themeName.equals("Dark Mode") ? !this.theme.themeName.equals("White Theme") ? !this.theme.themeName.equals("v_thaem_2") ? ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg) : ContextCompat.getDrawable(this.activity, R.drawable.director_bg);
                    drawable.setColorFilter(!this.theme.themeName.equals("Dark Mode") ? !this.theme.themeName.equals("White Theme") ? !this.theme.themeName.equals("v_thaem_2") ? new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
                    nativeBannerViewHolder.adView.setBackground(drawable);
                    // The spacer background is drawn at half opacity.
                    nativeBannerViewHolder.adView.setAlpha(0.5f);
                    return;
                }
                return;
            }
            // Only types 0 and 1 reach this point. The holder class decides which of the two is
            // bound.
            if (!(viewHolder instanceof VideoViewHolder)) {
                DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
                TextHolder textHolder = (TextHolder) this.items.get(position);
                dateViewHolder.dateText.setText(textHolder.text);
                // The theme is reloaded only when unset. Gson returns null for an empty string, so
                // the theme can still be null here if none has been saved.
                if (this.theme == null) {
                    androidx.appcompat.app.AppCompatActivity activity = this.activity;
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences(activity.getPackageName(), 0);
                    this.theme = new Gson().fromJson(sharedPreferences2.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                }
                if (this.theme != null) {
                    dateViewHolder.dateText.setTextColor(this.theme.textColor);
                }
                // This overwrites the full text set above, leaving only the last path segment,
                // e.g. "/storage/Movies" becomes "Movies".
                dateViewHolder.dateText.setText(new File(textHolder.text).getName());
                return;
            }
            final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            final VideoItem videoItem = (VideoItem) this.items.get(position);
            Glide.with(this.activity).load(videoItem.path).into(videoViewHolder.thumbnail);
            // init leaves favoritePaths null when no favorites have been saved, because Gson
            // yields null for an empty string. This replaces it with an empty list before any
            // lookup.
            if (this.favoritePaths == null) {
                this.favoritePaths = new ArrayList<>();
            }
            // Both branches set visibility explicitly. Holders are recycled, so an icon left
            // visible by an earlier item would otherwise stay visible.
            if (this.favoritePaths.contains(videoItem.path)) {
                videoViewHolder.favIcon.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.favIcon.setVisibility(View.GONE);
            }
            videoViewHolder.viewsTimeText.setText(new StringBuilder("").append(videoItem.durationText).toString());
            videoViewHolder.titleText.setText(new StringBuilder("").append(new File(videoItem.path).getName()).toString());
            videoViewHolder.lengthText.setText(new StringBuilder("").append(videoItem.height).append("p | ").append(formatFileSize(videoItem.size)).toString());
            // A new store is created and opened for each bind, keyed by the file's Uri. The saved
            // position is cast to int and shown against the duration, also cast to int, as the bar
            // maximum.
            PlaybackPositionStore store = new PlaybackPositionStore(this.activity);
            this.downloadProgress = store;
            store.load(Uri.fromFile(new File(videoItem.path)), ".mp4");
            int progress = (int) this.downloadProgress.getPosition();
            videoViewHolder.progressBar.setMax((int) videoItem.duration);
            videoViewHolder.progressBar.setProgress(progress);
            // A null folder name or "0" is shown as "Root".
            if (videoItem.bucketName == null || videoItem.bucketName.equals("0")) {
                videoViewHolder.nameText.setText("Root");
            } else {
                videoViewHolder.nameText.setText(new StringBuilder("").append(videoItem.bucketName).toString());
            }
            // The click handler captures the bind-time position. The instanceof check keeps the
            // cast below from throwing if that slot now holds a different kind of item.
            videoViewHolder.playDot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (VideoAdapter.this.items.get(position) instanceof VideoItem) {
                        VideoItem videoItem = (VideoItem) VideoAdapter.this.items.get(position);
                        VideoAdapter adapter = VideoAdapter.this;
                        androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
                        int adapterPosition = videoViewHolder.getAdapterPosition();
                        Objects.requireNonNull(adapter);
                        BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                        View inflate = LayoutInflater.from(activity).inflate(R.layout.op_bottom_sheet, null);
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.img_listing);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_1);
                        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.img_2);
                        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.img_3);
                        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.img_4);
                        ImageView imageView5 = (ImageView) inflate.findViewById(R.id.img_5);
                        TextView textView = (TextView) inflate.findViewById(R.id.tx_1);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.tx_2);
                        TextView textView3 = (TextView) inflate.findViewById(R.id.tx_3);
                        TextView textView4 = (TextView) inflate.findViewById(R.id.tx_4);
                        TextView textView5 = (TextView) inflate.findViewById(R.id.tx_5);
                        // The sheet is shown before its listeners and colors are set. The views
                        // already exist, so changes made afterwards still show.
                        bottomSheet.setContentView(inflate);
                        bottomSheet.show();
                        inflate.findViewById(R.id.linear_file_info).setOnClickListener(new DetailsClickListener(adapter, bottomSheet, activity, videoItem));
                        inflate.findViewById(R.id.linear_trim).setOnClickListener(new TrimVideoClickListener(adapter, bottomSheet, activity, videoItem));
                        inflate.findViewById(R.id.linear_fav).setOnClickListener(new FavoriteClickListener(adapter, bottomSheet, videoItem, activity));
                        inflate.findViewById(R.id.linear_convert_mp3).setOnClickListener(new PurchaseCheckClickListener(adapter, bottomSheet, activity, videoItem));
                        inflate.findViewById(R.id.linear_mute).setOnClickListener(new VideoItemClickListener(adapter, bottomSheet, activity, adapterPosition));
                        if (adapter.theme == null) {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
                            adapter.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                        }
                        // Theming is skipped when no theme is saved, and the layout's own colors
                        // stay.
                        if (adapter.theme != null) {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_cardview);
                            drawable.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
                            constraintLayout.setBackground(drawable);
                            imageView.setColorFilter(adapter.theme.mainBgSubColor);
                            imageView2.setColorFilter(adapter.theme.mainBgSubColor);
                            imageView3.setColorFilter(adapter.theme.mainBgSubColor);
                            imageView4.setColorFilter(adapter.theme.mainBgSubColor);
                            imageView5.setColorFilter(adapter.theme.mainBgSubColor);
                            textView.setTextColor(adapter.theme.mainBgSubColor);
                            textView2.setTextColor(adapter.theme.mainBgSubColor);
                            textView3.setTextColor(adapter.theme.mainBgSubColor);
                            textView4.setTextColor(adapter.theme.mainBgSubColor);
                            textView5.setTextColor(adapter.theme.mainBgSubColor);
                        }
                        // The favorite entry toggles between adding and removing, depending on
                        // whether this path is already in favoritePaths.
                        if (adapter.favoritePaths.contains(videoItem.path)) {
                            textView3.setText("Remove favorite");
                            imageView3.setImageResource(R.drawable.star);
                            // The filled star is shown untinted, so the theme tint applied above
                            // is cleared.
                            imageView3.clearColorFilter();
                            ImageViewCompat.setImageTintList(imageView3, null);
                        } else {
                            textView3.setText("Favorite");
                            imageView3.setImageResource(R.drawable.o_favorite);
                        }
                        Window window = bottomSheet.getWindow();
                        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                    }
                }
            });
            // Taps on the info area pass the bind-time position and the video path to the
            // listener. A non-null listener must be a VideoItemClickListener, or the cast throws.
            videoViewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VideoItem videoItem = (VideoItem) VideoAdapter.this.items.get(position);
                    ItemActionListener itemActionListener = VideoAdapter.this.listener;
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(position, videoItem.path);
                    }
                }
            });
            return;
        }
        // Type 3 path: the item at this position is always a NativeAd.
        NativeAd nativeAd = (NativeAd) this.items.get(position);
        NativeAdView nativeAdView = ((NativeAdViewHolder) viewHolder).nativeAdView;
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView textView = (TextView) nativeAdView.findViewById(R.id.ad_headline);
        TextView textView2 = (TextView) nativeAdView.findViewById(R.id.ad_notification_view);
        TextView textView3 = (TextView) nativeAdView.findViewById(R.id.ad_body);
        Button button = (Button) nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setHeadlineView(textView);
        nativeAdView.setBodyView(textView3);
        nativeAdView.setCallToActionView(button);
        textView.setText(nativeAd.getHeadline());
        textView3.setText(nativeAd.getBody());
        button.setText(nativeAd.getCallToAction());
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        SharedPreferences sharedPreferences3 = activity.getSharedPreferences(activity.getPackageName(), 0);
        // The theme is reloaded on every ad bind, so the latest saved theme is used.
        this.theme = new Gson().fromJson(sharedPreferences3.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        if (this.theme == null) {
            nativeAdView.setNativeAd(nativeAd);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.native_bg_v);
        drawable.setColorFilter(new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        nativeAdView.setBackground(drawable);
        textView.setTextColor(this.theme.textColor);
        textView2.setTextColor(this.theme.textColor);
        textView3.setTextColor(this.theme.purpleSubOffColor);
        // These named themes get black call-to-action text. All other themes use the theme color.
        button.setTextColor((this.theme.themeName.equals("Classic") || this.theme.themeName.equals("London Will") || this.theme.themeName.equals("Oil Paint") || this.theme.themeName.equals("City") || this.theme.themeName.equals("Nature Feel") || this.theme.themeName.equals("Violate") || this.theme.themeName.equals("Night Watch") || this.theme.themeName.equals("Galaxy") || this.theme.themeName.equals("Lighting")) ? this.activity.getResources().getColor(R.color.black) : this.theme.textColor);
        Drawable buttonDrawable = ContextCompat.getDrawable(this.activity, R.drawable.gnt_rounded_corners_shape);
        buttonDrawable.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        button.setBackgroundColor(this.theme.hoverColor);
        // The ad is attached last, after its asset views have been registered on the NativeAdView.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Extracts audio to Download/TikTikVideoPlayer under external storage, creating the folder if
     * needed. A missing path or missing file only shows a toast.
     */
    public final void convertToMp3(VideoItem videoItem) {
        if (videoItem.path != null && new File(videoItem.path).exists()) {
            String folder = Environment.getExternalStorageDirectory().toString() + "/Download/TikTikVideoPlayer/";
            File file = new File(folder);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The output path swaps the last extension for ".mp3", e.g. "clip.mp4" becomes
            // "clip.mp3". If that file exists, a random suffix from 0 to 19 is added, e.g.
            // "clip(7).mp3", and raised while that name is taken too.
            String outputPath = new StringBuilder(folder).append(new File(videoItem.path).getName().replaceFirst("\\.[^.]*$", "")).append(".mp3").toString();
            if (new File(outputPath).exists()) {
                int n = new Random().nextInt(20);
                do {
                    outputPath = Environment.getExternalStorageDirectory().toString() + "/Download/TikTikVideoPlayer/" + new File(videoItem.path).getName().replaceFirst("\\.[^.]*$", "") + "(" + n++ + ").mp3";
                } while (new File(outputPath).exists());
            }
            // The conversion runs in both branches. With ads disabled, the interstitial flag is
            // also reset first.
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
     * Copies the given list into a new LinkedList, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void setItems(List list) {
        LinkedList<Object> linkedList = new LinkedList<>();
        this.items = linkedList;
        linkedList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws if items has not been set through init or setItems.
        return this.items.size();
    }

    // 3: native ad, 4: ad spacer, 0: video, 1: date header
    @Override
    public int getItemViewType(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof NativeAd) {
            return 3;
        }
        if (obj instanceof Integer) {
            return 4;
        }
        // Any element that is not a NativeAd, Integer or VideoItem is treated as a header and must
        // be a TextHolder, or the bind-time cast fails.
        return this.items.get(i) instanceof VideoItem ? 0 : 1;
    }

    /**
     * Keeps the caller's list itself rather than a copy, unlike setItems. Favorites are loaded
     * from "video_favorite" in "Video_Fav" and are null when none are saved.
     */
    public void init(LinkedList<Object> linkedList, androidx.appcompat.app.AppCompatActivity activity, ItemActionListener itemActionListener) {
        this.items = linkedList;
        this.activity = activity;
        this.listener = itemActionListener;
        this.favoritePaths = (List) new Gson().fromJson(activity.getSharedPreferences("Video_Fav", 0).getString("video_favorite", ""), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Values under 1 MB are shown in KB, and everything else in MB with no larger unit. For
     * example, 1536 gives "1.5KB", 5242880 gives "5.0MB" and 2 GiB gives "2048.0MB".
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
            value = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
        } catch (Exception unused) {
        }
        return value + unit;
    }
}

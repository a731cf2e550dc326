/*
 * Shows one folder's videos in a RecyclerView list that can mix native ads and banner placeholders
 * between the video rows. Each item's runtime class picks its row type, and onBindViewHolder
 * styles every row from a theme stored as JSON in SharedPreferences. Video rows show a thumbnail,
 * resolution, size, folder name and a progress bar filled from the saved playback position.
 * Tapping a row records it in a JSON play history and starts the player with the full video list,
 * while the dot icon opens an options sheet whose actions are handled by separate listener classes
 * that are given this adapter. Favorites are read once at construction, and extractAudio writes an
 * MP3 copy of a video through AudioConvertTask.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

import app.ads.AppUtils;
import app.ads.PlaybackPositionStore;
import app.themes.ThemeSettings;
import model.VideoItem;
import media.AudioConvertTask;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Keeps two lists: items, which mixes NativeAd, Integer and VideoItem entries in display order,
 * and videos, the plain video list handed to the player, so a position in one need not match an
 * index in the other.
 */
public class SubVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;
    public AppCompatActivity activity;
    /**
     * Index in videos of the last tapped row; it is only overwritten when a path matches, so
     * otherwise it keeps its previous value, starting at 0.
     */
    public int selectedIndex = 0;

    public PlaybackPositionStore mediaInfoReader;
    /**
     * Theme parsed on ad and banner binds; the options sheet reuses it and only reads preferences
     * itself when it is still null.
     */
    public ThemeSettings themeSettings;
    public List<VideoItem> videos;
    /**
     * Paths of favorite videos; the constructor may replace this with null when nothing is stored,
     * and video row binding swaps that null for an empty list.
     */
    public List<String> favoritePaths = new ArrayList<>();
    public SubVideoActivity subVideoActivity;
    /**
     * Holds the view inflated most recently by onCreateViewHolder, of whichever row type.
     */
    public View currentItemView;

    /**
     * Copies both lists into fresh ArrayLists, so later changes to the caller's lists are not seen
     * here, then redraws every row since no finer change is known.
     */
    public void updateData(List<Object> newItems, List<VideoItem> newVideos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(newVideos);
        this.items = new ArrayList<>();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateData, keeps references to the given lists rather than copies.
     */
    public SubVideoAdapter(AppCompatActivity activity, List<Object> items, List<VideoItem> strings, SubVideoActivity subVideoActivity) {
        this.activity = activity;
        this.items = items;
        this.videos = strings;
        this.subVideoActivity = subVideoActivity;

        // Favorites are stored as a JSON list of path strings under video_favorite in the
        // Video_Fav preferences.
        SharedPreferences mPrefs1 = activity.getSharedPreferences("Video_Fav", 0);
        String json1 = mPrefs1.getString("video_favorite", "");
        Gson gson1 = new Gson();
        Type type1 = new TypeToken<List<String>>() {
        }.getType();
        // With nothing stored, the default empty string reaches Gson, which yields null rather
        // than an empty list.
        favoritePaths = gson1.fromJson(json1, type1);

    }


    /**
     * Video rows use photo_item_custome2 when the activity's viewMode is 1, and photo_item_custome
     * for 0 or any other value. The mode is read at inflation, so rows that already exist keep
     * their layout until they are created again.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3 = native ad, 4 = banner space, anything else = video row
        if (viewType == 3) {
            currentItemView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_v, parent, false);
            return  new NativeAdViewHolder(currentItemView);
        } else if (viewType == 4) {
            currentItemView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_space, parent, false);
			   return  new BannerViewHolder(currentItemView);
        } else {
            if (subVideoActivity.viewMode == 0) {
                currentItemView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
            } else if(subVideoActivity.viewMode == 1) {
                currentItemView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome2, parent, false);
            } else {
                currentItemView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
            }  
            return new VideoViewHolder(currentItemView);
        }  
    }

    /**
     * Converts bytes at 1024 per step and reports KB below one MB, else MB, with no larger unit.
     * For example, 1536 gives 1.5KB, 5242880 gives 5.0MB and 3221225472 gives 3072.0MB.
     */
    public static String formatSize(long size) {
        String suffix;

        double kb = ((double) size) / 1024;
        double mb = kb / 1024;
        if (mb < 1) {
            suffix = "KB";
        } else {
            kb = mb;
            suffix = "MB";
        }
        try {
            // Rounds to at most two decimals and parses the result back, so the output is the
            // double's own text rather than the pattern's. The symbols are fixed to a decimal
            // point, so parsing does not depend on the default locale.
            String frmt = "##.##";
            DecimalFormat df = new DecimalFormat(frmt, DecimalFormatSymbols.getInstance(Locale.ROOT));
            kb = Double.parseDouble(df.format(kb));
        } catch (Exception ignored) {

        }

        // The number is printed with Double.toString, so whole values keep a trailing .0.
        return kb + suffix;

    }

    /**
     * Holds the NativeAdView from google_native_banner_v; its asset views are looked up and
     * registered again on each bind.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Holds the title text and ad_view container of the banner space layout; binding only restyles
     * them.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adContainer;
        public final TextView titleText;

        public BannerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_title);
            adContainer = itemView.findViewById(R.id.ad_view);
        }

    }

    /**
     * Dispatches on the same type codes as getItemViewType, so each holder cast matches the layout
     * onCreateViewHolder inflated for that code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == 3) {
            NativeAd nativeAd = (NativeAd) items.get(position);
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            NativeAdView  adView = nativeAdViewHolder.adView;
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // The media view is registered before its content is set, and the headline, body and
            // call to action are registered below; setNativeAd comes last so the ad is attached to
            // views that are already registered.
            adView.setMediaView(mediaView);
            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }
            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView advertiser = adView.findViewById(R.id.ad_notification_view);
            TextView body = adView.findViewById(R.id.ad_body);
            Button callToAction = adView.findViewById(R.id.ad_call_to_action);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // The theme is parsed from preferences on every ad bind and kept in themeSettings; a
            // stored theme is needed here, because its fields are read directly.
            SharedPreferences sharedPref1 = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            Gson gson1 = new Gson();
            String json1 = sharedPref1.getString("ThemeSetForAndroid", "");
            themeSettings = gson1.fromJson(json1, ThemeSettings.class);
            Drawable dd =  ContextCompat.getDrawable(activity, R.drawable.native_bg_v);
            dd.setColorFilter(new PorterDuffColorFilter(themeSettings.adBackgroundColor, PorterDuff.Mode.SRC_IN));     

            adView.setBackground(dd);
            headline.setTextColor(themeSettings.textColor);
            advertiser.setTextColor(themeSettings.textColor);
            body.setTextColor(themeSettings.purpleSubOffColor);
            // A theme without a name is treated as an empty name, so the equals checks below do
            // not run on null.
            if (themeSettings.themeName == null){
                themeSettings.themeName = "";
            }
            // Nine named themes get black call to action text; any other name, an empty one
            // included, uses the theme's text color.
            callToAction.setTextColor(themeSettings.themeName.equals("Classic") ||
                    themeSettings.themeName.equals("London Will") ||
                    themeSettings.themeName.equals("Oil Paint") ||
                    themeSettings.themeName.equals("City") ||
                    themeSettings.themeName.equals("Nature Feel") ||
                    themeSettings.themeName.equals("Violate") ||
                    themeSettings.themeName.equals("Night Watch") ||
                    themeSettings.themeName.equals("Galaxy") ||
                    themeSettings.themeName.equals("Lighting") ? activity.getResources().getColor(R.color.black) : themeSettings.textColor);
            Drawable nativeBtnBg = ContextCompat.getDrawable(activity, R.drawable.gnt_rounded_corners_shape);
            nativeBtnBg.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
            // The button gets a flat background in the theme's hover color.
            callToAction.setBackgroundColor(themeSettings.hoverColor);
            adView.setNativeAd(nativeAd);
        } else if (viewType == 4) {
            // getItemViewType returns 4 only for Integer items, so this check holds for every
            // banner row.
            if (items.get(position) instanceof Integer) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                Gson gsonn = new Gson();
                String json = prefs.getString("ThemeSetForAndroid", "");
                themeSettings = gsonn.fromJson(json, ThemeSettings.class);
                if (themeSettings.themeName == null) {
                    themeSettings.themeName = "";
                }
                bannerViewHolder.titleText.setTextColor(themeSettings.textColor);
                Drawable bg;
                PorterDuffColorFilter porterDuffColorFilter;
                // Every branch uses director_bg; Dark Mode tints it with the ad background color
                // and every other name with the drawer color.
                if (themeSettings.themeName.equals("Dark Mode")) {
                    bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(themeSettings.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                } else if(themeSettings.themeName.equals("White Theme")){
                    bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(themeSettings.drawerColor, PorterDuff.Mode.SRC_IN);
                } else if(themeSettings.themeName.equals("v_thaem_2")) {
                    bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(themeSettings.drawerColor, PorterDuff.Mode.SRC_IN);
                } else {
                    bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(themeSettings.drawerColor, PorterDuff.Mode.SRC_IN);
                }
                bg.setColorFilter(porterDuffColorFilter);
                bannerViewHolder.adContainer.setBackground(bg);
                // The banner container is drawn at half opacity.
                bannerViewHolder.adContainer.setAlpha(0.5f);
            }
        } else {
            VideoViewHolder itemTypeOneViewHolder = (VideoViewHolder) holder;
            VideoItem item = (VideoItem) items.get(position);
            // Replaces a null favorites list, as the constructor leaves it when none are stored,
            // before contains is called here and in the options sheet.
            if (favoritePaths == null) {
                favoritePaths = new ArrayList<>();
            }
            if (favoritePaths.contains(item.path)) {
                itemTypeOneViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                itemTypeOneViewHolder.favoriteIcon.setVisibility(View.GONE);
            }
            TextView titleText = itemTypeOneViewHolder.titleText;
            TextView nameText = itemTypeOneViewHolder.nameText;
            TextView titleText1 = itemTypeOneViewHolder.lengthText;
            ImageView dot = itemTypeOneViewHolder.playDotIcon;
            ImageView root = itemTypeOneViewHolder.playRootIcon;
            LinearLayout container = itemTypeOneViewHolder.containerLayout;
            MaterialProgressBar materialProgressBar = itemTypeOneViewHolder.progressBar;
            // The theme is parsed again for each video row into a local object, so themeSettings
            // is not changed by video rows.
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPref.getString("ThemeSetForAndroid", "");
            ThemeSettings itemTheme = gson.fromJson(json, ThemeSettings.class);
            titleText.setTextColor(itemTheme.textColor);
            nameText.setTextColor(itemTheme.textColor);
            titleText1.setTextColor(itemTheme.purpleSubOffColor);
            materialProgressBar.setProgressTintList(ColorStateList.valueOf(itemTheme.hoverColor));
            dot.setColorFilter(new PorterDuffColorFilter(itemTheme.textColor, PorterDuff.Mode.SRC_IN));
            root.setColorFilter(new PorterDuffColorFilter(itemTheme.hoverColor, PorterDuff.Mode.SRC_IN));

            Drawable bg;
            PorterDuffColorFilter porterDuffColorFilter;
            if (itemTheme.themeName == null) {
                itemTheme.themeName = "";
            }
            // White Theme and v_thaem_2 tint director_bg with the drawer color; any other name
            // shows it untinted.
            if (itemTheme.themeName.equals("White Theme")) {
                bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                porterDuffColorFilter = new PorterDuffColorFilter(itemTheme.drawerColor, PorterDuff.Mode.SRC_IN);
                bg.setColorFilter(porterDuffColorFilter);
                container.setBackground(bg);
            } else if (!itemTheme.themeName.equals("v_thaem_2")) {
                bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                container.setBackground(bg);
            } else {
                bg = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                porterDuffColorFilter = new PorterDuffColorFilter(itemTheme.drawerColor, PorterDuff.Mode.SRC_IN);
                bg.setColorFilter(porterDuffColorFilter);
                container.setBackground(bg);
            }

            // Glide loads the thumbnail straight from the file path.
            Glide.with(activity).load(item.path).into(itemTypeOneViewHolder.thumbnail);
            itemTypeOneViewHolder.viewsTimeText.setText("" + item.durationText);
            itemTypeOneViewHolder.titleText.setText("" + new File(item.path).getName());
            // For example, a height of 720 and a size of 1536 bytes show as 720p | 1.5KB.
            itemTypeOneViewHolder.lengthText.setText("" + item.height + "p | " + formatSize(item.size));
            // A new PlaybackPositionStore is loaded for this file's URI with the .mp4 argument,
            // and its saved position fills the bar. With a duration of 120000 and a saved position
            // of 30000, the bar shows one quarter; both values are cast to int.
            mediaInfoReader = new PlaybackPositionStore(activity);
            mediaInfoReader.load(Uri.fromFile(new File(((VideoItem) items.get(position)).path)), ".mp4");
            final int current = (int) mediaInfoReader.getPosition();
            itemTypeOneViewHolder.progressBar.setMax((int) ((VideoItem) items.get(position)).duration);
            itemTypeOneViewHolder.progressBar.setProgress(current);
            VideoItem currentItem = (VideoItem) items.get(position);
            // Items with no folder name, or the name 0, are labelled Root.
            if (currentItem.bucketName == null || currentItem.bucketName.equals("0")) {
                itemTypeOneViewHolder.nameText.setText("Root");
            }else { 
                itemTypeOneViewHolder.nameText.setText("" + currentItem.bucketName);
            }
            // Opens an options sheet for the row's video; each of its five actions gets its own
            // listener holding this adapter, the dialog, the activity and the item.
            itemTypeOneViewHolder.playDotIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is looked up again, and the sheet opens
                    // only if that entry is a video.
                    if (items.get(position) instanceof VideoItem) {
                        VideoItem item = (VideoItem) items.get(position);

                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                        View sheetView = LayoutInflater.from(activity).inflate(
                                R.layout.op_bottom_sheet, null
                        );
                        ConstraintLayout img_listing;
                        ImageView img_fav, img_convert, img_1, img_5, img_2;
                        TextView tx_1, tx_2, tx_3, tx_4, tx_5;
                        img_listing = sheetView.findViewById(R.id.img_listing);
                        img_fav = sheetView.findViewById(R.id.img_3);
                        img_convert = sheetView.findViewById(R.id.img_4);
                        img_1 = sheetView.findViewById(R.id.img_1);
                        img_2 = sheetView.findViewById(R.id.img_2);
                        img_5 = sheetView.findViewById(R.id.img_5);
                        tx_1 = sheetView.findViewById(R.id.tx_1);
                        tx_2 = sheetView.findViewById(R.id.tx_2);
                        tx_3 = sheetView.findViewById(R.id.tx_3);
                        tx_4 = sheetView.findViewById(R.id.tx_4);
                        tx_5 = sheetView.findViewById(R.id.tx_5);
                        // Content is set and the sheet shown before listeners and colors are
                        // applied; these are the same view objects, so the later changes still
                        // appear.
                        bottomSheetDialog.setContentView(sheetView);
                        bottomSheetDialog.show();
                        sheetView.findViewById(R.id.linear_file_info).setOnClickListener(new PlainDetailsDialogListener(SubVideoAdapter.this, bottomSheetDialog, activity, item));
                        sheetView.findViewById(R.id.linear_trim).setOnClickListener(new TrimVideoListener(SubVideoAdapter.this, bottomSheetDialog, activity,  item));
                        sheetView.findViewById(R.id.linear_fav).setOnClickListener(new FavoriteClickListener(SubVideoAdapter.this, bottomSheetDialog, item, activity));
                        sheetView.findViewById(R.id.linear_convert_mp3).setOnClickListener(new PurchaseGateListener2(SubVideoAdapter.this, bottomSheetDialog, activity, item));
                        sheetView.findViewById(R.id.linear_mute).setOnClickListener(new PlayHistoryListener(SubVideoAdapter.this, bottomSheetDialog, activity, item));

                        // themeSettings is filled by ad and banner binds; when none has run yet it
                        // is read from preferences here, and styling is skipped if nothing is
                        // stored.
                        if (themeSettings == null) {
                            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            themeSettings = gson.fromJson(sharedPref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                        }
                        if (themeSettings != null ) {
                            Drawable dd =  ContextCompat.getDrawable(activity, R.drawable.bg_cardview);
                            PorterDuffColorFilter lightFilter = new PorterDuffColorFilter(themeSettings.drawerColor, PorterDuff.Mode.SRC_IN);
                            dd.setColorFilter(lightFilter);
                            img_listing.setBackground(dd);
                            img_1.setColorFilter(themeSettings.mainBgSubColor);
                            img_fav.setColorFilter(themeSettings.mainBgSubColor);
                            img_convert.setColorFilter(themeSettings.mainBgSubColor);
                            img_2.setColorFilter(themeSettings.mainBgSubColor);
                            img_5.setColorFilter(themeSettings.mainBgSubColor);
                            tx_1.setTextColor(themeSettings.mainBgSubColor);
                            tx_2.setTextColor(themeSettings.mainBgSubColor);
                            tx_3.setTextColor(themeSettings.mainBgSubColor);
                            tx_4.setTextColor(themeSettings.mainBgSubColor);
                            tx_5.setTextColor(themeSettings.mainBgSubColor);
                        }

                        // For a favorite, the label offers removal and the star drawable's tint
                        // and color filter are cleared, so its own colors replace the theme color
                        // set above.
                        if (favoritePaths.contains(item.path)) {
                            tx_3.setText("Remove favorite");
                            img_fav.setImageResource(R.drawable.star);

                            img_fav.clearColorFilter();
                            ImageViewCompat.setImageTintList(img_fav, null);
                        } else {
                            tx_3.setText("Favorite");
                            img_fav.setImageResource(R.drawable.o_favorite);
                        }
                        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

                    }

                }
            });
            itemTypeOneViewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is logged to Firebase Analytics before the history and player steps.
                    AppUtils.logContentSelect(FirebaseAnalytics.getInstance(activity), "SubvideoAdapter_video_click");

                    VideoItem item1 = (VideoItem) items.get(position);
                    SharedPreferences mPrefs = activity.getSharedPreferences("Video_History", 0);
                    Gson gson = new Gson();
                    String json = mPrefs.getString("history_found", "");
                    // History is a JSON list of VideoItem under history_found in Video_History; a
                    // missing value parses to null, and an empty list is started.
                    List<VideoItem> historyItems = gson.fromJson(json, new TypeToken<List<VideoItem>>() {
                    }.getType());
                    if (historyItems == null) {
                        historyItems = new ArrayList<>();
                    }
                    // An entry equal to this item is removed and the item appended, so the list
                    // ends with the latest play; matching relies on VideoItem equality.
                    if (historyItems.contains(item1)) {
                        historyItems.remove(item1);
                    }
                    historyItems.add(item1);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    String json1 = gson.toJson(historyItems);
                    editor.putString("history_found", json1);
                    editor.apply();
                    editor.commit();
                    Gson gson1 = new Gson();
                    // The videos list, not items, is serialized for the player, so ad and banner
                    // entries are not passed on.
                    String json2 = gson1.toJson(videos);

                    // Finds this path in videos; with duplicate paths the last match wins, and
                    // with none selectedIndex keeps its earlier value. For example, if items is
                    // [ad, v0, v1] and v1 is tapped, position is 2 but selectedIndex becomes 1.
                    for (int i = 0; i < videos.size(); i++) {
                        if (item1.path.equals(videos.get(i).path)) {
                            selectedIndex = i;
                        }
                    }
                    // The player receives the index, the serialized list, and video_gotoNext set
                    // to true.
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("video_position", selectedIndex);
                    intent.putExtra("video_gotoNext", true);
                    intent.putExtra("video_list", json2);
                    // Unless ads are disabled, the intent is handed to
                    // AppUtils.showInterstitialThenStart instead of being started here.
                    if (!AppUtils.adsDisabled) {
                        AppUtils.showInterstitialThenStart(activity,intent,"Playing video");
                    } else {
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Only the runtime class decides the type: NativeAd gives 3, Integer gives 4 and anything else
     * 1, which binding then casts to VideoItem.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            return 3;
        } else if (item instanceof Integer) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * Stops with a toast when the path is null or no file exists there; otherwise builds the
     * target path under Download/TikTikVideoPlayer on external storage and starts an
     * AudioConvertTask from the video to it.
     */
    public final void extractAudio(final VideoItem videoItem) {
         
        if (videoItem.path == null || !new File(videoItem.path).exists()) {
            Toast.makeText(activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
            return;
        }
        String destAppDirName = Environment.getExternalStorageDirectory().toString() +
                "/Download/TikTikVideoPlayer/";
        File destAppDir = new File(destAppDirName);
        // The target folder and any missing parents are created only when the folder does not
        // exist yet.
        if (!destAppDir.exists()) {
            destAppDir.mkdirs();
        }
        // The name's last extension is swapped for ".mp3". On a name clash, a suffix from a
        // random 0 to 19 upward is added. For example, "clip.mp4" becomes "clip(7).mp3".
        String destPath = AudioConvertTask.freeMp3Path(destAppDirName, videoItem.path, new Random().nextInt(20));
        // Both branches start the same conversion; with ads disabled, AppUtils.interstitialShown
        // is also reset to false first.
        if(!AppUtils.adsDisabled) {
            new AudioConvertTask(videoItem.path, destPath, activity).execute();
        } else {
            AppUtils.interstitialShown = false;
            new AudioConvertTask(videoItem.path, destPath, activity).execute();
        }
    }
	
	
	/**
	 * Both video row layouts are bound through this holder, so each view id looked up here is read
	 * from whichever of the two layouts was inflated.
	 */
	public class VideoViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView playRootIcon,thumbnail,playDotIcon;
	public LinearLayout containerLayout;
    public TextView titleText,viewsTimeText,lengthText,nameText;
public ImageView favoriteIcon  ;
      public MaterialProgressBar progressBar;
      public LinearLayout playLayout;

    public VideoViewHolder(View itemView) {
        super(itemView);
    
        thumbnail= itemView.findViewById(R.id.img_custome);
        favoriteIcon= itemView.findViewById(R.id.img_fav);
    viewsTimeText= itemView.findViewById(R.id.txt_views_time);
	nameText= itemView.findViewById(R.id.txt_name);
	titleText= itemView.findViewById(R.id.txt_titile);
	lengthText= itemView.findViewById(R.id.txt_lenth);
    playRootIcon= itemView.findViewById(R.id.img_play_root);
      playDotIcon= itemView.findViewById(R.id.img_play_dot);
      progressBar= itemView.findViewById(R.id.progress_bar);
      playLayout= itemView.findViewById(R.id.relative_vvvv);
	   containerLayout= itemView.findViewById(R.id.linear_m);
       
    }
  }

}

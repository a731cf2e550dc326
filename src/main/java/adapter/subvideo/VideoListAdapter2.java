/*
 * Feeds a RecyclerView with one mixed list of video items, TextHolder header rows, native ads and
 * Integer ad placeholders, choosing a layout per item through getItemViewType and
 * onCreateViewHolder. onBindViewHolder colors each row from a ThemeSettings object read as JSON
 * from shared preferences under "ThemeSetForAndroid". Video rows also get favorite state,
 * thumbnail, resolution and size, saved playback progress and folder name. Tapping a row's dot
 * opens a bottom sheet whose five options go to listener objects that are given this adapter, the
 * dialog, the activity and the video. Tapping the row itself appends the video to a JSON history
 * and starts VideoPlayerActivity with the separate videos list.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import app.ads.AppUtils;
import app.ads.PlaybackPositionStore;
import app.fragments.VideoTabFragment;
import app.sheets.TextHolder;
import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import media.AudioConvertTask;
import model.VideoItem;
import androidx.core.widget.ImageViewCompat;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only albumId is read here; it picks which video row layout onCreateViewHolder inflates.
     */
    public VideoTabFragment options;
    /**
     * Mixed row list; the runtime type of each element decides its view type, so ads and headers
     * sit between videos at their own positions.
     */
    public List<Object> items;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    public View currentView;
    public AppCompatActivity activity;
    /**
     * Shared theme cache: ad and banner binds overwrite it on every bind, while header rows and
     * the bottom sheet read prefs only when it is still null.
     */
    public ThemeSettings theme;
    /**
     * Replaced by a new store on every video bind, so it reflects the last bound row only.
     */
    public PlaybackPositionStore mediaInfo;
    /**
     * Header names containing this text, ignoring case, get it shown in bold green; null or empty
     * turns highlighting off.
     */
    public String searchQuery = "";
    /**
     * Favorites are matched by file path, not by list position.
     */
    public List<String> favoriteIds = new ArrayList();
    /**
     * Plain video list passed to the player; row positions in items do not match indexes here, so
     * clicks look videos up by path.
     */
    public List<VideoItem> videos;

    /**
     * Gives kilobytes below 1 MB and megabytes otherwise, never larger units: 1536 bytes gives
     * "1.5KB", 1,572,864 gives "1.5MB", and 2 GB gives "2048.0MB".
     */
    public static String formatSize(long size) {
        String hrSize;
        double k = size / 1024.0;
        double m = k / 1024.0;

        DecimalFormat dec = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

        // m below 1 means under 1,048,576 bytes; a 512-byte file still shows as "0.5KB".
        if (m < 1) {
            hrSize = "KB";
        } else {
            hrSize = "MB";
            k = m;
        }
        // Going through text trims the value to two decimals. Double.toString then adds ".0" to
        // whole numbers. The symbols are fixed to a decimal point, so the text parses back in any
        // default locale.
        try {
            // If parsing throws, k keeps its unrounded value and the result shows every digit of
            // the double.
            k = Double.parseDouble(dec.format(k));
        } catch (Exception e) {
        }
        return k + hrSize;
    }

    /**
     * Reads the favorite path list once here; later changes to the stored favorites are not seen
     * unless favoriteIds is replaced.
     */
    public VideoListAdapter2(AppCompatActivity activity, List<Object> items, List<VideoItem> videos, VideoTabFragment options) {
        this.activity = activity;
        this.items = items;
        this.videos = videos;
        this.options = options;

        SharedPreferences prefs = activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);
        String serializedObject = prefs.getString("video_favorite", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Gson returns null for the empty default string, so favoriteIds can be null until the
        // first video bind swaps in an empty list.
        favoriteIds = gson.fromJson(serializedObject, type);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Numbers match getItemViewType; any other value, including 1, falls through to a video
        // row layout.
        if (viewType == 2) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.date_item, parent, false);
            return new DateViewHolder(currentView);
        } else if (viewType == 3) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_v, parent, false);
            return new NativeAdViewHolder(currentView);
        } else if (viewType == 4) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_space, parent, false);
            return new BannerViewHolder(currentView);
        }

        // Only albumId 1 selects photo_item_custome2; 0 and every other value use
        // photo_item_custome, and all of them are bound through VideoViewHolder.
        if (options.albumId == 0) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
            return new VideoViewHolder(currentView);

        } else if (options.albumId == 1) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome2, parent, false);
            return new VideoViewHolder(currentView);
        } else {
            currentView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
            return new VideoViewHolder(currentView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Integer placeholder row: styled like a video card but drawn at half opacity and holding
        // no ad content.
        if (viewType == 4) {

            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // The theme is parsed from prefs again on each bind and stored into the shared theme
            // field.
            final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String serializedObject = prefs.getString("ThemeSetForAndroid", "");
            Gson gson = new Gson();
            theme = gson.fromJson(serializedObject, ThemeSettings.class);
            bannerHolder.titleText.setTextColor(theme.textColor);
            Drawable background;

            // Only "Dark Mode" tints the card with adBackgroundColor; every other theme name uses
            // drawerColor.
            if (theme.themeName.equals("Dark Mode")) {
                background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                background.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (theme.themeName.equals("White Theme")) {
                background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                background.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
            } else if (theme.themeName.equals("v_thaem_2")) {
                background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                background.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
            } else {
                background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                background.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));

            }
            bannerHolder.adView.setBackground(background);
            bannerHolder.adView.setAlpha(0.5f);
        } else if (viewType == 3) {
            // Guards the cast, because view type 3 is assigned only to NativeAd items.
            if (items.get(position) instanceof NativeAd) {

                NativeAd nativeAd = (NativeAd) items.get(position);

                NativeAdView adView = ((NativeAdViewHolder) holder).adView;

                // Set the media view.
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                // The media view is registered with the ad view before its content is set, so the
                // SDK owns that view.
                adView.setMediaView(mediaView);

                if (adView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }

                TextView txt_headline = adView.findViewById(R.id.ad_headline);
                TextView txt_advertiser = adView.findViewById(R.id.ad_notification_view);
                TextView txt_body = adView.findViewById(R.id.ad_body);
                Button txt_cta = adView.findViewById(R.id.ad_call_to_action);

                // Headline, body and call-to-action views are registered with the NativeAdView;
                // the advertiser text view is only recolored, never registered or filled.
                adView.setHeadlineView(txt_headline);
                adView.setBodyView(txt_body);
                adView.setCallToActionView(txt_cta);
                txt_headline.setText(nativeAd.getHeadline());
                txt_body.setText(nativeAd.getBody());
                txt_cta.setText(nativeAd.getCallToAction());

                final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                String serializedObject = prefs.getString("ThemeSetForAndroid", "");
                Gson gson = new Gson();
                theme = gson.fromJson(serializedObject, ThemeSettings.class);
                Drawable background;
                // The native ad card takes adBackgroundColor whatever the theme name is, unlike
                // the banner and video cards.
                background = ContextCompat.getDrawable(activity, R.drawable.native_bg_v);

                background.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));

                adView.setBackground(background);
                txt_headline.setTextColor(theme.textColor);
                txt_advertiser.setTextColor(theme.textColor);
                txt_body.setTextColor(theme.purpleSubOffColor);

                // Nine named themes get a black call-to-action label; any other theme uses its
                // textColor.
                if (theme.themeName.equals("Classic")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("London Will")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Oil Paint")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("City")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Nature Feel")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Violate")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Night Watch")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Galaxy")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("Lighting")) {
                    txt_cta.setTextColor(activity.getResources().getColor(R.color.black));
                } else {
                    txt_cta.setTextColor(theme.textColor);
                }

                Drawable background_btn = ContextCompat.getDrawable(activity, R.drawable.gnt_rounded_corners_shape);
                background_btn.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
                // The button's fill comes straight from hoverColor as a flat color.
                txt_cta.setBackgroundColor(theme.hoverColor);

                // Called after every asset view is registered and filled, so the SDK binds clicks
                // and impressions to the views set up above.
                adView.setNativeAd(nativeAd);
            }
        }
        // Tested on the item type rather than viewType and placed outside the ad chain, so a
        // header row is handled after the ad checks fail.
        if (items.get(position) instanceof TextHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            TextHolder textHolder = (TextHolder) items.get(position);
            dateViewHolder.dateText.setText(textHolder.text);

            // Reuses a theme cached by an earlier ad or header bind, and parses prefs only when
            // none has been stored yet.
            if (theme == null) {
                final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                String serializedObject = prefs.getString("ThemeSetForAndroid", "");
                Gson gson = new Gson();
                theme = gson.fromJson(serializedObject, ThemeSettings.class);
            }
            dateViewHolder.dateText.setTextColor(theme.textColor);

            // Only the last path segment is shown: a header text of "/sdcard/Movies" displays
            // "Movies", replacing the full text set just above.
            String fileName = new File(textHolder.text).getName();
            int endIndex;
            // Case-insensitive match using US lowercasing; for name "Holiday" and query "DAY",
            // startIndex is 4 and endIndex 7, so "day" is bold green. Only the first match is
            // marked.
            if (searchQuery != null && !searchQuery.isEmpty() && fileName.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US)) != -1) {

                int startIndex = fileName.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
                endIndex = startIndex + searchQuery.length();

                if (startIndex != -1) {
                    Spannable spannable = new SpannableString(fileName);
                    ColorStateList highlightColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.GREEN});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null);
                    spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dateViewHolder.dateText.setText(spannable);
                }
            } else {
                // Reached for no query or no match, so the unstyled name replaces any span left
                // from an earlier bind of this holder.
                dateViewHolder.dateText.setText(fileName);
            }

        } else if (viewType == 1) {

            // Type 1 is also given to any item that is not a NativeAd, Integer or TextHolder; only
            // VideoItem instances are bound.
            if (items.get(position) instanceof VideoItem) {

                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                VideoItem video = (VideoItem) items.get(position);
                // Replacing null here is what keeps the later contains calls in this bind and in
                // the bottom sheet safe.
                if (favoriteIds == null)
                    favoriteIds = new ArrayList();
                if (favoriteIds.contains(video.path)) {
                    videoHolder.favIcon.setVisibility(View.VISIBLE);

                } else {
                    videoHolder.favIcon.setVisibility(View.GONE);
                }
                TextView title = videoHolder.titleText, name = videoHolder.nameText, length = videoHolder.lengthText;
                ImageView dot = videoHolder.playDot;
                ImageView playRoot = videoHolder.playRoot;
                LinearLayout container = videoHolder.linearLayout;
                MaterialProgressBar progressBar = videoHolder.progressBar;
                final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                String serializedObject = prefs.getString("ThemeSetForAndroid", "");
                Gson gson = new Gson();
                // Parsed into a local on each video bind and never written to the shared theme
                // field.
                ThemeSettings itemTheme = gson.fromJson(serializedObject, ThemeSettings.class);
                title.setTextColor(itemTheme.textColor);
                name.setTextColor(itemTheme.textColor);
                length.setTextColor(itemTheme.purpleSubOffColor);
                dot.setColorFilter(new PorterDuffColorFilter(itemTheme.textColor, PorterDuff.Mode.SRC_IN));
                playRoot.setColorFilter(new PorterDuffColorFilter(itemTheme.hoverColor, PorterDuff.Mode.SRC_IN));
                progressBar.setProgressTintList(ColorStateList.valueOf(itemTheme.hoverColor));
                Drawable background;
                // Same rule as the banner: only "Dark Mode" uses adBackgroundColor, every other
                // theme uses drawerColor.
                if (itemTheme.themeName.equals("Dark Mode")) {

                    background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    background.setColorFilter(new PorterDuffColorFilter(itemTheme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
                } else if (itemTheme.themeName.equals("White Theme")) {
                    background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    background.setColorFilter(new PorterDuffColorFilter(itemTheme.drawerColor, PorterDuff.Mode.SRC_IN));
                } else if (itemTheme.themeName.equals("v_thaem_2")) {
                    background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    background.setColorFilter(new PorterDuffColorFilter(itemTheme.drawerColor, PorterDuff.Mode.SRC_IN));
                } else {
                    background = ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    background.setColorFilter(new PorterDuffColorFilter(itemTheme.drawerColor, PorterDuff.Mode.SRC_IN));
                }

                container.setBackground(background);

                // Glide loads the thumbnail straight from the file path.
                Glide.with(activity).load(video.path).into(videoHolder.thumbnail);
                videoHolder.viewsTime.setText(new StringBuilder("").append(video.durationText).toString());
                videoHolder.titleText.setText(new StringBuilder("").append(new File(video.path).getName()).toString());
                // Resolution and size text, e.g. width 1080 and 1,572,864 bytes give "1080p |
                // 1.5MB".
                videoHolder.lengthText.setText(new StringBuilder("").append(video.width).append("p | ").append(formatSize(video.size)).toString());

                // A fresh store is made and loaded for this file's Uri with ".mp4" before the
                // saved position is read.
                mediaInfo = new PlaybackPositionStore(activity);
                mediaInfo.load(Uri.fromFile(new File(video.path)), ".mp4");
                int savedPosition = (int) mediaInfo.getPosition();
                // The bar spans the video's duration as an int, and the saved position sets how
                // far it is filled.
                videoHolder.progressBar.setMax((int) video.duration);
                videoHolder.progressBar.setProgress(savedPosition);

                // A null folder name or the string "0" shows "Root" instead.
                if (video.bucketName != null && !video.bucketName.equals("0")) {
                    videoHolder.nameText.setText(new StringBuilder("").append(video.bucketName).toString());
                } else {
                    videoHolder.nameText.setText(new StringBuilder("").append("Root").toString());
                }

                // position is the one captured at bind time; items is read again on click, and the
                // instanceof check protects the cast.
                videoHolder.playDot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (items.get(position) instanceof VideoItem) {
                            VideoItem currVideo = (VideoItem) items.get(position);
                            AppCompatActivity host = activity;

                            // A new sheet is inflated and shown for each tap; nothing is reused
                            // between taps.
                            BottomSheetDialog dialog = new BottomSheetDialog(host, (R.style.BottomSheetDialogTheme));
                            View viewBottomSheet = LayoutInflater.from(host).inflate(R.layout.op_bottom_sheet, null);
                            ConstraintLayout img_listing = (ConstraintLayout) viewBottomSheet.findViewById(R.id.img_listing);
                            final ImageView mInfo = (ImageView) viewBottomSheet.findViewById(R.id.img_1);
                            final ImageView mTrim = (ImageView) viewBottomSheet.findViewById(R.id.img_2);
                            final ImageView mFav = (ImageView) viewBottomSheet.findViewById(R.id.img_3);
                            final ImageView mMp3Convert = (ImageView) viewBottomSheet.findViewById(R.id.img_4);
                            final ImageView mMute = (ImageView) viewBottomSheet.findViewById(R.id.img_5);
                            TextView txt_1 = (TextView) viewBottomSheet.findViewById(R.id.tx_1);
                            TextView txt_2 = (TextView) viewBottomSheet.findViewById(R.id.tx_2);
                            TextView txt_3 = (TextView) viewBottomSheet.findViewById(R.id.tx_3);
                            TextView txt_4 = (TextView) viewBottomSheet.findViewById(R.id.tx_4);
                            TextView txt_5 = (TextView) viewBottomSheet.findViewById(R.id.tx_5);

                            dialog.setContentView(viewBottomSheet);
                            dialog.show();
                            // Each option row gets its own listener object built with this
                            // adapter, the dialog, the activity and the tapped video.
                            viewBottomSheet.findViewById(R.id.linear_file_info).setOnClickListener(new DetailsClickListener(VideoListAdapter2.this, dialog, host, currVideo));
                            viewBottomSheet.findViewById(R.id.linear_trim).setOnClickListener(new TrimClickListener(VideoListAdapter2.this, dialog, host, currVideo));
                            viewBottomSheet.findViewById(R.id.linear_fav).setOnClickListener(new FavoriteClickListener2(VideoListAdapter2.this, dialog, currVideo, host));
                            viewBottomSheet.findViewById(R.id.linear_convert_mp3).setOnClickListener(new PurchaseCheckClickListener(VideoListAdapter2.this, dialog, host, currVideo));
                            viewBottomSheet.findViewById(R.id.linear_mute).setOnClickListener(new PlayVideoClickListener(VideoListAdapter2.this, dialog, host, currVideo));

                            // Falls back to prefs only when no bind has cached a theme yet; if
                            // parsing still gives null, the sheet keeps its layout colors.
                            if (theme == null) {
                                SharedPreferences prefs = host.getSharedPreferences(host.getPackageName(), Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                theme = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                            }

                            if (theme != null) {
                                Drawable background = ContextCompat.getDrawable(host, R.drawable.bg_cardview);
                                background.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
                                img_listing.setBackground(background);
                                mInfo.setColorFilter(theme.mainBgSubColor);
                                mTrim.setColorFilter(theme.mainBgSubColor);
                                mFav.setColorFilter(theme.mainBgSubColor);
                                mMp3Convert.setColorFilter(theme.mainBgSubColor);
                                mMute.setColorFilter(theme.mainBgSubColor);

                                txt_1.setTextColor(theme.mainBgSubColor);
                                txt_2.setTextColor(theme.mainBgSubColor);
                                txt_3.setTextColor(theme.mainBgSubColor);
                                txt_4.setTextColor(theme.mainBgSubColor);
                                txt_5.setTextColor(theme.mainBgSubColor);

                            }
                            // The label and icon follow favoriteIds as it is now; an
                            // already-favorite video shows "Remove favorite" and a star whose tint
                            // is cleared so it keeps its own colors.
                            if (favoriteIds.contains(currVideo.path)) {
                                txt_3.setText("Remove favorite");
                                mFav.setImageResource(R.drawable.star);
                                mFav.clearColorFilter();
                                ImageViewCompat.setImageTintList(mFav, null);

                            } else {
                                txt_3.setText("Favorite");
                                mFav.setImageResource(R.drawable.o_favorite);
                            }
                            // A fully transparent window background lets the tinted bg_cardview
                            // shape show as the sheet's visible edge.
                            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                        }
                    }
                });
                // Logs an analytics select event first, then runs only if this position still
                // holds a VideoItem.
                videoHolder.videoRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(activity), "VideoFragment_Video_click");
                        if (items.get(position) instanceof VideoItem) {
                            int finalPos = 0;
                            String clickedPath = ((VideoItem) items.get(position)).path;
                            // Has no break, so with duplicate paths the last match wins; with no
                            // match finalPos stays 0. E.g. a path equal to videos.get(3).path
                            // gives 3.
                            for (int i = 0; i < videos.size(); i++) {
                                if (clickedPath.equals(videos.get(i).path)) {
                                    finalPos = i;
                                }
                            }
                            final SharedPreferences prefs = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            SharedPreferences.Editor prefEditor;
                            // The history is a JSON list of VideoItem stored in the
                            // "Video_History" prefs; an empty or missing string gives null.
                            List<VideoItem> history = gson.fromJson(prefs.getString("history_found", ""), new TypeToken<List<VideoItem>>() {
                            }.getType());
                            // An equal entry, as VideoItem.equals decides, is removed so that
                            // re-adding it moves it to the end instead of duplicating it.
                            if (history == null)
                                history = new ArrayList();
                            else if (history.contains(videos.get(finalPos))) {
                                history.remove(videos.get(finalPos));
                            }

                            // The newest play is always at the end of the stored list.
                            history.add(videos.get(finalPos));
                            prefEditor = prefs.edit();
                            prefEditor.putString("history_found", gson.toJson(history));
                            prefEditor.apply();
                            prefEditor.commit();
                            Intent intent = new Intent(activity, VideoPlayerActivity.class);
                            // The player gets an index into videos, not into items, together with
                            // the whole videos list as JSON.
                            intent.putExtra("video_position", finalPos);
                            intent.putExtra("video_gotoNext", true);
                            intent.putExtra("video_list", new Gson().toJson(videos));

                            // With ads on, the intent goes to AppUtils.showInterstitialThenStart
                            // instead of being started directly here.
                            if (!AppUtils.adsDisabled) {
                                AppUtils.showInterstitialThenStart(activity, intent, "Playing video");
                            } else activity.startActivity(intent);
                        }

                    }
                });
            }
        }
    }

    /**
     * Writes an MP3 into Download/TikTikVideoPlayer on external storage. The name comes from the
     * video file with its last extension swapped for ".mp3", so "a.mp4" becomes "a.mp3".
     */
    public final void extractAudio(VideoItem video) {
        String path;

        // A null path or a file that no longer exists skips conversion and shows a toast.
        if (video.path != null && new File(video.path).exists()) {
            path = Environment.getExternalStorageDirectory().toString()
                    + "/Download/TikTikVideoPlayer/";
            File dir = new File(path);
            if (!dir.exists()) {
                // Creates any missing parent directories of the output folder before the task
                // writes into it.
                dir.mkdirs();
            }
            // "a.mp4" becomes "a.mp3"; if that file already exists, a "(n)" suffix with the lowest
            // free n from 0 upward is added, giving names like "a(7).mp3".
            String mp3Path = AudioConvertTask.freeMp3Path(path, video.path, 0);
            // Both branches start the same conversion; only the ads-disabled branch first clears
            // AppUtils.interstitialShown.
            if (!AppUtils.adsDisabled) {

                new AudioConvertTask(video.path, mp3Path, activity).execute();
            } else {
                AppUtils.interstitialShown = false;
                new AudioConvertTask(video.path, mp3Path, activity).execute();
            }

        } else {
            // Shown for both a null path and a missing file.
            Toast.makeText(activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
        }
    }

    // 1: video row, 2: header row, 3: native ad, 4: ad placeholder
    @Override
    public int getItemViewType(int position) {
        // Checked in this order; an item matching none of these classes gets type 1.
        if (items.get(position) instanceof NativeAd) {
            return 3;
        } else if (items.get(position) instanceof Integer) {
            return 4;
        } else if (items.get(position) instanceof TextHolder) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class shared by both video layouts, so each layout needs every id below or that field
     * is null.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, favIcon, playRoot, playDot;
        public TextView titleText, lengthText, nameText, viewsTime;
        public LinearLayout linearLayout, videoRow;
        public MaterialProgressBar progressBar;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.img_custome);
            favIcon = itemView.findViewById(R.id.img_fav);
            viewsTime = itemView.findViewById(R.id.txt_views_time);
            nameText = itemView.findViewById(R.id.txt_name);
            titleText = itemView.findViewById(R.id.txt_titile);
            lengthText = itemView.findViewById(R.id.txt_lenth);
            playRoot = itemView.findViewById(R.id.img_play_root);
            playDot = itemView.findViewById(R.id.img_play_dot);
            // Whole-row click target that starts playback; the dot icon instead opens the options
            // sheet.
            videoRow = itemView.findViewById(R.id.relative_vvvv);
            linearLayout = itemView.findViewById(R.id.linear_m);
            progressBar = itemView.findViewById(R.id.progress_bar);

        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Static holder for view type 3, wrapping the layout's NativeAdView found by id ad_view.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        /**
         * A plain RelativeLayout for the placeholder card, colored as a background and not filled
         * with ad content.
         */
        public RelativeLayout adView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_title);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }
}

/*
 * Adapter that fills a RecyclerView from a mixed items list: NativeAd entries become native ad
 * rows, Integer entries become banner placeholder rows, and any other entry is bound as a
 * VideoItem row. Each bind rereads the theme JSON stored under "ThemeSetForAndroid" in the
 * package-named preferences and tints the row with its colors. A video row shows its thumbnail,
 * size, saved playback progress and favorite mark. Its menu button opens a bottom sheet whose
 * actions are handled by separate listener classes. Tapping the row appends the video to a stored
 * history and opens VideoPlayerActivity at that video's index in the separate videos list.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.ads.AppUtils;
import app.ads.PlaybackPositionStore;
import app.fragments.RecentVideoFragment;
import app.themes.ThemeSettings;
import media.AudioConvertTask;
import model.VideoItem;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only videos, unlike items; it is serialized whole into the player intent and searched
     * by path to find the start index.
     */
    public List<VideoItem> videos;
    public AppCompatActivity activity;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row; each holder keeps its own view.
     */
    public View inflatedView;
    /**
     * Banner and video binds overwrite this with a freshly parsed theme; the menu sheet parses it
     * only while it is still null.
     */
    public ThemeSettings theme;
    /**
     * File paths loaded in the constructor from the "Video_Fav" preferences; Gson returns null
     * when nothing is stored, and video binding then replaces null with an empty list.
     */
    public List<String> favorites = new ArrayList<>();
    /**
     * Drives the rows: its size is the item count and its entry types choose the view types.
     */
    public List<Object> items;
    /**
     * Replaced on every video row bind, so it ends up holding the store of the last row bound.
     */
    public PlaybackPositionStore positionStore;
    /**
     * Only albumId is read, to choose between the two video row layouts.
     */
    public RecentVideoFragment layoutSettings;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                inflatedView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_v, parent, false);
                return new NativeAdViewHolder(inflatedView);
            case 4:
                inflatedView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_space, parent, false);
                return new BannerViewHolder(inflatedView);
            default:
                // albumId 0 picks photo_item_custome and 1 picks photo_item_custome2; any other
                // value falls through to photo_item_custome, and all three paths return a
                // VideoViewHolder.
                switch (layoutSettings.albumId) {
                    case 0:
                        inflatedView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
                        return new VideoViewHolder(inflatedView);
                    case 1:
                        inflatedView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome2, parent, false);
                        return new VideoViewHolder(inflatedView);
                }
                inflatedView = LayoutInflater.from(activity).inflate(R.layout.photo_item_custome, parent, false);
                return new VideoViewHolder(inflatedView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the same codes as onCreateViewHolder, so each case can cast the holder and
        // the entry to the types that code pairs them with.
        switch (getItemViewType(position)) {
            case 3: {
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).adView;

                MediaView mediaView = adView.findViewById(R.id.ad_media);
                // The media view is set before getMediaView is checked, so the check passes
                // whenever the layout contains ad_media, and the ad's media content is then loaded
                // into it.
                adView.setMediaView(mediaView);

                if (adView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }
                TextView headlineView = adView.findViewById(R.id.ad_headline);      // title
                TextView advertiserView = adView.findViewById(R.id.ad_notification_view);
                TextView bodyView = adView.findViewById(R.id.ad_body);          // description
                Button ctaButton = adView.findViewById(R.id.ad_call_to_action);

                // Headline, body and call-to-action views are registered with the ad view and then
                // filled from the ad's own assets.
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                adView.setCallToActionView(ctaButton);
                headlineView.setText(nativeAd.getHeadline());
                bodyView.setText(nativeAd.getBody());
                ctaButton.setText(nativeAd.getCallToAction());

                android.content.SharedPreferences mPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                // A local variable that shadows the field, so the ad bind reads the theme without
                // changing this.theme.
                ThemeSettings theme = new Gson().fromJson(mPref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                Drawable myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.native_bg_v);
                // SRC_IN keeps the drawable's shape and alpha but replaces its color with
                // theme.adBackgroundColor.
                myDrawable.setColorFilter(new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
                adView.setBackground(myDrawable);

                // A missing theme name is treated as empty, so the comparisons below do not throw
                // and the name falls to the last branch, which uses theme.textColor.
                if (theme.themeName == null) {
                    theme.themeName = "";
                }

                // The nine named themes below give the call-to-action text black; any other name,
                // including the empty one, uses theme.textColor.
                if (theme.themeName.equals("Classic")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (theme.themeName.equals("London Will")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Oil Paint")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("City")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Nature Feel")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Violate")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Night Watch")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Galaxy")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else if (theme.themeName.equals("Lighting")) {
                    ctaButton.setTextColor(activity.getResources().getColor(R.color.black));

                } else {
                    ctaButton.setTextColor(theme.textColor);

                }

                // Headline and notification text share theme.textColor; the body text uses theme.purpleSubOffColor.
                headlineView.setTextColor(theme.textColor);
                advertiserView.setTextColor(theme.textColor);
                bodyView.setTextColor(theme.purpleSubOffColor);

                Drawable enabledDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.gnt_rounded_corners_shape);
                enabledDrawable.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
                // The button fill is theme.hoverColor, so its text color above must contrast with
                // it.
                ctaButton.setBackgroundColor(theme.hoverColor);

                // Called last, after every asset view is registered and filled.
                adView.setNativeAd(nativeAd);
                return;
            }

            case 4: {
                // Rows of type 4 show an Integer entry; anything else at this position is left
                // unstyled.
                if (items.get(position) instanceof Integer) {
                    BannerViewHolder bannerView = (BannerViewHolder) holder;
                    android.content.SharedPreferences mPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    // Updates the shared field, so the menu sheet later reuses this parsed theme.
                    theme = new Gson().fromJson(mPref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                    bannerView.titleText.setTextColor(theme.textColor);
                    if (theme.themeName == null) {
                        theme.themeName = "";
                    }
                    Drawable myDrawable = null;
                    PorterDuffColorFilter porterDuffColorFilter = null;
                    // As in video rows, only "Dark Mode" tints the container with
                    // adBackgroundColor; every other name, "v_thaem_2" included, uses drawerColor,
                    // and all branches load director_bg.
                    if (theme.themeName.equals("Dark Mode")) {
                        myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                        porterDuffColorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);

                    } else if (theme.themeName.equals("White Theme")) {
                        myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                        porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                    } else if (theme.themeName.equals("v_thaem_2")) {
                        myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                        porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                    } else {
                        myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                        porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                    }
                    myDrawable.setColorFilter(porterDuffColorFilter);
                    bannerView.adContainer.setBackground(myDrawable);
                    // The alpha applies to the container and everything inside it, not only to the
                    // background.
                    bannerView.adContainer.setAlpha(0.5f);
                    return;
                }
                return;
            }

            default: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                final VideoItem video = (VideoItem) items.get(position);
                // Keeps contains() below from throwing when the constructor found no stored
                // favorites.
                if (favorites == null) {
                    favorites = new ArrayList<>();
                }

                // favorites holds file paths, compared against the row's path in video.path.
                if (favorites.contains(video.path)) {
                    videoViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.favoriteIcon.setVisibility(View.GONE);
                }


                final TextView titleText = videoViewHolder.titleText;
                final TextView nameText = videoViewHolder.nameText;
                final TextView lengthText = videoViewHolder.lengthText;
                final ImageView optionsMenu = videoViewHolder.menuButton;
                final ImageView playIcon = videoViewHolder.rootIcon;
                final LinearLayout container = videoViewHolder.container;
                final MaterialProgressBar progressBar = videoViewHolder.progressBar;

                android.content.SharedPreferences mPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                // Reread on every bind, so a theme change saved in preferences shows as soon as
                // rows are rebound.
                theme = new Gson().fromJson(mPref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                titleText.setTextColor(theme.textColor);
                nameText.setTextColor(theme.textColor);
                lengthText.setTextColor(theme.purpleSubOffColor);
                // The menu icon takes the text color; the play icon and the progress bar take the
                // hover color.
                optionsMenu.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
                playIcon.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
                progressBar.setProgressTintList(ColorStateList.valueOf(theme.hoverColor));
                if (theme.themeName == null) {
                    theme.themeName = "";
                }

                Drawable myDrawable = null;
                PorterDuffColorFilter porterDuffColorFilter = null;
                // Only "Dark Mode" tints the row background with theme.adBackgroundColor; every other theme name
                // uses theme.drawerColor.
                if (theme.themeName.equals("Dark Mode")) {
                    myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);

                } else if (theme.themeName.equals("White Theme")) {
                    myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                } else if (theme.themeName.equals("v_thaem_2")) {
                    myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                } else {
                    myDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.director_bg);
                    porterDuffColorFilter = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);

                }
                myDrawable.setColorFilter(porterDuffColorFilter);
                container.setBackground(myDrawable);

                // Glide loads the thumbnail straight from the video's file path into the row
                // image.
                com.bumptech.glide.Glide.with(activity).load(video.path).into(videoViewHolder.thumbnail);
                videoViewHolder.viewsTimeText.setText(new StringBuilder("").append(video.durationText).toString());
                // Only the last path segment is shown; for example "/storage/Movies/clip.mp4"
                // displays "clip.mp4".
                videoViewHolder.titleText.setText(new StringBuilder("").append(new File(video.path).getName()).toString());
                // Builds the resolution and size line; for example width 720 and size 5242880 give
                // "720p | 5.0MB".
                videoViewHolder.lengthText.setText(new StringBuilder("").append(video.width).append("p | ").append(formatSize(video.size)).toString());

                // The saved position is looked up by the file's Uri with ".mp4" passed to load,
                // then narrowed to int for the bar.
                positionStore = new PlaybackPositionStore(activity);
                Uri videoUri = Uri.fromFile(new File(video.path));
                positionStore.load(videoUri, ".mp4");
                int lastPlaybackPosition = (int) positionStore.getPosition();
                // The bar fills correctly only if video.duration and the stored position use the same
                // unit; both long values are narrowed to int.
                videoViewHolder.progressBar.setMax((int) video.duration);
                videoViewHolder.progressBar.setProgress(lastPlaybackPosition);
                // A null or "0" value in video.bucketName is shown as "Root".
                if (video.bucketName == null || video.bucketName.equals("0")) {
                    videoViewHolder.nameText.setText("Root");
                } else {
                    videoViewHolder.nameText.setText(new StringBuilder("").append(video.bucketName).toString());
                }

                // The click reads items at the position captured during this bind, not the
                // holder's current position.
                videoViewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries other than VideoItem at that index are ignored, so no sheet
                        // opens.
                        if (items.get(position) instanceof VideoItem) {
                            final VideoItem video = (VideoItem) items.get(position);

                            AppCompatActivity activity_temp = activity;
                            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                            View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.op_bottom_sheet, null);
                            ConstraintLayout constraintLayout = bottomSheetView.findViewById(R.id.img_listing);
                            ImageView detailsIcon = bottomSheetView.findViewById(R.id.img_1);
                            ImageView trimIcon = bottomSheetView.findViewById(R.id.img_2);
                            ImageView favoriteIcon = bottomSheetView.findViewById(R.id.img_3);
                            ImageView mp3Icon = bottomSheetView.findViewById(R.id.img_4);
                            ImageView muteIcon = bottomSheetView.findViewById(R.id.img_5);

                            TextView detailsText = bottomSheetView.findViewById(R.id.tx_1);
                            TextView trimText = bottomSheetView.findViewById(R.id.tx_2);
                            TextView favoriteText = bottomSheetView.findViewById(R.id.tx_3);
                            TextView mp3Text = bottomSheetView.findViewById(R.id.tx_4);
                            TextView muteText = bottomSheetView.findViewById(R.id.tx_5);

                            // The sheet is shown before its listeners and colors are set; they
                            // still take effect because they act on the same view objects.
                            dialog.setContentView(bottomSheetView);
                            dialog.show();

                            View linear_file_info = bottomSheetView.findViewById(R.id.linear_file_info);
                            // Each action row gets its own listener holding this adapter, the
                            // sheet, the activity and the video; what each action does is defined
                            // in those classes.
                            linear_file_info.setOnClickListener(new DetailsDialogListener(VideoListAdapter.this, dialog, activity_temp, video));

                            View linear_trim = bottomSheetView.findViewById(R.id.linear_trim);
                            linear_trim.setOnClickListener(new TrimVideoListenerAlt(VideoListAdapter.this, dialog, activity_temp, video));


                            View linear_convert_favorite = bottomSheetView.findViewById(R.id.linear_fav);
                            linear_convert_favorite.setOnClickListener(new FavoriteClickListenerAlt(VideoListAdapter.this, dialog, video, activity_temp));

                            View linear_convert_mp3 = bottomSheetView.findViewById(R.id.linear_convert_mp3);
                            linear_convert_mp3.setOnClickListener(new PurchaseGateListenerAlt(VideoListAdapter.this, dialog, activity_temp, video));

                            View linear_convert_mute = bottomSheetView.findViewById(R.id.linear_mute);
                            linear_convert_mute.setOnClickListener(new PlayHistoryListenerAlt(VideoListAdapter.this, dialog, activity_temp, video));


                            // Parsed only when no earlier bind has filled the field.
                            if (VideoListAdapter.this.theme == null) {
                                android.content.SharedPreferences mPref = activity_temp.getSharedPreferences(activity_temp.getPackageName(), Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String theme_json = mPref.getString("ThemeSetForAndroid", "");
                                VideoListAdapter.this.theme = gson.fromJson(theme_json, ThemeSettings.class);
                            }

                            // Tinting is skipped when no theme could be parsed, leaving the
                            // layout's own colors.
                            if (VideoListAdapter.this.theme != null) {

                                Drawable enabledDrawable = androidx.core.content.ContextCompat.getDrawable(activity_temp, R.drawable.bg_cardview);
                                enabledDrawable.setColorFilter(new PorterDuffColorFilter(VideoListAdapter.this.theme.drawerColor, PorterDuff.Mode.SRC_IN));
                                constraintLayout.setBackground(enabledDrawable);

                                detailsIcon.setColorFilter(VideoListAdapter.this.theme.mainBgSubColor);
                                trimIcon.setColorFilter(VideoListAdapter.this.theme.mainBgSubColor);
                                favoriteIcon.setColorFilter(VideoListAdapter.this.theme.mainBgSubColor);
                                mp3Icon.setColorFilter(VideoListAdapter.this.theme.mainBgSubColor);
                                muteIcon.setColorFilter(VideoListAdapter.this.theme.mainBgSubColor);

                                detailsText.setTextColor(VideoListAdapter.this.theme.mainBgSubColor);
                                trimText.setTextColor(VideoListAdapter.this.theme.mainBgSubColor);
                                favoriteText.setTextColor(VideoListAdapter.this.theme.mainBgSubColor);
                                mp3Text.setTextColor(VideoListAdapter.this.theme.mainBgSubColor);
                                muteText.setTextColor(VideoListAdapter.this.theme.mainBgSubColor);

                            }

                            // The label and icon toggle on whether this video's path is already a
                            // favorite.
                            if (VideoListAdapter.this.favorites.contains(video.path)) {
                                favoriteText.setText("Remove favorite");
                                favoriteIcon.setImageResource(R.drawable.star);
                                // The filled star's filter and tint are cleared so it keeps its
                                // own colors instead of mainBgSubColor applied just above.
                                favoriteIcon.clearColorFilter();
                                androidx.core.widget.ImageViewCompat.setImageTintList(favoriteIcon, null);
                            } else {
                                favoriteText.setText("Favorite");
                                favoriteIcon.setImageResource(R.drawable.o_favorite);
                            }

                            // ColorDrawable(0) is fully transparent, so only the tinted
                            // bg_cardview shape of the sheet content is visible.
                            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                        }
                    }
                });

                videoViewHolder.historyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs a content-select analytics event before any other work.
                        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(activity), "HistoryAdapter_video_click");
                        final VideoItem videoItem = (VideoItem) items.get(position);

                        String videoPath = videoItem.path;

                        // Stays 0 if the path is missing from videos; on duplicate paths the last
                        // match wins because the loop never breaks.
                        int videoPosition = 0;
                        for (int i = 0; i < VideoListAdapter.this.videos.size(); i++) {
                            if (videoPath.equals(VideoListAdapter.this.videos.get(i).path)) {
                                videoPosition = i;
                            }
                        }
                        android.content.SharedPreferences sharedPreferences = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
                        final Gson gson = new Gson();
                        String json = sharedPreferences.getString("history_found", "");
                        // Gson returns null for an empty stored string, which the next check turns
                        // into an empty list.
                        List<VideoItem> videoHistoryList = gson.fromJson(json, new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (videoHistoryList == null) {
                            videoHistoryList = new ArrayList<>();
                        }
                        // Removing an equal entry and then appending moves the video to the end,
                        // so the newest play is always last; equality is whatever VideoItem.equals
                        // decides.
                        if (videoHistoryList.contains(videoItem)) {
                            videoHistoryList.remove(videoItem);
                        }
                        videoHistoryList.add(videoItem);
                        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("history_found", gson.toJson(videoHistoryList));
                        editor.apply();
                        editor.commit();
                        // The player receives the whole videos list as JSON, the start index and a
                        // flag to advance to the next video.
                        Intent intent = new Intent(VideoListAdapter.this.activity, VideoPlayerActivity.class);
                        intent.putExtra("video_list", gson.toJson(VideoListAdapter.this.videos));
                        intent.putExtra("video_position", videoPosition);
                        intent.putExtra("video_gotoNext", true);
                        // With ads enabled the launch goes through
                        // AppUtils.showInterstitialThenStart with a message; otherwise the
                        // activity starts at once.
                        if (!AppUtils.adsDisabled) {
                            AppUtils.showInterstitialThenStart(VideoListAdapter.this.activity, intent, "Playing video");
                        } else {
                            VideoListAdapter.this.activity.startActivity(intent);
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Converts the video's audio to an MP3 file in a folder under the external storage Download
     * directory, showing a toast when the path is null or the file does not exist.
     */
    public final void extractAudio(VideoItem videoItem) {
        if (videoItem.path != null) {
            File file = new File(videoItem.path);
            if (file.exists()) {
                String folderPath = Environment.getExternalStorageDirectory().toString() + "/Download/TikTikVideoPlayer/";
                File dir = new File(folderPath);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                }
                // The last extension of the name is replaced by .mp3; for example
                // clip.mp4 becomes clip.mp3. On a name clash a suffix from nextInt(20), so 0 to
                // 19, upward is added, for example clip(7).mp3.
                String mp3Path = AudioConvertTask.freeMp3Path(folderPath, videoItem.path, new Random().nextInt(20));
                // Both branches start the same conversion; only with ads disabled is
                // AppUtils.interstitialShown reset to false first.
                if (!AppUtils.adsDisabled) {
                    new AudioConvertTask(videoItem.path, mp3Path, activity).execute(new Void[0]);
                } else {
                    AppUtils.interstitialShown = false;
                    new AudioConvertTask(videoItem.path, mp3Path, activity).execute(new Void[0]);
                }
            } else {
                Toast.makeText(activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Video File Not Exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies both lists into new ArrayLists, so later changes to the caller's lists do not reach
     * the adapter, then rebinds every row.
     */
    public void updateData(List<Object> newItems, List<VideoItem> newVideos) {
        videos = new ArrayList<>();
        items = new ArrayList<>();
        videos.addAll(newVideos);
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    // 3: native ad, 4: banner space, anything else: video row
    @Override
    public int getItemViewType(int position) {
        // NativeAd is tested before Integer; every other object, such as a VideoItem, gets type 1
        // and is bound as a video row.
        Object obj = items.get(position);
        if (obj instanceof NativeAd) {
            return 3;
        } else if (obj instanceof Integer) {
            return 4;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        // Counts ad and banner entries too, because rows come from items rather than videos.
        return items.size();
    }

    /**
     * Keeps the passed lists as given, without copying; updateData is the method that copies.
     */
    public VideoListAdapter(AppCompatActivity activity, List<Object> items, List<VideoItem> videos, RecentVideoFragment recentVideoFragment) {
        this.activity = activity;
        this.videos = videos;
        this.items = items;
        this.layoutSettings = recentVideoFragment;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);
        favorites = new Gson().fromJson(sharedPreferences.getString("video_favorite", ""), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Picks KB or MB by whether the size reaches 1024 KB; for example 1536 bytes gives 1.5 KB, so
     * "1.5KB", while 5242880 bytes gives exactly 5 MB, so "5.0MB".
     */
    public static String formatSize(long bytes) {
        double value = bytes;
        double kb = value / 1024.0d;
        double mb = kb / 1024.0d;
        String unit = "KB";
        // Sizes below one megabyte stay in KB; there is no bytes or GB unit.
        if (mb < 1.0d) {
            value = kb;
        } else {
            value = mb;
            unit = "MB";
        }
        try {
            // Rounds to two decimals but keeps every integer digit, for example
            // 1234.567 becomes 1234.57, independent of the locale.
            value = Math.round(value * 100.0d) / 100.0d;
        } catch (Exception unused) {
        }
        // The double's default string form is used, so trailing zeros are dropped, for example
        // "1.5KB" rather than "1.50KB", and 0 bytes gives "0.0KB".
        return value + unit;
    }

    /**
     * Both video row layouts chosen in onCreateViewHolder feed this holder, so each must contain
     * all of these ids for binding to work.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public MaterialProgressBar progressBar;
        public ImageView thumbnail;
        public TextView viewsTimeText;
        public TextView lengthText;
        public TextView titleText;
        public LinearLayout container;
        public TextView nameText;
        public ImageView menuButton;
        public LinearLayout historyLayout;
        public ImageView rootIcon;
        public ImageView favoriteIcon;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.img_custome);
            this.favoriteIcon = view.findViewById(R.id.img_fav);
            this.viewsTimeText = view.findViewById(R.id.txt_views_time);
            this.nameText = view.findViewById(R.id.txt_name);
            this.titleText = view.findViewById(R.id.txt_titile);
            this.lengthText = view.findViewById(R.id.txt_lenth);
            this.rootIcon = view.findViewById(R.id.img_play_root);
            this.menuButton = view.findViewById(R.id.img_play_dot);
            this.historyLayout = view.findViewById(R.id.relative_vvvv);
            this.container = view.findViewById(R.id.linear_m);
            this.progressBar = view.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Holds the NativeAdView with id ad_view from google_native_banner_v, into which
     * onBindViewHolder loads the ad.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
        }
    }

    /**
     * Wraps the google_native_banner_space row; its ad_view id is read as a RelativeLayout whose
     * background and alpha the bind sets.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public RelativeLayout adContainer;

        public BannerViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.textView_title);
            adContainer = view.findViewById(R.id.ad_view);
        }
    }

}

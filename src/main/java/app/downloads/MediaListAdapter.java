/*
 * Feeds a RecyclerView with a mixed list of saved files and native ads, and picks each row's
 * layout from the element's type. File rows show a name, a thumbnail, a duration for .mp4 paths
 * and a size in KB or MB. Tapping a video builds a playlist of every .mp4 row, records the tapped
 * video in a JSON history kept in shared preferences and opens the player. Tapping any other file
 * opens it as an image through a FileProvider URI. The items list is the caller's own list, kept
 * by reference.
 */
package app.downloads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.AppUtils;
import model.VideoItem;
import model.StatusItem;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds both NativeAd and StatusItem elements, and any element that is not a NativeAd is cast
     * to StatusItem when bound, so no other type may be added.
     */
    public ArrayList<Object> items;
    public AppCompatActivity activity;
    /**
     * Keeps only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    public View itemView;

    public MediaListAdapter(AppCompatActivity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 marks an ad row and type 1 a file row; onCreateViewHolder and onBindViewHolder
        // switch on these same values, so all three places must change together.
        if (items.get(position) instanceof NativeAd) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                itemView = LayoutInflater.from(activity).inflate(
                        R.layout.google_native_banner_small, parent, false);
                return new AdViewHolder(itemView);

            default:
                itemView = LayoutInflater.from(activity).inflate(
                        R.layout.item_all_status1, parent, false);
                return new VideoViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 3:
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((AdViewHolder) holder).adView;

                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);

                // The media view was just registered, so this check only fails when the ad layout
                // has no ad_media view.
                if (adView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }
                TextView headlineView = adView.findViewById(R.id.ad_headline);
                TextView notificationView = adView.findViewById(R.id.ad_notification_view);
                Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
                TextView bodyView = adView.findViewById(R.id.ad_body);

                // Registers the asset views on the ad view and fills in their texts
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                adView.setCallToActionView(callToActionView);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                // setNativeAd comes last, after every asset view has been registered and filled,
                // so the ad view binds to the complete set.
                adView.setNativeAd(nativeAd);
                break;
            default:
                final StatusItem item = (StatusItem) items.get(position);

                VideoViewHolder holder1 = (VideoViewHolder) holder;
                holder1.titleText.setText(item.name);

                // A path counts as a video when it contains .mp4 anywhere, not only at its end,
                // and the same test picks the click action and the playlist entries.
                if (item.path.contains(".mp4")) {
                    holder1.durationLayout.setVisibility(View.VISIBLE);
                    holder1.viewsText.setText("" + item.durationText);


                } else {
                    holder1.durationLayout.setVisibility(View.GONE);
                }

                Glide
                        .with(activity)
                        .load(item.path)
                        .into(holder1.thumbnail);

                // The size is first computed in MB and falls back to KB below 1 MB: 524288 bytes
                // gives 0.5 MB and is shown as 512.0KB, while 3145728 bytes stays as 3.0MB. A
                // missing file has length 0 and shows 0.0KB.
                long file_size = new File(item.path).length();
                String file_size_str = "";
                double size = file_size / 1024.0;
                size = size / 1024.0;
                int index = 0;
                String[] units = {"KB", "MB"};
                if (size < 1.0) {
                    index = 0;
                    size = size * 1024.0;
                } else {
                    index = 1;
                }
                // Rounds to two decimals, with a decimal point in any default locale.
                try {
                    DecimalFormat precision = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    // Parsing the formatted text turns it back into a double, so 1.23456 becomes
                    // 1.23; if this throws, the unrounded value is kept.
                    size = Double.parseDouble(precision.format(size));
                } catch (Exception e) {
                    // nothing
                }
                // Appending a double prints at least one decimal, so an exact 3 MB shows as 3.0MB.
                file_size_str = size + units[index];
                holder1.lengthText.setText("" + file_size_str);
                // The click handler reads items at the position captured when this row was bound,
                // so the list must be rebound after any element moves.
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        final StatusItem file = (StatusItem) items.get(position);
                        if (file.path.contains(".mp4")) {
                            ArrayList<VideoItem> playlist = new ArrayList<>();
                            String filePath = ((StatusItem) items.get(position)).path;

                            // Only StatusItem entries with .mp4 paths enter the playlist, so ads
                            // and images are skipped and playlist indices differ from adapter
                            // positions.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof StatusItem) {
                                    StatusItem statusItem = (StatusItem) items.get(i);
                                    if (statusItem.path.contains(".mp4")) {
                                        VideoItem videoItem = new VideoItem();
                                        videoItem.title = statusItem.name;
                                        videoItem.path = statusItem.path;
                                        videoItem.durationText = statusItem.durationText;
                                        videoItem.duration = statusItem.durationMillis;
                                        // Width and height are stored as strings and must parse as
                                        // integers, or NumberFormatException is thrown out of the
                                        // click handler.
                                        videoItem.width = Integer.parseInt(statusItem.width);
                                        videoItem.height = Integer.parseInt(statusItem.height);
                                        videoItem.size = new File(statusItem.path).length();
                                        playlist.add(videoItem);
                                    }
                                }
                            }
                            // Finds the tapped file's index in the playlist by path, with the last
                            // match winning for duplicate paths. A match exists because the tapped
                            // file has already passed the .mp4 test above.
                            int mposition = 0;
                            for (int i = 0; i < playlist.size(); i++) {
                                if (filePath.equals(playlist.get(i).path)) {
                                    mposition = i;
                                }
                            }


                            SharedPreferences pref_history =
                                    activity.getSharedPreferences("Video_History", 0); // 0 - for private mode
                            SharedPreferences.Editor editor_history = pref_history.edit();

                            String s4 = pref_history.getString("history_found", "");
                            Gson gson = new Gson();

                            List<VideoItem> history1 = gson.fromJson(s4, new TypeToken<List<VideoItem>>() {
                            }.getType());
                            // When no history has been stored yet, Gson yields null here, so an
                            // empty list is started instead.
                            if (history1 == null) {
                                history1 = new ArrayList<VideoItem>();
                            }
                            // Removing an equal entry before adding moves a replayed video to the
                            // end of the history. contains and remove use VideoItem.equals, so
                            // whether a replay is recognised depends on that method.
                            if (history1.contains(playlist.get(mposition))) {
                                history1.remove(playlist.get(mposition));
                            }
                            history1.add(playlist.get(mposition));

                            editor_history.putString("history_found", gson.toJson(history1));
                            editor_history.apply();
                            editor_history.commit();


                            // The player receives the whole playlist as JSON together with the
                            // start index inside it, with video_gotoNext set to true.
                            intent = new Intent(activity, VideoPlayerActivity.class);
                            intent.putExtra("video_position", mposition);
                            intent.putExtra("video_gotoNext", true);
                            intent.putExtra("video_list", new Gson().toJson(playlist));

                            // With ads enabled, AppUtils starts the player after its interstitial
                            // and the method returns here; otherwise control falls through to
                            // startActivity below.
                            if (!AppUtils.adsDisabled) {
                                AppUtils.showInterstitialThenStart(activity, intent, "Playing video");
                                return;
                            }
                        } else {
                            // The URI uses the package name plus .fileprovider as its authority.
                            // The read-permission flag lets the viewing app open the file through
                            // this content URI.
                            Uri photoURI = FileProvider.getUriForFile(activity, (activity.getApplicationContext().getPackageName() + ".fileprovider"), new File(file.path));
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(photoURI, "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        activity.startActivity(intent);
                    }
                });
                break;
        }

    }

    /**
     * Caches the file row's child views: viewsText shows the duration text and lengthText the
     * formatted file size.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText, viewsText, lengthText;
        public LinearLayout durationLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_custome);
            durationLayout = itemView.findViewById(R.id.lin_duration);
            titleText = itemView.findViewById(R.id.txt_titile);
            viewsText = itemView.findViewById(R.id.txt_views_time);
            lengthText = itemView.findViewById(R.id.txt_lenth);
        }
    }

    /**
     * The ad layout must contain a NativeAdView with the id ad_view.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public final NativeAdView adView;

        public AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
        }
    }


}

/*
 * Binds a mixed list of status entries and native ads to a RecyclerView and picks the row layout
 * by whether the entry is a NativeAd. Status rows get a Glide thumbnail, a VIDEO or IMAGE label
 * chosen by ".mp4" in the path, and a save icon that depends on whether a "WhatsApp_" copy was in
 * the download folder when the adapter was built. Taps launch WhatsApp, scan an existing copy or
 * pass the save request to the listener, or open the entry. Videos go to the player with the whole
 * video list after being recorded in a history preference, and images go to an image viewer.
 */
package app.status;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import model.StatusItem;
import app.ads.AppUtils;
import model.VideoItem;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ads use type 3 and everything else type 1; onCreateViewHolder tests only for 3, so any other
     * value gets the status layout.
     */
    private static final int TYPE_AD = 3;
    private static final int TYPE_ITEM = 1;

    public androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Holds StatusItem and NativeAd objects side by side; getItemCount counts both, and adapter
     * positions index this list directly.
     */
    public ArrayList<Object> items;
    public File mediaDir;
    /**
     * File names found in mediaDir at construction. This class fills it only there, so a file
     * saved later leaves the icons unchanged unless other code adds its name.
     */
    public ArrayList<String> savedFiles;
    public ItemClickListener listener;
    /**
     * Points to the view inflated most recently by onCreateViewHolder.
     */
    public View currentView;

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public StatusAdapter(androidx.appcompat.app.AppCompatActivity activity,
                         ArrayList<Object> items,
                         ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;

        mediaDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Download/TikTikVideoPlayer/");
        savedFiles = new ArrayList<>();
        // list() returns null when the folder is missing or unreadable, which leaves savedFiles
        // empty.
        String[] files = mediaDir.list();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                savedFiles.add(files[i]);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            currentView = LayoutInflater.from(activity).inflate(
                    R.layout.item_all_status, parent, false);
            return new ItemViewHolder(currentView);

        }
        currentView = LayoutInflater.from(activity).inflate(R.layout.google_native_banner_wp, parent, false);
        return new NativeAdViewHolder(currentView);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd) {
            return TYPE_AD;
        }
        return TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Every listener below reads items.get(position) with the position captured at bind time,
        // not the holder's current adapter position.
        int viewType = getItemViewType(position);
        if (viewType != TYPE_AD) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            StatusItem it = (StatusItem) items.get(position);

            // Saved copies are matched by name: an entry named "a.jpg" counts as saved when
            // "WhatsApp_a.jpg" was in the folder listing.
            if (savedFiles.contains(new StringBuilder("WhatsApp_").append(it.name).toString())) {
                itemViewHolder.saveButton.setImageResource(R.drawable.uvs_share);
            } else {
                itemViewHolder.saveButton.setImageResource(R.drawable.downl_wp);
            }

            itemViewHolder.pathText.setText(new StringBuilder("WhatsApp_").append(it.name).toString());

            // The ".mp4" test is a case-sensitive substring check, so "clip.MP4" is shown as IMAGE
            // and without a duration.
            if (it.path.contains(".mp4")) {
                itemViewHolder.nameText.setText("VIDEO");
                itemViewHolder.container.setVisibility(View.VISIBLE);
                // A null durationText shows as "null", since StringBuilder.append writes that for
                // a null reference.
                itemViewHolder.durationText.setText(new StringBuilder("").append(it.durationText).toString());
            } else {
                itemViewHolder.nameText.setText("IMAGE");
                itemViewHolder.container.setVisibility(View.GONE);
            }

            Glide.with(activity).load(it.path).into(itemViewHolder.thumbnail);

            itemViewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final PackageManager pm = activity.getPackageManager();
                    boolean app_installed;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // and that is how the install check is made.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }

                    if (app_installed) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "WhatsApp not installed on your device",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            itemViewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusItem it = (StatusItem) items.get(position);

                    // Already saved files are shared, others are handed to the listener for saving
                    if (savedFiles.contains(new StringBuilder("WhatsApp_").append(it.name).toString())) {
                        mediaDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Download/TikTikVideoPlayer/");
                        // Rebuilds the copy's path from the folder and the "WhatsApp_" prefix. The
                        // same ".mp4" test picks which scan callback is used, and each callback
                        // gets this adapter and the promotional text.
                        String path = mediaDir + "/" + "WhatsApp_" + it.name;

                        if (path.contains(".mp4")) {
                            MediaScannerConnection.scanFile(activity, new String[]{path}, null,
                                    new VideoShareListener(StatusAdapter.this,
                                            "Hey Please Check Out Our Fantastic TikTikVideoPlayer " +
                                                    "Application: https://share.example/player "));
                        } else {
                            MediaScannerConnection.scanFile(activity, new String[]{path}, null,
                                    new ImageShareListener(StatusAdapter.this,
                                            "Hey Please Check Out Our Fantastic TikTikVideoPlayer " +
                                                    "Application: https://share.example/player "));
                        }
                    } else {
                        // When no listener was supplied, tapping save on an unsaved entry does
                        // nothing.
                        if (listener != null) {
                            listener.onItemClick(position, v);
                        }
                    }
                }
            });

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusItem ite = (StatusItem) items.get(position);
                    if (ite.path.contains(".mp4")) {
                        ArrayList<VideoItem> videoList = new ArrayList<>();
                        int mainpos = 0;
                        String path = ((StatusItem) items.get(position)).path;
                        // Only StatusItem entries whose path contains ".mp4" are collected, so ads
                        // and images are skipped and videoList indexes differ from adapter
                        // positions.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof StatusItem) {
                                StatusItem item = (StatusItem) items.get(i);
                                if (item.path.contains(".mp4")) {
                                    VideoItem videoItem = new VideoItem();
                                    videoItem.title = (item.name);
                                    videoItem.path = (item.path);
                                    videoItem.durationText = item.durationText;
                                    videoItem.duration = item.durationMillis;
                                    // A non-numeric width or height throws NumberFormatException
                                    // out of the click handler.
                                    videoItem.width = Integer.parseInt(item.width);
                                    videoItem.height = Integer.parseInt(item.height);
                                    // File.length gives 0 for a file that does not exist.
                                    videoItem.size = new File(item.path).length();
                                    videoList.add(videoItem);

                                }
                            }
                        }

                        // Finds the tapped video's index by path; the last match wins, and 0 stays
                        // if none matches. For example, entries video A, ad, image, video B with B
                        // tapped give videoList A, B and mainpos 1.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (path.equals(videoList.get(i).path)) {
                                mainpos = i;
                            }
                        }
                        // Moves the played video to the end of the stored history
                        SharedPreferences prefs = activity.getSharedPreferences("Video_History", 0);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<VideoItem>>() {
                        }.getType();
                        // Gson returns null for the empty default string, and the null check turns
                        // that into a new list.
                        List<VideoItem> foundItem = gson.fromJson(prefs.getString("history_found", ""), type);
                        if (foundItem == null) {
                            foundItem = new ArrayList<>();
                        }
                        // contains and remove rely on VideoItem equality, and remove drops only
                        // the first equal entry.
                        if (foundItem.contains(videoList.get(mainpos))) {
                            foundItem.remove(videoList.get(mainpos));
                        }
                        foundItem.add(videoList.get(mainpos));
                        prefsEditor.putString("history_found", gson.toJson(foundItem));
                        // apply queues an asynchronous write, and commit then writes the same
                        // change synchronously on the calling thread.
                        prefsEditor.apply();
                        prefsEditor.commit();
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        // The index refers to videoList, not to the adapter list that the tap came
                        // from.
                        intent.putExtra("video_position", mainpos);
                        intent.putExtra("video_gotoNext", true);
                        intent.putExtra("video_list", new Gson().toJson(videoList));

                        // While ads are enabled, AppUtils is handed the intent and shows an
                        // interstitial first.
                        if(!AppUtils.adsDisabled) {
                            AppUtils.showInterstitialThenStart(activity, intent, "Playing video");
                        } else {
                            activity.startActivity(intent);
                        }

                    } else {
                        // The authority is the package name plus ".fileprovider" and must match a
                        // FileProvider declared for the app; getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        Uri photoURI = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName()
                                        + ".fileprovider",
                                new File(ite.path));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(photoURI, "image/*");
                        // The read grant lets the receiving viewer open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            final NativeAd currentNativeAd = (NativeAd) items.get(position);
            NativeAdViewHolder nativeHolder = (NativeAdViewHolder) holder;
            NativeAdView adView = nativeHolder.adView;
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // The media view is registered before its content is set, and all asset views are
            // registered before setNativeAd, which ties the ad to the views already assigned.
            adView.setMediaView(mediaView);
            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(currentNativeAd.getMediaContent());
            }
            TextView headlineTextView = adView.findViewById(R.id.ad_headline);
            TextView bodyTextView = adView.findViewById(R.id.ad_notification_view);
            Button cta = adView.findViewById(R.id.ad_call_to_action);
            TextView adBody = adView.findViewById(R.id.ad_body);
            adView.setHeadlineView(headlineTextView);
            adView.setBodyView(adBody);
            adView.setCallToActionView(cta);
            headlineTextView.setText(currentNativeAd.getHeadline());
            adBody.setText(currentNativeAd.getBody());
            cta.setText(currentNativeAd.getCallToAction());
            adView.setNativeAd(currentNativeAd);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, pathText;
        public ImageView thumbnail, playIcon, saveButton;
        public TextView durationText;
        public LinearLayout container;

        public ItemViewHolder(View v) {
            super(v);
            // Looks each child up once per holder, so later binds reuse the references.
            thumbnail = v.findViewById(R.id.img_custome);
            container = v.findViewById(R.id.linear_ss);
            playIcon = v.findViewById(R.id.img_video);
            saveButton = v.findViewById(R.id.img_save);
            durationText = v.findViewById(R.id.txt_views_time);
            nameText = v.findViewById(R.id.txt_filename);
            pathText = v.findViewById(R.id.txt_filename_path);
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            // findViewById returns null when the inflated layout lacks ad_view, and adView then
            // stays null.
            adView = view.findViewById(R.id.ad_view);
        }
    }
}

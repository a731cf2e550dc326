/*
 * Lists WhatsApp status files from up to three folders on external storage and wraps each as a
 * StatusItem with duration and size read from its media metadata. The items are shown through a
 * StatusAdapter with native ads interleaved. onCreateView fills statusItems and sets the static
 * adapter; both must exist before loadNativeAds or copyFile run, since these read them. The save
 * listeners call copyFile, which copies a file into Download/TikTikVideoPlayer and pushes that
 * folder's file names into the savedFiles of this adapter and of the static adapters of
 * WhatsAppStatusFragment and StatusVideoFragment. Loaded ads are kept in the shared
 * AppUtils.nativeAds list and reused on later calls.
 */
package app.statusvideo;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import app.status.StatusAdapter;
import app.ads.AppUtils;
import model.StatusItem;
import util.DurationFormatter;

public class StatusFragment extends Fragment {

    /**
     * Static so the static copyFile can reach it. Each folder scan in onCreateView that finds
     * files replaces it, and the newest instance is the one copyFile refreshes.
     */
    public static StatusAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public View rootView;
    /**
     * Holds StatusItem and NativeAd objects side by side, so readers check the type with
     * instanceof. Each inserted ad shifts the indices of the status entries after it.
     */
    public ArrayList<Object> statusItems;
    /**
     * Kept between calls so loadNativeAds can return early while a batch is still loading, and so
     * the callbacks can ask whether the batch has finished.
     */
    public AdLoader adLoader;

    /**
     * Copies srcPath to desPath, then refreshes saved-file state in the adapters that exist. The
     * destination folder is created first so the output stream can open inside it; the save
     * listeners build desPath inside that folder.
     */
    public static void copyFile(final StatusFragment fragment, String srcPath, String desPath) {
        try {
            String statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TikTikVideoPlayer/";

            File rootDir = new File(statusDir);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            // Try-with-resources closes both streams even if reading or writing throws.
            // FileOutputStream truncates an existing file at desPath, so saving the same status
            // twice overwrites the earlier copy.
            try (InputStream in = new FileInputStream(srcPath);
                 OutputStream out = new FileOutputStream(desPath)) {
                // Copies in 1024-byte chunks. read returns -1 only at end of file and may return
                // fewer bytes than the buffer holds, which is why only len bytes are written. A
                // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }

            String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TikTikVideoPlayer/";

            final File file = new File(saveDir);
            // list returns null when the folder is missing or unreadable, and the check below
            // treats that like an empty folder.
            String[] list = file.list();
            if (list != null && list.length > 0) {
                // Every name in the folder is appended, not only the one just copied. The names go
                // to this adapter and, when they are set, to the two other fragments' static
                // adapters.
                for (int i = 0; i < list.length; i++) {
                    adapter.savedFiles.add(list[i]);
                    if (WhatsAppStatusFragment.statusAdapter != null) {
                        WhatsAppStatusFragment.statusAdapter.savedFiles.add(list[i]);
                    }
                    if (StatusVideoFragment.adapter != null) {
                        StatusVideoFragment.adapter.savedFiles.add(list[i]);
                    }

                }
            }
            // Redraws so rows can reflect the updated savedFiles; the other two adapters are
            // refreshed only when set.
            adapter.notifyDataSetChanged();

            if (WhatsAppStatusFragment.statusAdapter != null) {
                WhatsAppStatusFragment.statusAdapter.notifyDataSetChanged();
            }

            if (StatusVideoFragment.adapter != null) {
                StatusVideoFragment.adapter.notifyDataSetChanged();
            }
        } catch (FileNotFoundException fnfe1) {
            fnfe1.getMessage();
        } catch (Exception e) {

            e.getMessage();

        }
    }

    /**
     * Puts native ads into statusItems. If AppUtils.nativeAds already holds ads, it removes old ad
     * entries and inserts the cached ads again right away. Otherwise it starts a loader for up to
     * three ads and inserts them from the loader callbacks once the batch is done.
     */
    public final void loadNativeAds() {
        // A batch is already in flight and its callbacks will do the insertion, so no second
        // loader is started.
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }
        // getActivity is null when the fragment is detached; then nothing happens, since the
        // loader needs a context.
        if (getActivity() != null) {
            if (AppUtils.nativeAds == null) {
                AppUtils.nativeAds = new ArrayList<NativeAd>();
            }
            if (AppUtils.nativeAds.size() > 0) {
                // Walks backwards so removing an element does not shift the indices still to be
                // visited. This keeps ads from piling up when the method runs more than once.
                for (int i = statusItems.size() - 1; i >= 0; i--) {
                    if (statusItems.get(i) instanceof NativeAd) {
                        statusItems.remove(i);
                    }
                }
                if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                    // position starts two short of amount, so the first ad lands after two status
                    // rows and each later ad after six more. Trace: i1=0 and 1 raise position to
                    // 8, so an ad is inserted at index 2 and position restarts at 1, then becomes
                    // 2. The displaced row moves to index 3, which is visited next, and position
                    // reaches 8 again at i1=9. Ads therefore sit at indices 2, 9, 16 and so on,
                    // and a list of two rows gets none.
                    int position = 6;
                    int amount = 8;
                    int size1 = AppUtils.nativeAds.size();
                    // TotalCount cycles through the cached ads. With three ads the slots get ad 0,
                    // 1 and 2, then ad 0 again with TotalCount set to 1, so the next slot gets ad
                    // 1.
                    int TotalCount = 0;
                    // The bound is read on each pass, so it grows with every insertion and the
                    // loop covers the whole lengthened list.
                    for (int i1 = 0; i1 < statusItems.size(); i1++) {
                        if (position == amount) {
                            int ii = TotalCount++;
                            if (ii >= 0 && ii < size1) {
                                statusItems.add(i1, AppUtils.nativeAds.get(ii));
                            } else {
                                statusItems.add(i1, AppUtils.nativeAds.get(0));
                                TotalCount = 1;
                            }
                            position = 1;
                        }
                        position++;
                    }
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
            } else {
                // Starts an empty shared list that the loaded callback fills one ad at a time.
                AppUtils.nativeAds = new ArrayList<NativeAd>();

                AdLoader.Builder builder = new AdLoader.Builder(getActivity(), AppUtils.nativeAdUnitIdMain);
                adLoader = builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                // Every delivered ad is stored, but rows are touched only once
                                // isLoading reports the batch finished. Insertion therefore waits
                                // for the last callback of the batch.
                                AppUtils.nativeAds.add(nativeAd);
                                if (!adLoader.isLoading()) {

                                    AppUtils.isLoading = true;
                                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                                        int position = 6;
                                        int amount = 8;
                                        int size1 = AppUtils.nativeAds.size();
                                        int TotalCount = 0;
                                        for (int i1 = 0; i1 < statusItems.size(); i1++) {
                                            if (position == amount) {
                                                int ii = TotalCount++;
                                                if (ii >= 0 && ii < size1) {
                                                    statusItems.add(i1, AppUtils.nativeAds.get(ii));
                                                } else {
                                                    statusItems.add(i1, AppUtils.nativeAds.get(0));
                                                    TotalCount = 1;
                                                }
                                                position = 1;
                                            }
                                            position++;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                ).withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // On failure, once no more ads are pending, the ads that did
                                // arrive are still placed. If none arrived, the size check skips
                                // placement and the list stays ad-free.
                                if (!adLoader.isLoading()) {

                                    AppUtils.isLoading = true;


                                    if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {

                                        int position = 6;
                                        int amount = 8;
                                        int size1 = AppUtils.nativeAds.size();
                                        int TotalCount = 0;
                                        for (int i1 = 0; i1 < statusItems.size(); i1++) {
                                            if (position == amount) {
                                                int ii = TotalCount++;
                                                if (ii >= 0 && ii < size1) {
                                                    statusItems.add(i1, AppUtils.nativeAds.get(ii));
                                                } else {
                                                    statusItems.add(i1, AppUtils.nativeAds.get(0));
                                                    TotalCount = 1;
                                                }
                                                position = 1;
                                            }
                                            position++;
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                ).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

                // Requests up to three ads in one batch; each result arrives through the listeners
                // above.
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scans three status folders in a fixed order and appends to one list, so the final
        // statusItems holds files from every folder that exists. Each folder with entries builds a
        // fresh StatusAdapter over that same list and sets it on the RecyclerView. The adapter and
        // click listener from the last such folder are the ones that remain.
        rootView = inflater.inflate(R.layout.fragment_all, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyView = rootView.findViewById(R.id.linear_no_status_saver);
        // A new list is made for each view creation, so returning to the fragment does not repeat
        // items from an earlier view.
        statusItems = new ArrayList<>();

        String filepath1 = Environment.getExternalStorageDirectory().getPath();
        File whatsAppDir = new File(filepath1 + "/WhatsApp/Media/.Statuses");
        if (whatsAppDir.exists()) {
            emptyView.setVisibility(View.GONE);
            File[] fileArray = whatsAppDir.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    // Skips the marker file. contains matches anywhere in the path, so any file
                    // whose path includes .nomedia is also skipped.
                    if (file.getAbsolutePath().contains(".nomedia")) {
                        continue;
                    }
                    StatusItem statusItem = new StatusItem();
                    statusItem.path = file.getAbsolutePath();
                    statusItem.name = file.getName();
                    // Metadata failures are swallowed and the item is still added. With no
                    // duration key, the duration fields stay unset.
                    try {
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(getActivity(), Uri.fromFile(file));

                        String durationValue = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (durationValue != null) {
                            long duration = Long.parseLong(durationValue);
                            statusItem.durationText = DurationFormatter.formatDuration(duration);
                            // The cast keeps the low 32 bits, so durations up to Integer.MAX_VALUE
                            // milliseconds, about 24.8 days, survive intact.
                            statusItem.durationMillis = (int) duration;
                        }

                        // The .mp4 test picks between video and image keys. Images get only a
                        // width, so their height stays unset.
                        if (statusItem.path.contains(".mp4")) {
                            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                            statusItem.width = width;
                            statusItem.height = height;
                        } else {
                            String source = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);

                            statusItem.width = source;
                        }

                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                    statusItems.add(statusItem);
                }
                // PrimaryStatusSaveListener handles clicks only until a later folder replaces this
                // adapter.
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new PrimaryStatusSaveListener(this));
                RecyclerView.LayoutManager lManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(lManager);
                recyclerView.setAdapter(adapter);
                // For this first folder the else branch is reached only when every listed file was
                // skipped as .nomedia.
                if (statusItems != null && statusItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Called once per non-empty folder. A later call returns early while the first
                    // batch loads; if ads are cached, it strips and reinserts them over the longer
                    // list.
                    loadNativeAds();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        filepath1 = Environment.getExternalStorageDirectory().getPath();
        // Second folder, under Android/media; its items are appended after those of the first
        // folder.
        whatsAppDir = new File(filepath1 + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (whatsAppDir.exists()) {
            emptyView.setVisibility(View.GONE);
            File[] fileArray = whatsAppDir.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    if (file.getAbsolutePath().contains(".nomedia")) {
                        continue;
                    }
                    StatusItem statusItem = new StatusItem();
                    statusItem.path = file.getAbsolutePath();
                    statusItem.name = file.getName();
                    try {
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(getActivity(), Uri.fromFile(file));

                        String durationValue = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (durationValue != null) {
                            long duration = Long.parseLong(durationValue);
                            statusItem.durationText = DurationFormatter.formatDuration(duration);
                            statusItem.durationMillis = (int) duration;
                        }

                        if (statusItem.path.contains(".mp4")) {
                            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                            statusItem.width = width;
                            statusItem.height = height;
                        } else {
                            String source = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);

                            statusItem.width = source;
                        }

                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                    statusItems.add(statusItem);
                }
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new SecondaryStatusSaveListener(this));
                RecyclerView.LayoutManager lManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(lManager);
                recyclerView.setAdapter(adapter);
                // Counts items from every folder scanned so far, so it can be non-empty even when
                // this folder contributed none.
                if (statusItems != null && statusItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadNativeAds();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        final String filepath2 = Environment.getExternalStorageDirectory().getPath();
        // Third folder; if it has files, BusinessStatusSaveListener ends up attached to the whole
        // list.
        final File businessDir = new File(filepath2 + "/WhatsApp Business/Media/.Statuses");
        if (businessDir.exists()) {
            emptyView.setVisibility(View.GONE);
            File[] fileArray = businessDir.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    if (file.getAbsolutePath().contains(".nomedia")) {
                        continue;
                    }
                    StatusItem statusItem = new StatusItem();
                    statusItem.path = file.getAbsolutePath();
                    statusItem.name = file.getName();
                    try {
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(getActivity(), Uri.fromFile(file));

                        String durationValue = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (durationValue != null) {
                            long duration = Long.parseLong(durationValue);
                            statusItem.durationText = DurationFormatter.formatDuration(duration);
                            statusItem.durationMillis = (int) duration;
                        }

                        if (statusItem.path.contains(".mp4")) {
                            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                            statusItem.width = width;
                            statusItem.height = height;
                        } else {
                            String source = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);

                            statusItem.width = source;
                        }

                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                    statusItems.add(statusItem);
                }
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new BusinessStatusSaveListener(this));
                RecyclerView.LayoutManager lManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(lManager);
                recyclerView.setAdapter(adapter);
                if (statusItems != null && statusItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadNativeAds();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A folder missing after a filled one must not cover the list.
        emptyView.setVisibility(statusItems.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result to the superclass; no request for a result is started from this
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

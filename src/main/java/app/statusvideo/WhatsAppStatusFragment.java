/*
 * Builds a list of status files found in three WhatsApp status folders on shared storage and
 * interleaves native ads into it. onCreateView fills the single statusItems list from each folder
 * in turn and rebuilds the static statusAdapter after each folder that lists any file, so rows
 * come from all folders while the adapter and its save listener come from the last such folder.
 * loadNativeAds then splices cached or freshly loaded ads from AppUtils.nativeAds into that list.
 * The static copyFile copies a file, then pushes the download folder's names into this adapter's
 * and the other two screens' savedFiles.
 */
package app.statusvideo;

import android.app.Activity;
import android.content.Intent;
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

import app.ads.AppUtils;
import model.StatusItem;
import app.status.StatusAdapter;

public class WhatsAppStatusFragment extends Fragment {
    /**
     * Static so copyFile, which has no instance, can reach it; it keeps whichever adapter
     * onCreateView built last, and stays set across fragment instances.
     */
    public static StatusAdapter statusAdapter;
    /**
     * Holds StatusItem rows and, after loadNativeAds, NativeAd objects at the ad slots, hence the
     * Object element type; all three folder scans append to it.
     */
    public ArrayList<Object> statusItems;
    /**
     * Shown in place of the list when no status row was collected.
     */
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Kept so loadNativeAds can skip starting a second request while one runs, and so the
     * callbacks can tell when the batch has finished.
     */
    public AdLoader adLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout, then scans the three folders in a fixed order; statusItems is
        // created once here and only appended to, so earlier folders' rows survive later scans.
        rootView = inflater.inflate(R.layout.fragment_all, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        this.emptyView = (LinearLayout) this.rootView.findViewById(R.id.linear_no_status_saver);
        statusItems = new ArrayList();
        // First of three scanned folders, directly under the storage root; the dot-prefixed
        // .Statuses name marks it hidden.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        if (file.exists()) {
            emptyView.setVisibility(View.GONE);
            File[] arrFile = file.listFiles();
            // listFiles gives null when the path is not a readable directory and an empty array
            // when it has no entries; both lead to the empty view.
            if (arrFile != null && arrFile.length > 0) {
                for (int i = 0; i < arrFile.length; i++) {
                    // Files whose absolute path contains .mp4 or .nomedia are skipped, which keeps
                    // videos and the media-scanner marker out; every other file becomes a row. It
                    // is a substring test, so a name like a.mp4.jpg is skipped as well.
                    if (arrFile[i].getAbsolutePath().contains(".mp4") ||
                            arrFile[i].getAbsolutePath().contains(".nomedia")) {
                    } else {
                        StatusItem statusItem = new StatusItem();
                        statusItem.path = "" + arrFile[i].getAbsolutePath();
                        statusItem.name = "" + arrFile[i].getName();
                        statusItem.durationText = "";
                        // Fixed values: no duration text and a 180 by 180 size, stored as strings.
                        statusItem.width = "180";
                        statusItem.height = "180";
                        statusItems.add(statusItem);
                    }
                }
                // Replaces any earlier adapter; this one passes ImageStatusSaveListener, while the
                // other two folders pass the Two and Three variants, so taps go to the listener of
                // the last folder that listed files.
                statusAdapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new ImageStatusSaveListener(this));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(statusAdapter);
                // The count can still be zero if every file was filtered out, in which case the
                // list is hidden; ads are requested only when at least one row exists.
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
            if (arrFile != null) {
                int length = arrFile.length;
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Second folder, under Android/media for the com.whatsapp package; its files are appended
        // after the first folder's rows.
        File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (file1.exists()) {
            // Hides the empty view as soon as the folder exists, before knowing it yields rows;
            // the final check after the third folder sets the real state.
            emptyView.setVisibility(View.GONE);
            File[] arrFile = file1.listFiles();
            if (arrFile != null && arrFile.length > 0) {
                for (int i = 0; i < arrFile.length; i++) {
                    if (arrFile[i].getAbsolutePath().contains(".mp4") ||
                            arrFile[i].getAbsolutePath().contains(".nomedia")) {
                    } else {
                        StatusItem statusItem = new StatusItem();
                        statusItem.path = "" + arrFile[i].getAbsolutePath();
                        statusItem.name = "" + arrFile[i].getName();
                        statusItem.durationText = "";
                        statusItem.width = "180";
                        statusItem.height = "180";
                        statusItems.add(statusItem);
                    }
                }

                // Built over the same list, which may already hold rows and ads from the first
                // folder; loadNativeAds returns at once if ads are already present.
                statusAdapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new ImageStatusSaveListenerTwo(this));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(statusAdapter);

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
            if (arrFile != null) {
                int length = arrFile.length;
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Third folder, for WhatsApp Business, scanned the same way and appended last.
        File file2 = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp Business/Media/.Statuses");
        if (file2.exists()) {
            emptyView.setVisibility(View.GONE);
            File[] arrFile = file2.listFiles();
            if (arrFile != null && arrFile.length > 0) {
                for (int i = 0; i < arrFile.length; i++) {
                    if (arrFile[i].getAbsolutePath().contains(".mp4") ||
                            arrFile[i].getAbsolutePath().contains(".nomedia")) {
                    } else {
                        StatusItem statusItem = new StatusItem();
                        statusItem.path = "" + arrFile[i].getAbsolutePath();
                        statusItem.name = "" + arrFile[i].getName();
                        statusItem.durationText = "";
                        statusItem.width = "180";
                        statusItem.height = "180";
                        statusItems.add(statusItem);
                    }
                }

                // Same rebuild as above, now with the Three listener.
                statusAdapter = new StatusAdapter((AppCompatActivity) getActivity(), statusItems, new ImageStatusSaveListenerThree(this));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(statusAdapter);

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
            if (arrFile != null) {
                int length = arrFile.length;
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A folder missing after a filled one must not cover the list.
        emptyView.setVisibility(statusItems.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    // FOR downloading the status to the folder.
    public static void copyFile(WhatsAppStatusFragment fragment, String inputPath, String outputPath) {
        // The mkdirs here creates only the WhatsApp subfolder; the copy is written to outputPath
        // exactly as given, so its folder must already exist or FileOutputStream throws
        // FileNotFoundException, caught below.
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TikTikVideoPlayer/" + "WhatsApp/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // try-with-resources closes both streams even when read or write throws. Bytes move in
            // 1024-byte chunks until read returns -1, so a 2500-byte file takes writes of 1024,
            // 1024 and 452.
            try (InputStream in = new FileInputStream(inputPath);
                 OutputStream out = new FileOutputStream(outputPath)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            // Lists the download folder itself, not the WhatsApp subfolder, so every entry name
            // there, the new copy and subfolder names included, is added to savedFiles.
            String pathInside = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TikTikVideoPlayer/";
            File directoryInside = new File(pathInside);
            String[] files = directoryInside.list();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // statusAdapter has no null check; if no adapter was ever built, the
                    // NullPointerException is caught by the generic handler after the copy has
                    // finished, and no list is refreshed.
                    statusAdapter.savedFiles.add(files[i]);
                    if (StatusFragment.adapter != null) {
                        StatusFragment.adapter.savedFiles.add(files[i]);
                    }
                    if (StatusVideoFragment.adapter != null) {
                        StatusVideoFragment.adapter.savedFiles.add(files[i]);
                    }
                }
            }
            // Redraws each adapter that exists so its rows reflect the updated savedFiles.
            statusAdapter.notifyDataSetChanged();

            if (StatusFragment.adapter != null) {
                StatusFragment.adapter.notifyDataSetChanged();
            }

            if (StatusVideoFragment.adapter != null) {
                StatusVideoFragment.adapter.notifyDataSetChanged();
            }

        } catch (FileNotFoundException fnfe1) {
            // Failures only read the message and discard it: the caller gets no signal, and no
            // step after the failing one runs.
            fnfe1.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Inserts native ads into statusItems, reusing the static AppUtils.nativeAds cache when it
     * holds ads and otherwise requesting up to three and inserting once the loader finishes. The
     * guards below stop a second pass over the same list, since onCreateView may call this after
     * each folder.
     */
    public final void loadNativeAds() {
        if (getActivity() == null) {
            return;
        }
        // A request already in flight will insert ads itself when it ends.
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }
        // A NativeAd already in the list means ads were inserted before; another pass would add a
        // second set.
        for (Object item : statusItems) {
            if (item instanceof NativeAd) {
                return;
            }
        }
        if (AppUtils.nativeAds == null) {
            AppUtils.nativeAds = new ArrayList<>();
        }

        // An empty cache starts a network load; a non-empty one is used directly in the else
        // branch. The cache is static, so ads stay there after this fragment is gone and later
        // calls reuse them.
        if (AppUtils.nativeAds.size() <= 0) {
            AppUtils.nativeAds = new ArrayList<>();
            // builds the AdLoader from the configured builder
            adLoader = new AdLoader.Builder(getActivity(), AppUtils.nativeAdUnitIdMain).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Each delivered ad goes into the cache; insertion waits until isLoading is
                    // false, meaning the batch is done, so the list is respaced once rather than
                    // per ad.
                    AppUtils.nativeAds.add(nativeAd);
                    if (!adLoader.isLoading()) {
                        AppUtils.isLoading = true;
                        if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                            // interval starts at 6 and is tested before each increment, so the
                            // first ad lands at index 2; after an insert it restarts at 2, leaving
                            // six rows between ads. With 10 rows: ad at 2, next at 9, and the loop
                            // rereads size so inserted ads count. Lists under three rows get no
                            // ad.
                            int interval = 6;
                            int ad_count = AppUtils.nativeAds.size();
                            int inserted_count = -1;
                            for (int i = 0; i < statusItems.size(); i++) {
                                if (interval == 8) {
                                    inserted_count += 1;
                                    // inserted_count walks the cache in order and wraps to ad 0
                                    // after the last index, so with three cached ads the slots get
                                    // ads 0, 1, 2, 0, 1, 2.
                                    if (inserted_count >= 0 && inserted_count < ad_count) {
                                        statusItems.add(i, AppUtils.nativeAds.get(inserted_count));
                                    } else {
                                        statusItems.add(i, AppUtils.nativeAds.get(0));
                                        inserted_count = 0;
                                    }
                                    interval = 1;
                                }
                                interval += 1;
                            }
                            statusAdapter.notifyDataSetChanged();
                        }
                        statusAdapter.notifyDataSetChanged();
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure, once the loader has stopped, whatever ads reached the cache are
                    // inserted the same way; with an empty cache only the adapter is refreshed.
                    if (!adLoader.isLoading()) {
                        AppUtils.isLoading = true;

                        if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                            int interval = 6;
                            int ad_count = AppUtils.nativeAds.size();
                            int inserted_count = -1;
                            for (int i = 0; i < statusItems.size(); i++) {
                                if (interval == 8) {
                                    inserted_count += 1;
                                    if (inserted_count >= 0 && inserted_count < ad_count) {
                                        statusItems.add(i, AppUtils.nativeAds.get(inserted_count));
                                    } else {
                                        statusItems.add(i, AppUtils.nativeAds.get(0));
                                        inserted_count = 0;
                                    }
                                    interval = 1;
                                }
                                interval += 1;
                            }
                            statusAdapter.notifyDataSetChanged();
                        }
                        statusAdapter.notifyDataSetChanged();
                    }
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            // Asks for up to three ads in one request; each arrives through onNativeAdLoaded.
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        } else {
            // Cached ads are inserted at once with the same spacing and rotation as in the
            // callbacks.
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                int interval = 6;
                int ad_count = AppUtils.nativeAds.size();
                int inserted_count = -1;
                for (int i = 0; i < statusItems.size(); i++) {
                    if (interval == 8) {
                        inserted_count += 1;
                        if (inserted_count >= 0 && inserted_count < ad_count) {
                            statusItems.add(i, AppUtils.nativeAds.get(inserted_count));
                        } else {
                            statusItems.add(i, AppUtils.nativeAds.get(0));
                            inserted_count = 0;
                        }
                        interval = 1;
                    }
                    interval += 1;
                }
                statusAdapter.notifyDataSetChanged();
            }
            statusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 50) {
                if (statusAdapter != null) {
                    // the adapter needs no refresh for this result
                }
            }
        }
    }
}

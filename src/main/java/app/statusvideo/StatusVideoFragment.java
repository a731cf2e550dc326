/*
 * Lists .mp4 files found in three status folders under external storage, reading each file's
 * duration and frame size, and shows them in a RecyclerView, with a placeholder layout when
 * nothing is found. loadNativeAds then splices native ads into the same list, either from the
 * shared AppUtils.nativeAds cache or from a batch loaded on demand. The static copyFile copies a
 * file out, then adds the copy folder's file names to the saved-file collections of this and two
 * other fragments' adapters. onCreateView must run first, since both rely on the videos list and
 * static adapter it creates.
 */
package app.statusvideo;

import android.app.Activity;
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
import com.google.android.gms.ads.nativead.NativeAdOptions;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import app.ads.AppUtils;
import util.DurationFormatter;
import model.StatusItem;
import app.status.StatusAdapter;

public class StatusVideoFragment extends Fragment
{

    /**
     * Static so that copyFile and other screens can reach it; each folder scan that finds files
     * replaces it, so it ends up as the adapter built for the last such folder, always wrapping
     * the shared videos list.
     */
    public static StatusAdapter adapter;
    /**
     * Held in a field because its own callbacks ask it whether loading has finished; it is
     * assigned before loadAds starts, so the callbacks never see it null.
     */
    public AdLoader adLoader;
    public RecyclerView rv;
    /**
     * Holds StatusItem entries and, after splicing, native ad objects in the same list, which is
     * why it is typed as Object; a new list is made on every onCreateView.
     */
    public ArrayList<Object> videos;
    /**
     * Empty-state layout; its final visibility is set once after all three scans, from whether the
     * list has any entries.
     */
    public LinearLayout llNoStatusSaver;
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_all, container, false);
        rv = view.findViewById(R.id.recyclerview);
        llNoStatusSaver = view.findViewById(R.id.linear_no_status_saver);
        this.videos = new ArrayList<>();
        String Path = Environment.getExternalStorageDirectory().getPath();
        // First of three folders scanned in turn; entries from each are appended to the same list,
        // so later folders' files follow earlier ones.
        File file = new File(Path + "/WhatsApp/Media/.Statuses");
        // A folder that is missing or empty shows the empty layout only for the moment; the call
        // after the third scan decides the final state.
        if (file.exists())
        {
            llNoStatusSaver.setVisibility(View.GONE);
            // listFiles returns null when the path is not a readable directory, so the null check
            // guards the loop as well as the empty case.
            File[] allfiles = file.listFiles();
            if (allfiles != null && allfiles.length > 0)
            {
                for (int i = 0; i < allfiles.length; i++)
                {
                    // Substring test on the whole path rather than an extension check: a file
                    // named clip.mp4.tmp passes, and any path containing .nomedia is skipped.
                    if (allfiles[i].getAbsolutePath().contains(".mp4") && !allfiles[i].getAbsolutePath().contains(".nomedia"))
                    {
                        StatusItem add_video = new StatusItem();
                        add_video.path = allfiles[i].getAbsolutePath();
                        add_video.name = allfiles[i].getName();

                        // Metadata is best effort: if any read fails, for example a missing
                        // duration making parseLong throw, the item is still added with only its
                        // path and name, and its duration and size fields stay unset.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try
                        {
                            retriever.setDataSource(getActivity(), Uri.fromFile(allfiles[i]));
                            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            String duration = DurationFormatter.formatDuration(time);
                            add_video.durationText = duration;
                            // Narrowing cast; a duration above Integer.MAX_VALUE milliseconds,
                            // about 24.8 days, would wrap to a negative value.
                            add_video.durationMillis = (int) time;
                            // Width and height are kept as the raw metadata strings and are null
                            // when the file reports no video size.
                            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            add_video.width = videoWidth;
                            add_video.height = videoHeight;
                        }
                        catch (Exception ignore)
                        {
                        }
                        finally
                        {
                            // Released in finally so the retriever's native resources are freed
                            // whether or not reading succeeded; a failing release is ignored so
                            // the item is still added.
                            try
                            {
                                retriever.release();
                            }
                            catch (Exception ignore)
                            {
                            }
                        }

                        this.videos.add(add_video);
                    }
                }
                // A new adapter over the same list is made for each folder that has files, each
                // with its own save listener; setting it again makes the RecyclerView drop the
                // previous adapter.
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), this.videos, new SaveStatusListenerOne(this));
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setAdapter(adapter);
                // The size check also counts entries from earlier folders, since the list is
                // shared; videos is never null here.
                if (videos != null && videos.size() > 0)
                {
                    llNoStatusSaver.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);

                    // Ads are spliced once, after all three folder scans.

                } else
                {
                    llNoStatusSaver.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            } else
                llNoStatusSaver.setVisibility(View.VISIBLE);
        } else
            llNoStatusSaver.setVisibility(View.VISIBLE);

        String Path1 = Environment.getExternalStorageDirectory().getPath();
        // Second folder, under Android/media; scanned even when the first folder produced files,
        // and its items are appended after them.
        File file1 = new File(Path1 + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (file1.exists())
        {
            llNoStatusSaver.setVisibility(View.GONE);
            File[] allfiles1 = file1.listFiles();
            if (allfiles1 != null && allfiles1.length > 0)
            {
                for (int i = 0; i < allfiles1.length; i++)
                {
                    if (allfiles1[i].getAbsolutePath().contains(".mp4") && !allfiles1[i].getAbsolutePath().contains(".nomedia"))
                    {
                        StatusItem add_video = new StatusItem();
                        add_video.path = allfiles1[i].getAbsolutePath();
                        add_video.name = allfiles1[i].getName();


                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try
                        {
                            retriever.setDataSource(getActivity(), Uri.fromFile(allfiles1[i]));
                            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            String duration = DurationFormatter.formatDuration(time);
                            add_video.durationText = duration;
                            add_video.durationMillis = (int) time;
                            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            add_video.width = videoWidth;
                            add_video.height = videoHeight;
                        }
                        catch (Exception ignore)
                        {
                        }
                        finally
                        {
                            try
                            {
                                retriever.release();
                            }
                            catch (Exception ignore)
                            {
                            }
                        }


                        this.videos.add(add_video);
                    }
                }
                // Replaces the first folder's adapter when this folder has files; the listener
                // type differs per folder.
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), this.videos, new SaveStatusListenerTwo(this));
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setAdapter(adapter);
                if (videos != null && videos.size() > 0)
                {
                    llNoStatusSaver.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);

                } else
                {
                    llNoStatusSaver.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            } else
                llNoStatusSaver.setVisibility(View.VISIBLE);
        } else
            llNoStatusSaver.setVisibility(View.VISIBLE);


        String Path2 = Environment.getExternalStorageDirectory().getPath();
        // Third folder, scanned the same way; if it has files, its adapter and listener are the
        // ones left installed.
        File file3 = new File(Path2 + "/WhatsApp Business/Media/.Statuses");
        if (file3.exists())
        {
            llNoStatusSaver.setVisibility(View.GONE);
            File[] allfiles3 = file3.listFiles();
            if (allfiles3 != null && allfiles3.length > 0)
            {
                for (int i = 0; i < allfiles3.length; i++)
                {
                    if (allfiles3[i].getAbsolutePath().contains(".mp4") && !allfiles3[i].getAbsolutePath().contains(".nomedia"))
                    {
                        StatusItem add_video = new StatusItem();
                        add_video.path = allfiles3[i].getAbsolutePath();
                        add_video.name = allfiles3[i].getName();


                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try
                        {
                            retriever.setDataSource(getActivity(), Uri.fromFile(allfiles3[i]));
                            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            String duration = DurationFormatter.formatDuration(time);
                            add_video.durationText = duration;
                            add_video.durationMillis = (int) time;
                            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            add_video.width = videoWidth;
                            add_video.height = videoHeight;
                        }
                        catch (Exception ignore)
                        {
                        }
                        finally
                        {
                            try
                            {
                                retriever.release();
                            }
                            catch (Exception ignore)
                            {
                            }
                        }


                        this.videos.add(add_video);
                    }
                }
                adapter = new StatusAdapter((AppCompatActivity) getActivity(), this.videos, new SaveStatusListenerThree(this));
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setAdapter(adapter);
                if (videos != null && videos.size() > 0)
                {
                    llNoStatusSaver.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);

                } else
                {
                    llNoStatusSaver.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            } else
                llNoStatusSaver.setVisibility(View.VISIBLE);
        } else
            llNoStatusSaver.setVisibility(View.VISIBLE);

        // A folder missing after a filled one must not cover the list.
        llNoStatusSaver.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        // Ads are requested only when there is at least one video, so an empty screen never shows
        // ads alone and no loader is started for it.
        if (!videos.isEmpty())
            loadNativeAds();
        return view;
    }


    // Interleaves the cached native ads into the video list at a fixed spacing,
    // loading them first when none are cached yet
    public final void loadNativeAds()
    {
        // Returns when the fragment is detached, because the ad loader needs the activity as its
        // context.
        if (getActivity() == null)
            return;

        // The ad cache lives in AppUtils, shared across screens and outliving this fragment, so it
        // is created lazily here.
        if (AppUtils.nativeAds == null)
        {
            AppUtils.nativeAds = new ArrayList<>();
        }
        // Empty cache: load a batch and splice inside the callbacks; otherwise splice the cached
        // ads at once.
        if (AppUtils.nativeAds.size() <= 0)
        {
            AppUtils.nativeAds = new ArrayList<>();
            {
                // The forNativeAd callback fires once per loaded ad; each ad is appended to the
                // shared cache, and the splice runs only once isLoading turns false, that is for
                // the last ad of the batch, so the list is spliced once.
                adLoader = new AdLoader.Builder(getActivity(), AppUtils.nativeAdUnitIdMain)
                        .forNativeAd(
                                nativeAd ->
                                {
                                    AppUtils.nativeAds.add(nativeAd);
                                    if (!adLoader.isLoading())
                                    {
                                        {
                                            AppUtils.isLoading = true;

                                            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0)
                                            {
                                                // index starts at 6 and rises by one per position,
                                                // so the first ad goes in at position 2 and each
                                                // later one 7 positions on (2, 9, 16), leaving six
                                                // items between ads. Example: 10 videos get ads at 2
                                                // and 9 and the list grows to 12; the loop rereads
                                                // the size, so inserting stops at the end and an ad
                                                // is never appended last.
                                                int index = 6;
                                                int nIndex = -1;
                                                int limit = AppUtils.nativeAds.size();
                                                for (int i = 0; i < videos.size(); i++)
                                                {
                                                    if (index == 8)
                                                    {
                                                        nIndex++;
                                                        // Ads are used in turn and wrap to the first when
                                                        // the cache runs out; with 3 cached ads the order is
                                                        // 0, 1, 2, 0, 1, 2.
                                                        if ((nIndex >= 0) && nIndex < limit)
                                                        {
                                                            videos.add(i, AppUtils.nativeAds.get(nIndex));
                                                        } else
                                                        {
                                                            nIndex = 0;
                                                            videos.add(i, AppUtils.nativeAds.get(nIndex));
                                                        }
                                                        index = 1;
                                                    }
                                                    index++;
                                                }
                                                // Each insert shifts every later position, so the
                                                // whole data set is refreshed rather than single
                                                // items.
                                                adapter.notifyDataSetChanged();
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                })
                        .withAdListener(
                                new AdListener()
                                {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError)
                                    {
                                        // A failed load still ends the batch: once nothing is
                                        // loading, whatever ads did arrive are spliced in the same
                                        // pattern; with none, the list is only refreshed.
                                        if (!adLoader.isLoading())
                                        {
                                            {
                                                AppUtils.isLoading = true;

                                                if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0)
                                                {
                                                    int index = 6;
                                                    int nIndex = -1;
                                                    int limit = AppUtils.nativeAds.size();
                                                    for (int i = 0; i < videos.size(); i++)
                                                    {
                                                        if (index == 8)
                                                        {
                                                            nIndex++;
                                                            if ((nIndex >= 0) && nIndex < limit)
                                                            {
                                                                videos.add(i, AppUtils.nativeAds.get(nIndex));
                                                            } else
                                                            {
                                                                nIndex = 0;
                                                                videos.add(i, AppUtils.nativeAds.get(nIndex));
                                                            }
                                                            index = 1;
                                                        }
                                                        index++;
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
                // Requests up to three ads in one call; the callbacks above run once per ad or per
                // failure.
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
            }
        } else
        {
            // Cached path: the splice runs at once with the existing ads, using the same positions
            // and rotation as the loader callbacks.
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0)
            {
                int index = 6;
                int nIndex = -1;
                int limit = AppUtils.nativeAds.size();
                for (int i = 0; i < videos.size(); i++)
                {
                    if (index == 8)
                    {
                        nIndex++;
                        if ((nIndex >= 0) && nIndex < limit)
                        {
                            videos.add(i, AppUtils.nativeAds.get(nIndex));
                        } else
                        {
                            nIndex = 0;
                            videos.add(i, AppUtils.nativeAds.get(nIndex));
                        }
                        index = 1;
                    }
                    index++;
                }
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 50 returning RESULT_OK, and then only when onCreateView has
        // already created the static adapter.
        if (resultCode == Activity.RESULT_OK && requestCode == 50)
        {
            if (adapter != null)
            {
                Objects.requireNonNull(adapter);
            }
        }
    }

    /**
     * Static, so it works through the static adapter fields; if this fragment's adapter does not
     * exist yet, the copy still happens but the NullPointerException from the adapter is swallowed
     * below and no list is refreshed.
     */
    public static void copyFile(StatusVideoFragment ts, String inputPath, String outputPath)
    {
        // Any failure, including a missing input file, is swallowed, so the caller gets no signal
        // that the copy did not happen.
        try
        {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Download/TikTikVideoPlayer/";
            File dir = new File(path);

            // Creates the fixed download folder, parents included, before the copy; the result of
            // mkdirs is not checked, and outputPath is used exactly as given.
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            // try-with-resources closes both streams even when reading or writing fails partway.
            try (FileInputStream fin = new FileInputStream(inputPath);
                 FileOutputStream fout = new FileOutputStream(outputPath))
            {
                int len;
                byte[] buff = new byte[1024];
                // read returns -1 at end of file; writing only len bytes matters because the last
                // chunk is usually short, e.g. a 2500-byte file copies as 1024, 1024 and 452
                // bytes.
                while ((len = fin.read(buff)) != -1)
                {
                    fout.write(buff, 0, len);
                }
                fout.flush();
            }

            // Every file name in the folder, not only the new copy, is added to each adapter's
            // saved-file collection, so earlier copies are added again on every call.
            File check1 = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Download/TikTikVideoPlayer/");
            String[] chck1 = check1.list();
            if (chck1 != null && chck1.length > 0)
            {
                for (int i = 0; i < chck1.length; i++)
                {
                    adapter.savedFiles.add(chck1[i]);
                    // The other two fragments' adapters are updated only when they exist, so their
                    // saved-file collections stay in step with a copy made from this screen.
                    if (WhatsAppStatusFragment.statusAdapter != null)
                        WhatsAppStatusFragment.statusAdapter.savedFiles.add(chck1[i]);
                    if (StatusFragment.adapter != null)
                        StatusFragment.adapter.savedFiles.add(chck1[i]);
                }
            }

            // Refreshes every existing list so the rows reflect the updated saved-file
            // collections.
            adapter.notifyDataSetChanged();
            if (StatusFragment.adapter != null)
                StatusFragment.adapter.notifyDataSetChanged();
            if (WhatsAppStatusFragment.statusAdapter != null)
                WhatsAppStatusFragment.statusAdapter.notifyDataSetChanged();
        }
        catch (FileNotFoundException ignore)
        {
        }
        catch (Exception ignore)
        {
        }
    }

}

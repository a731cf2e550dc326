/*
 * Sets up the main screen's tabs and starts its two background fetches. A configuration request is
 * sent once while any of the three AppUtils texts is empty, and a theme-list request is sent
 * whenever AppUtils.themeItems is empty. Responses arrive through the listener classes and are not
 * awaited here. It then builds the five tab fragments in a fixed order, attaches the adapter
 * through posted runnables, and registers the activity as the page-change listener.
 */
package app.downloader;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;
import app.ads.ConfigErrorListener;
import app.ads.ConfigRequest;
import app.ads.ConfigResponseListener;
import app.fragments.HomeTabFragment;
import app.fragments.MeFragment;
import app.sheets.CryptoUtil;
import app.themes.ThemeFragment;
import app.ui.adapters.FragmentListAdapter;
import app.ui.library.LibraryFragment;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.ArrayList;
import java.util.Objects;

public class MainPageSetupTask implements Runnable {
    public final UMainActivity activity;

    public MainPageSetupTask(UMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UMainActivity activity = this.activity;

        // Value 2 in selectedTheme closes this check: it is set before the request goes out, so
        // later runs do not send it again. Without network the value becomes 1, which leaves the
        // check open for the next run.
        if ((AppUtils.currentTitle.equals("") || AppUtils.currentSubtitle.equals("") || AppUtils.loadingMessage.equals("")) && AppUtils.selectedTheme != 2) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.selectedTheme = 2;
                com.android.volley.RequestQueue queue = app.network.queue.RequestQueue.getInstance().getVolleyQueue();
                String strData = "28FE43878C100B182B8171061C7680AB6A28E38DBB94A07F6207236477AEF9A68C9DC8BA507B2F07B4B965F02D9E8A80DFF95C0275197A51BBA2195C2678DF5E";
                try {
                    // If decryption throws, strData keeps the hex text it was given at the start.
                    strData = CryptoUtil.decrypt("28FE43878C100B182B8171061C7680AB6A28E38DBB94A07F6207236477AEF9A68C9DC8BA507B2F07B4B965F02D9E8A80DFF95C0275197A51BBA2195C2678DF5E");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Method 1 is Volley's POST.
                queue.add(new ConfigRequest(1, strData, new ConfigResponseListener(), new ConfigErrorListener()));
            } else {
                AppUtils.selectedTheme = 1;
            }
        }

        UMainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);

        if (AppUtils.themeItems == null) {
            AppUtils.themeItems = new ArrayList<>();
        }

        // A null list was just replaced by an empty one, so both null and empty lead to a fresh
        // request whose errors are ignored by EmptyResponseListener.
        if (AppUtils.themeItems.size() < 1) {
            AppUtils.themeItems = new ArrayList<>();
            com.android.volley.RequestQueue mRequestQueue = app.network.queue.RequestQueue.getInstance().getVolleyQueue();
            final String url = System.getProperty("app.service.url", "https://www.appservice.example/third_party_service/app_service.php");
            mRequestQueue.add(new AppKeyRequest(mainActivity, 1, url, new AppServiceResponseListener(mainActivity, mainActivity), new EmptyResponseListener(mainActivity)));
        }
        UMainActivity viewPagerActivity = this.activity;
        viewPagerActivity.viewPager = (ViewPager) viewPagerActivity.findViewById(R.id.viewpager);
        // List order fixes the page indices: 0 home, 1 library, 2 downloader, 3 theme, 4 me;
        // MainMenuClickListener relies on index 1 being LibraryFragment.
        activity.fragments = new ArrayList<>();
        activity.fragments.add(new HomeTabFragment());
        activity.fragments.add(new LibraryFragment());
        activity.fragments.add(new DownloaderFragment());
        activity.fragments.add(new ThemeFragment());
        activity.fragments.add(new MeFragment());


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.fragmentAdapter = new FragmentListAdapter(activity, activity.getSupportFragmentManager(), activity.fragments);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.viewPager.setAdapter(activity.fragmentAdapter);
                    }
                });

            }
        });

        // Keeps one page on each side of the current one alive.
        activity.viewPager.setOffscreenPageLimit(1);
        UMainActivity pagerActivity = this.activity;
        pagerActivity.viewPager.addOnPageChangeListener(pagerActivity);
        activity.viewPager.setCurrentItem(0);
    }
}

/*
 * Shows a list of apps fetched from a remote service, caching them in the static
 * AppUtils.themeItems so that later visits skip the network. onResume calls loadTrendingApps and
 * then applies the saved theme; tapping the header calls it again. loadTrendingApps shows the
 * cache through showApps, or, when the cache is empty and the device is online, posts a Volley
 * request whose parsed entries fill the cache and are then shown. A request error, bad JSON or no
 * network shows the empty layout instead. The requestInFlight flag stops a second request from
 * starting while one is pending.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.subvideo.DownloadAdapter;

import app.ads.AppUtils;
import app.ads.MediaItem;
import app.themes.ThemeSettings;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrandingActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView viewsHeader,titleText;
    public ImageView iconView;
    public ThemeSettings theme;
    /**
     * Set right after the request is queued and cleared first thing in both Volley callbacks.
     */
    private boolean requestInFlight;

    @Override
    public void onResume() {
        super.onResume();

        // Runs before the theme is applied; the views it touches are all bound in onCreate.
        loadTrendingApps(this);

        SharedPreferences themePreference = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.theme = new Gson().fromJson(themePreference.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        iconView.setImageResource(AppUtils.themeDrawables[this.theme.index]);
        this.viewsHeader.setTextColor(this.theme.hoverColor);
        this.titleText.setTextColor(this.theme.textColor);
    }

    /**
     * Picks among the cached list, a network fetch and the empty layout, based on cache size and
     * connectivity.
     */
    public void loadTrendingApps(Context context) {

        if (AppUtils.themeItems == null) {
            AppUtils.themeItems = new ArrayList<>();
        }
        if (AppUtils.themeItems.size() < 1) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which counts as
            // offline.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (connected) {
                if (this.requestInFlight) {
                    return;
                }
                this.emptyLayout.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                // The cache is reset to a new empty list, so a resume during the request still
                // sees it empty and stops at the in-flight check.
                AppUtils.themeItems = new ArrayList<>();

                // Method 1 is Volley's POST; the endpoint comes from the app.service.url system
                // property, with a built-in default.
                StringRequest volleyPost = new StringRequest(1, System.getProperty("app.service.url", "https://api.example/third_party_service/app_service.php"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String str = response;
                        // Volley delivers this on the main thread; the flag is cleared before
                        // parsing, so a retry is possible whatever the parse outcome.
                        requestInFlight = false;
                        try {
                            // A missing key in any entry throws, which ends parsing and skips
                            // showApps. Entries parsed so far are dropped, so the cache stays
                            // empty and the next resume tries again.
                            ArrayList<MediaItem> items = new ArrayList<>();
                            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                MediaItem appsModel = new MediaItem();
                                appsModel.packageName = jSONObject.getString("package_name");


                                appsModel.appLink = jSONObject.getString("app_link");
                                appsModel.bannerUrl =  jSONObject.getString("native_banner");
                                appsModel.iconUrl =  jSONObject.getString("native_icon");
                                appsModel.title = jSONObject.getString("native_title");
                                appsModel.description = jSONObject.getString("native_desc");
                                // Entries whose package name equals this app's own are not listed.
                                if (!context.getPackageName().equals(appsModel.packageName)) {
                                    items.add(appsModel);
                                    int size = items.size();
                                }

                            }
                            // The cache is replaced only after every entry has parsed.
                            AppUtils.themeItems = items;
                            showApps();
                        } catch (JSONException unused) {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error message is read but not shown; the screen falls back to the
                        // empty layout.
                        volleyError.getMessage();
                        requestInFlight = false;
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("appkey", "YOUR_APP_KEY");
                        hashMap.put("device", "0");
                        return hashMap;
                    }
                };
                // Queued on the app's shared Volley queue singleton.
                app.network.queue.RequestQueue.getInstance().getVolleyQueue().add(volleyPost);
                // Set after add; the callbacks run later on the main thread, so they always clear
                // it after this line.
                this.requestInFlight = true;
            } else {
                // Offline with an empty cache: the empty layout is shown and no request is made.
                this.recyclerView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
            }
        } else {
            // A non-empty cache is shown without any network call or connectivity check.
            showApps();
        }
    }

    /**
     * Shows the list and hides the spinner and empty layout, building a new adapter over
     * AppUtils.themeItems on each call.
     */
    public final void showApps() {
        this.progressBar.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(new DownloadAdapter(this, AppUtils.themeItems));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same static counter that other screens raise on back press.
        AppUtils.adCounter++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tranding);

        this.iconView = (ImageView) findViewById(R.id.img_icon);
        this.titleText = (TextView) findViewById(R.id.txt_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_tranding_apps);
        this.viewsHeader = (TextView) findViewById(R.id.txt_views_header);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBatr);
        this.emptyLayout = (LinearLayout) findViewById(R.id.linear_views_off);
        // Tapping the header retries the load; the in-flight check keeps repeated taps to one
        // pending request.
        this.viewsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrandingActivity.this.loadTrendingApps(TrandingActivity.this);
            }
        });
    }
}

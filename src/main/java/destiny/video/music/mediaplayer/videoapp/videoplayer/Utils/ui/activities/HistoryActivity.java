/*
 * Shows the video history saved as JSON under "history_found" in the "Video_History" preferences.
 * Every onResume and swipe refresh runs loadHistory. It deserializes the list, keeps only the
 * entries whose file still exists, writes that filtered list back and rebuilds a
 * VideoHistoryAdapter over it. The grid has two columns with a span lookup when "albumbId_h" in
 * the "VideoAlbum" preferences is 1, and one column otherwise. Text and icon colors come from the
 * inherited theme field and are applied in onResume just before loading.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import adapter.subvideo.VideoHistoryAdapter;
import app.ads.AppUtils;
import app.themes.HistorySpanSizeLookup;
import app.themes.ThemeAwareActivity;
import model.VideoItem;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HistoryActivity  extends ThemeAwareActivity implements SwipeRefreshLayout.OnRefreshListener{

    public RecyclerView recyclerView;
    public ImageView viewsIcon;

    /**
     * Holds the raw deserialized history and is replaced on every load.
     */
    public ArrayList<VideoItem> historyItems = new ArrayList<>();
    /**
     * Rebuilt on each load as the loaded list in reverse order.
     */
    public ArrayList<Object> displayitems = new ArrayList<>();
    public VideoHistoryAdapter adapter;
    public LinearLayout noVideoLayout;
    public TextView noVideoText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AppUtils.logContentSelect(firebaseAnalytics,"HistoryActivity_oncreate");
        viewsIcon = findViewById(R.id.img_views);
        recyclerView = findViewById(R.id.recyclerView);
        noVideoLayout = findViewById(R.id.lin_noVideo);
        noVideoText = findViewById(R.id.txt_no_video);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate has bound the views. The theme field is inherited from
        // ThemeAwareActivity.
        noVideoText.setTextColor(theme.textColor);
        ((TextView) findViewById(R.id.txt_views_header)).setTextColor(theme.textColor);
        viewsIcon.setImageResource(AppUtils.themeDrawables[theme.index]);
        loadHistory();
    }

    public final void loadHistory() {
        SharedPreferences ad = getSharedPreferences("Video_History", MODE_PRIVATE);
        Gson ne = new Gson();
        // A missing key yields "", which Gson deserializes to null, so the empty-state branch
        // below is taken.
        String jsons = ad.getString("history_found", "");
        // The anonymous TypeToken subclass keeps the generic List<VideoItem> type so Gson can
        // build typed items.
        Type type = new TypeToken<List<VideoItem>>() {
        }.getType();
        historyItems = new ArrayList<>();
        historyItems = ne.fromJson(jsons, type);

        ArrayList <VideoItem> videoItemArrayList=new ArrayList <>();
        if (historyItems == null) {
            historyItems = new ArrayList<>();
            recyclerView.setVisibility(View.GONE);
            noVideoLayout.setVisibility(View.VISIBLE);

        } else {
            for(int i=0;i<historyItems.size();i++){
                // For example, with 5 stored entries whose files include 2 deleted ones, 3 are
                // kept.
                if (new File(historyItems.get(i).path).exists()) videoItemArrayList.add(historyItems.get(i));
            }
            SharedPreferences submitButton = getSharedPreferences("Video_History", MODE_PRIVATE);
            SharedPreferences.Editor submitButtonedit = submitButton.edit();
            // Writing the filtered list back means deleted files drop out of the saved history for
            // good.
            submitButtonedit.putString("history_found", ne.toJson(videoItemArrayList));
            submitButtonedit.apply();
            submitButtonedit.commit();
            displayitems = new ArrayList<>();
            if (videoItemArrayList.size() > 0) {
                noVideoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                displayitems.addAll(historyItems);
                Collections.reverse(displayitems);
                GridLayoutManager gridLayoutManager;
                albumPrefs = getSharedPreferences("VideoAlbum", MODE_PRIVATE);
                SharedPreferences.Editor editor = albumPrefs.edit();
                // A stored 1 selects two columns with the history span lookup; any other value,
                // including the default 0, gives one column.
                if (albumPrefs.getInt("albumbId_h", 0) == 1) {
                    gridLayoutManager = new GridLayoutManager(this, 2);
                    gridLayoutManager.setSpanSizeLookup(new HistorySpanSizeLookup(this));
                } else {
                    gridLayoutManager = new GridLayoutManager(this, 1);
                }
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                albumPrefs = getSharedPreferences("VideoAlbum", MODE_PRIVATE);
                albumPrefs.edit();
                int albumId_h = albumPrefs.getInt("albumbId_h", 0);
                // Rebuilt on every load from the list of entries whose file still exists.
                adapter = new VideoHistoryAdapter(HistoryActivity.this, videoItemArrayList);
                recyclerView.setAdapter(adapter);
            } else {
                noVideoLayout .setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public SharedPreferences albumPrefs;

    public void onBackPressed() {
        // The ad counter is incremented after the base back handling runs.
        super.onBackPressed();
        AppUtils.adCounter++;
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reruns the same load that onResume performs.
        loadHistory();
    }
}

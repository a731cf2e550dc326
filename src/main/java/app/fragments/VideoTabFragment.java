/*
 * Shows the video list once the VideoLoadTask started in onCreateView calls update with the
 * date-grouped rows and the flat video list. The stored mode picks which of the two is displayed
 * and whether the layout has one or two columns. In grid mode GridSpanLookup gives each video one
 * column. Cached native ads are then spliced into the displayed copy.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import adapter.subvideo.VideoListAdapter2;
import app.ads.AppUtils;
import app.sheets.VideoListUpdater;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;
import model.VideoItem;

/**
 * The Videos page of the Video tab: every video of the media store under its date header as a
 * list, or without headers as a two-column grid ("VideoAlbum"/"albumbId" 1).
 */
public class VideoTabFragment extends Fragment implements VideoListUpdater {
	public VideoListAdapter2 videoAdapter;
	public int albumId;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public List<Object> displayedVideos = new ArrayList<>();
	public List<VideoItem> videos = new ArrayList<>();
	public List<Object> listItems = new ArrayList<>();
	public RecyclerView recyclerView;
	public LinearLayout noVideoLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_recent, container, false);
		recyclerView = view.findViewById(R.id.view_video);
		noVideoLayout = view.findViewById(R.id.lin_noVideo);
		prefs = requireActivity().getSharedPreferences("VideoAlbum", 0);
		prefsEditor = prefs.edit();
		new VideoSearchActivity.VideoLoadTask(requireActivity().getContentResolver(), this).execute();
		return view;
	}

	@Override
	public void update(LinkedList<Object> rows, HashMap<String, List<VideoItem>> videosByDate, List<VideoItem> videos) {
		// The load runs in the background and can finish after the fragment is detached, when its
		// views are no longer shown.
		if (getActivity() == null) return;
		this.listItems = rows;
		this.videos = videos;
		noVideoLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
		albumId = prefs.getInt("albumbId", 0);
		// A copy, so the ads inserted below change neither rows nor videos.
		displayedVideos = new ArrayList<>(albumId == 1 ? videos : rows);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), albumId == 1 ? 2 : 1);
		if (albumId == 1) layoutManager.setSpanSizeLookup(new GridSpanLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		videoAdapter = new VideoListAdapter2((AppCompatActivity) getActivity(), displayedVideos, videos, this);
		recyclerView.setAdapter(videoAdapter);
		if (!AppUtils.adsDisabled) loadNativeAds();
	}

	/** Puts the cached native ads into the list, at row 2 and every 7th row after it. */
	public void loadNativeAds() {
		// The bound i < size is read on each pass, and each insert shifts later rows by one. With
		// 20 rows and 3 ads, the ads land at 2, 9 and 16, with six rows between them. The loop
		// stops at the end of the list or when the ads run out.
		for (int i = 2, n = 0; i < displayedVideos.size() && n < AppUtils.nativeAds.size(); i += 7, n++)
			displayedVideos.add(i, AppUtils.nativeAds.get(n));
		// Called after the inserts, since the adapter was built on displayedVideos before they
		// were made.
		videoAdapter.notifyDataSetChanged();
	}
}

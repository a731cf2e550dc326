/*
 * Sets up the three-page pager of the Video tab and keeps the grid/list button in step with the
 * selected page. The button's icon is read from the "VideoAlbum" prefs on each page change, where
 * the Videos and Recent pages store their own mode.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ui.adapters.TitledFragmentAdapter;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import models.LibraryTab;

/**
 * The Video tab of the main screen: the pages Videos, Folders and Recent, the grid/list button of
 * the Videos and Recent pages and the button to the all-videos screen.
 */
public class HomeTabFragment extends Fragment {
	public ViewPager viewPager;
	public ArrayList<LibraryTab> pages = new ArrayList<>();
	public ImageView viewToggleIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
		viewPager = view.findViewById(R.id.pager);
		viewToggleIcon = view.findViewById(R.id.img_views);
		viewToggleIcon.setOnClickListener(new ViewModeToggleListener(this));
		view.findViewById(R.id.img_all_video).setOnClickListener(new AllVideosClickListener(this));
		// The pages list lives on the fragment, so a view rebuilt for the same instance would add
		// the three pages again without this clear.
		pages.clear();
		addPage(new VideoTabFragment(), "Videos");
		addPage(new VideoFolderFragment(), "Folders");
		addPage(new RecentVideoFragment(), "Recent");
		viewPager.setAdapter(new TitledFragmentAdapter(requireActivity(), getChildFragmentManager(), pages));
		// Two offscreen pages keep all three pages alive while any one is shown.
		viewPager.setOffscreenPageLimit(2);
		((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showViewMode(position);
			}
		});
		// onPageSelected does not fire for the starting page, so page 0's mode is shown here.
		showViewMode(0);
		return view;
	}

	public void addPage(Fragment fragment, String title) {
		LibraryTab page = new LibraryTab();
		page.fragment = fragment;
		page.title = title;
		pages.add(page);
	}

	/** The grid/list button shows the stored mode of the page, and is hidden on Folders. */
	public void showViewMode(int position) {
		viewToggleIcon.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		// Page 0 reads "albumbId" and any other page reads "albumbId_r"; Folders reads it too, but
		// the button is hidden there. A stored 1 shows the grid icon, and anything else (default
		// 0) shows the list icon.
		int mode = requireActivity().getSharedPreferences("VideoAlbum", 0).getInt(position == 0 ? "albumbId" : "albumbId_r", 0);
		viewToggleIcon.setImageResource(mode == 1 ? R.drawable.grid : R.drawable.list);
	}
}

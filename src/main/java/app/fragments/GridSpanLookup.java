package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

/** For the video tab's 2-column grid: a video row (view type 1) takes one column, every other row spans both. */
public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
	public final VideoTabFragment fragment;

	public GridSpanLookup(VideoTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		return fragment.videoAdapter.getItemViewType(position) == 1 ? 1 : 2;
	}
}

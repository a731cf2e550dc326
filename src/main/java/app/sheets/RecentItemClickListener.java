/*
 * Handles a tap on one row of the recent-songs list. It queues the sheet's songs starting at the
 * tapped position, closes the sheet, and refreshes the adapter.
 */
package app.sheets;

import android.view.View;

import playback.MusicServiceHolder;

public class RecentItemClickListener implements View.OnClickListener {
    public final RecentVideosAdapter adapter;
    public final int position;

    public RecentItemClickListener(RecentVideosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecentVideosAdapter.RecentItemListener listener = adapter.listener;
        if (listener != null) {
			// The cast requires the adapter's listener to be a SheetRecentItemListener; any other
			// implementation throws ClassCastException.
			SheetRecentItemListener sheetListener = (SheetRecentItemListener) listener;
			MusicServiceHolder.openQueue(sheetListener.sheet.songs, position, true);
			sheetListener.sheet.dismiss();
		}

        // Runs even when there is no listener.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Marks the tapped resolution row as selected. If a listener is set, it must be a
 * VideoItemClickListener: the tapped index picks a media item from its sheet, and that item's url
 * becomes the sheet's videoUrl. All rows are then redrawn so the highlight moves.
 */
package app.downloads;

import android.view.View;

import app.download.VideoItemClickListener;

public class ResolutionClickListener implements View.OnClickListener {
    public final ResolutionAdapter2 adapter;
    public final int position;

    public ResolutionClickListener(ResolutionAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        if (adapter.listener != null) {
            VideoItemClickListener bottomSheet = (VideoItemClickListener) adapter.listener;
            // Assumes the sheet's mediaItems list is in the same order as the adapter's rows,
            // since both are read with the same index.
            bottomSheet.sheet.videoUrl = bottomSheet.sheet.mediaItems.get(position).url;
            String path = bottomSheet.sheet.videoUrl;

        }
        adapter.notifyDataSetChanged();
    }
}

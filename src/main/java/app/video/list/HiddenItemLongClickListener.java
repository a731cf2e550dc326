package app.video.list;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import listener.VideoItemListener;

/**
 * Long click on a row of HiddenVideoAdapter hands the item to the adapter's listener for selection.
 */
public final class HiddenItemLongClickListener implements View.OnLongClickListener {
    public final HiddenVideoAdapter adapter;
    public final int position;

    public HiddenItemLongClickListener(HiddenVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire. The
     * position captured at bind time goes to onItemSelect.
     */
    @Override
    public boolean onLongClick(@Nullable View view) {
        VideoItemListener videoItemListener = adapter.listener;
        if (videoItemListener != null) {
            videoItemListener.onItemSelect(position);
        }
        return true;
    }
}

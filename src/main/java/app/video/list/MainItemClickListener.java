/*
 * Passes a click on a MainAdapter row to the adapter's listener as onItemClick with the position
 * captured at bind time. It does nothing when the listener is null.
 */
package app.video.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import listener.VideoItemListener;

/**
 * Forwards a click on a row of MainAdapter to the adapter's listener.
 */
public final class MainItemClickListener implements View.OnClickListener {
    public final MainAdapter adapter;
    /**
     * Fixed at bind time; a rebind creates a fresh listener.
     */
    public final int position;

    public MainItemClickListener(MainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MainAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VideoItemListener videoItemListener = adapter.listener;
        if (videoItemListener != null) {
            videoItemListener.onItemClick(position);
        }
    }
}

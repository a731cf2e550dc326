/*
 * Passes a click on a SubAdapter cell to the adapter's listener as onItemSelect, not onItemClick,
 * with the bound position. It does nothing when the listener is null.
 */
package app.video.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import listener.VideoItemListener;

/**
 * Forwards a click on a row of SubAdapter to the adapter's listener.
 */
public final class SubItemClickListener implements View.OnClickListener {
    public final SubAdapter adapter;
    /**
     * Position at bind time; it indexes the adapter's list on the listener's side.
     */
    public final int position;

    public SubItemClickListener(SubAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SubAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VideoItemListener videoItemListener = adapter.listener;
        if (videoItemListener != null) {
            videoItemListener.onItemSelect(position);
        }
    }
}

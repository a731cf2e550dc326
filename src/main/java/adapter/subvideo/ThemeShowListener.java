/*
 * Opens ThemeShowActivity for a tapped theme row, passing the row's position and the total number
 * of theme names.
 */
package adapter.subvideo;

import android.content.Intent;
import android.view.View;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

public class ThemeShowListener implements View.OnClickListener {

    public final ThemeAdapter.ThemeViewHolder holder;

    public ThemeShowListener(ThemeAdapter owner, ThemeAdapter.ThemeViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final ThemeAdapter owner;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ThemeShowActivity.class);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // adapter position, and that value is passed on unchanged.
        intent.putExtra("pos", holder.getAdapterPosition());
        intent.putExtra("count", AppUtils.themeNames.length);
        owner.context.startActivity(intent);
    }
}

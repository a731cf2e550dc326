/*
 * A blank, fixed-height menu row used as a gap. It has nothing to bind, and
 * MainPageAdapter.selectItem ignores clicks on it.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SpacerItem extends MainPageItem<SpacerItem.SpacerViewHolder> {

    /**
     * The int argument is not stored or used.
     */
    public SpacerItem(int i) {
    }

    @Override
    public void bindViewHolder(SpacerViewHolder holder) {
    }

    @Override
    public SpacerViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View space = new View(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts 35dp to pixels and truncates, e.g. density 2.0 gives 70 px and density 1.5
        // gives 52.5, which becomes 52.
        int padding = (int) (density * 35);
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));
        return new SpacerViewHolder(space);
    }

    public static class SpacerViewHolder extends MainPageAdapter.ItemViewHolder {

        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Base for a menu row: each subclass creates and binds its own holder type, and checked marks the
 * row that MainPageAdapter.selectItem last selected.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.view.ViewGroup;

public abstract class MainPageItem<T extends MainPageAdapter.ItemViewHolder> {

    public boolean checked;

    public abstract void bindViewHolder(T holder);

    public abstract T createViewHolder(ViewGroup parent);

}

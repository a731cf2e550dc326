/*
 * A shared click listener whose onClick only reads VideoActivity.INSTANCE, so clicks on views that
 * use it have no effect.
 */
package app.lorlelia;

import android.view.View;

import com.fenvivel.activity.VideoActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        VideoActivity videoActivity = VideoActivity.INSTANCE;
    }
}

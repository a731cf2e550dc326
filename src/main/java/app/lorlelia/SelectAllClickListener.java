/*
 * Toggles select-all on the activity's video list. The current icon decides whether every item's
 * path is selected or the selection is cleared. After either branch, the count label, button
 * states and adapter are refreshed.
 */
package app.lorlelia;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.model.StringTuple;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SelectAllClickListener implements View.OnClickListener{

    public final VideoActivity activity;

    @Override
    public final void onClick(View v) {
        VideoActivity activity = this.activity;
        // The list is cleared first in both branches, so deselecting needs no further work and
        // selecting never adds duplicates.
        activity.selectedPaths = new ArrayList<>();
        ImageView selectAllIcon = activity.img_delet_option;
        Drawable.ConstantState constantState = null;
        Drawable drawable = selectAllIcon != null ? selectAllIcon.getDrawable() : null;
        if (drawable != null) {
            constantState = drawable.getConstantState();
        }
        // The icon counts as checked only when its ConstantState equals that of a freshly loaded
        // ic_checked. A missing icon or drawable leaves null, which areEqual treats as unequal, so
        // all items get selected.
        if (Intrinsics.areEqual(constantState, activity.getResources().getDrawable(R.drawable.ic_checked).getConstantState())) {
            ImageView icon = activity.img_delet_option;
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_circle_unselected_track);
            }
        } else {
            for (int index = 0; index < activity.videoItems.size(); index++) {
                ArrayList<String> paths = activity.selectedPaths;
                StringTuple item =  activity.videoItems.get(index);
                paths.add(String.valueOf(item.text1));
            }
            ImageView icon = activity.img_delet_option;
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_checked);
            }
        }
        TextView countText =activity.txt_select_delete;
        if (countText != null) {
            // Shows selected over total, for example "5 / 5" after selecting five items or "0 / 5"
            // after clearing.
            countText.setText(new StringBuilder("").append(activity.selectedPaths.size()).append(" / ").append(activity.videoItems.size()).toString());
        }
        activity.updateButtonStates();

        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public SelectAllClickListener(VideoActivity activity) {
        this.activity = activity;
    }
}

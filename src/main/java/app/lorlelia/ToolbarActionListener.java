/*
 * A click listener dispatching on actionId. Selector 0 puts the video activity into selection
 * mode: it shows the delete header and delete views, hides the open-videos button and main header,
 * and turns on the adapter's select mode. Selector 1 dismisses a dialog from an ObjectRef.
 * Selector 2 toggles select-all in the gallery, then refreshes the hide button, the count label
 * and the list. Any other value forwards to PurchaseActivity.onClick.
 */
package app.lorlelia;

import app.reflect.ObjectRef;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.HiddenVideoAdapter;
import model.VideoItem;

import com.fenvivel.activity.VideoActivity;
import com.fenvivel.activity.VideoGalleryActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import java.util.ArrayList;

public final class ToolbarActionListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ToolbarActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionId == 0) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            LinearLayout deleteHeader = videoActivity.linear_delete_header;
            if (deleteHeader != null) {
                // The main header stays in the layout but hidden while the delete header shows.
                deleteHeader.setVisibility(View.VISIBLE);
            }
            LinearLayout deleteViews = videoActivity.linear_delete_views;
            if (deleteViews != null) {
                deleteViews.setVisibility(View.VISIBLE);
            }
            ImageView openVideosButton = videoActivity.img_open_videos;
            if (openVideosButton != null) {
                openVideosButton.setVisibility(View.GONE);
            }
            LinearLayout mainHeader = videoActivity.linear_header_main;
            if (mainHeader != null) {
                mainHeader.setVisibility(View.INVISIBLE);
            }
            // With no adapter, the header changes above still apply but select mode is never
            // turned on.
            HiddenVideoAdapter adapter = videoActivity.adapter;
            if (adapter == null) {
                return;
            }
            adapter.setSelectMode(true);
            return;
        } else if (this.actionId == 1) {
            ObjectRef dialogHolder = (ObjectRef) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
            ((Dialog) dialogHolder.value).dismiss();
            return;
        } else if (this.actionId != 2) {
            ((PurchaseActivity) this.target).onClick(view);
            return;
        } else {
            // Reached only when actionId is exactly 2.
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            // Each click starts from a new empty list, so any earlier partial selection is
            // dropped. The clear path simply leaves it empty.
            videoGalleryActivity.selectedPaths = new ArrayList<>();
            ImageView selectAllButton = videoGalleryActivity.selectAllButton;
            // Stays null when there is no button or no drawable. Null never equals the checked
            // icon's state, so that case takes the select-all path.
            Drawable.ConstantState constantState = null;
            Drawable drawable;
            if (selectAllButton != null && (drawable = selectAllButton.getDrawable()) != null) {
                constantState = drawable.getConstantState();
            }
            Resources resources = videoGalleryActivity.getResources();
            // a checked icon means everything is selected, so this click clears the selection
            if (kotlin.jvm.internal.Intrinsics.areEqual(constantState, resources.getDrawable(R.drawable.ic_checked).getConstantState())) {
                if (selectAllButton != null) {
                    selectAllButton.setImageResource(R.drawable.ic_circle_unselected_track);
                }
            } else {
                // The last valid index. An empty list gives -1 and skips the loop. With three
                // videos, size is 2 and indexes 0, 1, 2 are read, breaking when next reaches 3.
                int size = videoGalleryActivity.videos.size() - 1;
                if (size >= 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        VideoItem videoItem = videoGalleryActivity.videos.get(index);
                        // Throws if the list holds a null entry, before its path is read.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(videoItem);
                        videoGalleryActivity.selectedPaths.add(videoItem.path.toString());
                        if (next > size) {
                            break;
                        }
                        index = next;
                    }
                }
                if (selectAllButton != null) {
                    selectAllButton.setImageResource(R.drawable.ic_checked);
                }
            }
            ArrayList<String> selectedPaths = videoGalleryActivity.selectedPaths;
            boolean hasSelection = false;
            if (selectedPaths != null && selectedPaths.size() > 0) {
                hasSelection = true;
            }
            // The hide button is GONE while anything is selected and VISIBLE when nothing is.
            ImageView hideButton = videoGalleryActivity.hideButton;
            if (hasSelection) {
                if (hideButton != null) {
                    hideButton.setVisibility(View.GONE);
                }
            } else {
                if (hideButton != null) {
                    hideButton.setVisibility(View.VISIBLE);
                }
            }
            TextView hideCountText = videoGalleryActivity.hideCountText;
            if (hideCountText != null) {
                // Shows the new count, for example "hide (3)" after selecting three videos or
                // "hide (0)" after clearing.
                hideCountText.setText("hide (" + videoGalleryActivity.selectedPaths.size() + ")");
            }
            RecyclerView.Adapter adapter = videoGalleryActivity.NextVideoAdapter;
            if (adapter == null) {
                return;
            }
            // Makes the list rebind every row after the selection changed.
            adapter.notifyDataSetChanged();
            return;
        }
    }
}

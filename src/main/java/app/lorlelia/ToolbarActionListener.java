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

/**
 * actionId 0 enters select mode on a VideoActivity, 1 dismisses the held dialog, 2 toggles
 * select-all in VideoGalleryActivity, and any other value forwards to PurchaseActivity.
 */
public final class ToolbarActionListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ToolbarActionListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        int i2 = 0;
        if (i == 0) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            VideoActivity videoActivity2 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            LinearLayout linearLayout = videoActivity.linear_delete_header;
            if (linearLayout != null) {
                // Visibility 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE. The main header stays in
                // the layout but hidden while the delete header shows.
                linearLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout2 = videoActivity.linear_delete_views;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            ImageView imageView = videoActivity.img_open_videos;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            LinearLayout linearLayout3 = videoActivity.linear_header_main;
            if (linearLayout3 != null) {
                linearLayout3.setVisibility(View.INVISIBLE);
            }
            // The headers switch even without an adapter; select mode is turned on only when one
            // exists.
            HiddenVideoAdapter hiddenVideoAdapter = videoActivity.adapter;
            if (hiddenVideoAdapter == null) {
                return;
            }
            hiddenVideoAdapter.setSelectMode(true);
            return;
        } else if (i == 1) {
            ObjectRef objectRef = (ObjectRef) this.target;
            VideoActivity videoActivity3 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$dialog");
            ((Dialog) objectRef.value).dismiss();
            return;
        } else if (i != 2) {
            ((PurchaseActivity) this.target).onClick(view);
            return;
        } else {
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            int i3 = VideoGalleryActivity.ZERO_FLAG;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            // The selection always starts empty, so the clearing branch needs no further work.
            videoGalleryActivity.selectedPaths = new ArrayList<>();
            ImageView imageView2 = videoGalleryActivity.selectAllButton;
            Drawable.ConstantState constantState = null;
            Drawable drawable;
            // A missing button or drawable leaves constantState null.
            if (imageView2 != null && (drawable = imageView2.getDrawable()) != null) {
                constantState = drawable.getConstantState();
            }
            Resources resources = videoGalleryActivity.getResources();
            // a checked icon means everything is selected, so this click clears the selection
            if (kotlin.jvm.internal.Intrinsics.areEqual(constantState, resources.getDrawable(R.drawable.ic_checked).getConstantState())) {
                ImageView imageView3 = videoGalleryActivity.selectAllButton;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_circle_unselected_track);
                }
            } else {
                // Walks indices 0 to size inclusive. Three videos give size 2 and add indices 0, 1
                // and 2; an empty list gives -1, and nothing is added.
                int size = videoGalleryActivity.videos.size() - 1;
                if (size >= 0) {
                    int i4 = 0;
                    while (true) {
                        int i5 = i4 + 1;
                        ArrayList<String> arrayList = videoGalleryActivity.selectedPaths;
                        VideoItem videoItem = videoGalleryActivity.videos.get(i4);
                        kotlin.jvm.internal.Intrinsics.checkNotNull(videoItem);
                        // The Uri text is stored, so selectedPaths holds Uri strings.
                        String uri = videoItem.path.toString();
                        arrayList.add(uri);
                        if (i5 > size) {
                            break;
                        }
                        i4 = i5;
                    }
                }
                ImageView imageView4 = videoGalleryActivity.selectAllButton;
                if (imageView4 != null) {
                    imageView4.setImageResource(R.drawable.ic_checked);
                }
            }
            ArrayList<String> arrayList2 = videoGalleryActivity.selectedPaths;
            boolean z = false;
            if (arrayList2 != null && arrayList2.size() > 0) {
                z = true;
            }
            // The hide button is GONE while anything is selected and visible (i2 is 0) when
            // nothing is.
            if (z) {
                ImageView imageView5 = videoGalleryActivity.hideButton;
                if (imageView5 != null) {
                    imageView5.setVisibility(View.GONE);
                }
            } else {
                ImageView imageView6 = videoGalleryActivity.hideButton;
                if (imageView6 != null) {
                    imageView6.setVisibility(i2);
                }
            }
            TextView textView = videoGalleryActivity.hideCountText;
            if (textView != null) {
                // The label shows the selection count, for example "hide (3)".
                textView.setText("hide (" + videoGalleryActivity.selectedPaths.size() + ")");
            }
            RecyclerView.Adapter eVar = videoGalleryActivity.NextVideoAdapter;
            if (eVar == null) {
                return;
            }
            eVar.notifyDataSetChanged();
            return;
        }
    }
}

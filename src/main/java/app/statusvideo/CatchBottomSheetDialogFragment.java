/*
 * Shows a bottom sheet whose only content is the catch_bottom_sheet_dailog layout.
 */
package app.statusvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class CatchBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater _inf, ViewGroup _container, Bundle _savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // container.
        View view = _inf.inflate(R.layout.catch_bottom_sheet_dailog, _container, false);
        return view;
    }
}

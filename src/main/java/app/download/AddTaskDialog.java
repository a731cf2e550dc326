/*
 * Bottom sheet shown after a download has been queued: it puts the string it was built with into
 * the file-name text view, and it has a button that opens MyFileActivity and a close area. The
 * string travels through the fragment arguments, so both constructors end in the same state after
 * the system re-creates the sheet. Once the view exists, a SheetLayoutListener of kind 0 expands
 * the sheet and installs a SheetStateCallback, which dismisses the sheet when it is dragged down
 * to collapsed.
 */
package app.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.URLoadActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.AppUtils;

public class AddTaskDialog extends BottomSheetDialogFragment {

    public TextView fileNameView;
    public TextView viewButton;
    public LinearLayout closeLayout;
    public View rootView;
    public String url;

    /**
     * Stores the string in the arguments as well as in the field. onCreateView reads only the
     * arguments, so the value survives re-creation through the no-argument constructor.
     */
    public AddTaskDialog(String url) {
        this.url = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    /** The system re-creates the sheet through this one, e.g. after a rotation; the values come back from the arguments. */
    public AddTaskDialog() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = requireArguments().getString("url");
        rootView = inflater.inflate(R.layout.added_task, container, false);

        fileNameView = rootView.findViewById(R.id.txt_file_name);
        viewButton = rootView.findViewById(R.id.txt_view);
        closeLayout = rootView.findViewById(R.id.linear_close);

        // DownloadOptionsDialog passes the file name here, so in that case the field named url
        // holds a name. The empty-string concatenation turns a null into the text "null".
        fileNameView.setText("" + url);

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The files screen opens only while URLoadActivity has a live instance; otherwise
                // the button just closes the sheet. With ads enabled, AppUtils shows an
                // interstitial before it starts the activity.
                if (URLoadActivity.instance != null) {
                    if (!AppUtils.adsDisabled) {
                        AppUtils.showInterstitialThenStart(AddTaskDialog.this.requireActivity(), new Intent(AddTaskDialog.this.getActivity(), MyFileActivity.class), "Opening my files");
                    } else {
                        AddTaskDialog.this.startActivity(new Intent(AddTaskDialog.this.getActivity(), MyFileActivity.class));
                    }
                } else {
                    AddTaskDialog.this.dismiss();
                }
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTaskDialog.this.dismiss();
            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, 0));
    }
}

package app.downloader;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import app.review.ReviewFlowListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.Objects;

/**
 * Completion handler for a ua.q; when task.c() is false it only shows a short "Error" toast.
 */
public final class ReviewCompleteListener implements ua.a_2 {
    public final UMainActivity activity;
    public final ra.e reviewManager;

    public ReviewCompleteListener(UMainActivity activity, ra.e reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void a(ua.q task) {
        UMainActivity mainActivity = this.activity;
        ra.e manager = this.reviewManager;
        Dialog dialog = UMainActivity.errorDialog;
        Objects.requireNonNull(mainActivity);
        if (task.c()) {
            ua.q flowTask;
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            Objects.requireNonNull(manager);
            // When reviewInfo.b() holds, no screen is launched; a fresh ua.q is given e(null)
            // instead.
            if (reviewInfo.b()) {
                flowTask = new ua.q<>();
                flowTask.e(null);
            } else {
                // Otherwise the review screen opens through PlayCoreDialogWrapperActivity with the
                // confirmation intent, the current system UI flags and a result receiver tied to
                // the completion source.
                Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                ua.m_2 completionSource = new ua.m_2();
                intent.putExtra("result_receiver", new ra.d_2(manager.b, completionSource));
                mainActivity.startActivity(intent);
                flowTask = completionSource.a;
            }
            // Both branches attach ReviewFlowListener.INSTANCE to flowTask.
            flowTask.a(ReviewFlowListener.INSTANCE);
            return;
        }
        Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
    }
}

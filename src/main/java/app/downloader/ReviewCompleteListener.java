/*
 * Second step of the in-app review flow: the listener receives the result of the review-info
 * request. On success the ReviewManager launches the review flow with that info, and the flow's
 * completion goes to the shared ReviewFlowListener instance. The activity and manager are fixed at
 * construction.
 */
package app.downloader;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.review.ReviewFlowListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.Objects;

/**
 * Completion handler for the review-info task; when it fails it only shows a short "Error" toast.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final UMainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(UMainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        UMainActivity mainActivity = this.activity;
        ReviewManager manager = this.reviewManager;
        Dialog dialog = UMainActivity.errorDialog;
        Objects.requireNonNull(mainActivity);
        // getResult() is read only after isSuccessful(), since the Tasks API throws when reading
        // the result of a failed task.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(mainActivity, task.getResult()).addOnCompleteListener(ReviewFlowListener.INSTANCE);
            // Returning here keeps the error toast below for failures only.
            return;
        }
        Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
    }
}

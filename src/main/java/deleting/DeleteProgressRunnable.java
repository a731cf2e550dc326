/*
 * Writes progress[0] into the task's progress bar and as a percent label when run; it touches
 * views, so it is meant to run on the UI thread.
 */
package deleting;

import android.app.Activity;

import com.fenvivel.activity.VideoActivity;

/** Shows the MoveToRecycleBinTask's progress in its dialog; run on the UI thread. */
public final class DeleteProgressRunnable implements Runnable {
	public final VideoActivity.MoveToRecycleBinTask task;
	public final Integer[] progress;
	public final Activity activity;
	public final int mode;

	public DeleteProgressRunnable(VideoActivity.MoveToRecycleBinTask task, Integer[] progress, Activity activity, int mode) {
		this.task = task;
		this.progress = progress;
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		// The array is read when run, not when built, so the newest value stored in it shows; a
		// value of 42 reads as 42%.
		task.progressBar.setProgress(progress[0]);
		task.progressText.setText(progress[0] + "%");
	}
}

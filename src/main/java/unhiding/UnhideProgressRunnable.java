package unhiding;

import com.fenvivel.activity.VideoActivity;

/** Shows the UnhideVideoTask's progress in its dialog; run on the UI thread. */
public final class UnhideProgressRunnable implements Runnable {
	public final VideoActivity.UnhideVideoTask task;
	public final Integer[] progress;
	public final int mode;

	public UnhideProgressRunnable(VideoActivity.UnhideVideoTask task, Integer[] progress, int mode) {
		this.task = task;
		this.progress = progress;
		this.mode = mode;
	}

	@Override
	public void run() {
		task.progressBar.setProgress(progress[0]);
		task.progressText.setText(progress[0] + "%");
	}
}

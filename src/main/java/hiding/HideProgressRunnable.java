package hiding;

import com.fenvivel.activity.VideoActivity;

/** Shows the HideVideoTask's progress in its dialog; run on the UI thread. */
public final class HideProgressRunnable implements Runnable {
	public final VideoActivity.HideVideoTask task;
	public final Integer[] progress;
	public final int mode;

	public HideProgressRunnable(VideoActivity.HideVideoTask task, Integer[] progress, int mode) {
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

/*
 * Runnable that sets a conversion task's progress bar to the first value of a progress update,
 * meant for the UI thread.
 */
package com.valritia.activity;

public class ProgressRunnable implements Runnable {
    public final Mp3ConverterActivity.ConvertTask convertTask;
    public final Integer[] progress;

    public ProgressRunnable(Mp3ConverterActivity.ConvertTask convertTask, Integer... update) {
        this.progress = update;
        this.convertTask = convertTask;
    }

    @Override
    public void run() {
        // At least one value must be passed, since only index 0 is read.
        this.convertTask.progressBar.setProgress(this.progress[0]);
    }
}

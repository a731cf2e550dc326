/*
 * Runnable that, when run, reports its stored index to a conversion task by calling that task's
 * updateProgress with it.
 */
package com.valritia.activity;

public class IndexCallbackRunnable implements Runnable {
    public final Mp3ConverterActivity.ConvertTask callback;
    public final int index;

    public IndexCallbackRunnable(Mp3ConverterActivity.ConvertTask callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        callback.updateProgress(index);
    }

}

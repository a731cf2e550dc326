/*
 * Sets the owner's progress bar to the first given value, so the array must hold at least one.
 */
package media;

public class ProgressRunnable implements Runnable {
  public final AudioConvertTask owner;
  public final Integer[] progress;
  public ProgressRunnable( AudioConvertTask owner, Integer[] values) {
    this.owner = owner;
    this.progress = values;
  }
  @Override
  public void run() {
    owner.progressBar.setProgress(progress[0]);
  }
}

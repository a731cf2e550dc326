/*
 * Carries the converted length from the background thread to owner.updateProgress, which must then
 * run on the UI thread.
 */
package media;

public class ConvertDoneRunnable implements Runnable {

  public final int remuxedAudioSecond;
  public final AudioConvertTask owner;

  public ConvertDoneRunnable(AudioConvertTask owner, int remuxedAudioSecond) {
    this.owner = owner;
    this.remuxedAudioSecond = remuxedAudioSecond;
  }

  @Override
  public void run() {
    owner.updateProgress(remuxedAudioSecond);
  }
}

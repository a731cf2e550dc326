/*
 * Converts a video to an audio-only MPEG-4 file in the background behind a progress dialog that
 * cannot be cancelled, then offers to play it. doInBackground copies the audio tracks with
 * AudioTrackMuxer and passes the result to the UI thread through ConvertDoneRunnable and
 * ProgressRunnable. onPostExecute closes the dialog, counts the conversion, asks the media scanner
 * to index destPath and 400 ms later runs ScanRunnable, which calls showDoneDialog.
 */
package media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valritia.activity.Mp3ConverterActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

import java.io.File;
import java.util.ArrayList;

import app.ui.library.LibraryFragment;

import model.Song;

import playback.MusicServiceHolder;

public class AudioConvertTask extends AsyncTask<Void, Integer, Void> {

  /**
   * Output file written by remux, then handed to the media scanner and looked up again by
   * ScanRunnable.
   */
  public String destPath;
  public String srcPath;
  public AppCompatActivity activity;
  public Dialog progressDialog;
  public ProgressBar progressBar;

  /**
   * Where converting videoPath into folder writes: the video's name with its last extension
   * swapped for ".mp3", so "clip.mp4" becomes "clip.mp3". While that path is taken, a "(n)"
   * suffix is added, counted up from firstSuffix, for example "clip(7).mp3".
   */
  public static String freeMp3Path(String folder, String videoPath, int firstSuffix) {
    // Strips only the last extension: "a.b.mp4" becomes "a.b", and a name with no dot stays whole.
    String name = new File(videoPath).getName().replaceFirst("\\.[^.]*$", "");
    String path = folder + name + ".mp3";
    for (int n = firstSuffix; new File(path).exists(); n++) {
      path = folder + name + "(" + n + ").mp3";
    }
    return path;
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }

  public AudioConvertTask(String srcPath, String destPath, AppCompatActivity a) {
    this.destPath = destPath;
    this.srcPath = srcPath;
    this.activity = a;
    progressDialog = new Dialog(a, R.style.Theme_Dialog_);
    progressDialog.setContentView(R.layout.dialog_progress);
    // Color value 0 is fully transparent, so only the layout's own background shows.
    progressDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    progressBar = progressDialog.findViewById(R.id.progress_horizontal);

    final TextView processInfoText = (TextView) progressDialog.findViewById(R.id.text_process_info);

    final TextView progressText = (TextView) progressDialog.findViewById(R.id.text_progress);

    // Back presses and outside taps cannot close it; onPostExecute is the only place it is
    // dismissed.
    progressDialog.setCancelable(false);

    // Showing a dialog here means the task must be constructed on the UI thread.
    progressDialog.show();
  }

  @Override
  public Void doInBackground(Void... params) {
      try {
          AudioTrackMuxer audioTrackMuxer = new AudioTrackMuxer();
          // -1 for both times disables seeking and the end cutoff; true copies audio tracks and
          // false skips video ones.
          int remuxedAudioSecond[] = {audioTrackMuxer.remux(srcPath, destPath, -1, -1, true, false)};
          // remux returns microseconds as an int, so dividing by 1000 gives milliseconds:
          // 5,000,000 becomes 5000, which ends up as the progress bar's value.
          activity.runOnUiThread(new ConvertDoneRunnable(this, remuxedAudioSecond[0] / 1000));
      } catch (Exception e) {
          e.getMessage();
      }
      return null;
  }

  @Override
  public void onPostExecute(Void result) {
    super.onPostExecute(result);

    progressDialog.dismiss();

    // count conversions in the shared preferences
    SharedPreferences settings = activity.getSharedPreferences("spinner_app", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    int currentConverted = 0;
    if (settings.contains("mp3count")) {
      currentConverted = settings.getInt("mp3count", 0);
    }
    editor.putInt("mp3count", currentConverted + 1);
    editor.commit(); // commit changes

    // Tell the media scanner about the new file so that it is
    // immediately available to the user.
    MediaScannerConnection.scanFile(activity,
            new String[]{destPath}, /* mimetypes */ null,
            new ScanCompletedListener(this));

    // show done dialog
    new Handler().postDelayed(new ScanRunnable(this), 400);
  }

  /**
   * Called by ConvertDoneRunnable on the UI thread, where runOnUiThread runs ProgressRunnable at
   * once; only values[0] is used.
   */
  public void updateProgress(Integer... values) {
    super.onProgressUpdate(values);
    activity.runOnUiThread(new ProgressRunnable(this, values));
  }

  /**
   * Sets the progress bar on the UI thread.
   *
   * @param values progress value
   */
  @Override
  public void onProgressUpdate(Integer... values) {
    super.onProgressUpdate(values);
    activity.runOnUiThread(new ProgressRunnable(this, values));
  }

  /**
   * Must be called on the UI thread because it builds and shows a dialog; selectedSong is captured
   * by the play button.
   */
  public final void showDoneDialog(Song selectedSong) {
    final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_);
    dialog.setContentView(R.layout.dialog_done);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    final TextView buttonOk = (TextView) dialog.findViewById(R.id.btn_ok);
    final TextView buttonPlay = (TextView) dialog.findViewById(R.id.btn_play_now);

    dialog.show();

    buttonOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    buttonPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each of these screens keeps a static instance that may be null; only the live ones show
        // their mini player.
        LibraryFragment current = LibraryFragment.instance;
        if (current != null) {
          current.miniPlayerContainer.setVisibility(View.VISIBLE);
        }
        AlbumDetailActivity current1 = AlbumDetailActivity.instance;
        if (current1 != null) {
          current1.miniPlayerLayout.setVisibility(View.VISIBLE);
        }
        GenreDetailActivity current2 = GenreDetailActivity.instance;
        if (current2 != null) {
          current2.miniPlayerLayout.setVisibility(View.VISIBLE);
        }
        Mp3ConverterActivity current3 = Mp3ConverterActivity.instance;
        if (current3 != null) {
          current3.miniPlayerLayout.setVisibility(View.VISIBLE);
        }

          ArrayList<Song> songs = new ArrayList<>();
          songs.add(selectedSong);
          // Opens a queue holding just this song, starting at index 0.
          MusicServiceHolder.openQueue(songs, 0, true);


        dialog.dismiss();
      }
    });

  }
}

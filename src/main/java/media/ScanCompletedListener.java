/*
 * Media scanner completion callback for a conversion; neither the owner nor the scanned path and
 * URI are kept.
 */
package media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

  public ScanCompletedListener(AudioConvertTask owner) {
  }

  @Override
  public void onScanCompleted(final String path, final Uri uri) {
    Objects.toString(uri);
  }
}

/*
 * Applies one progress report from the polling download task to its DownloadItem inside a Realm
 * transaction. It turns the byte count into a size label, stores the percentage and status text,
 * and asks the tracking adapter to redraw the matching row.
 */
package app.download;

import app.ads.AppUtils;
import model.DownloadItem;
import io.realm.Realm;

public class DownloadProgressUpdate implements Realm.Transaction {

    public final VideoDownloadDialog.DownloadProgressTask task;
    public final String[] values;

    public DownloadProgressUpdate(VideoDownloadDialog.DownloadProgressTask task, String[] values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public void execute(Realm realm) {
        DownloadItem item = task.item;
        // values comes from DownloadProgressTask.publishProgress: [0] is the percentage, [1] the
        // bytes downloaded so far, and [2] the status text such as "Running" or "Failed".
        long bytesSoFar = Long.parseLong(values[1]);
        StringBuilder builder;
        String unit;
        // Each branch divides by its unit with integer division, so the label is truncated, never
        // rounded: 1536 bytes gives "1 KB" and 1,572,864 bytes gives "1 MB".
        if (bytesSoFar >= 0L && bytesSoFar < 1024L) {
            builder = new StringBuilder();
            builder.append(bytesSoFar);
            unit = " B";
        } else if (bytesSoFar >= 1024L && bytesSoFar < 1048576L) {
            builder = new StringBuilder();
            builder.append(bytesSoFar / 1024L);
            unit = " KB";
        } else if (bytesSoFar >= 1048576L && bytesSoFar < 1073741824L) {
            builder = new StringBuilder();
            builder.append(bytesSoFar / 1048576L);
            unit = " MB";
        } else if (bytesSoFar >= 1073741824L && bytesSoFar < 1099511627776L) {
            builder = new StringBuilder();
            builder.append(bytesSoFar / 1073741824L);
            unit = " GB";
        } else if (bytesSoFar >= 1099511627776L) {
            builder = new StringBuilder();
            builder.append(bytesSoFar / 1099511627776L);
            unit = " TB";
        } else {
            builder = new StringBuilder();
            builder.append(bytesSoFar);
            unit = " Bytes";
        }
        item.setSize(builder.append(unit).toString());
        task.item.setProgress(values[0]);
        // A status set by the user is not overwritten by the download manager's
        if (!(task.item.getStatus().equalsIgnoreCase("PAUSE") || task.item.getStatus().equalsIgnoreCase("RESUME"))) {
            task.item.setStatus(values[2]);
        }
        // The shared adapter may not exist yet; without it the item is still updated, only not
        // redrawn.
        if (AppUtils.trackingClient != null) {
            AppUtils.trackingClient.refreshById(task.item.getDownloadId());
        }
    }
}

/*
 * Realm write transaction run for each progress update of a download. It turns the byte count in
 * infoParts[1] into a whole-number size label and stores it on the task's DownloadItem. It also
 * stores the percentage from infoParts[0] and, where allowed, the status label from infoParts[2].
 * Finally it asks the shared DownloadAdapter to redraw that item's row. The array order matches
 * what DownloadProgressTask publishes: percent, bytes so far, status label.
 */
package app.download;

import app.ads.AppUtils;
import app.downloads.DownloadAdapter;
import model.DownloadItem;

import io.realm.Realm;

public class DownloadSizeTransaction2 implements Realm.Transaction {
    public final TwitterVideoSheet.DownloadProgressTask task;
    public final String[] infoParts;

    public DownloadSizeTransaction2(TwitterVideoSheet.DownloadProgressTask task, String[] infoParts) {
        this.task = task;
        this.infoParts = infoParts;
    }

    @Override
    public void execute(Realm realm) {
        TwitterVideoSheet.DownloadProgressTask downloadProgressTask = this.task;
        DownloadItem downloadItem = downloadProgressTask.downloadItem;
        // Holds bytes downloaded so far, not the total size, because the task publishes bytesSoFar
        // at index 1.
        long fileSize = Long.parseLong(this.infoParts[1]);
        int flag = TwitterVideoSheet.DEFAULT_FLAG;
        String fileSize2;
        // Each range uses integer division, so the value is truncated and never rounded. For
        // example, 1,572,864 bytes gives 1 MB, 5,242,880 gives 5 MB and 900 gives "900 B". Only a
        // negative count reaches the final "Bytes" branch.
        if (fileSize >= 0 && fileSize < 1024) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize);
            sb.append(" B");
            fileSize2 = sb.toString();
        } else if (fileSize >= 1024 && fileSize < 1048576) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize / 1024);
            sb.append(" KB");
            fileSize2 = sb.toString();
        } else if (fileSize >= 1048576 && fileSize < 1073741824) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize / 1048576);
            sb.append(" MB");
            fileSize2 = sb.toString();
        } else if (fileSize >= 1073741824 && fileSize < 1099511627776L) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize / 1073741824);
            sb.append(" GB");
            fileSize2 = sb.toString();
        } else if (fileSize >= 1099511627776L) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize / 1099511627776L);
            sb.append(" TB");
            fileSize2 = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(fileSize);
            sb.append(" Bytes");
            fileSize2 = sb.toString();
        }
        downloadItem.setSize(fileSize2);
        this.task.downloadItem.setProgress(this.infoParts[0]);
        // A pause or resume state set by the user is not overwritten
        if (true ^ this.task.downloadItem.getStatus().equalsIgnoreCase("PAUSE")) {
            if (true ^ this.task.downloadItem.getStatus().equalsIgnoreCase("RESUME")) {
                this.task.downloadItem.setStatus(this.infoParts[2]);
            }
        }
        // The adapter is a static that may be null when no list is showing, so the refresh is
        // skipped then.
        DownloadAdapter adapter = AppUtils.trackingClient;
        if (adapter != null) {
            adapter.refreshById(this.task.downloadItem.getDownloadId());
        }
    }
}

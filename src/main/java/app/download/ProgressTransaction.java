/*
 * Stores one progress update from DownloadPoller in its download entry: the bytes so far become a
 * size label, the percentage and status are saved, then refreshById is called on
 * AppUtils.trackingClient. It runs in a Realm transaction on the main thread.
 */
package app.download;

import androidx.annotation.NonNull;

import app.ads.AppUtils;
import model.DownloadItem;

import io.realm.Realm;

public class ProgressTransaction implements Realm.Transaction {
    public final String[] info;
    public final FacebookDownloadSheet.DownloadPoller poller;

    @Override
    public void execute(@NonNull Realm realm) {
        // info[1] is the byte count the poller sent as a decimal string.
        long currentBytes = Long.parseLong(info[1]);
        String formattedSize = "";

        // Integer division truncates: 1,572,864 bytes gives "1 MB", 1,023 gives "1023 B"; a
        // negative count reaches the last branch.
        if (currentBytes >= 0L && currentBytes < 1024L) {
            formattedSize = currentBytes + " B";
        } else if (currentBytes >= 1024L && currentBytes < 1048576L) {
            formattedSize = (currentBytes / 1024L) + " KB";
        } else if (currentBytes >= 1048576L && currentBytes < 1073741824L) {
            formattedSize = (currentBytes / 1048576L) + " MB";
        } else if (currentBytes >= 1073741824L && currentBytes < 1099511627776L) {
            formattedSize = (currentBytes / 1073741824L) + " GB";
        } else if (currentBytes >= 1099511627776L) {
            formattedSize = (currentBytes / 1099511627776L) + " TB";
        } else {
            formattedSize = currentBytes + " Bytes";
        }

        DownloadItem download = poller.download;
        download.setSize(formattedSize);
        poller.download.setProgress(info[0]);
        // A stored PAUSE or RESUME status, in any letter case, is kept instead of the polled
        // label.
        if (!poller.download.getStatus().equalsIgnoreCase("PAUSE") && !poller.download.getStatus().equalsIgnoreCase("RESUME")) {
            poller.download.setStatus(info[2]);
        }
        if (AppUtils.trackingClient != null) {
            AppUtils.trackingClient.refreshById(poller.download.getDownloadId());
        }
    }

    public ProgressTransaction(FacebookDownloadSheet.DownloadPoller facebookDownloadSheet, String[] values) {
        poller = facebookDownloadSheet;
        info = values;
    }
}

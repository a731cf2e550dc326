/*
 * Realm transaction that writes one progress update into the task's download item. It takes
 * progress from args[0], a byte count from args[1] formatted as a size, and a status from args[2],
 * then asks the shared adapter to redraw that item's row.
 */
package app.download;

import app.ads.AppUtils;
import app.downloads.DownloadAdapter;

public class DownloadSizeTransaction implements io.realm.Realm.Transaction {
    public final DownloadOptionsDialog.DownloadProgressTask task;
    public final String[] args;
    public DownloadSizeTransaction(DownloadOptionsDialog.DownloadProgressTask X, String[] sizeArgs){
        task=X;
        args=sizeArgs;
    }
    @Override
    public void execute(io.realm.Realm realm) {

        // A non-numeric size makes parseLong throw, which ends the transaction before any field is
        // set.
        long fileSize = Long.parseLong(args[1]);
        // human-readable size in 1024-based units
        String sizeText;
        // Integer division truncates, so 1572864 bytes (1.5 MiB) shows as "1 MB"; negative sizes
        // fall through to the last branch.
        if (fileSize >= 0L && fileSize < 1024L) {
            sizeText = fileSize + " B";
        } else if (fileSize >= 1024L && fileSize < 1048576L) {
            sizeText = (fileSize / 1024L) + " KB";
        } else if (fileSize >= 1048576L && fileSize < 1073741824L) {
            sizeText = (fileSize / 1048576L) + " MB";
        } else if (fileSize >= 1073741824L && fileSize < 1099511627776L) {
            sizeText = (fileSize / 1073741824L) + " GB";
        } else if (fileSize >= 1099511627776L) {
            sizeText = (fileSize / 1099511627776L) + " TB";
        } else {
            sizeText = fileSize + " Bytes";
        }
        task.item.setSize(sizeText);
        task.item.setProgress(args[0]);
        // A PAUSE or RESUME status chosen by the user is kept, so progress updates cannot
        // overwrite it.
        if( !task.item.getStatus().equalsIgnoreCase("PAUSE") && !task.item.getStatus().equalsIgnoreCase("RESUME"))
            task.item.setStatus(args[2]);
        DownloadAdapter adapter = AppUtils.trackingClient;
        // The refresh is skipped when no adapter is registered, and the stored values stay in
        // Realm.
        if (adapter!=null)
            adapter.refreshById(task.item.getDownloadId());
    }

}

/*
 * Binds a list of download records to list rows. Each row shows a title, a progress bar, size and
 * duration text, and a thumbnail picked by the file's extension and loaded with Glide. The adapter
 * keeps the caller's list by reference; DownloadClickListener reads that same list by row index
 * when a row is tapped. finishedStatus maps a DownloadManager id to the status string the rows
 * test for. renameById writes a new status and fresh media metadata into the matching items, saves
 * them to Realm and redraws those rows, while refreshById only redraws the matching rows.
 */
package app.downloads;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import model.DownloadItem;
import util.DurationFormatter;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied, so the caller's changes to this list only show after one of
     * the notify methods is called.
     */
    public List<DownloadItem> downloads;
    /**
     * Used as the Glide context, as the context for reading media metadata, and by the click
     * listener to show toasts and start activities.
     */
    public AppCompatActivity activity;

    public DownloadAdapter(AppCompatActivity activity, List<DownloadItem> file_download_items) {
        this.activity = activity;
        downloads = file_download_items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
        downloadViewHolder.titleText.setText(downloads.get(position).getName());


        try {
            // Progress is stored as text. If it does not parse, the bar is reset to 0 so a
            // recycled holder does not keep the previous row's bar value.
            int new_status = Integer.parseInt(downloads.get(position).getProgress());
            downloadViewHolder.progressBar.setProgress(new_status);
        } catch (Exception e) {
            // progress is not a number yet
            downloadViewHolder.progressBar.setProgress(0);
        }


        // A status matches "Completed" in any letter case, which is the value finishedStatus
        // returns for a successful download. The status must be non-null, or this call throws.
        if (downloads.get(position).getStatus().equalsIgnoreCase("Completed")) {

            downloadViewHolder.progressBar.setVisibility(View.GONE);
            // Completed rows show the duration and the video width, e.g. a width of 720 ends the
            // text with "720p".
            downloadViewHolder.durationText.setText(downloads.get(position).getDuration() + " | " + downloads.get(position).getWidth() + "p");
            downloadViewHolder.infoText.setText("" + downloads.get(position).getSize());
        } else {

            downloadViewHolder.progressBar.setVisibility(View.VISIBLE);

            downloadViewHolder.infoText.setText("" + downloads.get(position).getSize());
            // Rows still downloading show the duration field under a "Downloaded : " label.
            downloadViewHolder.durationText.setText("Downloaded : " + downloads.get(position).getDuration());

        }

        DrawableRequestBuilder<?> imageRequest2 = null;
        if (downloads.get(position) != null) {
            // The checks run in order: ".mp3" anywhere in the path, then ".mp4" anywhere, then an
            // image or ".bin" suffix, else a generic icon. For example, "clip.mp3.png" contains
            // ".mp3", so it gets the music placeholder.
            if (downloads.get(position).getPath().contains(".mp3")) {
                // Each branch sets the duration row's visibility because a recycled holder would
                // otherwise keep the previous row's setting.
                downloadViewHolder.durationLayout.setVisibility(View.VISIBLE);
                imageRequest2 = Glide
                        .with(activity)
                        .load(R.drawable.music_holder);
            } else if (downloads.get(position).getPath().contains(".mp4")) {

                downloadViewHolder.durationLayout.setVisibility(View.VISIBLE);

                // For video, the file path itself is handed to Glide as the thumbnail source.
                imageRequest2 = Glide
                        .with(activity)
                        .load(downloads.get(position).getPath());
            } else if (downloads.get(position).getPath().endsWith(".jpg")
                    || downloads.get(position).getPath().endsWith(".png")
                    || downloads.get(position).getPath().endsWith(".bin")) {
                downloadViewHolder.durationLayout.setVisibility(View.GONE);
                imageRequest2 = Glide
                        .with(activity)
                        .load(downloads.get(position).getPath());
            } else {

                downloadViewHolder.durationLayout.setVisibility(View.GONE);

                imageRequest2 = Glide
                        .with(activity)
                        .load(R.drawable.file4);
            }
            imageRequest2
                    .into(downloadViewHolder.thumbnail);

        }


        // The listener captures the position at bind time, so it reads whatever item sits at that
        // index when the row is tapped.
        downloadViewHolder.itemView.setOnClickListener(new DownloadClickListener(this, position));


    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    /**
     * Looks up the row's views once, so binding only sets their values.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, infoText, durationText;
        public ImageView thumbnail;
        public LinearLayout durationLayout;
        public ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.txt_titile);
            this.durationText = itemView.findViewById(R.id.txt_lenth);
            this.progressBar = itemView.findViewById(R.id.file_progress);
            this.infoText = itemView.findViewById(R.id.txt_views_time);
            this.thumbnail = itemView.findViewById(R.id.img_custome);
            this.durationLayout = itemView.findViewById(R.id.lin_duration);
            LinearLayout relative = itemView.findViewById(R.id.relative_vvvv);
        }
    }


    /**
     * The status a finished download is marked with: "Completed" when DownloadManager reports it
     * successful, else "Failed".
     */
    public static String finishedStatus(Context context, long downloadId) {
        // Starts as "Failed", so a null cursor, no row for the id, or any status other than
        // successful all give "Failed".
        String status = "Failed";
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            // moveToFirst is false when DownloadManager has no row for this id.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                status = "Completed";
            }
            // Closed whenever a cursor was returned, whatever the status was.
            cursor.close();
        }
        return status;
    }

    /**
     * Each item whose id matches gets its own Realm transaction, so duplicate ids are all updated.
     * The method stores newName as the item's status and returns true if at least one item
     * matched.
     */
    public boolean renameById(String newName, long id) {
        boolean renamed = false;
        int count = 0;
        int index = -1;
        for (DownloadItem item : downloads) {
            if (id == item.getDownloadId()) {
                index = count;

                // The anonymous transaction class can only capture an effectively final variable,
                // hence this copy of the index.
                final int finalIndex = index;
                // A Realm instance is opened for each match and closed in the finally block, even
                // if the transaction throws.
                Realm defaultRealm = Realm.getDefaultInstance();
                try {
                // executeTransaction runs the block on this thread, commits when it returns, and
                // cancels the transaction if it throws.
                defaultRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        downloads.get(finalIndex).setStatus(newName);

                        // refresh duration and resolution from the file's metadata
                        try {
                            // Any failure here, such as a missing file or a missing duration key
                            // (a null value makes parseLong throw), falls through to the "00.00"
                            // and 0 defaults.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(activity, Uri.fromFile(new File(downloads.get(finalIndex).getPath())));
                                long duration = Long.parseLong(retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION ));
                                downloads.get(finalIndex).setDuration(DurationFormatter.formatDuration(duration));
                                // The cast to int holds durations up to 2147483647 ms, about 24.8
                                // days.
                                downloads.get(finalIndex).setDurationMillis((int) duration);
                            } finally {
                                // Released in finally, so the retriever is freed even when reading
                                // or parsing fails.
                                retriever.release();
                            }
                        } catch (Exception e) {
                            downloads.get(finalIndex).setDuration("00.00");
                            downloads.get(finalIndex).setDurationMillis(0);
                        }

                        // A second retriever reads the width. Files without a video track have no
                        // width value, so Integer.valueOf throws and the width falls back to 180.
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(activity, Uri.fromFile(new File(downloads.get(finalIndex).getPath())));
                                Integer res = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                downloads.get(finalIndex).setWidth(res);
                            } finally {
                                retriever.release();
                            }
                        } catch (Exception e) {
                            downloads.get(finalIndex).setWidth(180);
                        }
                        // The row is redrawn from the updated item before the item is written to
                        // Realm.
                        DownloadAdapter.this.notifyItemChanged(finalIndex);

                        // copy the updated item back into Realm, replacing the stored one
                        realm.copyToRealmOrUpdate(downloads.get(finalIndex));
                    }
                });
                } finally {
                    defaultRealm.close();
                }
                renamed = true;
            }
            count++;
        }

        return renamed;
    }

    /**
     * Only redraws each row whose item has this download id. The list itself is not changed.
     */
    public void refreshById(long id) {

        int count = 0;
        int index = -1;
        for (DownloadItem item : downloads) {
            if (id == item.getDownloadId()) {
                index = count;
                this.notifyItemChanged(index);
            }
            count++;
        }
    }
}

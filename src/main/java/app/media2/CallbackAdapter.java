/*
 * Once the permission request completes, this callback fills the gallery activity: it looks up the
 * views, attaches click listeners, and builds the folder list from MediaStore's external video
 * table. An "all videos" entry always comes first, followed by one entry per bucket found in rows
 * sorted newest first. The list is set on the activity and shown through a MainAdapter, and then
 * LoadVideosTask starts with the same ContentResolver. If any permission is denied, it only shows
 * a toast and nothing else runs.
 */
package app.media2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.video.list.MainAdapter;
import app.lorlelia.ActionClickListener;
import app.lorlelia.DeleteDialogListener;
import app.lorlelia.ToolbarActionListener;
import app.lorlelia.ToolbarClickListener;

import com.fenvivel.activity.VideoGalleryActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import models.FolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The type of target depends on which callback runs; a mismatched target fails with
 * ClassCastException. The library callbacks R8 merged in here are left to their libraries.
 */
public final class CallbackAdapter implements ResultCallback {
    public final int kind;
    /**
     * Read only by onResult, which casts it to VideoGalleryActivity.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        // The cast runs before the grant check, so a wrong target fails on the denied path too.
        final VideoGalleryActivity activity = (VideoGalleryActivity) target;
        if (!allGranted) {
            Toast.makeText(activity, "These permissions are denied", 1).show();
            return;
        }
        // Stored here because the MainAdapter built below reads activity.screenWidth.
        activity.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        activity.hideButton = (ImageView) activity.findViewById(R.id.img_click_hider_check);
        activity.bucketTitle = (TextView) activity.findViewById(R.id.txt_app_name);
        activity.VideoRecycler = (RecyclerView) activity.findViewById(R.id.recyclerview_sub);
        activity.imgBack = (ImageView) activity.findViewById(R.id.img_back);
        activity.DropdownArrow = (ImageView) activity.findViewById(R.id.img_up);
        activity.FolderPanel = (RelativeLayout) activity.findViewById(R.id.rel_cat);
        activity.ProgressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        activity.FolderRecycler = (RecyclerView) activity.findViewById(R.id.recyclerview_main);
        activity.linearFolderClick = (LinearLayout) activity.findViewById(R.id.linear_folder_click);
        activity.selectAllButton = (ImageView) activity.findViewById(R.id.img_delet_option);
        activity.hideCountText = (TextView) activity.findViewById(R.id.txt_count_hide);
        activity.linearOptionSelect = (LinearLayout) activity.findViewById(R.id.linear_option_select);
        final RelativeLayout hideConfirmClick = (RelativeLayout) activity.findViewById(R.id.linear_hide_conform_click);
        activity.linearHideConfirmClick = hideConfirmClick;
        // findViewById returns null when the id is absent from the layout, so each listener is
        // attached only when its view exists.
        if (hideConfirmClick != null) {
            hideConfirmClick.setOnClickListener(new ToolbarClickListener(activity, 0));
        }

        final LinearLayout folderClick = activity.linearFolderClick;
        if (folderClick != null) {
            folderClick.setOnClickListener(new ActionClickListener(activity, 3));
        }

        final ImageView back = activity.imgBack;
        if (back != null) {
            back.setOnClickListener(new DeleteDialogListener(activity, 2));
        }

        final LinearLayout optionSelect = activity.linearOptionSelect;
        if (optionSelect != null) {
            optionSelect.setOnClickListener(new ToolbarActionListener(activity, 2));
        }

        final ArrayList<FolderItem> folders = new ArrayList<FolderItem>();
        final ContentResolver contentResolver = activity.getContentResolver();
        final String[] projection = {"bucket_id", "_data", "bucket_display_name"};
        final FolderItem folderItem = new FolderItem();
        // The synthetic entry's fields are filled in three steps: id and label now, count from the
        // unfiltered query, and path inside the loop.
        folderItem.bucketId = "-2147483648";
        folderItem.name = activity.getString(R.string.gallery_all_video);
        final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final Cursor countCursor = contentResolver.query(uri, new String[] { "_data", "bucket_display_name" }, null, null, null);
        // getCount is the total number of video rows, e.g. 42 gives a count of 42; with a null or
        // empty cursor the count keeps FolderItem's default.
        if (countCursor != null && countCursor.getCount() > 0) {
            folderItem.count = countCursor.getCount();
        }
        if (countCursor != null && !countCursor.isClosed()) {
            countCursor.close();
        }

        folders.add(folderItem);
        Cursor cursor = null;
        try {
            // Newest-first order decides which file's path each entry receives.
            cursor = contentResolver.query(uri, projection, null, null, "date_added DESC");
        } catch (Exception ex) {
            // a failed query leaves only the all-videos entry
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                final FolderItem folderItem2 = new FolderItem();
                final String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                folderItem2.bucketId = bucketId;
                folderItem2.name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                final String path = cursor.getString(cursor.getColumnIndex("_data"));
                // The all-videos path is overwritten only while it is still empty, so it ends up
                // as the first non-empty path, i.e. the newest video; a null path on the first row
                // lets the second row supply it.
                if (TextUtils.isEmpty(folderItem.getPath())) {
                    folderItem.path = path;
                }

                // Only rows that contains() does not match trigger the per-bucket count query and
                // an add, so whether one bucket yields one entry depends on FolderItem's equality.
                if (!folders.contains(folderItem2)) {
                    // Counts the rows whose bucket_id equals this row's id; a bucket holding 3
                    // videos gives count 3.
                    final Cursor bucketCursor = contentResolver.query(uri, projection, "bucket_id" + "=?", new String[] { bucketId }, null);
                    if (bucketCursor != null && bucketCursor.getCount() > 0) {
                        folderItem2.count = bucketCursor.getCount();
                    }

                    // A bucket's path comes from the first row that produced its entry, which is
                    // its newest video.
                    folderItem2.path = path;
                    if (bucketCursor != null && !bucketCursor.isClosed()) {
                        bucketCursor.close();
                    }

                    folders.add(folderItem2);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        activity.buckets = folders;
        // The all-videos entry was added unconditionally, so the list is never empty here and the
        // title shows that entry's label.
        if (folders.size() > 0) {
            final TextView appName = activity.bucketTitle;
            if (appName != null) {
                final FolderItem first = activity.buckets.get(0);
                appName.setText("" + first.name);
            }

            final RecyclerView recyclerView = activity.FolderRecycler;
            if (recyclerView != null) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            }

            final ArrayList<FolderItem> folderList = activity.buckets;
            final int screenWidth = activity.screenWidth;
            final MainAdapter adapter = new MainAdapter(activity, folderList, screenWidth, activity);
            final RecyclerView recyclerView2 = activity.FolderRecycler;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(adapter);
            }
        }

        final ContentResolver contentResolver2 = activity.getContentResolver();
        // Started only after activity.buckets and the folder adapter are in place.
        activity.new LoadVideosTask(contentResolver2, activity).execute(new String[0]);
    }
}

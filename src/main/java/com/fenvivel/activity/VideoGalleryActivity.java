/*
 * Lists device videos from MediaStore in a four-column grid, filtered by a chosen bucket (folder),
 * and tracks a user-toggled selection of video paths. onCreate sets the layout, marks the window
 * secure and requests storage and audio permissions through PermissionX, handing the outcome to a
 * CallbackAdapter. Picking a folder in onItemClick stores its bucket id in selectedBucketId,
 * clears the grid and starts LoadVideosTask. That task reads selectedBucketId, queries MediaStore
 * off the main thread and returns its list through onVideosLoaded, which installs a new
 * SubAdapter. View fields are null-checked before use.
 */
package com.fenvivel.activity;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.permissionx.guolindev.PermissionX;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import models.FolderItem;
import model.VideoItem;

import g7.ExplainReasonCallback;
import g7.ThemeSettings;

import app.lorlelia.MediaScanListener;

import app.video.list.SubAdapter;

import listener.VideoItemListener;

import app.model.StringTuple;

import app.media2.CallbackAdapter;


import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoGalleryActivity extends AppCompatActivity
  implements VideoItemListener
{
  public static final int ZERO_FLAG = 0;

  /**
   * Bucket id of the folder whose videos are shown; an empty value or
   * String.valueOf(Integer.MIN_VALUE) means all buckets, and LoadVideosTask rewrites empty to that
   * sentinel.
   */
  @NotNull
  public String selectedBucketId = "";
  /**
   * Built around a reference to the current videos list, so a new adapter is created whenever that
   * list is replaced.
   */
  public SubAdapter NextVideoAdapter;
  public RelativeLayout TopPanel;
  public int viewMode;
  public int screenWidth;
  public ImageView imgBack;
  public LinearLayout linearFolderClick, linearOptionSelect;
  public RelativeLayout linearHideConfirmClick;
  @NotNull
  public ArrayList<VideoItem> videos = new ArrayList();
  public RecyclerView VideoRecycler;
  public ImageView hideButton;
  public TextView bucketTitle;
  public TextView hideCountText;
  /**
   * File paths of the toggled videos; membership is by path string, not by grid position.
   */
  @NotNull
  public ArrayList<String> selectedPaths = new ArrayList();

  static
  {
    // Builds the hidden storage path on class load; the value is not kept.
    Environment.getExternalStorageDirectory().getAbsolutePath().concat("/.tik_tik_video_player_dont_delete_me/files/u/r/v/a/s/h/i/");
  }

  public ImageView selectAllButton;
  public RelativeLayout FolderPanel;
  public RecyclerView FolderRecycler;
  public ImageView DropdownArrow;
  @NotNull
  public ArrayList<FolderItem> buckets = new ArrayList();
  public LinearLayout BottomBar;
  @Nullable
  public ImageView selectAllIcon;
  public LinearLayout TopBar;
  public ProgressBar ProgressBar;

  @Override
  public void onItemClick(@Nullable Integer position)
  {
    // position indexes buckets, so it must be within that list's range.
    FolderItem bucket = this.buckets.get(position.intValue());
    this.selectedBucketId = bucket.bucketId.toString();
    if (this.ProgressBar != null)
      this.ProgressBar.setVisibility(View.VISIBLE);

    TopUp(this.FolderPanel);
    if (this.DropdownArrow != null)
      this.DropdownArrow.setImageResource(R.drawable.down);

    // A fresh empty list and adapter clear the grid at once while the task loads; the previous
    // list is left untouched.
    this.videos = new ArrayList();
    this.NextVideoAdapter = new SubAdapter(this, this.videos, this.screenWidth, this);
    if (this.VideoRecycler != null)
      this.VideoRecycler.setAdapter(this.NextVideoAdapter);

    if (this.bucketTitle != null)
    {
      this.bucketTitle.setText("" + bucket.name);
    }
    // selectedBucketId must be set before this, since the task reads it in doInBackground; results
    // come back through onVideosLoaded.
    new LoadVideosTask(getContentResolver(), this).execute(new String[0]);
  }

  @Override
  public void onItemSelect(@Nullable Integer position)
  {
    // Toggles membership: a path already present is removed, otherwise added, so selecting the
    // same video twice leaves the list as it was.
    if (this.selectedPaths.contains(this.videos.get(position.intValue()).path.toString()))
      this.selectedPaths.remove(this.videos.get(position.intValue()).path.toString());

    else
      this.selectedPaths.add(this.videos.get(position.intValue()).path.toString());

    if (this.hideCountText != null)
      this.hideCountText.setText("hide (" + this.selectedPaths.size() + ')');

    // Compares counts only: with 3 videos and 3 selected paths the select-all button shows as
    // checked.
    if (this.videos.size() == this.selectedPaths.size())
    {
      if (this.selectAllButton != null)
        this.selectAllButton.setImageResource(R.drawable.ic_checked);

    }
    else
    {
      if (this.selectAllButton != null)
        this.selectAllButton.setImageResource(R.drawable.ic_circle_unselected_track);

    }

    // The hide button's visibility switches on whether at least one path is selected.
    if ((this.selectedPaths != null) && (this.selectedPaths.size() > 0))
    {
      if (this.hideButton != null)
        this.hideButton.setVisibility(View.GONE);

    }
    else
    {
      if (this.hideButton != null)
        this.hideButton.setVisibility(View.VISIBLE);

    }
    if (this.NextVideoAdapter == null)
      return;
    // Redraws every item so selection marks reflect the updated selectedPaths.
    this.NextVideoAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);
    // FLAG_SECURE blocks screenshots and screen recording and blanks this window in
    // the recent-apps list.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    SharedPreferences prefs = getSharedPreferences("uvs_vidpix", 0);
    if (prefs != null)
      prefs.edit();

    // The result goes to a CallbackAdapter built with this activity; the explain-reason and
    // forward-to-settings callbacks are shared singletons.
    PermissionX.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE")
        .onExplainRequestReason(ExplainReasonCallback.INSTANCE)
        .onForwardToSettings(ThemeSettings.INSTANCE)
        .request(new CallbackAdapter(this, 5)::onResult);
  }

  /**
   * Starts the top_down animation, then makes the view visible; a null view does nothing.
   */
  public final void TopDown(@Nullable View paramView)
  {
    Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.top_down);
    if (paramView != null)
      paramView.startAnimation(localAnimation);

    if (paramView != null)
      paramView.setVisibility(View.VISIBLE);
  }

  /**
   * Mirror of TopDown using top_up and GONE; onItemClick and onBackPressed use it to collapse the
   * folder panel.
   */
  public final void TopUp(@Nullable View paramView)
  {
    Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.top_up);
    if (paramView != null)
      paramView.startAnimation(localAnimation);

    if (paramView != null)
      paramView.setVisibility(View.GONE);
  }

  @Override
  public void onVideosLoaded(@NotNull ArrayList<VideoItem> loadedVideos)
  {
    if (this.ProgressBar != null)
      this.ProgressBar.setVisibility(View.GONE);

    // An empty result returns early, leaving whichever adapter was already installed, such as the
    // empty one set by onItemClick.
    if (loadedVideos.size() <= 0)
      return;
    this.videos = loadedVideos;
    if (this.VideoRecycler != null)
      this.VideoRecycler.setLayoutManager(new GridLayoutManager(this, 4));
    this.NextVideoAdapter = new SubAdapter(this, this.videos, this.screenWidth, this);
    if (this.VideoRecycler != null)
      this.VideoRecycler.setAdapter(this.NextVideoAdapter);
  }

  @Override
  public void onHiddenVideosLoaded(@NotNull ArrayList<StringTuple> hiddenVideos)
  {
  }

  @Override
  public void onBackPressed()
  {
    Integer panelVisibility;
    if(this.FolderPanel == null) {
      panelVisibility = null;
    } else {
      panelVisibility = Integer.valueOf(this.FolderPanel.getVisibility());
    }
    // A null panel counts as not visible (0 is View.VISIBLE); only then does back leave the screen
    // and increment AppUtils.adCounter, otherwise it just collapses the folder panel and resets
    // the arrow.
    if (panelVisibility == null || panelVisibility.intValue() != 0) {
      super.onBackPressed();
      AppUtils.adCounter ++;
    } else {
      TopUp(FolderPanel);
      if (DropdownArrow != null) {
        DropdownArrow.setImageResource(R.drawable.down);
      }
    }
  }

  @Override
  public void showMovedDialog(@Nullable Integer count)
  {
  }

  /**
   * Inner class so it can read and rewrite the outer selectedBucketId; rows are gathered in its
   * own list and handed over whole in onPostExecute on the main thread.
   */
  public final class LoadVideosTask extends AsyncTask {
    public static final int DEFAULT_FLAG = 0;
    @NotNull
    public ContentResolver resolver;
    @NotNull
    public VideoItemListener listener;
    @NotNull
    public final ArrayList<VideoItem> videos;

    @Override
    public Object doInBackground(Object[] params) {
      // Normalizes a null or empty bucket id to the all-buckets sentinel; this writes the outer
      // field from the background thread.
      if (VideoGalleryActivity.this.selectedBucketId == null || VideoGalleryActivity.this.selectedBucketId.equals(""))
      {
        VideoGalleryActivity.this.selectedBucketId = String.valueOf(Integer.MIN_VALUE);
      }

      // Every column read by getColumnIndex below must be in this projection.
      String[] projection = { "_data", "mime_type", "datetaken", "duration", "_size", "width", "height", "_id", "title", "bucket_id", "bucket_display_name", "date_added", "date_modified" };
      String selection = null;
      String[] selectionArgs = null;
      // Integer.MIN_VALUE as bucket id means all buckets
      if (!TextUtils.equals(VideoGalleryActivity.this.selectedBucketId, String.valueOf(Integer.MIN_VALUE)))
      {
        // The bucket id is bound as a selection argument rather than concatenated into the query.
        selectionArgs = new String[] { VideoGalleryActivity.this.selectedBucketId };
        selection = "bucket_id=?";
      }

      // Newest videos first, ordered by datetaken.
      Cursor localCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "datetaken DESC");
      if(localCursor!=null){

        while (localCursor.moveToNext()) {
          VideoItem localVideoItem = new VideoItem();
          localVideoItem.id = localCursor.getLong(localCursor.getColumnIndex("_id"));
          localVideoItem.title = localCursor.getString(localCursor.getColumnIndex("title"));
          String path = localCursor.getString(localCursor.getColumnIndex("_data"));
          localVideoItem.path = path;
          localVideoItem.bucketId = localCursor.getString(localCursor.getColumnIndex("bucket_id"));
          localVideoItem.bucketName = localCursor.getString(localCursor.getColumnIndex("bucket_display_name"));
          localVideoItem.mimeType = localCursor.getString(localCursor.getColumnIndex("mime_type"));
          localVideoItem.dateAdded = localCursor.getLong(localCursor.getColumnIndex("date_added"));
          localVideoItem.dateModified = localCursor.getLong(localCursor.getColumnIndex("date_modified"));
          long size = localCursor.getLong(localCursor.getColumnIndex("_size"));
          long duration = localCursor.getLong(localCursor.getColumnIndex("duration"));
          // A zero or negative duration leaves durationText unset unless the path ends in .mp4, in
          // which case the file is passed to the media scanner and the text is formatted from the
          // same cursor row's duration.
          if (duration > 0L)
            localVideoItem.durationText = formatDuration(duration);

          else
          {
            if (path.endsWith(".mp4"))
            {
              MediaScannerConnection.scanFile(VideoGalleryActivity.this, new String[] { path }, null, MediaScanListener.GALLERY_SCAN_LISTENER);
              localVideoItem.durationText = formatDuration(localCursor.getLong(localCursor.getColumnIndex("duration")));
            }
          }
          localVideoItem.size = size;
          int width = localCursor.getInt(localCursor.getColumnIndex("width"));
          int height = localCursor.getInt(localCursor.getColumnIndex("height"));
          localVideoItem.width = width;
          localVideoItem.height = height;
          videos.add(localVideoItem);
        }

      }
      // Closed after the loop so the cursor is released even when it had no rows.
      if (localCursor != null)
        localCursor.close();

      return null;
    }

    @Override
    public void onPostExecute(Object result) {
      // The background result is always null, so the cast to String succeeds.
      super.onPostExecute((String)result);
      listener.onVideosLoaded(videos);
    }

    public LoadVideosTask(@NotNull ContentResolver resolver, @NotNull VideoItemListener listener) {
      this.resolver = resolver;
      this.listener = listener;
      videos = new ArrayList();
    }
    @Nullable
    public final String formatDuration(long queryDurationMs) {
      if (queryDurationMs < 0L) {
        return "0";
      }
      TimeUnit unit = TimeUnit.MILLISECONDS;
      long days = unit.toDays(queryDurationMs);
      queryDurationMs -= TimeUnit.DAYS.toMillis(days);
      long hours = unit.toHours(queryDurationMs);
      queryDurationMs -= TimeUnit.HOURS.toMillis(hours);
      long minutes = unit.toMinutes(queryDurationMs);
      queryDurationMs -= TimeUnit.MINUTES.toMillis(minutes);
      long seconds = unit.toSeconds(queryDurationMs);

      String hStr = "";
      String mStr = "";
      String sStr = "";
      // Single-digit values get a leading zero; two-digit values stay empty here and are filled by
      // String.valueOf below.
      if (hours < 10) {
        hStr = "0"+hours;
      }
      if (minutes < 10) {
        mStr = "0"+minutes;
      }
      if (seconds < 10) {
        sStr ="0"+ seconds;
      }
      if (hStr.equals("")) {
        hStr = String.valueOf(hours);
      }
      if (mStr.equals("")) {
        mStr = String.valueOf(minutes);
      }
      if (sStr.equals("")) {
        sStr = String.valueOf(seconds);
      }
      StringBuilder sb = new StringBuilder();
      // Hours, padded to "00" when zero, are left out, so durations under an hour print as minutes
      // and seconds only.
      if (!hStr.equals("00") && !hStr.equals("0")) {
        sb.append(hStr);
        sb.append(':');
      }

      sb.append(mStr);
      sb.append(':');
      sb.append(sStr);
      return sb.toString();
    }
  }

}

/*
 * Saves a captured video frame and shows its preview, driven by the capture animation's callbacks.
 * When the animation starts, playing video is paused and a background task writes the bitmap as a
 * PNG under the app folder's screenshots directory, then registers it with the media store. Back
 * on the UI thread, a preview is shown: the existing one is reused, or a new one is inflated and
 * added with a fade. When the animation ends, playback resumes if it had been playing, and
 * videoView.saveScreenshotTask holds the task while it runs.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavex.texturevideoview.BaseVideoController;
import com.zenlavex.texturevideoview.TexturePlayer;

import app.ads.AppUtils;
import app.ads.ImageScaleRunnable;
import app.ads.TextSpacingRunnable;
import mediastore.MediaScannerHelper;
import util.ParallelExecutor;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class ScreenshotSaver implements Animation.AnimationListener
{
    /**
     * Set in onAnimationStart and read in onAnimationEnd, so playback is resumed only after a
     * pause made here.
     */
    public boolean wasPlayingBeforeCapture;
    public final TextureVideoView videoView;
    public final Bitmap bitmap;
    /**
     * True when videoView.capturedPhotoView already exists and its tag holds the Transition stored
     * when it was first added.
     */
    public final boolean reuseView;
    public final ViewGroup container;
    /**
     * Above 1 selects the landscape preview layout and the image-scaling path; otherwise the
     * portrait layout with stacked text is used.
     */
    public final float viewAspect;
    public final float screenAspect;

    public ScreenshotSaver(TextureVideoView videoView, Bitmap bitmap, boolean reuseView, ViewGroup container, float viewAspect, float screenAspect) {
        this.videoView = videoView;
        this.bitmap = bitmap;
        this.reuseView = reuseView;
        this.container = container;
        this.viewAspect = viewAspect;
        this.screenAspect = screenAspect;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onAnimationStart(Animation animation) {
        // Pause the video while the screenshot is being captured
        final BaseVideoController controller = videoView.videoPlayer;
        // A null controller counts as not playing, so nothing is paused here or resumed at the
        // end.
        wasPlayingBeforeCapture = controller != null && controller.isPlaying();

        if (wasPlayingBeforeCapture) {
            ((TexturePlayer) videoView.videoPlayer).pause(true);
        }

        final TextureVideoView.VideoViewStateListener stateListener = videoView.stateListener;

        // Built on the UI thread before the task starts; the task appends /screenshots to it.
        final String savePath = Environment.getExternalStorageDirectory() + "/" + videoView.appDirName;

        // Saving the screenshot may take some time, do it in background without blocking the UI
        videoView.saveScreenshotTask = new AsyncTask<Void, Void, File>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public File doInBackground(Void... params) {
                final Context context = videoView.context;
                final Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                final String directory = savePath + "/screenshots";
                // Milliseconds in the timestamp keep two captures made within the same second from
                // sharing a file name.
                final String fileName = videoView.videoTitle + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(System.currentTimeMillis()) + ".png";

                File result = null;
                // When external storage isn't mounted, nothing is written and null is returned,
                // which leads to the failure snackbar.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    final File dir = new File(directory);
                    if (!dir.exists()) {
                        // If the folder can't be created, opening the stream throws
                        // FileNotFoundException, an IOException. It is caught below and leaves
                        // saved false.
                        dir.mkdirs();
                    }
                    final File file = new File(dir, fileName);
                    boolean saved = false;
                    try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                        // The file counts as saved only once compress succeeds and the stream is
                        // flushed; a false return leaves saved false.
                        if (bitmap.compress(format, 100, stream)) {
                            stream.flush();
                            saved = true;

                            final String mimeType;
                            // format is always PNG here, so mimeType is image/png.
                            switch (format) {
                                case JPEG:
                                    mimeType = "image/jpeg";
                                    break;
                                case PNG:
                                    mimeType = "image/png";
                                    break;
                                case WEBP:
                                    mimeType = "image/webp";
                                    break;
                                default:
                                    mimeType = null;
                                    break;
                            }
                            // The share action in ActivityBoundListener queries the media store
                            // for the newest image whose path contains this same screenshots
                            // directory.
                            MediaScannerHelper.insertIntoMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, mimeType);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Any failed write deletes the file so no partial screenshot remains, and the
                    // caller gets null.
                    if (saved) {
                        result = file;
                    } else {
                        file.delete();
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(File file) {
                // Null means storage was not mounted or the write failed.
                if (file == null) {
                    AppUtils.showSnackbar(videoView, videoView.getResources().getText(R.string.saveScreenshotFailed), false, -1);
                    if (reuseView) {
                        videoView.hideCapturedPhotoView(false);
                    }
                } else {
                    videoView.savedScreenshot = bitmap;

                    final View screenshotContainer;

                    if (reuseView) {
                        screenshotContainer = videoView.capturedPhotoView;
                        // Replays the Fade kept in the view's tag, so the existing preview fades
                        // back in.
                        TransitionManager.beginDelayedTransition(container,
                                (Transition) screenshotContainer.getTag());
                        screenshotContainer.setVisibility(View.VISIBLE);
                    } else {
                        final LayoutInflater inflater = LayoutInflater.from(videoView.context);
                        // Inflated without attaching, so it can be added after the fade transition
                        // has begun and appear through it.
                        screenshotContainer = inflater.inflate(viewAspect > 1.f ? R.layout.layout_captured_video_photo
                                : R.layout.layout_captured_video_photo_portrait, container, false);
                        videoView.capturedPhotoView = screenshotContainer;
                    }

                    final TextView text = screenshotContainer.findViewById(R.id.btn_sharePhoto);
                    text.setOnClickListener(videoView.onClickListener);

                    final ImageView imageView = screenshotContainer.findViewById(R.id.image_videoPhoto);
                    imageView.setImageBitmap(bitmap);

                    // When both aspect ratios match, the layout needs no adjustment.
                    if (!(Math.abs(viewAspect - screenAspect) < 0.0001F)) {
                        final ViewGroup.LayoutParams params =  imageView.getLayoutParams();
                        if (viewAspect > 1.f) {
                            // Posted so the adjustment runs later on the UI thread rather than
                            // inside this callback.
                            text.post(new ImageScaleRunnable(params, text, viewAspect, imageView));
                        } else {
                            // Put each character of the text on its own line
                            final String str = text.getText().toString();
                            // For example, Share becomes S, h, a, r, e on five lines. No newline
                            // follows the last character, and an empty label stays empty.
                            final int length = str.length();
                            final StringBuilder value = new StringBuilder();

                            for (int i = 0; i < length; i++) {
                                value.append(str.charAt(i));
                                if (i < length - 1) {
                                    value.append("\n");
                                }
                            }

                            text.setText(value);
                            text.post(new TextSpacingRunnable(params, text, viewAspect, imageView));
                        }
                    }

                    if (!reuseView) {
                        final Fade transition = new Fade();
                        AppUtils.excludeChildrenFromTransition(transition, container);
                        TransitionManager.beginDelayedTransition(container, transition);
                        // The Fade is kept in the tag so that a later capture with reuseView can
                        // replay it.
                        screenshotContainer.setTag(transition);
                        container.addView(screenshotContainer);
                    }

                    videoView.msgHandler.sendEmptyMessageDelayed(3, 3 * 1000);
                }

                // Cleared on both outcomes, so the field is non-null only while a save is running.
                videoView.saveScreenshotTask = null;
            }
        };

        videoView.saveScreenshotTask.executeOnExecutor(ParallelExecutor.DEFAULT_EXECUTOR_HOLDER.get(new Void[]{}));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches this listener so later runs of the animation don't call it again.
        animation.setAnimationListener(null);
        container.setTag(null);
        // Playback resumes when the animation ends, whether or not the background save has
        // finished.
        if (wasPlayingBeforeCapture) {
            // Resume paused video
            final BaseVideoController controller = videoView.videoPlayer;
            if (controller != null) {
                controller.start(controller.isPrepared());
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}

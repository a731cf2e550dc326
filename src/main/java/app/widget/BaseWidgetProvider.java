/*
 * Base class for home-screen music widgets that leaves building the views to subclasses through
 * updateWidgets and refreshWidgets. onUpdate calls updateWidgets and then broadcasts an update
 * intent carrying the widget ids. onPlaybackEvent calls refreshWidgets with null ids on track or
 * play-state changes, and only while the subclass has widgets placed. pushWidgetViews treats null
 * ids as every instance of the concrete subclass. Further helpers build rounded artwork, a
 * fallback album image and service PendingIntents for playback buttons.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

import util.DurationFormatter;

import model.Song;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    public String formatTrackTitle(Song song) {
        return DurationFormatter.join(song.title, song.artist);
    }

    // Renders the drawable into a bitmap whose corners are rounded with their own radii.
    public static Bitmap createRoundedBitmap(Drawable drawable, int width, int height, float tl, float tr, float bl, float br) {
        // A null drawable yields null rather than a blank bitmap.
        if (drawable == null) {
            return null;
        }

        // The drawable is first stretched over the full width and height, then used as a shader
        // source for the rounded copy.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }

        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);

           Paint PAINT = new Paint();
        // CLAMP repeats edge pixels, but the shader bitmap is already the target size, so it maps
        // one-to-one.
        PAINT.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        PAINT.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, width, height);

        Path path = new Path();
        // Negative radii become 0, which gives a square corner because the curve then collapses to
        // the corner point.
        tl = tl < 0 ? 0 : tl;
        tr = tr < 0 ? 0 : tr;
        bl = bl < 0 ? 0 : bl;
        br = br < 0 ? 0 : br;
        // start of the top edge
        path.moveTo(rect.left + tl, rect.top);

        // top right arc
        path.lineTo(rect.right - tr, rect.top);
        // Each corner uses a quadratic curve with the corner as control point, which only
        // approximates a circular arc.
        path.quadTo(rect.right, rect.top, rect.right, rect.top + tr);

        // bottom right arc
        path.lineTo(rect.right, rect.bottom - br);
        path.quadTo(rect.right, rect.bottom, rect.right - br, rect.bottom);

        // bottom left arc
        path.lineTo(rect.left + bl, rect.bottom);
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bl);

        // top left arc
        path.lineTo(rect.left, rect.top + tl);
        path.quadTo(rect.left, rect.top, rect.left + tl, rect.top);
        path.close();
        canvas.drawPath(path, PAINT);
        return rounded;
    }

    /**
     * Called from onUpdate with the ids the system asks to update.
     */
    public abstract void updateWidgets(Context context, int[] appWidgetIds);
    public void pushWidgetViews(Context mContext, int[] mAppWidgetIds, RemoteViews mViews) {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);

        // Null ids update every placed instance of the concrete subclass, found through
        // getClass().
        if (mAppWidgetIds != null) {
            manager.updateAppWidget(mAppWidgetIds, mViews);
        } else {
            manager.updateAppWidget(new ComponentName(mContext, getClass()), mViews);
        }
    }
    /**
     * onPlaybackEvent passes null ids here, so implementations should refresh all instances.
     */
    public abstract void refreshWidgets(MusicService mServiceAlias, int[] mAppWidgetIds);
    public Drawable getArtDrawable(Resources res, Bitmap raw) {
        if (null == raw) {
            // Without artwork the bundled disk image is shown instead.
            return res.getDrawable(R.drawable.music_disk);
        }

        return new BitmapDrawable(res, raw);
    }
    public PendingIntent createPlaybackIntent(Context mContext, String command, ComponentName target) {
        Intent mIntent = new Intent(command);
        mIntent.setComponent(target);
        // From Android O a foreground-service PendingIntent is used, so the target service must
        // promote itself to the foreground shortly after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 0 is shared by all buttons; their PendingIntents still differ because
            // Intent matching includes the action string.
            return PendingIntent.getForegroundService(mContext, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
        } else
            return PendingIntent.getService(mContext, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    // Refreshes the widgets on track or play state changes, but only while any is placed.
    public void onPlaybackEvent(MusicService mService, String mAction) {
        AppWidgetManager manager = AppWidgetManager.getInstance(mService);
        // The lookup uses getClass(), so each subclass counts only its own placed widgets.
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(mService, getClass()));
        boolean mExists = appWidgetIds.length > 0;
        if (mExists) {
            // Any other action is ignored even when widgets exist.
            if ("destiny.video.music.mediaplayer.videoapp.videoplayer.metachanged".equals(mAction) ||
                    "destiny.video.music.mediaplayer.videoapp.videoplayer.playstatechanged".equals(mAction)) {
                refreshWidgets(mService, null);
            }
        }
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context,appWidgetIds);

        final Intent updateIntent = new Intent("destiny.video.music.mediaplayer.videoapp.videoplayer.appwidgetupdate");
        updateIntent.putExtra("destiny.video.music.mediaplayer.videoapp.videoplayerapp_widget_name", "app_widget");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // This flag limits delivery to receivers registered in code while their process runs;
        // receivers declared in the manifest do not get it.
        updateIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);
    }
}

/*
 * Abstract custom view that turns audio output into periodic waveform snapshots for subclasses to
 * draw. Each constructor calls the subclass's setup hook. setPlayer then attaches an Android
 * Visualizer to an audio session. Every capture replaces the shared waveform array and invalidates
 * the view, so the subclass's onDraw repaints from it.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.content.Context;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVisualizer extends View {
    public byte[] waveform;
    public Paint paint = new Paint();
    public Visualizer visualizer;


    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BaseVisualizer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers, so
     * subclasses must create their own state here; paint already exists because base field
     * initializers run first.
     */
    public abstract void setup();

    public Visualizer getVisualizer() {
        return visualizer;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPlayer(int audioSessionId) {
        visualizer = new Visualizer(audioSessionId);
        // Disabled first because the capture size can only be changed while the Visualizer is off.
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        waveform = bytes;
                        invalidate();
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {}
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    /**
     * @deprecated use {@link #setPlayer(int)} instead.
     */
    @Deprecated
    public void setPlayer(MediaPlayer player) {
        setPlayer(player.getAudioSessionId());
    }
}

package player;

import android.media.MediaPlayer;

import engine.AudioSessionSource;

/**
 * The MediaPlayer the music service plays through; the equalizer and the visualizer attach to its
 * audio session.
 */
public class AudioSessionImpl extends MediaPlayer implements AudioSessionSource {
}

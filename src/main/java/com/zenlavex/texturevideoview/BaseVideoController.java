/*
 * Keeps the engine-independent state of a video player and passes every change on to the attached
 * AbsTextureVideoView and its listeners. Subclasses supply the engine side: attaching surfaces,
 * preparing, reporting whether media is prepared, and reacting to play state. This class decides
 * transitions such as what happens on completion. Most setters return early when the value is
 * unchanged, so callers can set values repeatedly without duplicate notifications. The nested
 * EventHandler turns numbered messages into calls to togglePlayPause, startPlayback and
 * requestPause.
 */
package com.zenlavex.texturevideoview;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import util.DurationFormatter;

import android.media.AudioAttributes;

import kotlin.ranges.RangesKt;

import app.media.HeadsetPlugReceiver;
import app.media.MediaButtonReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseVideoController implements PlayerCallbacks {
    public final Context appContext;
    public HeadsetPlugReceiver mediaEngine;
    /**
     * Built once and shared by all instances.
     */
    public static final AudioAttributes defaultParams = new AudioAttributes.Builder().setContentType(3).setUsage(1).build();
    /**
     * Static and set only by the first constructor call, so every controller shares the component
     * for MediaButtonReceiver.
     */
    public static ComponentName receiverComponent;
    public final AudioManager audioManager;
    public BaseVideoController.ControlListener controllerListener;
    public Uri mediaUri;
    /**
     * Created lazily by addListener, so it stays null until the first listener is added; every
     * reader checks for null.
     */
    public List<PlayerCallbacks.PlaybackListener> playbackListeners;
    /**
     * Bit flags: 1 muted, 2 looping, 4 fullscreen; bits 8 and 16 are cleared when the media URI
     * changes.
     */
    public int stateFlags;
    /**
     * Saved track selections: the low byte is for track type 1, the next byte for type 2, and the
     * bits from 16 up for type 3; see packState and applyPackedState.
     */
    public int packedState;
    public int playbackState;
    /**
     * Also serves as the duration returned by getDuration and as the seek maximum sent to
     * listeners; -1 means not known yet.
     */
    public int currentPosition;
    public String positionText;
    public int videoWidth;
    public int videoHeight;
    public AbsTextureVideoView videoView;
    public List<PlayerCallbacks.PlaybackEvents> progressListeners;
    public float playbackSpeed;
    public float volume;
    /**
     * -1 means no seek is pending; it is reset when new media is set while not prepared.
     */
    public int pendingSeek;
    private static final int FLAG_MUTED = 1;

    public BaseVideoController(Context context) {
        this.playbackState = 0;
        this.currentPosition = -1;
        this.positionText = "00:00";
        this.pendingSeek = -1;
        // Only the application context is kept, so the controller does not hold on to an activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.audioManager = (AudioManager) this.appContext.getSystemService("audio");
        this.playbackSpeed = 1.0f;
        this.volume = 1.0f;
        if (receiverComponent == null) {
            receiverComponent = new ComponentName(context, MediaButtonReceiver.class);
        }
    }

    public boolean isPlaying() {
        return playbackState == 3;
    }

    public final boolean isMuted() {
        return (stateFlags & FLAG_MUTED) != 0;
    }

    public final int getDuration() {
        // Floors the unset value -1 at 0.
        return Math.max(0, this.currentPosition);
    }

    public final int clampPosition(int position) {
        // Example: with getDuration at 5000, 7000 becomes 5000 and -30 becomes 0; while the value
        // is unknown, every position becomes 0.
        return RangesKt.coerceIn(position, 0, getDuration());
    }

    /**
     * Sets state 5, then lets the view choose to restart (returns true and playback goes on); if
     * it declines or there is no view, it suspends with the completion flag, which can go on to
     * startPlayback.
     */
    public boolean onCompletion() {
        setPlaybackState(5);
        if (this.videoView != null && this.videoView.onPlaybackCompleted()) {
            this.videoView.onPlaybackRestarted();
            this.onPlayStateChanged(true);
            return true;
        }

        suspend(true);
        return false;
    }

    public boolean hasListeners() {
        return this.progressListeners != null && !progressListeners.isEmpty();
    }

    /**
     * The view is told first, then the listeners from the end of the list to the start.
     */
    public void notifyReady() {
        if (this.videoView != null) {
            this.videoView.onReady();
        }

        if (this.hasListeners()) {
            for (int i = this.progressListeners.size() - 1; i >= 0; --i) {
                this.progressListeners.get(i).onPlaybackReady();
            }
        }
    }

    /**
     * A repeat of the current state is ignored, so listeners hear only real transitions, each with
     * the old and new value.
     */
    public final void setPlaybackState(int state) {
        int previousState = this.playbackState;
        if (state == previousState) {
            return;
        }

        this.playbackState = state;
        if (this.playbackListeners != null && !this.playbackListeners.isEmpty()) {
            // Walking backwards means a listener that removes itself during the callback does not
            // shift the ones still to be called.
            for (int i = this.playbackListeners.size() - 1; i >= 0; --i) {
                this.playbackListeners.get(i).onPlaybackStateChanged(previousState, state);
            }
        }
    }

    /**
     * With checkState false, the surface is left alone in state 5, which onCompletion sets;
     * otherwise the view's surface, or null when no view is attached, goes to attachSurface.
     */
    public final void updateSurface(boolean checkState) {
        if (!checkState && this.playbackState == 5) {
            return;
        }

        Surface surface = (this.videoView == null) ? null : this.videoView.getSurface();
        this.attachSurface(surface);
    }

    public abstract void renderSurface(Surface surface);

    public abstract void attachSurface(Surface surface);

    /**
     * Null and duplicate listeners are ignored; the list is created with room for one entry.
     */
    public void addListener(PlayerCallbacks.PlaybackListener listener) {
        if (listener == null) {
            return;
        }
        if (this.playbackListeners == null) {
            this.playbackListeners = new ArrayList<>(1);
        }
        if (this.playbackListeners.contains(listener)) return;
        playbackListeners.add(listener);
    }

    public void removeListener(PlayerCallbacks.PlaybackListener listener) {
        if (listener == null) {
            return;
        }
        boolean hasListeners = this.playbackListeners != null && !this.playbackListeners.isEmpty();

        if (hasListeners) {
            this.playbackListeners.remove(listener);
        }
    }

    public void setFullScreen(boolean fullscreen) {
        // Returns when bit 4 already matches the request, so listeners are not told twice.
        if ((this.stateFlags & 4) != 0 == fullscreen) {
            return;
        }

        // Example: flags 0b101 with fullscreen false become 0b001.
        this.stateFlags = (fullscreen ? (this.stateFlags | 4) : (this.stateFlags & ~4));
        if (this.videoView != null) {
            this.videoView.onFullScreenChanged(fullscreen);
        }

        if (this.hasListeners()) {
            for (int i = this.progressListeners.size() - 1; i >= 0; --i) {
                this.progressListeners.get(i).onBufferingChanged(fullscreen);
            }
        }
    }


    public void setPosition(int i) {
        if (this.currentPosition == i) return;
        this.currentPosition = i;
        // -1 shows 00:00; other values go through formatDuration.
        this.positionText = i == -1 ? "00:00" : DurationFormatter.formatDuration(i);
        if (this.videoView != null) this.videoView.onPositionChanged(i);
        if (this.hasListeners()) {
            int index = progressListeners.size() - 1;
            while(true) {
                if (index < 0) return;
                // Listeners receive the new value as their seek-bar maximum.
                progressListeners.get(index).updateSeekMax(i);
                --index;
            }
        }
    }

    public void setVideoSize(int width, int height) {
        if (this.videoWidth == width && this.videoHeight == height) return;
        this.videoWidth = width;
        this.videoHeight = height;
        if (this.videoView != null) this.videoView.onVideoSizeChanged(width, height);
        if (this.hasListeners()) {
            int index = progressListeners.size() - 1;
            while(true) {
                if (index < 0) return;
                progressListeners.get(index).onVideoSizeChanged(width, height);
                --index;
            }
        }
    }

    @Override
    public void setLooping(boolean b) {
        if (b == this.isLooping()) return;
        // -3 is ~2, so this clears the looping bit before setting it from b; for example, flags
        // 0b111 with b false become 0b101.
        this.stateFlags &= -3;
        this.stateFlags |= (b ? 2 : 0);
        if (this.videoView != null) this.videoView.onLoopingChanged(b);
    }

    public final boolean isLooping() {
        return (this.stateFlags & 2) != 0;
    }

    public void setMediaUri(Uri uri) {
        // Objects.equals also treats two nulls as equal, so clearing an already empty source does
        // nothing.
        if (Objects.equals(uri, this.mediaUri)) return;
        this.setSourceUri(uri);
        this.setVideoSize(0, 0);
        this.setPosition(-1);
        this.stateFlags &= -9;
        // -65794 is 0xFFFEFEFE, so every packed field reads back as -2 and applyPackedState
        // reapplies no saved selection for the new media.
        this.packedState = -65794;
        // A prepared engine is prepared again for the new source; otherwise pending state is
        // reset, and the state goes to 0 for a null URI or the surface is attached for the new
        // media.
        if(this.isPrepared()) {
            this.prepare(false);
            return;
        }else {
            this.stateFlags &= -17;
            this.pendingSeek = -1;
            if (uri == null) {
                this.setPlaybackState(0);
                return;
            } else {
                this.updateSurface(true);
                return;
            }
        }
    }

    public abstract boolean isPrepared();

    public void setSourceUri(Uri uri) {
        this.mediaUri = uri;
        if (this.videoView != null) this.videoView.onVideoUriChanged(uri);
    }

    public abstract void prepare(boolean z);

    public abstract void onPlayStateChanged(boolean isActive);

    public void setMuted(boolean muted) {
        if (muted == this.isMuted()) return;
        // -2 is ~1: the muted bit is cleared, then set again when muted is true.
        this.stateFlags &= -2;
        this.stateFlags |= (muted ? 1 : 0);
        if (this.videoView != null) this.videoView.onMutedChanged(muted);
    }

    public void setSpeed(float speed) {
        if (speed == this.playbackSpeed) return;
        this.playbackSpeed = speed;
        if (this.videoView != null) this.videoView.onPlaybackSpeedChanged(speed);
    }

    /**
     * Moves playing (3) to 4 and keeps any other state; the view and listeners are told in every
     * case.
     */
    public void suspend(boolean isPlaybackComplete) {
        int currentState = this.playbackState;
        if (currentState == 3) {
            currentState = 4;
            this.setPlaybackState(currentState);
        }

        if (this.videoView != null) {
            this.videoView.onPlaybackPaused();
        }

        if (this.hasListeners()) {
            for (int i = this.progressListeners.size() - 1; i >= 0; --i) {
                this.progressListeners.get(i).updatePipAction();
            }
        }

        // Reached only when the state was already 5, as after onCompletion; it must still be 5
        // after the callbacks above, and the engine must be prepared, for startPlayback to run.
        if (isPlaybackComplete && currentState == 5) {
            if (currentState == this.playbackState && this.isPrepared()) {
                this.startPlayback();
            }
        }
    }

    public void play() {
        this.setPlaybackState(3);
        if (this.videoView != null) {
            this.videoView.onPlaybackStarted();
        }

        if (this.hasListeners()) {
            for (int i = this.progressListeners.size() - 1; i >= 0; --i) {
                this.progressListeners.get(i).onPlaybackTick();
            }
        }
    }

    /**
     * The view can stop this by returning false from onStartPlayback, in which case the listener
     * is skipped and false is returned; with no view, the listener is called directly.
     */
    public boolean startPlayback() {
        if (this.videoView != null) {
            boolean playIntercepted = this.videoView.onStartPlayback();
            if (!playIntercepted) {
                return false;
            }
        }

        // The listener (PlaybackNavigator) moves on to the next video.
        if (this.controllerListener != null) {
            this.controllerListener.playNextVideo();
        }
        return true;
    }

    public void pause2() {
        this.suspend(false);
    }

    /**
     * Works like startPlayback, but asks onRequestPause and calls playPreviousVideo.
     */
    public boolean requestPause() {
        if (this.videoView != null) {
            boolean pauseIntercepted = this.videoView.onRequestPause();
            if (!pauseIntercepted) {
                return false;
            }
        }

        if (this.controllerListener != null) {
            this.controllerListener.playPreviousVideo();
        }
        return true;
    }

    /**
     * isPlaying means state 3.
     */
    public void togglePlayPause(boolean userInitiated) {
        if (this.isPlaying()) {
            this.pause(userInitiated);
        } else {
            this.start(userInitiated);
        }
    }

    // Restores the saved selections: -2 means nothing saved, -1 means deselect.
    public void applyPackedState(int index) {
        // The byte cast makes 0xFE read as -2 and 0xFF as -1.
        byte first = (byte) (packedState & 0xff);
        if (first != -2) {
            if (first != -1) {
                if (this.getSelectedTrack(1) != first) {
                    this.selectTrack(first);
                }
            } else {
                this.deselectTrack(this.getSelectedTrack(1));
            }
        }

        // The type-2 value comes from the index argument, not from byte 1 of packedState.
        if (index != -2) {
            if (index != -1) {
                if (this.getSelectedTrack(2) != index) {
                    this.selectTrack(index);
                }
            } else {
                this.deselectTrack(this.getSelectedTrack(2));
            }
        }

        // Example: packedState 0x00050000 gives 5; 0xFFFE0000 gives -2, because >> keeps the sign.
        short third = (short) ((packedState & ~0xffff) >> 16);
        if (third != -2) {
            if (third != -1) {
                if (this.getSelectedTrack(3) != third) {
                    this.selectTrack(third);
                }
            } else {
                this.deselectTrack(this.getSelectedTrack(3));
            }
        }
    }

    // Saves the current selections into packedState: byte 0, byte 1 and the upper half.
    @SuppressLint("SwitchIntDef")
    public void packState() {
        int currentState = this.playbackState;

        // Only these states pack anything; in any other state packedState keeps its previous
        // value.
        if (currentState == -1 || currentState == 2 || currentState == 3
                || currentState == 4 || currentState == 5) {
            if (this.hasTrack(1)) {
                // Example: a selection of 3 writes 0x03 into the low byte; -1 writes 0xFF, which
                // applyPackedState reads back as -1.
                this.packedState = this.getSelectedTrack(1) & 0xff | this.packedState & ~0xff;
            }

            if (this.hasTrack(2)) {
                this.packedState = this.getSelectedTrack(2) << 8 & 0xff00 | this.packedState & ~0xff00;
            }

            if (this.hasTrack(3)) {
                // Example: a selection of 5 becomes 0x00050000, with the low 16 bits kept.
                this.packedState = this.getSelectedTrack(3) << 16 & ~0xffff | this.packedState & 0xffff;
            }
        }
    }

    public static class EventHandler extends Handler {
        /**
         * Weak so that a queued message does not keep the controller alive; handleMessage does
         * nothing once it has been collected.
         */
        public final WeakReference<BaseVideoController> ownerRef;

        public EventHandler(BaseVideoController owner) {
            super();
            this.ownerRef = new WeakReference<>(owner);
        }

        // 1 toggles play/pause, 2 and 5 start playback, 3 and 4 request a pause.
        @Override
        public void handleMessage(Message msg) {
            BaseVideoController controller = this.ownerRef.get();
            if (controller == null) {
                return;
            }
            AbsTextureVideoView view = controller.videoView;
            // Messages act only with a view attached, and only if that view accepts media buttons
            // or the controller is muted.
            if (view != null && (view.acceptsMediaButtons() || controller.isMuted())) {
                switch (msg.what) {
                    case 1:
                        controller.togglePlayPause(true);
                        break;
                    case 2:
                    case 5:
                        controller.startPlayback();
                        break;
                    case 3:
                    case 4:
                        controller.requestPause();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * startPlayback calls playNextVideo and requestPause calls playPreviousVideo, each after the
     * view allows it.
     */
    public interface ControlListener { void playNextVideo(); void playPreviousVideo(); }
}

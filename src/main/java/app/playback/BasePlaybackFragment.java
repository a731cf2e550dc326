/*
 * Base fragment that binds to the music service while its view exists and relays the playback
 * broadcasts it receives to a list of child listeners. Binding starts in onViewCreated. The
 * connection's callbacks call onConnected and onDisconnected, which register or unregister one
 * broadcast receiver guarded by the receiverRegistered flag. The nested receiver maps each of six
 * action strings to the matching callback on the fragment. Every callback then forwards to each
 * non-null entry of listeners, in list order.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import playback.MusicServiceHolder;

public abstract class BasePlaybackFragment extends Fragment implements PlaybackListener {

  /**
   * Subscribers that receive every relayed callback; null entries are skipped. Adding or removing
   * entries while a callback is looping over the list makes ArrayList's iterator throw
   * ConcurrentModificationException.
   */
  public final List<PlaybackListener> listeners = new ArrayList<>();
  /**
   * True from a successful register in onConnected until the matching unregister. It stops the
   * receiver from being registered twice when onConnected runs again after a reconnect. It also
   * stops an unregister of a receiver that was never registered, which would throw
   * IllegalArgumentException.
   */
  public boolean receiverRegistered;
  public PlaybackReceiver receiver;
  public ServiceConnection serviceConnection;

  @Override
  public void onPlayStateChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onPlayStateChanged();
      }
    }
  }

  @Override
  public void onRepeatModeChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onRepeatModeChanged();
      }
    }
  }

  @Override
  public void onShuffleModeChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onShuffleModeChanged();
      }
    }
  }

  @Override
  public void onDisconnected() {
    // The receiver is unregistered before listeners are told, so no further broadcasts reach them
    // once they learn the service is gone; the fragment must still be attached for getActivity to
    // be used here.
    if (receiverRegistered) {
      getActivity().unregisterReceiver(receiver);
      receiverRegistered = false;
    }
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onDisconnected();
      }
    }
  }

  @Override
  public void onMetaChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onMetaChanged();
      }
    }
  }

  @Override
  public void onConnected() {
    if (!receiverRegistered) {
      // A new receiver is built for each registration, so the object later passed to
      // unregisterReceiver is the one that was registered.
      receiver = new PlaybackReceiver(this);
      final IntentFilter filter = new IntentFilter();
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.playstatechanged");
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.shufflemodechanged");
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.repeatmodechanged");
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.metachanged");
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
      filter.addAction("destiny.video.music.mediaplayer.videoapp.videoplayer.mediastorechanged");
      // API 26 and above use the overload that takes flags and mark the receiver as not exported,
      // so other apps cannot deliver to it; older levels use the two-argument form.
      if (android.os.Build.VERSION.SDK_INT >= 26) {
        getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        getActivity().registerReceiver(receiver, filter);
      }
      receiverRegistered = true;
    }
    // Listeners hear onConnected only after the receiver is in place, so broadcasts sent after
    // this point reach them.
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onConnected();
      }
    }
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registering and unregistering the receiver follow the service connection callbacks; the
    // receiver is also unregistered when the fragment is destroyed, and the binding is dropped
    // with the view.
    serviceConnection = MusicServiceHolder.bindToService(
        getActivity(),
        new ServiceConnection() {
          @Override
          public void onServiceConnected(final ComponentName name, final IBinder service) {
            BasePlaybackFragment.this.onConnected();
          }

          @Override
          public void onServiceDisconnected(final ComponentName name) {
            BasePlaybackFragment.this.onDisconnected();
          }
        });
  }

  @Override
  public void onDestroyView() {
    // Releases the binding made in onViewCreated. The connection is cleared because it belongs to
    // the view being destroyed, and the next onViewCreated binds a new one.
    MusicServiceHolder.unbindFromService(getActivity(), serviceConnection);
    serviceConnection = null;
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // The receiver can still be registered here when no disconnect callback ran, so it is released
    // under the same flag as in onDisconnected.
    if (receiverRegistered) {
      getActivity().unregisterReceiver(receiver);
      receiverRegistered = false;
    }
    super.onDestroy();
  }

  @Override
  public void onQueueChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onQueueChanged();
      }
    }
  }

  @Override
  public void onMediaStoreChanged() {
    for (final PlaybackListener listener : listeners) {
      if (listener != null) {
        listener.onMediaStoreChanged();
      }
    }
  }

  /**
   * Holds the fragment weakly so a registered receiver does not keep a destroyed fragment in
   * memory; once the fragment has been collected, broadcasts are ignored.
   */
  public static final class PlaybackReceiver extends BroadcastReceiver {

    public final WeakReference<BasePlaybackFragment> parentRef;

    public PlaybackReceiver(final BasePlaybackFragment fragment) {
      parentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
      final String action = intent.getAction();
      final BasePlaybackFragment fragment = parentRef.get();
      if (fragment != null) {
        // An intent with no action throws NullPointerException here, and actions outside the six
        // handled ones fall to default and are dropped. Example: a queuechanged broadcast calls
        // onQueueChanged, which reaches every non-null listener.
        switch (Objects.requireNonNull(action)) {
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.playstatechanged":
            fragment.onPlayStateChanged();
            break;
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.shufflemodechanged":
            fragment.onShuffleModeChanged();
            break;
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.metachanged":
            fragment.onMetaChanged();
            break;
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.repeatmodechanged":
            fragment.onRepeatModeChanged();
            break;
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged":
            fragment.onQueueChanged();
            break;
          case "destiny.video.music.mediaplayer.videoapp.videoplayer.mediastorechanged":
            fragment.onMediaStoreChanged();
            break;
          default:
            break;
        }
      }
    }
  }
}

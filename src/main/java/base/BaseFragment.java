package base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.playback.BasePlaybackFragment;
import app.playback.PlaybackListener;

/**
 * Base of the fragments inside a BasePlaybackFragment (the library tabs, the mini player): while its
 * view lives it is one of that fragment's listeners, so it hears the music service's events; a change
 * of the media store reloads what it lists.
 */
public class BaseFragment extends Fragment implements PlaybackListener {

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BasePlaybackFragment host = findHost();
		if (host != null)
			host.listeners.add(this);
	}

	@Override
	public void onDestroyView() {
		BasePlaybackFragment host = findHost();
		if (host != null)
			host.listeners.remove(this);
		super.onDestroyView();
	}

	public BasePlaybackFragment findHost() {
		for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment())
			if (f instanceof BasePlaybackFragment)
				return (BasePlaybackFragment) f;
		return null;
	}

	/** The media store changed: reload the list. */
	public void reloadData() {
		reload();
	}

	public void reload() {
	}

	@Override
	public void onMediaStoreChanged() {
		reloadData();
	}

	@Override
	public void onPlayStateChanged() {
	}

	@Override
	public void onRepeatModeChanged() {
	}

	@Override
	public void onShuffleModeChanged() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onMetaChanged() {
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onQueueChanged() {
	}
}

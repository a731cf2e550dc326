package listener;

import android.widget.SeekBar;

/** A seek bar listener that does nothing, for callers that want one of its calls. */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/*
 * Relays band slider events. Each progress change, whether from the user or from setProgress,
 * posts a BandLevelUpdater to the activity's UI thread. Starting a drag switches both the sheet
 * and the saved preset to custom. baseLevel is the band range minimum, which is added back to the
 * zero-based progress.
 */
package app.sheets;

import android.widget.SeekBar;

import settings.PlayerSettings;

import java.util.Objects;

public class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;
    public final short bandIndex, baseLevel;

    public BandSeekBarListener(EqualizerFragment fragment, short bandIndex, short baseLevel) {
        this.fragment = fragment;
        this.bandIndex = bandIndex;
        this.baseLevel = baseLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // If the fragment is detached, the change is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new BandLevelUpdater(this, progress, seekBar));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.selectPreset(0);  // Set the preset to custom
        PlayerSettings.presetPos = 0;
        Objects.requireNonNull(PlayerSettings.equalizerState);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

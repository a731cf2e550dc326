/*
 * Applies one band slider position to the shared equalizer, then copies the level into the saved
 * settings and into the fragment's chart series. BandSeekBarListener builds it, and it runs on the
 * UI thread. The slider's view id is also used as the array index, so it must equal bandIndex.
 */
package app.sheets;

import android.widget.SeekBar;

import app.ads.AppUtils;
import chart.EntryList;
import settings.PlayerSettings;

public class BandLevelUpdater implements Runnable {
    public final BandSeekBarListener listener;
    public final int progress;
    public final SeekBar bar;

    public BandLevelUpdater(BandSeekBarListener listener, int progress, SeekBar bar) {
        this.listener = listener;
        this.progress = progress;
        this.bar = bar;
    }

    @Override
    public void run() {

        // Progress counts up from the band minimum, so progress 1500 with base -1500 applies 0
        // millibels.
        AppUtils.equalizer.setBandLevel(listener.bandIndex, (short) (progress + listener.baseLevel));
        AppUtils.equalizerBandLevels[bar.getId()] = AppUtils.equalizer.getBandLevel(listener.bandIndex) - listener.baseLevel;
        PlayerSettings.bandLevels[bar.getId()] = progress + listener.baseLevel;
        PlayerSettings.equalizerState.values[bar.getId()] = progress + listener.baseLevel;

        // Copy the new band levels into the chart entries
        EntryList entryList = listener.fragment.bandSeries;
        float[] levels = AppUtils.equalizerBandLevels;
        int count = entryList.getEntryCount();
        if (levels.length != count) {
            throw new IllegalArgumentException("New set values given doesn't match previous number of entries.");
        }
        for (int i = 0; i < count; i++) {
            entryList.entries.get(i).value = levels[i];
        }
    }
}

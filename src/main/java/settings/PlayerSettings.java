package settings;

import app.sheets.IndexState;

/**
 * The sound settings the equalizer sheet last chose, kept while the process lives and applied when
 * the effects are made again: on/off, the preset (0 custom, else platform preset + 1), the five band
 * levels in millibels, the bass strength (0-1000) and the reverb preset (0-6).
 */
public class PlayerSettings {
	public static boolean equalizerEnabled;
	public static int presetPos;
	public static int[] bandLevels = new int[5];
	public static boolean bandsSaved;
	public static short bassStrength;
	public static short reverbPreset;
	public static IndexState equalizerState;
}

// Stand-in for the equalizer's chart library: a line series with its drawing settings.
package chart;

public class ChartStyle extends EntryList {
	public boolean enabled;
	public float lineWidth;
}

// Stand-in for the equalizer's chart library: one labelled point of a series.
package chart;

public class LabeledEntry {
	public final String label;
	public float value;

	public LabeledEntry(String label, float value) {
		this.label = label;
		this.value = value;
	}
}

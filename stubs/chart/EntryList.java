// Stand-in for the equalizer's chart library (a line-chart data set, not served): the entries of one series.
package chart;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
	public final List<LabeledEntry> entries = new ArrayList<>();

	public int getEntryCount() {
		return entries.size();
	}
}

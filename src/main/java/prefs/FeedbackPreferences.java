package prefs;

import android.content.Context;

/** Holds the context whose "var_" preferences record that feedback was sent. */
public class FeedbackPreferences {
	public final Context context;

	public FeedbackPreferences(Context context) {
		this.context = context;
	}
}

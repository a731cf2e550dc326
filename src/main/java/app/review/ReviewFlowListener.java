package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The end of the in-app review flow; the flow tells nothing about what the user did. */
public class ReviewFlowListener implements OnCompleteListener<Void> {
	public static final ReviewFlowListener INSTANCE = new ReviewFlowListener();

	@Override
	public void onComplete(Task<Void> task) {
	}
}

package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/** A background task that keeps its context weakly, so a closed screen can go. */
public abstract class ContextAsyncTask extends AsyncTask<Object, Object, Object> {
	public final WeakReference<Context> contextRef;

	public ContextAsyncTask(Context context) {
		contextRef = new WeakReference<>(context);
	}
}

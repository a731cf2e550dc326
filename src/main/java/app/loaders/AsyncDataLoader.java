package app.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/** A loader that loads when started, keeps its result and hands it again on a later start. */
public abstract class AsyncDataLoader<D> extends AsyncTaskLoader<D> {
	public D data;
	public final Context context;

	public AsyncDataLoader(Context context) {
		super(context);
		this.context = getContext();
	}

	@Override
	public void deliverResult(D data) {
		this.data = data;
		super.deliverResult(data);
	}

	@Override
	public void onStartLoading() {
		if (data != null)
			deliverResult(data);
		if (takeContentChanged() || data == null)
			forceLoad();
	}

	@Override
	public void onStopLoading() {
		cancelLoad();
	}

	@Override
	public void onReset() {
		onStopLoading();
		data = null;
	}
}

package app.callbacks;

import io.reactivex.functions.Consumer;

/** An event bus subscriber: each event is handed to onEvent. */
public interface AdapterEventListener<T> extends Consumer<T> {
	void onEvent(T event);

	@Override
	default void accept(T event) {
		onEvent(event);
	}
}

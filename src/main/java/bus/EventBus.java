package bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** The app's event bus: screens subscribe to the events of one class. */
public class EventBus {
	private static final EventBus instance = new EventBus();
	private final FlowableProcessor<Object> events = PublishProcessor.create().toSerialized();

	public static EventBus getInstance() {
		return instance;
	}

	public <T> Flowable<T> toObservable(Class<T> type) {
		return events.ofType(type);
	}
}

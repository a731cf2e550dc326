/*
 * Base continuation for coroutines limited to the empty context. The constructor rejects any
 * completion whose context is not EmptyCoroutineContext.INSTANCE, and getContext always returns
 * that instance.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RestrictedContinuation extends BaseContinuationImpl {
	public RestrictedContinuation(@Nullable Continuation<Object> completion) {
		super(completion);
		// A null completion passes this check because there is no context to compare.
		if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
			throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
		}
	}

	@Override
	@NotNull
	public CoroutineContext getContext() {
		return EmptyCoroutineContext.INSTANCE;
	}
}

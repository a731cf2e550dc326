/*
 * Base continuation that holds a coroutine context and a cached intercepted continuation. The
 * context is either passed in or taken from the completion. releaseIntercepted hands the cached
 * continuation back to the context's ContinuationInterceptor and then stores
 * CompletedContinuation.INSTANCE in its place, so any resume on the stored value throws.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class InterceptingContinuation extends BaseContinuationImpl {
	@Nullable
	public final CoroutineContext context;
	@Nullable
	public transient Continuation<Object> intercepted;

	public InterceptingContinuation(@Nullable Continuation<Object> completion, @Nullable CoroutineContext context) {
		super(completion);
		this.context = context;
	}

	public InterceptingContinuation(@Nullable Continuation<Object> completion) {
		// When the completion is null the context is null as well, and getContext then fails its
		// not-null check.
		this(completion, completion == null ? null : completion.getContext());
	}

	@Override
	@NotNull
	public CoroutineContext getContext() {
		CoroutineContext currentContext = this.context;
		Intrinsics.checkNotNull(currentContext);
		return currentContext;
	}

	// Hands the intercepted continuation back to its interceptor, then marks it as complete
	@Override
	public void releaseIntercepted() {
		Continuation<Object> intercepted = this.intercepted;
		// Nothing is handed back when nothing was intercepted or when the continuation intercepted
		// to itself.
		if (intercepted != null && intercepted != this) {
			CoroutineContext currentContext = getContext();
			CoroutineContext.Element element = currentContext.get(ContinuationInterceptor.Key);
			Intrinsics.checkNotNull(element);
			((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
		}
		this.intercepted = CompletedContinuation.INSTANCE;
	}
}

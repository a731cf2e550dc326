/*
 * A shared continuation that stands for finished work: asking for its context or resuming it
 * throws IllegalStateException, and only toString returns normally.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CompletedContinuation implements Continuation<Object> {
	/**
	 * Single shared instance; InterceptingContinuation stores it in its intercepted field once
	 * that field is released.
	 */
	@NotNull
	public static final CompletedContinuation INSTANCE = new CompletedContinuation();

	@Override
	@NotNull
	public CoroutineContext getContext() {
		throw new IllegalStateException("This continuation is already complete".toString());
	}

	@Override
	public void resumeWith(@NotNull Object result) {
		throw new IllegalStateException("This continuation is already complete".toString());
	}

	@Override
	@NotNull
	public String toString() {
		return "This continuation is already complete";
	}
}

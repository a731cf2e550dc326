/*
 * Checks CoroutineIntrinsicsKt.createCoroutineUnintercepted and intercepted. A two-argument block
 * and its receiver become a continuation that runs the block on resume and hands the result to the
 * completion. The completion's context decides the result: with an empty context the continuation
 * is a ScopedSuspendLambda and intercepted returns it unchanged. With an interceptor in the
 * context it is a ContextSuspendLambda, and intercepted asks the interceptor once and returns the
 * same wrapper again afterwards.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class CoroutineIntrinsicsTest {

	/**
	 * The returned continuation reports the given context, which is where intercepted looks for an
	 * interceptor, and it adds every result it is resumed with to results.
	 */
	static Continuation<Object> completion(CoroutineContext context, List<Object> results) {
		return new Continuation<Object>() {
			public CoroutineContext getContext() {
				return context;
			}

			public void resumeWith(Object result) {
				results.add(result);
			}
		};
	}

	@Test
	public void coroutineRunsTheBlockWithItsReceiverAndCompletes() {
		List<Object> results = new ArrayList<>();
		// The block ignores its continuation and returns receiver + "!", so "hi" completes as
		// "hi!".
		Function2<Object, Object, Object> block = (receiver, cont) -> receiver + "!";
		Continuation c = CoroutineIntrinsicsKt.createCoroutineUnintercepted(block, "hi", completion(EmptyCoroutineContext.INSTANCE, results));
		assertTrue(c instanceof ScopedSuspendLambda);
		// The empty context holds no interceptor, so intercepted returns the very same
		// continuation.
		assertSame(c, CoroutineIntrinsicsKt.intercepted(c));
		c.resumeWith(Unit.INSTANCE);
		assertEquals(List.of("hi!"), results);
	}

	/**
	 * Registered under ContinuationInterceptor.Key so that a context lookup finds it. Each
	 * continuation it is asked to wrap is recorded in seen, and the wrapper it returns passes
	 * results straight through.
	 */
	static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
		final List<Continuation<?>> seen = new ArrayList<>();

		Interceptor() {
			super(ContinuationInterceptor.Key);
		}

		public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
			seen.add(continuation);
			return new Continuation<T>() {
				public CoroutineContext getContext() {
					return continuation.getContext();
				}

				public void resumeWith(Object result) {
					((Continuation<Object>) continuation).resumeWith(result);
				}
			};
		}

		public void releaseInterceptedContinuation(Continuation<?> continuation) {
		}
	}

	@Test
	public void interceptedAsksTheContextsInterceptorOnce() {
		List<Object> results = new ArrayList<>();
		Interceptor interceptor = new Interceptor();
		// The interceptor is itself a context element, so it serves as the whole completion
		// context.
		Continuation c = CoroutineIntrinsicsKt.createCoroutineUnintercepted((r, cont) -> 42, null, completion(interceptor, results));
		assertTrue(c instanceof ContextSuspendLambda);
		Continuation wrapped = CoroutineIntrinsicsKt.intercepted(c);
		// A second intercepted call returns the same wrapper, and seen holds c just once, so the
		// interceptor was asked only once.
		assertSame(wrapped, CoroutineIntrinsicsKt.intercepted(c));
		assertEquals(List.of(c), interceptor.seen);
		// Resuming the wrapper reaches c, which runs the block and completes with 42.
		wrapped.resumeWith(Unit.INSTANCE);
		assertEquals(List.of(42), results);
	}
}

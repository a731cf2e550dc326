/*
 * Helpers that turn a two-argument function into a coroutine continuation and attach the context's
 * dispatcher to it. createCoroutineUnintercepted builds the continuation without dispatching. A
 * compiled suspend lambda (a BaseContinuationImpl) builds its own through create. Any other
 * function is wrapped in ScopedSuspendLambda when the completion's context is empty, otherwise in
 * ContextSuspendLambda carrying that context. intercepted then wraps an InterceptingContinuation
 * with the context's ContinuationInterceptor and stores the result in the continuation's
 * intercepted field.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import app.coroutines2.InterceptingContinuation;

import kotlin.jvm.functions.Function2;

public class CoroutineIntrinsicsKt {

    @NotNull
    public static final Continuation intercepted(@NotNull Continuation $this$intercepted) {
        InterceptingContinuation intercepting_continuation;
        Intrinsics.checkNotNullParameter($this$intercepted, "<this>");
        // Only an InterceptingContinuation has the cache field; any other continuation skips the
        // block below and is returned unchanged.
        if ($this$intercepted instanceof InterceptingContinuation) {
            intercepting_continuation = (InterceptingContinuation) $this$intercepted;
        } else {
            intercepting_continuation = null;
        }
        InterceptingContinuation it = intercepting_continuation;
        if (it != null) {
            $this$intercepted = it.intercepted;
            // Intercept once and cache the result on the continuation.
            if ($this$intercepted == null) {
                CoroutineContext context = it.getContext();
                ContinuationInterceptor dispatcher = context.get(ContinuationInterceptor.Key);
                // With no interceptor in the context, the continuation itself is cached, so later
                // calls return it without looking the key up again.
                if (dispatcher == null) {
                    $this$intercepted = it;
                } else {
                    $this$intercepted = dispatcher.interceptContinuation(it);
                }
                it.intercepted = $this$intercepted;
            }
        }
        return $this$intercepted;
    }

    @NotNull
    public static final Continuation createCoroutineUnintercepted(@NotNull Function2 $this$createCoroutineUnintercepted, Object receiver, @NotNull Continuation completion) {
        Intrinsics.checkNotNullParameter($this$createCoroutineUnintercepted, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if ($this$createCoroutineUnintercepted instanceof BaseContinuationImpl) {
            // A compiled suspend lambda already knows how to build its own state machine from the
            // receiver and completion.
            return ((BaseContinuationImpl) $this$createCoroutineUnintercepted).create(receiver, completion);
        }
        CoroutineContext context = completion.getContext();
        // This is an identity check against the empty-context singleton; any other context, even
        // one with no elements, gets the context-carrying wrapper.
        if (context == EmptyCoroutineContext.INSTANCE) {
            return new ScopedSuspendLambda(completion, $this$createCoroutineUnintercepted, receiver);
        }
        return new ContextSuspendLambda(completion, context, $this$createCoroutineUnintercepted, receiver);
    }
}

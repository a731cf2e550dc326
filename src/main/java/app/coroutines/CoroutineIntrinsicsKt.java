package app.coroutines;

import checks.ParameterChecks;

import org.jetbrains.annotations.NotNull;

import continuations.ContinuationDispatcher;
import continuations.EmptyExecutionContext;
import continuations.ExecutionContext;
import continuations.SuspendContinuation;

import app.coroutines2.BaseContinuation;
import app.coroutines2.InterceptingContinuation;

import functions.TwoArgFunction;

public class CoroutineIntrinsicsKt {

    @NotNull
    public static final SuspendContinuation intercepted(@NotNull SuspendContinuation $this$intercepted) {
        InterceptingContinuation intercepting_continuation;
        ParameterChecks.checkNotNull($this$intercepted, "<this>");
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
                ExecutionContext context = it.getContext();
                int keyId = ContinuationDispatcher.KEY_ID;
                ContinuationDispatcher dispatcher = context.get(ContinuationDispatcher.DispatcherKey.INSTANCE);
                if (dispatcher == null) {
                    $this$intercepted = it;
                } else {
                    $this$intercepted = dispatcher.intercept(it);
                }
                it.intercepted = $this$intercepted;
            }
        }
        return $this$intercepted;
    }

    @NotNull
    public static final SuspendContinuation createCoroutineUnintercepted(@NotNull TwoArgFunction $this$createCoroutineUnintercepted, Object receiver, @NotNull SuspendContinuation completion) {
        ParameterChecks.checkNotNull($this$createCoroutineUnintercepted, "<this>");
        ParameterChecks.checkNotNull(completion, "completion");
        if ($this$createCoroutineUnintercepted instanceof BaseContinuation) {
            return ((BaseContinuation) $this$createCoroutineUnintercepted).create(receiver, completion);
        }
        ExecutionContext context = completion.getContext();
        // Identity compare: only the singleton empty context gets the scoped wrapper; any other
        // context, empty or not, gets ContextSuspendLambda.
        if (context == EmptyExecutionContext.INSTANCE) {
            return new ScopedSuspendLambda(completion, $this$createCoroutineUnintercepted, receiver);
        }
        return new ContextSuspendLambda(completion, context, $this$createCoroutineUnintercepted, receiver);
    }
}

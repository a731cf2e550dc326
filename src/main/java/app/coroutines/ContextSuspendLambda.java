package app.coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutines2.InterceptingContinuation;

import app.reflect.FunctionTypeChecker;

import continuations.ExecutionContext;
import continuations.SuspendContinuation;

import functions.TwoArgFunction;

import results.ResultChecks;

/**
 * Same as ScopedSuspendLambda, but used for a non-empty context. The context goes to the
 * superclass so interception can find its dispatcher.
 */
public final class ContextSuspendLambda extends InterceptingContinuation {
    public int label;
    public final Object receiver;
    public final ExecutionContext context;
    public final SuspendContinuation completion;
    public final TwoArgFunction block;

    // Runs the block on the first resume; the second resume only checks the result.
    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object $result) {
        switch (label) {
            case 0:
                label = 1;
                ResultChecks.checkNotFailure($result);
                FunctionTypeChecker.checkArity(block, 2);
                // Passing this lets the block's later result resume here with label 1.
                return ((TwoArgFunction) block).call(receiver, this);
            case 1:
                label = 2;
                ResultChecks.checkNotFailure($result);
                return $result;
            default:
                // A third resume always throws.
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }

    public ContextSuspendLambda(SuspendContinuation completion, ExecutionContext context, TwoArgFunction block, Object receiver) {
        super(completion, context);
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }
}

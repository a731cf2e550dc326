package app.coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutines2.RestrictedContinuation;

import app.reflect.FunctionTypeChecker;

import continuations.SuspendContinuation;

import functions.TwoArgFunction;

import results.ResultChecks;

/**
 * Continuation made for a two-argument block when the completion's context is the empty singleton.
 * The block gets receiver and this as its arguments.
 */
public final class ScopedSuspendLambda extends RestrictedContinuation {
    public int label;
    public final Object receiver;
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

    public ScopedSuspendLambda(SuspendContinuation completion, TwoArgFunction block, Object receiver) {
        super(completion);
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }
}

/*
 * Wraps a two-argument function and its receiver as a continuation that carries an explicitly
 * supplied coroutine context, so the function can be started as a coroutine. invokeSuspend is a
 * small state machine on label. On the first resume it rethrows a failed result and checks that
 * the block takes two arguments. It then calls the block with the receiver and this continuation.
 * A second resume passes the block's result through, and any later resume throws.
 */
package app.coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutines2.InterceptingContinuation;

import app.reflect.FunctionTypeChecker;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class ContextSuspendLambda extends InterceptingContinuation {
    public int label;
    public final Object receiver;
    public final CoroutineContext context;
    public final Continuation completion;
    public final Function2 block;

    // Runs the block on the first resume; the second resume only checks the result.
    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object $result) {
        switch (label) {
            case 0:
                label = 1;
                ResultKt.throwOnFailure($result);
                FunctionTypeChecker.checkFunctionCast(block, 2);
                // Passing this as the continuation means that, if the block suspends, its later
                // resume lands here with label 1.
                return block.invoke(receiver, this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure($result);
                return $result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }

    public ContextSuspendLambda(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        // The completion and context go to the superclass as well as into these fields.
        super(completion, context);
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }
}

/*
 * Wraps a two-argument function and its receiver as a continuation with no context of its own. It
 * is built from the completion alone through RestrictedContinuation, and CoroutineIntrinsicsKt
 * uses it when the completion's context is empty. invokeSuspend steps label 0, then 1, then 2, and
 * the block runs on the first resume. Any resume after the second throws.
 */
package app.coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutines2.RestrictedContinuation;

import app.reflect.FunctionTypeChecker;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class ScopedSuspendLambda extends RestrictedContinuation {
    public int label;
    public final Object receiver;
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
                // The block gets this continuation, so a suspension inside it resumes here with
                // label 1 and the block's result.
                return block.invoke(receiver, this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure($result);
                return $result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }

    public ScopedSuspendLambda(Continuation completion, Function2 block, Object receiver) {
        super(completion);
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }
}

/*
 * Adds an arity to the intercepting continuation so it can act as a function object, and prints
 * itself as a lambda when it has no completion.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.reflect.ArityAware;
import app.reflect.ReflectionSupport;

public abstract class LambdaContinuation extends InterceptingContinuation implements ArityAware<Object> {
	public final int arity;

	@Override
	@NotNull
	public String toString() {
		String result;
		// With no completion, the lambda renderer from ReflectionSupport.factory builds the text;
		// otherwise the base class text is used.
		if (getCompletion() == null) {
			result = ReflectionSupport.factory.renderLambdaToString(this);
			Intrinsics.checkNotNullExpressionValue(result, "renderLambdaToString(this)");
		} else {
			result = super.toString();
		}

		return result;
	}

	public LambdaContinuation(int arity, @Nullable Continuation<Object> completion) {
		super(completion);
		this.arity = arity;
	}

	@Override
	public int getArity() {
		return this.arity;
	}
}

/*
 * Base for serializable lambdas that carry a fixed arity; toString hands rendering to the factory
 * ReflectionSupport picked when it loaded.
 */
package app.reflect;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class LambdaBase<R> implements ArityAware<R>, Serializable {

    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @NotNull
    @Override
    public String toString() {
        return ReflectionSupport.factory.renderLambdaToString(this);
    }
}

/*
 * Kotlin function type that also reports how many parameters it takes.
 */
package app.reflect;

import kotlin.jvm.internal.FunctionBase;

public interface ArityAware<R> extends FunctionBase<R> {
    public int getArity();
}

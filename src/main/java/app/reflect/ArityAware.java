package app.reflect;

import lambda.FunctionType;

public interface ArityAware<R> extends FunctionType<R> {
    /**
     * Number of parameters, which FunctionTypeChecker compares with the expected arity.
     */
    public int getArity();
}

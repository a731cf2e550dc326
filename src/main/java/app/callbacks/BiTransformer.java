/*
 * Declares a function that combines two inputs of types T1 and T2 into one result of type R.
 */
package app.callbacks;

public interface BiTransformer<T1, T2, R> {
    R combine(T1 t1, T2 t2);
}

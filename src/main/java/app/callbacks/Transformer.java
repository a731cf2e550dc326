/*
 * Declares a one-argument function that maps a value of type T to a result of type R.
 */
package app.callbacks;

public interface Transformer<T, R> {
    R transform(T t);
}

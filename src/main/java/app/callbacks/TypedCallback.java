package app.callbacks;

/**
 * An action that takes one value and returns nothing.
 */
public interface TypedCallback<T> {
    void call(T t);
}

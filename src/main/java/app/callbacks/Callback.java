/*
 * Declares an action that takes no arguments and returns nothing, run through call().
 */
package app.callbacks;

public interface Callback {
    void call();
}

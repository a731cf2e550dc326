/*
 * Holds NoOp, one shared do-nothing callback that fits wherever a Callback or a one-argument
 * TypedCallback is expected, since both of its call methods have empty bodies.
 */
package app.callbacks;

public final class Callbacks {
    public static final Callbacks.NoOpCallback NoOp = new Callbacks.NoOpCallback<>();

    // Callback that ignores every invocation
    public static final class NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8>
            implements Callback, TypedCallback<T0> {

        @Override
        public void call(T0 t0) {
        }

        @Override
        public void call() {
        }
    }
}

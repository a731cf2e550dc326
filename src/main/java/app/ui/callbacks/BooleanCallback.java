/*
 * Callback contract taking a boolean toggled state, plus a no-argument reset operation.
 */
package app.ui.callbacks;

public interface BooleanCallback {
    void reset();

    void setToggled(boolean z);
}

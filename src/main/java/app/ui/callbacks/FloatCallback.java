/*
 * Single-method callback contract that receives a float scale value through setScale.
 */
package app.ui.callbacks;

public interface FloatCallback {
    void setScale(float f);
}

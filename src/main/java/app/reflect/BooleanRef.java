/*
 * Serializable mutable box for one boolean; toString prints the boolean itself.
 */
package app.reflect;

import java.io.Serializable;

public final class BooleanRef implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

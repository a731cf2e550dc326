/*
 * Implements nextInt on top of a subclass-supplied java.util.Random, forwarding each call to
 * whatever instance random() returns at that moment.
 */
package app.random;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRandom extends RandomApi {
    @NotNull
    public abstract Random random();

    @Override
    public int nextInt() {
        return random().nextInt();
    }
}

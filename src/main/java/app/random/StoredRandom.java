package app.random;

import g4.n_2;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * The Random is fetched from implStorage on every call; the cast fails if it holds anything else.
 */
public final class StoredRandom extends BaseRandom {

    @NotNull
    public final RandomStorage implStorage = new RandomStorage();

    @Override
    @NotNull
    public Random random() {
        Object object = implStorage.get();
        n_2.d(object, "implStorage.get()");
        return (Random) object;
    }

}

/*
 * Supplies BaseRandom with a java.util.Random kept per thread, so each thread draws from its own
 * generator, created by ThreadLocal.withInitial the first time that thread asks for it.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StoredRandom extends BaseRandom {

    @NotNull
    public final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);

    @Override
    @NotNull
    public Random random() {
        Object object = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(object, "implStorage.get()");
        return (Random) object;
    }

}

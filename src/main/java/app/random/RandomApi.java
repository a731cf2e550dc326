/*
 * Defines an abstract integer random source with two shared instances. Implementation is a
 * StoredRandom created in the static initializer, and Default forwards every nextInt call to
 * Implementation. Default also serializes through a singleton placeholder, so deserializing it
 * yields the same Default object.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;


public abstract class RandomApi {
    @NotNull
    public static final RandomApi.DefaultRandom Default = new RandomApi.DefaultRandom((DefaultConstructorMarker) null);

    @NotNull
    public static final RandomApi Implementation;

    public abstract int nextInt();

    static {
        // Static initializers run in source order, so this runs after Default is constructed,
        // which needs no Implementation because the DefaultRandom constructor does nothing.
        Implementation = new StoredRandom();
    }

    public static final class DefaultRandom extends RandomApi implements Serializable {

        public DefaultRandom(DefaultConstructorMarker marker) {
        }

        @Override
        public int nextInt() {
            // Implementation is read at call time, so every Default call reaches the StoredRandom
            // assigned during class initialization.
            return RandomApi.Implementation.nextInt();
        }

        public DefaultRandom() {
        }

        // Serialized as a placeholder that resolves back to the shared Default instance
        private final Object writeReplace() {
            return DefaultRandom.DefaultRandomSerialForm.INSTANCE;
        }

        public static final class DefaultRandomSerialForm implements Serializable {
            private static final long serialVersionUID = 0L;
            @NotNull
            public static final RandomApi.DefaultRandom.DefaultRandomSerialForm INSTANCE = new RandomApi.DefaultRandom.DefaultRandomSerialForm();

            private final Object readResolve() {
                return RandomApi.Default;
            }
        }
    }

}

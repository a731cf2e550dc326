/*
 * Picks one ReflectionFactory once, when the class loads, and offers a KClass builder. The full
 * implementation is loaded by name when present; any of the four caught failures to load, create
 * or cast it leaves the plain ReflectionFactory in place.
 */
package app.reflect;

import java.util.Objects;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class ReflectionSupport {

    public static final ReflectionFactory factory;

    public static final KClass[] EMPTY_ARRAY = new KClass[0];

    public static KClass createKClass(Class jClass) {
        Objects.requireNonNull(factory);
        // Always builds the light kotlin.jvm.internal.ClassReference, whichever factory was
        // picked.
        return new kotlin.jvm.internal.ClassReference(jClass);
    }

    static {
        ReflectionFactory loadedFactory = null;
        try {
            Object instance = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            loadedFactory = (ReflectionFactory) instance;
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is not on the classpath; the plain factory is used instead
        }
        factory = loadedFactory != null ? loadedFactory : new ReflectionFactory();
    }
}

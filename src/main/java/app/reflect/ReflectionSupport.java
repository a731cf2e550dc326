package app.reflect;

import java.util.Objects;

import reflection.ClassElement;

public class ReflectionSupport {

    public static final KClassFactory factory;

    public static final ClassElement[] EMPTY_ARRAY = new ClassElement[0];

    public static ClassElement createKClass(Class jClass) {
        Objects.requireNonNull(factory);
        return new JavaClassReference(jClass);
    }

    static {
        KClassFactory loadedFactory = null;
        try {
            // Full reflection is loaded by name, so it is used only when that class is on the
            // classpath.
            Object instance = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            loadedFactory = (KClassFactory) instance;
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is not on the classpath; the plain factory is used instead
        }
        // Whichever path runs, factory is never null after static init.
        factory = loadedFactory != null ? loadedFactory : new KClassFactory();
    }
}

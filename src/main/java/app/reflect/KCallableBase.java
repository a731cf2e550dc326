/*
 * Common base for callable references that work without full Kotlin reflection. It keeps the bound
 * receiver, owner class, name, signature and a top-level marker, turns the owner into a Kotlin
 * container on demand, and answers each reflective query it declares, apart from getName, by
 * throwing. Subclasses fill the transient reflected field lazily as a cache.
 */
package app.reflect;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KVisibility;

public abstract class KCallableBase implements KCallable, Serializable {

    public final Object receiver;

    public final Class ownerClass;

    public final String name;

    public final String signature;

    public final boolean topLevel;

    /**
     * Being transient, it is dropped on serialization and starts out null again after reading.
     */
    public transient KCallable reflected;

    /**
     * Marker for an unbound reference; readResolve swaps any deserialized copy for the single
     * instance, so receiver comparisons keep matching after a serialization round trip.
     */
    public static class NoReceiver implements Serializable {
        public static final NoReceiver instance = new NoReceiver();
        private Object readResolve() throws ObjectStreamException {
            return instance;
        }
    }

    /**
     * A null owner yields null; a top-level owner becomes a ClassReference wrapper from this
     * package, while a class owner goes through createKClass.
     */
    public KDeclarationContainer createKotlinClass() {
        if (ownerClass == null) return null;
        if (topLevel) {
            Objects.requireNonNull(ReflectionSupport.factory);
            return new ClassReference(ownerClass, "");
        }
        return ReflectionSupport.createKClass(ownerClass);
    }

    // Without full reflection the reflected form is this object itself, so these cannot be answered
    public String getName() { return name; }
    public List<KParameter> getParameters() { throw new KotlinReflectionNotSupportedError(); }
    public KType getReturnType() { throw new KotlinReflectionNotSupportedError(); }
    public List<KTypeParameter> getTypeParameters() { throw new KotlinReflectionNotSupportedError(); }
    public Object call(Object... args) { throw new KotlinReflectionNotSupportedError(); }
    public Object callBy(Map args) { throw new KotlinReflectionNotSupportedError(); }
    public KVisibility getVisibility() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isFinal() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isOpen() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isAbstract() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isSuspend() { throw new KotlinReflectionNotSupportedError(); }
    public List<Annotation> getAnnotations() { throw new KotlinReflectionNotSupportedError(); }

    /**
     * Fields are stored as given; a null ownerClass is allowed and makes createKotlinClass return
     * null.
     */
    public KCallableBase(Object receiver, Class ownerClass, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }
}

/*
 * Minimal KDeclarationContainer that wraps a Java class for use without full Kotlin reflection: it
 * hands back the class, compares and hashes by it, and refuses to list members.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class ClassReference implements JavaClassHolder {

    @NotNull
    public final Class<?> jClass;

    public ClassReference(@NotNull Class<?> jClass, @NotNull String moduleName) {
        super();
        this.jClass = jClass;
    }

    @Override @NotNull
    public Class<?> getJavaClass() {
        return jClass;
    }

    @Override
    public Collection<KCallable<?>> getMembers() {
        // Listing members needs full reflection, so this always throws.
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equality and hashCode both go by jClass alone, so two wrappers of the same class match.
        return other instanceof ClassReference && Intrinsics.areEqual(jClass, ((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override @NotNull
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}

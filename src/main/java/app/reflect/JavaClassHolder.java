package app.reflect;

import org.jetbrains.annotations.NotNull;

import reflection.DeclarationContainer;

/**
 * A declaration container that can return its non-null Java class.
 */
public interface JavaClassHolder extends DeclarationContainer {

    @NotNull
    Class<?> getJavaClass();
}

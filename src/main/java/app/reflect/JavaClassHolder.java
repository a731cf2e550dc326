/*
 * Kotlin declaration container that can also hand back its underlying Java Class.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KDeclarationContainer;

public interface JavaClassHolder extends KDeclarationContainer {

    @NotNull
    Class<?> getJavaClass();
}

/*
 * Keeps three looked-up Method handles together in a MethodHolder, along with a mutable static
 * slot for a cached holder and a constant holder whose methods are all null.
 */
package app.coroutines2;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectionCache {
	/**
	 * Starts null and is not assigned anywhere in this class.
	 */
	@Nullable
	public static ReflectionCache.MethodHolder cachedMethods;
	@NotNull
	public static final ReflectionCache.MethodHolder EMPTY_METHODS = new ReflectionCache.MethodHolder(null, null, null);

	/**
	 * Immutable group of three methods, any of which may be null.
	 */
	public static final class MethodHolder {
		@Nullable
		public final Method invokeSuspendMethod;
		@Nullable
		public final Method createMethod;
		@Nullable
		public final Method getCallerFrameMethod;

		public MethodHolder(@Nullable Method invokeSuspendMethod, @Nullable Method createMethod, @Nullable Method getCallerFrameMethod) {
			this.invokeSuspendMethod = invokeSuspendMethod;
			this.createMethod = createMethod;
			this.getCallerFrameMethod = getCallerFrameMethod;
		}
	}
}

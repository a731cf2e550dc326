/*
 * Exposes the frame that called this one; the result may be null.
 */
package app.coroutines2;

import org.jetbrains.annotations.Nullable;

public interface CallerFrame {
	@Nullable
	CallerFrame getCallerFrame();
}

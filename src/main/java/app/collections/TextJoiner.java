/*
 * Joins the elements of an Iterable into any Appendable, with prefix, separator, postfix and an
 * optional element limit. Each element is rendered through the transform or a type-based default,
 * and any exception from the Appendable is rethrown unchanged.
 */
package app.collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public class TextJoiner extends ExtendedBase2 {

    @NotNull
    public static final <T, A extends Appendable> A joinTo(@NotNull Iterable<? extends T> iterable, @NotNull A buffer, @NotNull CharSequence separator, @NotNull CharSequence prefix, @NotNull CharSequence postfix, int limit, @NotNull CharSequence truncated, @Nullable Function1<? super T, ? extends CharSequence> transform) {
        try {
            buffer.append(prefix);
            int count = 0;
            for (T next : iterable) {
                count++;
                // The separator goes before every element after the first, including the one that
                // exceeds the limit, which the break then drops.
                if (count > 1) {
                    buffer.append(separator);
                }
                if (limit < 0 || count <= limit) {
                    CharSequence text;
                    if (transform != null) {
                        text = (CharSequence) transform.invoke(next);
                    } else if (next == null ? true : next instanceof CharSequence) {
                        text = (CharSequence) next;
                    } else {
                        if (!(next instanceof Character)) {
                            text = String.valueOf(next);
                        } else {
                            buffer.append(((Character) next).charValue());
                            continue;
                        }
                    }
                    buffer.append(text);
                } else {
                    break;
                }
            }
            // Example: a, b, c with limit 2, separator ", " and truncated "..." gives "a, b, ...";
            // a negative limit never truncates.
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the checked exceptions of Appendable without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

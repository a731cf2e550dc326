package app.collections;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class IterablesBase extends ListsBase {

    /**
     * The size of a Collection; for other Iterables the given default.
     */
    public static final int sizeOf(@NotNull Iterable iterable, int i) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : i;
    }
}

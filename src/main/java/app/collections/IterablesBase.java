package app.collections;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class IterablesBase extends ListsBase {

    /**
     * Iterables that are not a Collection throw ClassCastException. The int parameter is ignored.
     */
    public static final int sizeOf(@NotNull Iterable iterable, int i) {
        return ((Collection) iterable).size();
    }
}

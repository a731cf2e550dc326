/*
 * Static list helpers shared down the hierarchy to TextJoiner: an immutable singleton wrapper, a
 * varargs copy into a mutable list, and narrowing a list by its size.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public class ListsBase {

    @NotNull
    public static final List singletonList2(Object element) {
        List<Object> singletonList = Collections.singletonList(element);
        return singletonList;
    }

    @NotNull
    public static final <T> List<T> listOf(@NotNull T... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(Arrays.asList(elements));
    }

    @NotNull
    public static final <T> List<T> toListOrEmpty(@NotNull List<? extends T> list) {
        int size = list.size();
        // Size 0 gives the shared Kotlin EmptyList and size 1 a new immutable singleton of the
        // first element; any larger list comes back as the same instance, so later changes to it
        // show through.
        return (List<T>) (size != 0 ? size != 1 ? list : singletonList2(list.get(0)) : EmptyList.INSTANCE);
    }

}

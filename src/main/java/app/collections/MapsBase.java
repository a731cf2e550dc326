/*
 * Builds maps from Kotlin Pair objects, either into a new insertion-ordered map or into one the
 * caller supplies and gets back.
 */
package app.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class MapsBase {

    @NotNull
    public static final Map mapOf(@NotNull Pair... pairs) {
        if (pairs.length <= 0) {
            return MapsKt.emptyMap();
        }
        // mapCapacity sizes the table for the pair count; a repeated key keeps its first position
        // but takes the last value.
        Map map = new LinkedHashMap<>(MapsKt.mapCapacity(pairs.length));
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    @NotNull
    public static final Map putAllPairs(@NotNull Iterable iterable, @NotNull Map map) {
        for (Pair pair : (Iterable<Pair>) iterable) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}

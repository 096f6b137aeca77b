/*
 * Static helpers that copy lists and maps into unmodifiable form for the model records'
 * constructors.
 */
package org.rennomex.tada.threadglass.model.immutables;

import java.util.List;
import java.util.Map;

public final class ImmutableCopies {
    private ImmutableCopies() {
    }

    /**
     * Throws NullPointerException on a null list or a null element, so it is used where the list
     * is required.
     */
    public static <T> List<T> copyList(List<T> values) {
        return List.copyOf(values);
    }

    /**
     * The null-tolerant variants pass a null argument through unchanged, but they still reject
     * null elements, keys or values.
     */
    public static <T> List<T> copyListOrNull(List<T> values) {
        return values == null ? null : List.copyOf(values);
    }

    public static <K, V> Map<K, V> copyMapOrNull(Map<K, V> values) {
        return values == null ? null : Map.copyOf(values);
    }
}

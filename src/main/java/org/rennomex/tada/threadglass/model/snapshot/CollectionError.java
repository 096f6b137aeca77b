/*
 * Pairs an error category with its message; both must be non-null.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.util.Objects;

public record CollectionError(String category, String message) {
    public CollectionError {
        Objects.requireNonNull(category, "category");
        Objects.requireNonNull(message, "message");
    }
}

/*
 * Pairs a warning code with its message; both must be non-null.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.util.Objects;

public record CollectionWarning(String code, String message) {
    public CollectionWarning {
        Objects.requireNonNull(code, "code");
        Objects.requireNonNull(message, "message");
    }
}

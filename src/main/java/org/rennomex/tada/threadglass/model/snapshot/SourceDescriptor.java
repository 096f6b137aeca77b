/*
 * Records which kind of source a snapshot came from and a description of it; both are required.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.util.Objects;

public record SourceDescriptor(SourceType type, String description) {
    public SourceDescriptor {
        Objects.requireNonNull(type, "type");
        Objects.requireNonNull(description, "description");
    }
}

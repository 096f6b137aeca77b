/*
 * Points to a raw artifact; only its path must be non-null.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.util.Objects;

public record ArtifactRef(String path, String mediaType, String sha256) {
    public ArtifactRef {
        Objects.requireNonNull(path, "path");
    }
}

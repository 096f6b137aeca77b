/*
 * Immutable record of the descriptive fields of an exported bundle; its compact constructor
 * rejects null for every component and stores the artifact names as an unmodifiable list.
 */
package org.rennomex.tada.threadglass.json;

import java.time.Instant;
import java.util.List;
import java.util.Objects;

/** Manifest describing the contents of an exported bundle. */
public record BundleManifest(
        String bundleVersion,
        Instant createdAt,
        String toolVersion,
        String schemaVersion,
        String sourceType,
        String targetSummary,
        List<String> includedArtifacts,
        String checksumAlgorithm) {

    public BundleManifest {
        Objects.requireNonNull(bundleVersion, "bundleVersion");
        Objects.requireNonNull(createdAt, "createdAt");
        Objects.requireNonNull(toolVersion, "toolVersion");
        Objects.requireNonNull(schemaVersion, "schemaVersion");
        Objects.requireNonNull(sourceType, "sourceType");
        Objects.requireNonNull(targetSummary, "targetSummary");
        // List.copyOf throws NullPointerException for a null list or a null entry, and the stored
        // list cannot be modified afterwards.
        includedArtifacts = List.copyOf(includedArtifacts);
        Objects.requireNonNull(checksumAlgorithm, "checksumAlgorithm");
    }
}

/*
 * Gathers one diagnostic capture: schema version, id and capture time, source, target,
 * capabilities and plan, then one section per JVM area, and finally the warnings, errors and raw
 * artifacts. The constructor requires the identity, descriptor, capability and plan components. It
 * leaves every JVM section unchecked, so readers of runtime, memory, threads and the other
 * sections must allow for null.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.time.Instant;
import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;
import org.rennomex.tada.threadglass.model.jvm.ClassLoadingInfo;
import org.rennomex.tada.threadglass.model.jvm.CompilationInfo;
import org.rennomex.tada.threadglass.model.jvm.GarbageCollectionInfo;
import org.rennomex.tada.threadglass.model.jvm.JfrSummaryInfo;
import org.rennomex.tada.threadglass.model.jvm.MemoryInfo;
import org.rennomex.tada.threadglass.model.jvm.OsInfo;
import org.rennomex.tada.threadglass.model.jvm.RuntimeInfo;
import org.rennomex.tada.threadglass.model.jvm.ThreadSubsystemInfo;

public record DiagnosticSnapshot(
        String schemaVersion,
        String snapshotId,
        Instant capturedAt,
        SourceDescriptor source,
        TargetDescriptor target,
        CapabilitySet capabilities,
        CollectionPlanModel collectionPlan,
        RuntimeInfo runtime,
        OsInfo os,
        MemoryInfo memory,
        GarbageCollectionInfo garbageCollection,
        ThreadSubsystemInfo threads,
        ClassLoadingInfo classLoading,
        CompilationInfo compilation,
        JfrSummaryInfo jfr,
        List<CollectionWarning> warnings,
        List<CollectionError> errors,
        List<ArtifactRef> rawArtifacts
) {
    /**
     * Only the seven header components are checked for null here; a missing one fails at
     * construction with its component name as the message.
     */
    public DiagnosticSnapshot {
        Objects.requireNonNull(schemaVersion, "schemaVersion");
        Objects.requireNonNull(snapshotId, "snapshotId");
        Objects.requireNonNull(capturedAt, "capturedAt");
        Objects.requireNonNull(source, "source");
        Objects.requireNonNull(target, "target");
        Objects.requireNonNull(capabilities, "capabilities");
        Objects.requireNonNull(collectionPlan, "collectionPlan");
        // The three lists are passed through ImmutableCopies.copyList and the record keeps
        // whatever that returns, so the accessors expose the helper's result rather than the
        // argument.
        warnings = ImmutableCopies.copyList(warnings);
        errors = ImmutableCopies.copyList(errors);
        rawArtifacts = ImmutableCopies.copyList(rawArtifacts);
    }
}

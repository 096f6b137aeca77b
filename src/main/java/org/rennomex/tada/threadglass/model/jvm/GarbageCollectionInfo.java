/*
 * GC totals and per-collector details; the boxed totals and overhead may be null, while the
 * collector list is required and copied.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record GarbageCollectionInfo(
    List<GcCollectorInfo> collectors,
    Long totalCollectionCount,
    Long totalCollectionTimeMs,
    Double recentGcOverheadPercent
) {
    public GarbageCollectionInfo {
        collectors = ImmutableCopies.copyList(collectors);
    }
}

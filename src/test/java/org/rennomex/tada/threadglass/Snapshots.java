/*
 * Builds a fixed DiagnosticSnapshot on each call for the analyzer and JSON tests. Only four inputs
 * vary, and every other field stays constant, including both instants, PID 42 and the capability
 * and plan flags. The blocked-thread count sets both the list of synthetic BLOCKED threads and the
 * counts passed to ThreadSubsystemInfo, so the two always agree.
 */
package org.rennomex.tada.threadglass;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.rennomex.tada.threadglass.model.jvm.GarbageCollectionInfo;
import org.rennomex.tada.threadglass.model.jvm.MemoryArea;
import org.rennomex.tada.threadglass.model.jvm.MemoryInfo;
import org.rennomex.tada.threadglass.model.jvm.ThreadInfoModel;
import org.rennomex.tada.threadglass.model.jvm.ThreadSubsystemInfo;
import org.rennomex.tada.threadglass.model.snapshot.CapabilitySet;
import org.rennomex.tada.threadglass.model.snapshot.CollectionPlanModel;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;
import org.rennomex.tada.threadglass.model.snapshot.SourceDescriptor;
import org.rennomex.tada.threadglass.model.snapshot.SourceType;
import org.rennomex.tada.threadglass.model.snapshot.TargetDescriptor;

/** Builds snapshots for tests: heap use in percent of max, total GC time, blocked and deadlocked threads. */
public final class Snapshots {
    private Snapshots() {}

    /**
     * heapPercent becomes the second heap MemoryArea value against 100, so 92 appears as a
     * usedPercent of 92.0 in the analysis evidence. gcTimeMs becomes the total collection time,
     * and deadlocked is passed through as the deadlocked thread id list, where an empty list means
     * no deadlock.
     */
    public static DiagnosticSnapshot snapshot(long heapPercent, long gcTimeMs, int blockedThreads, List<Long> deadlocked) {
        List<ThreadInfoModel> threads = new ArrayList<>();
        for (int i = 0; i < blockedThreads; i++) {
            // Each thread gets id i and name worker-i, so a count of zero gives an empty list; all
            // of them report the same lock and owner id 99.
            threads.add(new ThreadInfoModel(i, "worker-" + i, "BLOCKED", false, 5, null, null, 1L, 1L, 0L, 0L,
                    "lock", 99L, "owner", false, false, List.of(), List.of(), List.of()));
        }
        // Fixed instants keep the snapshot, and anything written from it, identical between runs.
        return new DiagnosticSnapshot("1.0", "snap-1", Instant.parse("2026-01-02T03:04:05Z"),
                new SourceDescriptor(SourceType.localPid, "PID 42"),
                new TargetDescriptor(42L, "app", "vm", "vendor", "17", Instant.parse("2026-01-02T03:00:00Z"), 245_000L, null),
                new CapabilitySet(true, true, false, true, true, true, true, true, false, false),
                new CollectionPlanModel(true, true, true, true, true, true, false, false, true, true, 0L, 0L, 5_000L),
                null, null,
                new MemoryInfo(new MemoryArea(0, heapPercent, 100, 100), new MemoryArea(0, 10, 20, -1), List.of()),
                new GarbageCollectionInfo(List.of(), 3L, gcTimeMs, null),
                new ThreadSubsystemInfo(blockedThreads, 0, blockedThreads, blockedThreads, deadlocked, threads, List.of(), List.of()),
                null, null, null, List.of(), List.of(), List.of());
    }
}

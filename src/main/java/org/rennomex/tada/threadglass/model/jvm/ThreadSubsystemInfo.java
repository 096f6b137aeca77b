/*
 * Thread-level view of a snapshot: thread counts, deadlocked ids, per-thread details, threads
 * grouped by stack, and lock contention.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record ThreadSubsystemInfo(
    int threadCount,
    int daemonThreadCount,
    int peakThreadCount,
    long totalStartedThreadCount,
    List<Long> deadlockedThreadIds,
    List<ThreadInfoModel> threads,
    List<GroupedStackModel> groupedStacks,
    List<LockContentionModel> lockContention
) {
    public ThreadSubsystemInfo {
        // Each list must be non-null with no null entries, so a caller must pass an empty list,
        // not null, when nothing was found.
        deadlockedThreadIds = ImmutableCopies.copyList(deadlockedThreadIds);
        threads = ImmutableCopies.copyList(threads);
        groupedStacks = ImmutableCopies.copyList(groupedStacks);
        lockContention = ImmutableCopies.copyList(lockContention);
    }
}

/*
 * Snapshot of one thread: its identity, state, timing and blocking counters, the lock it waits on
 * and that lock's owner, native and suspended flags, and its stack and held locks.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record ThreadInfoModel(
    long id,
    String name,
    String state,
    boolean daemon,
    int priority,
    Long cpuTimeNs,
    Long userTimeNs,
    Long blockedCount,
    Long blockedTimeMs,
    Long waitedCount,
    Long waitedTimeMs,
    String lockName,
    Long lockOwnerId,
    String lockOwnerName,
    Boolean inNative,
    Boolean suspended,
    List<StackFrameModel> stackTrace,
    List<MonitorModel> lockedMonitors,
    List<SynchronizerModel> lockedSynchronizers
) {
    public ThreadInfoModel {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(state, "state");
        // Boxed fields may be null, but the name, the state and all three lists are required, and
        // the lists are stored as unmodifiable copies.
        stackTrace = ImmutableCopies.copyList(stackTrace);
        lockedMonitors = ImmutableCopies.copyList(lockedMonitors);
        lockedSynchronizers = ImmutableCopies.copyList(lockedSynchronizers);
    }
}

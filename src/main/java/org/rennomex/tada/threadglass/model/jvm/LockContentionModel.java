/*
 * One contended lock with an optional owner and the threads blocked on it; the owner id and name
 * may be null, while both blocked lists are required and copied.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record LockContentionModel(
    String lockName,
    Long ownerThreadId,
    String ownerThreadName,
    List<Long> blockedThreadIds,
    List<String> blockedThreadNames
) {
    public LockContentionModel {
        Objects.requireNonNull(lockName, "lockName");
        blockedThreadIds = ImmutableCopies.copyList(blockedThreadIds);
        blockedThreadNames = ImmutableCopies.copyList(blockedThreadNames);
    }
}

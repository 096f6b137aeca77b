/*
 * One collector's counts, time and pool names; the name and the pool list must be non-null, and
 * the pool list is stored unmodifiable.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record GcCollectorInfo(String name, long collectionCount, long collectionTimeMs, List<String> memoryPoolNames) {
    public GcCollectorInfo {
        Objects.requireNonNull(name, "name");
        memoryPoolNames = ImmutableCopies.copyList(memoryPoolNames);
    }
}

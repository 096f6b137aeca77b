/*
 * Heap and non-heap usage plus per-pool details; both areas and the pool list must be non-null.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record MemoryInfo(MemoryArea heap, MemoryArea nonHeap, List<MemoryPoolInfo> pools) {
    public MemoryInfo {
        Objects.requireNonNull(heap, "heap");
        Objects.requireNonNull(nonHeap, "nonHeap");
        pools = ImmutableCopies.copyList(pools);
    }
}

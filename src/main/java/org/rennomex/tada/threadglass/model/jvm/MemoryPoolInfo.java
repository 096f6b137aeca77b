/*
 * One memory pool with its type, current, peak and collection usage, and its threshold-support
 * flags; only the name and the type are null-checked.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record MemoryPoolInfo(
    String name,
    MemoryType type,
    MemoryArea usage,
    MemoryArea peakUsage,
    MemoryArea collectionUsage,
    boolean usageThresholdSupported,
    boolean collectionUsageThresholdSupported
) {
    public MemoryPoolInfo {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(type, "type");
    }
}

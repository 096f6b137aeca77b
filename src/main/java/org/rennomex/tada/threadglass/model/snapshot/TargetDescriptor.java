/*
 * Identity and timing of the target JVM; no component is checked, and pid and uptime are boxed.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import java.time.Instant;

public record TargetDescriptor(
        Long pid,
        String displayName,
        String jvmName,
        String jvmVendor,
        String jvmVersion,
        Instant startTime,
        Long uptimeMs,
        String host
) {
}

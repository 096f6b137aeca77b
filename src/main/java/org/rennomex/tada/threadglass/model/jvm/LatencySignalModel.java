/*
 * A named latency signal with a count and percentiles, each percentile a nullable Double.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record LatencySignalModel(String name, long count, Double p50Ms, Double p95Ms, Double p99Ms) {
    public LatencySignalModel {
        Objects.requireNonNull(name, "name");
    }
}

/*
 * Summarizes a JFR recording: its duration, per-event counts, and lists of hot methods, allocation
 * hotspots, latency signals and exceptions, all stored as unmodifiable copies.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record JfrSummaryInfo(
    long recordingDurationMs,
    Map<String, Long> eventCounts,
    List<HotMethodModel> hotMethods,
    List<AllocationHotspotModel> allocationHotspots,
    List<LatencySignalModel> latencySignals,
    List<ExceptionSignalModel> exceptions
) {
    public JfrSummaryInfo {
        // Map.copyOf also rejects null keys or values, so every event must have a non-null count.
        Objects.requireNonNull(eventCounts, "eventCounts");
        eventCounts = Map.copyOf(eventCounts);
        hotMethods = ImmutableCopies.copyList(hotMethods);
        allocationHotspots = ImmutableCopies.copyList(allocationHotspots);
        latencySignals = ImmutableCopies.copyList(latencySignals);
        exceptions = ImmutableCopies.copyList(exceptions);
    }
}

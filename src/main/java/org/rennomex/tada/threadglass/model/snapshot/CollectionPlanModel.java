/*
 * Says which sections a collection should include, plus three timing limits. The timing limits are
 * stored under the Java names sampleDuration, sampleInterval and timeout. Jackson reads and writes
 * them under the JSON keys sampleDurationMs, sampleIntervalMs and timeoutMs.
 */
package org.rennomex.tada.threadglass.model.snapshot;

import com.fasterxml.jackson.annotation.JsonProperty;

public record CollectionPlanModel(
        boolean includeThreads,
        boolean includeMemory,
        boolean includeGarbageCollection,
        boolean includeClassLoading,
        boolean includeCompilation,
        boolean includeRuntime,
        boolean includeSystemProperties,
        boolean includeJfr,
        boolean includeThreadDump,
        boolean includeDeadlockCheck,
        @JsonProperty("sampleDurationMs") long sampleDuration,
        @JsonProperty("sampleIntervalMs") long sampleInterval,
        @JsonProperty("timeoutMs") long timeout
) {
    /**
     * Negative timings throw IllegalArgumentException, while zero is accepted, so a plan with all
     * three at 0 is valid.
     */
    public CollectionPlanModel {
        if (sampleDuration < 0) {
            throw new IllegalArgumentException("sampleDuration must be >= 0");
        }
        if (sampleInterval < 0) {
            throw new IllegalArgumentException("sampleInterval must be >= 0");
        }
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout must be >= 0");
        }
    }

    /**
     * The accessors repeat the JsonProperty names so output uses the same keys as the constructor
     * parameters use on input.
     */
    @JsonProperty("sampleDurationMs")
    @Override
    public long sampleDuration() {
        return sampleDuration;
    }

    @JsonProperty("sampleIntervalMs")
    @Override
    public long sampleInterval() {
        return sampleInterval;
    }

    @JsonProperty("timeoutMs")
    @Override
    public long timeout() {
        return timeout;
    }
}

package org.rennomex.tada.threadglass.model.analysis;

/**
 * Four health levels for a summary, declared from ok to critical.
 */
public enum HealthStatus {
    ok,
    watch,
    degraded,
    critical
}

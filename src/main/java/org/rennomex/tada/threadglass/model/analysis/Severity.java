package org.rennomex.tada.threadglass.model.analysis;

/**
 * Five severity levels, declared from info up to critical, so ordinal order rises with severity.
 */
public enum Severity {
    info,
    low,
    medium,
    high,
    critical
}

package org.rennomex.tada.threadglass.model.analysis;

/**
 * Three confidence levels for a finding, declared from low to high.
 */
public enum Confidence {
    low,
    medium,
    high
}

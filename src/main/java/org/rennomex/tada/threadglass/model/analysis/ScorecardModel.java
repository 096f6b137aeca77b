package org.rennomex.tada.threadglass.model.analysis;

/**
 * Six integer pressure and risk scores, stored as given with no range checks.
 */
public record ScorecardModel(
    int cpuPressureScore,
    int memoryPressureScore,
    int gcPressureScore,
    int contentionScore,
    int threadRiskScore,
    int overallScore
) {
}

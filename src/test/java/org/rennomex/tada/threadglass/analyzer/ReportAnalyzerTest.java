/*
 * Checks ReportAnalyzer's thresholds, per-area scores and combined health using snapshots from
 * Snapshots.snapshot, with each test varying one input around its boundary. Findings, scores,
 * evidence and summary are all read from the single AnalysisReport that analyze returns.
 */
package org.rennomex.tada.threadglass.analyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.rennomex.tada.threadglass.Snapshots.snapshot;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.analysis.HealthStatus;
import org.rennomex.tada.threadglass.model.analysis.Severity;

class ReportAnalyzerTest {
    private final ReportAnalyzer analyzer = new ReportAnalyzer();

    @Test
    void heapPressureFromEightyFivePercent() {
        // 84 percent is just below the heap threshold and yields no findings at all.
        assertEquals(List.of(), analyzer.analyze(snapshot(84, 0, 0, List.of())).findings());

        AnalysisReport medium = analyzer.analyze(snapshot(85, 0, 0, List.of()));
        assertEquals(Severity.medium, medium.findings().get(0).severity());
        assertEquals(20, medium.scores().memoryPressureScore());
        // The evidence data carries the measured percent, so 85 reads back as 85.0.
        assertEquals(85.0, medium.evidence().get(0).data().get("usedPercent").asDouble());

        AnalysisReport high = analyzer.analyze(snapshot(92, 0, 0, List.of()));
        assertEquals("heap-pressure", high.findings().get(0).id());
        assertEquals(Severity.high, high.findings().get(0).severity());
        assertEquals(70, high.scores().memoryPressureScore());
    }

    @Test
    void contentionFromTenBlockedThreads() {
        // Nine blocked threads is one below the contention threshold.
        assertEquals(List.of(), analyzer.analyze(snapshot(0, 0, 9, List.of())).findings());

        AnalysisReport medium = analyzer.analyze(snapshot(0, 0, 10, List.of()));
        assertEquals(Severity.medium, medium.findings().get(0).severity());
        assertEquals(25, medium.scores().contentionScore());

        AnalysisReport high = analyzer.analyze(snapshot(0, 0, 25, List.of()));
        assertEquals("contention", high.findings().get(0).id());
        assertEquals(Severity.high, high.findings().get(0).severity());
        assertEquals(70, high.scores().contentionScore());
    }

    @Test
    void deadlockTakesPrecedenceAndForcesCritical() {
        // Twenty-five blocked threads alone give a high contention finding, yet with two
        // deadlocked ids only the deadlock finding remains.
        AnalysisReport report = analyzer.analyze(snapshot(0, 0, 25, List.of(1L, 2L)));
        assertEquals(1, report.findings().size());
        assertEquals("deadlock", report.findings().get(0).id());
        assertEquals(Severity.critical, report.findings().get(0).severity());
        assertEquals(40, report.scores().overallScore());
        assertEquals(HealthStatus.critical, report.summary().healthStatus());
    }

    @Test
    void gcScoreIsOnePointPerHundredMillisCappedAtForty() {
        // 2500 ms gives 25 points; 10000 ms would give 100 but is capped at 40.
        assertEquals(25, analyzer.analyze(snapshot(0, 2_500, 0, List.of())).scores().gcPressureScore());
        assertEquals(40, analyzer.analyze(snapshot(0, 10_000, 0, List.of())).scores().gcPressureScore());
    }

    @Test
    void healthBandsFollowCombinedScore() {
        // No heap use, GC time or blocked threads scores 0, which maps to ok.
        AnalysisReport ok = analyzer.analyze(snapshot(0, 0, 0, List.of()));
        assertEquals(HealthStatus.ok, ok.summary().healthStatus());
        // 92% heap (70) and 2500 ms GC (25): 17.5 + 5 rounds to 23.
        AnalysisReport watch = analyzer.analyze(snapshot(92, 2_500, 0, List.of()));
        assertEquals(23, watch.scores().overallScore());
        assertEquals(HealthStatus.watch, watch.summary().healthStatus());
        // 92% heap (70) and 25 blocked threads (70, counted twice): 17.5 + 14 + 14 rounds to 46.
        AnalysisReport degraded = analyzer.analyze(snapshot(92, 0, 25, List.of()));
        assertEquals(46, degraded.scores().overallScore());
        assertEquals(HealthStatus.degraded, degraded.summary().healthStatus());
    }
}

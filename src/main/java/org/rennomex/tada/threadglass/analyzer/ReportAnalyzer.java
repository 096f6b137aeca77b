/*
 * Turns a diagnostic snapshot into a health report. Helpers inspect heap usage, thread state and
 * GC time. Each one returns a score and may also append a finding and its linked evidence to two
 * lists that analyze owns and shares with them. The scores are combined into a weighted total.
 * That total, along with any deadlock, picks the health status, its summary text and the
 * scorecard.
 */
package org.rennomex.tada.threadglass.analyzer;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.analysis.Confidence;
import org.rennomex.tada.threadglass.model.analysis.EvidenceModel;
import org.rennomex.tada.threadglass.model.analysis.FindingModel;
import org.rennomex.tada.threadglass.model.analysis.HealthStatus;
import org.rennomex.tada.threadglass.model.analysis.ScorecardModel;
import org.rennomex.tada.threadglass.model.analysis.Severity;
import org.rennomex.tada.threadglass.model.analysis.SummaryModel;
import org.rennomex.tada.threadglass.model.jvm.MemoryInfo;
import org.rennomex.tada.threadglass.model.jvm.ThreadInfoModel;
import org.rennomex.tada.threadglass.model.jvm.ThreadSubsystemInfo;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;

public final class ReportAnalyzer {
    /**
     * Used only to turn small maps into JSON trees for the evidence data field.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public AnalysisReport analyze(DiagnosticSnapshot snapshot) {
        List<FindingModel> findings = new ArrayList<>();
        List<EvidenceModel> evidence = new ArrayList<>();

        // Memory findings are appended before thread findings, so the report lists heap pressure
        // ahead of deadlock or contention.
        int memoryScore = memoryFindings(snapshot.memory(), findings, evidence);
        int threadScore = threadFindings(snapshot.threads(), findings, evidence);
        int gcPressureScore = gcScore(snapshot);
        int cpuScore = 0;
        // The thread helper yields one score, which fills both the deadlock and contention slots;
        // CPU is fixed at 0.
        int deadlockScore = threadScore;
        int contentionScore = threadScore;
        int totalScore = combinedScore(memoryScore, gcPressureScore, deadlockScore, contentionScore, cpuScore);

        HealthStatus status = healthStatus(totalScore, snapshot.threads());
        SummaryModel summary = new SummaryModel(summaryText(status), status, summaryLines(snapshot));
        ScorecardModel scorecard = new ScorecardModel(
                cpuScore,
                memoryScore,
                gcPressureScore,
                deadlockScore,
                contentionScore,
                totalScore
        );
        return new AnalysisReport(snapshot.snapshotId(), summary, findings, scorecard, evidence);
    }

    /**
     * Returns 0, with nothing appended, when heap data is missing or max is not positive. A
     * non-positive max would make the percentage undefined.
     */
    private static int memoryFindings(
            MemoryInfo memory,
            List<FindingModel> findings,
            List<EvidenceModel> evidence) {
        if (memory == null || memory.heap() == null || memory.heap().maxBytes() <= 0) {
            return 0;
        }
        // Multiplying by 100.0d forces floating-point division; for example, 900 used of 1000 max
        // gives 90.0.
        double percentUsed = (memory.heap().usedBytes() * 100.0d) / memory.heap().maxBytes();
        if (percentUsed < 85.0d) {
            return 0;
        }
        findings.add(new FindingModel(
                "heap-pressure",
                "memory",
                percentUsed >= 92.0d ? Severity.high : Severity.medium,
                Confidence.high,
                "Heap pressure is elevated",
                "Heap usage is above the configured warning threshold.",
                "Inspect allocation rate and retention.",
                List.of("ev-heap-1")
        ));
        evidence.add(new EvidenceModel(
                "ev-heap-1",
                "memoryPoolThreshold",
                "Heap usage above threshold",
                "Heap usage is %.1f%% of max.".formatted(percentUsed),
                percentUsed >= 92.0d ? Severity.high : Severity.medium,
                MAPPER.valueToTree(Map.of("usedPercent", percentUsed))
        ));
        // Scores follow the severity: at least 92% is high and scores 70, while 85% up to 92% is
        // medium and scores 20, so the 90.0 example scores 20.
        return percentUsed >= 92.0d ? 70 : 20;
    }

    private static int threadFindings(
            ThreadSubsystemInfo threads,
            List<FindingModel> findings,
            List<EvidenceModel> evidence) {
        if (threads == null) {
            return 0;
        }
        // A deadlock returns 100 at once, so contention and CPU checks are skipped whenever
        // deadlocked ids exist.
        if (!threads.deadlockedThreadIds().isEmpty()) {
            findings.add(new FindingModel(
                    "deadlock",
                    "threads",
                    Severity.critical,
                    Confidence.high,
                    "Deadlock detected",
                    "The target JVM reported deadlocked threads.",
                    "Inspect lock ownership and synchronized regions.",
                    List.of("ev-deadlock-1")
            ));
            evidence.add(new EvidenceModel(
                    "ev-deadlock-1",
                    "deadlock",
                    "Deadlocked thread ids reported",
                    "Deadlocked thread count: " + threads.deadlockedThreadIds().size(),
                    Severity.critical,
                    MAPPER.valueToTree(Map.of("threadIds", threads.deadlockedThreadIds()))
            ));
            return 100;
        }

        // The count uses the exact state string "BLOCKED" and scans the thread list once.
        long blocked = threads.threads().stream().filter(thread -> "BLOCKED".equals(thread.state())).count();
        if (blocked >= 10) {
            findings.add(new FindingModel(
                    "contention",
                    "threads",
                    blocked >= 25 ? Severity.high : Severity.medium,
                    Confidence.medium,
                    "Lock contention is elevated",
                    "Multiple threads are blocked waiting for monitors.",
                    "Inspect lock owner stack and synchronized regions.",
                    List.of("ev-contention-1")
            ));
            evidence.add(new EvidenceModel(
                    "ev-contention-1",
                    "blockedThreads",
                    "Blocked thread threshold reached",
                    "Blocked threads: " + blocked,
                    blocked >= 25 ? Severity.high : Severity.medium,
                    MAPPER.valueToTree(Map.of("blockedThreadCount", blocked))
            ));
            // 10 to 24 blocked threads is medium and scores 25; 25 or more is high and scores 70.
            // For example, 30 blocked gives 70.
            return blocked >= 25 ? 70 : 25;
        }

        return hotThreadScore(threads.threads());
    }

    // Any thread with recorded CPU time contributes a small fixed score.
    private static int hotThreadScore(List<ThreadInfoModel> threads) {
        // The result is 10 if at least one thread has positive CPU time, otherwise 0. Null CPU
        // times must be filtered out before comparingLong unboxes them.
        return threads.stream()
                .filter(thread -> thread.cpuTimeNs() != null && thread.cpuTimeNs() > 0)
                .max(Comparator.comparingLong(ThreadInfoModel::cpuTimeNs))
                .map(thread -> 10)
                .orElse(0);
    }

    private static int gcScore(DiagnosticSnapshot snapshot) {
        if (snapshot.garbageCollection() == null || snapshot.garbageCollection().totalCollectionTimeMs() == null) {
            return 0;
        }
        // Every 100 ms of total GC time adds one point, capped at 40: 2500 ms scores 25, and 6000
        // ms scores 40.
        return Math.min(40, (int) (snapshot.garbageCollection().totalCollectionTimeMs() / 100));
    }

    private static int combinedScore(int memory, int gc, int deadlock, int contention, int cpu) {
        // Weights sum to 1.0. For example, memory 20, GC 25 and thread 25 give 5 + 5 + 5 + 5 + 0 =
        // 20, which is "watch".
        return (int) Math.round(memory * 0.25d + gc * 0.20d + deadlock * 0.20d + contention * 0.20d + cpu * 0.15d);
    }

    private static HealthStatus healthStatus(int score, ThreadSubsystemInfo threads) {
        // A deadlock forces critical status whatever the weighted score is.
        if (threads != null && !threads.deadlockedThreadIds().isEmpty()) {
            return HealthStatus.critical;
        }
        if (score >= 80) {
            return HealthStatus.critical;
        }
        if (score >= 40) {
            return HealthStatus.degraded;
        }
        if (score >= 20) {
            return HealthStatus.watch;
        }
        return HealthStatus.ok;
    }

    private static String summaryText(HealthStatus status) {
        return switch (status) {
            case critical -> "JVM is in critical condition";
            case degraded -> "JVM is under elevated pressure";
            case watch -> "JVM shows early warning signals";
            case ok -> "JVM appears healthy";
        };
    }

    private static List<String> summaryLines(DiagnosticSnapshot snapshot) {
        List<String> lines = new ArrayList<>();
        // Lines are added only for sections that are present, so a snapshot with neither threads
        // nor heap yields an empty list.
        if (snapshot.threads() != null) {
            long blocked = snapshot.threads().threads().stream().filter(thread -> "BLOCKED".equals(thread.state())).count();
            lines.add(snapshot.threads().threadCount() + " live threads");
            lines.add(blocked + " blocked threads");
        }
        if (snapshot.memory() != null && snapshot.memory().heap() != null) {
            lines.add("Heap used %d / %d bytes".formatted(snapshot.memory().heap().usedBytes(), snapshot.memory().heap().maxBytes()));
        }
        return lines;
    }
}

/*
 * Builds a plain-text report from a snapshot and its analysis report. A header taken from the
 * snapshot is followed by summary, findings and scores sections from the report, with a blank line
 * between sections. Lines are joined with the platform line separator, so the result has no
 * trailing newline.
 */
package org.rennomex.tada.threadglass.render.text;

import java.util.StringJoiner;

import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.analysis.FindingModel;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;

public final class TextReportRenderer {
    public String render(DiagnosticSnapshot snapshot, AnalysisReport report) {
        StringJoiner joiner = new StringJoiner(System.lineSeparator());
        joiner.add("thread-glass " + snapshot.schemaVersion());
        // Display name, JVM name and version go through value() and print unknown when null or
        // blank; the pid is concatenated as is.
        joiner.add("Target: PID " + snapshot.target().pid() + " (" + value(snapshot.target().displayName()) + ")");
        joiner.add("JVM: " + value(snapshot.target().jvmName()) + " " + value(snapshot.target().jvmVersion()));
        joiner.add("Captured: " + snapshot.capturedAt());
        joiner.add("");
        joiner.add("Summary");
        // The headline is always the first summary bullet, followed by one bullet per key point in
        // list order.
        joiner.add("- " + report.summary().headline());
        for (String point : report.summary().keyPoints()) {
            joiner.add("- " + point);
        }

        joiner.add("");
        joiner.add("Top findings");
        // With no findings the section still gets one placeholder bullet. Otherwise each finding
        // takes three lines: the severity and confidence enum names in brackets before the title,
        // then the indented description and recommendation.
        if (report.findings().isEmpty()) {
            joiner.add("- No major findings");
        } else {
            for (FindingModel finding : report.findings()) {
                joiner.add("[%s][%s] %s".formatted(finding.severity().name(), finding.confidence().name(), finding.title()));
                joiner.add("  " + finding.description());
                joiner.add("  Recommendation: " + finding.recommendation());
            }
        }

        joiner.add("");
        joiner.add("Scores");
        // Six score lines always print in this fixed order, whatever the findings.
        joiner.add("- overall: " + report.scores().overallScore());
        joiner.add("- memory: " + report.scores().memoryPressureScore());
        joiner.add("- gc: " + report.scores().gcPressureScore());
        joiner.add("- contention: " + report.scores().contentionScore());
        joiner.add("- threadRisk: " + report.scores().threadRiskScore());
        joiner.add("- cpu: " + report.scores().cpuPressureScore());
        return joiner.toString();
    }

    /**
     * Null, empty and whitespace-only strings all become unknown; anything else, such as "x ", is
     * returned unchanged.
     */
    private static String value(String raw) {
        return raw == null || raw.isBlank() ? "unknown" : raw;
    }
}

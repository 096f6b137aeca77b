/*
 * Checks that ThreadGlassJson reads each of its four document types back equal to what it wrote.
 * The inputs are a snapshot with heap and GC pressure and an analysis built from it.
 */
package org.rennomex.tada.threadglass.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.rennomex.tada.threadglass.Snapshots;
import org.rennomex.tada.threadglass.analyzer.ReportAnalyzer;
import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;

class ThreadGlassJsonTest {
    @Test
    void readsBackWhatWasWritten() throws Exception {
        ThreadGlassJson json = new ThreadGlassJson();
        DiagnosticSnapshot snapshot = Snapshots.snapshot(92, 2500, 1, List.of());
        AnalysisReport analysis = new ReportAnalyzer().analyze(snapshot);
        JsonReport report = new JsonReport("1.0", snapshot, analysis);
        BundleManifest manifest = new BundleManifest("1", Instant.parse("2026-01-02T03:04:05Z"), "1.0.0", "1.0",
                "localPid", "PID 42", List.of("snapshot.json"), "SHA-256");

        // Equality here is record equality, so every nested field, including the JsonNode evidence
        // data, must survive the write and the read.
        assertEquals(snapshot, json.readSnapshot(json.writeSnapshot(snapshot)));
        assertEquals(analysis, json.readAnalysis(json.writeAnalysis(analysis)));
        assertEquals(report, json.readReport(json.writeReport(report)));
        assertEquals(manifest, json.readManifest(json.writeManifest(manifest)));
        // The measured heap percent is still a number after the round trip, with 92 reading as
        // 92.0.
        assertEquals(92.0, json.readAnalysis(json.writeAnalysis(analysis)).evidence().get(0).data().get("usedPercent").asDouble());
    }
}

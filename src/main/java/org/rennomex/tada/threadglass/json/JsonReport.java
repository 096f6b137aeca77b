package org.rennomex.tada.threadglass.json;

import java.util.Objects;

import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;

/**
 * The top-level JSON report.
 *
 * <p>Composes the {@link DiagnosticSnapshot} with the {@link AnalysisReport} derived from it, plus the
 * report schema version.
 *
 * @param schemaVersion the JSON report schema version
 * @param snapshot the diagnostic snapshot
 * @param analysis the derived analysis report
 */
public record JsonReport(
        String schemaVersion,
        DiagnosticSnapshot snapshot,
        AnalysisReport analysis) {

    /**
     * All three parts are required, so a JSON report missing any of them fails when it is read
     * back.
     */
    public JsonReport {
        Objects.requireNonNull(schemaVersion, "schemaVersion");
        Objects.requireNonNull(snapshot, "snapshot");
        Objects.requireNonNull(analysis, "analysis");
    }
}

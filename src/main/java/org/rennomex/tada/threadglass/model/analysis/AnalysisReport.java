/*
 * Bundles one snapshot's analysis result: its summary, findings, scores and evidence.
 */
package org.rennomex.tada.threadglass.model.analysis;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record AnalysisReport(
    String snapshotId,
    SummaryModel summary,
    List<FindingModel> findings,
    ScorecardModel scores,
    List<EvidenceModel> evidence
) {
    public AnalysisReport {
        Objects.requireNonNull(snapshotId, "snapshotId");
        Objects.requireNonNull(summary, "summary");
        Objects.requireNonNull(scores, "scores");
        // The lists go through List.copyOf, so a null list or a null element throws
        // NullPointerException, and later changes to the caller's list do not show here.
        findings = ImmutableCopies.copyList(findings);
        evidence = ImmutableCopies.copyList(evidence);
    }
}

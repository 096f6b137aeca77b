/*
 * Describes one analysis finding: its category, severity, confidence, title, description,
 * recommendation and references to evidence, with each text and enum field null-checked by name.
 */
package org.rennomex.tada.threadglass.model.analysis;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record FindingModel(
    String id,
    String category,
    Severity severity,
    Confidence confidence,
    String title,
    String description,
    String recommendation,
    List<String> evidenceRefs
) {
    public FindingModel {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(category, "category");
        Objects.requireNonNull(severity, "severity");
        Objects.requireNonNull(confidence, "confidence");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(description, "description");
        Objects.requireNonNull(recommendation, "recommendation");
        // The reference list is copied with List.copyOf, so a null list or a null entry throws
        // NullPointerException, and the stored list cannot be modified.
        evidenceRefs = ImmutableCopies.copyList(evidenceRefs);
    }
}

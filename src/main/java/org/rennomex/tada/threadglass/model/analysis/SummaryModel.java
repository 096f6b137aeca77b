/*
 * Holds a summary's headline, health status and key points; the constructor rejects nulls and
 * stores the key points as an unmodifiable copy.
 */
package org.rennomex.tada.threadglass.model.analysis;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record SummaryModel(
    String headline,
    HealthStatus healthStatus,
    List<String> keyPoints
) {
    public SummaryModel {
        Objects.requireNonNull(headline, "headline");
        Objects.requireNonNull(healthStatus, "healthStatus");
        keyPoints = ImmutableCopies.copyList(keyPoints);
    }
}

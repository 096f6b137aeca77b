package org.rennomex.tada.threadglass.model.analysis;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Objects;

public record EvidenceModel(
    String id,
    String type,
    String title,
    String detail,
    Severity severity,
    JsonNode data
) {
    /**
     * Every field is required; data holds the measured values behind the detail line as JSON.
     */
    public EvidenceModel {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(type, "type");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(detail, "detail");
        Objects.requireNonNull(severity, "severity");
        Objects.requireNonNull(data, "data");
    }
}

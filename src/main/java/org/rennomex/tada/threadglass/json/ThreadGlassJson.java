/*
 * Converts snapshots, analysis reports, top-level reports and bundle manifests to and from JSON
 * strings through a single ObjectMapper configured in the constructor. Every read and write method
 * is one call on that mapper, so all four types share the same settings, and Jackson failures
 * reach the caller as IOException.
 */
package org.rennomex.tada.threadglass.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;

/**
 * JSON serialization for the ThreadGlass models.
 *
 * <p>Timestamps are written as ISO-8601 strings, never as epoch numbers; null values are omitted;
 * unknown properties are ignored on read.
 */
public final class ThreadGlassJson {

    /**
     * Configured once in the constructor and only used afterwards, which lets a single instance
     * serve concurrent reads and writes under Jackson's rules for a configured mapper.
     */
    private final ObjectMapper mapper;

    public ThreadGlassJson() {
        // JavaTimeModule lets Jackson handle Instant fields such as createdAt. NON_NULL drops null
        // fields, so a snapshot with no compilation info is written without that field and reads
        // back as null.
        this.mapper = new ObjectMapper()
                .registerModule(new JavaTimeModule())
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    public String writeSnapshot(DiagnosticSnapshot snapshot) throws IOException {
        return mapper.writeValueAsString(snapshot);
    }

    public String writeAnalysis(AnalysisReport analysis) throws IOException {
        return mapper.writeValueAsString(analysis);
    }

    /** Serializes the top-level report (snapshot + analysis + schema version). */
    public String writeReport(JsonReport report) throws IOException {
        return mapper.writeValueAsString(report);
    }

    public String writeManifest(BundleManifest manifest) throws IOException {
        return mapper.writeValueAsString(manifest);
    }

    public DiagnosticSnapshot readSnapshot(String json) throws IOException {
        return mapper.readValue(json, DiagnosticSnapshot.class);
    }

    public AnalysisReport readAnalysis(String json) throws IOException {
        return mapper.readValue(json, AnalysisReport.class);
    }

    /** Reads a saved top-level report. */
    public JsonReport readReport(String json) throws IOException {
        return mapper.readValue(json, JsonReport.class);
    }

    public BundleManifest readManifest(String json) throws IOException {
        return mapper.readValue(json, BundleManifest.class);
    }
}

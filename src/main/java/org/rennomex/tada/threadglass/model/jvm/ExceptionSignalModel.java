/*
 * An exception type with its count and an optional message sample; the type name is required.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record ExceptionSignalModel(String typeName, long count, String messageSample) {
    public ExceptionSignalModel {
        Objects.requireNonNull(typeName, "typeName");
    }
}

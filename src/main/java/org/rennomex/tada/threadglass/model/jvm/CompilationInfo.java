/*
 * Compiler details; the total compilation time is a boxed Long and may be null.
 */
package org.rennomex.tada.threadglass.model.jvm;

public record CompilationInfo(String compilerName, boolean compilationTimeMonitoringSupported, Long totalCompilationTimeMs) {
}

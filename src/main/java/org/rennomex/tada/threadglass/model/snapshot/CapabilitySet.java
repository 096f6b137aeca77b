/*
 * Ten flags saying which kinds of thread, memory, GC, class, compilation and property data can be
 * read, and whether JFR can start.
 */
package org.rennomex.tada.threadglass.model.snapshot;

public record CapabilitySet(
        boolean canReadThreads,
        boolean canReadThreadCpuTime,
        boolean canReadAllocatedBytes,
        boolean canDetectDeadlocks,
        boolean canReadMemory,
        boolean canReadGc,
        boolean canReadClassLoading,
        boolean canReadCompilation,
        boolean canReadSystemProperties,
        boolean canStartJfr
) {
}

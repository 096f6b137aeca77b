package org.rennomex.tada.threadglass.model.jvm;

/**
 * Distinguishes heap pools from non-heap pools in MemoryPoolInfo.
 */
public enum MemoryType {
    heap,
    nonHeap
}

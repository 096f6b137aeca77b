/*
 * Init, used, committed and max byte figures for one memory area, with no checks.
 */
package org.rennomex.tada.threadglass.model.jvm;

public record MemoryArea(long initBytes, long usedBytes, long committedBytes, long maxBytes) {
}

/*
 * Operating system name, architecture, version, processor count and nullable load average.
 */
package org.rennomex.tada.threadglass.model.jvm;

public record OsInfo(String name, String arch, String version, int availableProcessors, Double systemLoadAverage) {
}

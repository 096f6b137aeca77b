/*
 * Class loading counters for currently loaded, total loaded and unloaded classes.
 */
package org.rennomex.tada.threadglass.model.jvm;

public record ClassLoadingInfo(int loadedClassCount, long totalLoadedClassCount, long unloadedClassCount) {
}

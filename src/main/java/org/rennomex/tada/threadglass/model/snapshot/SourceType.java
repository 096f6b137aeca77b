/*
 * Three source kinds, whose name() values keep the lower camel spelling.
 */
package org.rennomex.tada.threadglass.model.snapshot;

public enum SourceType {
    localPid,
    remoteJmx,
    offlineBundle
}

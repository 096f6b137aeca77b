/*
 * A locked monitor: its class name, identity hash code and stack-depth value.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record MonitorModel(String className, int identityHashCode, int lockedStackDepth) {
    public MonitorModel {
        Objects.requireNonNull(className, "className");
    }
}

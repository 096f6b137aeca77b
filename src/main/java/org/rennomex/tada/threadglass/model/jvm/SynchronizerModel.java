/*
 * A locked synchronizer, identified by class name and identity hash code.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record SynchronizerModel(String className, int identityHashCode) {
    public SynchronizerModel {
        Objects.requireNonNull(className, "className");
    }
}

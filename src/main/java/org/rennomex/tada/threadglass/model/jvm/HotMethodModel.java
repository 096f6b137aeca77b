/*
 * A sampled method with its sample count and percentage; the method name is required.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record HotMethodModel(String method, long sampleCount, double percentage) {
    public HotMethodModel {
        Objects.requireNonNull(method, "method");
    }
}

/*
 * One allocation hotspot: a required type name, an allocation count and allocated bytes.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record AllocationHotspotModel(String typeName, long allocationCount, long allocationBytes) {
    public AllocationHotspotModel {
        Objects.requireNonNull(typeName, "typeName");
    }
}

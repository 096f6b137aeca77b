/*
 * JVM runtime identity, spec versions, launch arguments and system properties; no field is
 * null-checked, so any of them may be null.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Map;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record RuntimeInfo(
    String vmName,
    String vmVendor,
    String vmVersion,
    String specName,
    String specVendor,
    String specVersion,
    String managementSpecVersion,
    List<String> inputArguments,
    Map<String, String> systemProperties,
    Boolean bootClassPathSupported
) {
    public RuntimeInfo {
        // A null list or map stays null here instead of throwing, but a null entry, key or value
        // inside one still throws NullPointerException.
        inputArguments = ImmutableCopies.copyListOrNull(inputArguments);
        systemProperties = ImmutableCopies.copyMapOrNull(systemProperties);
    }
}

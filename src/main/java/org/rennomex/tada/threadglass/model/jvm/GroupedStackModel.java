/*
 * A group of threads sharing a stack fingerprint, with a thread count, a representative thread
 * name, a state and the top frames; the three strings and the frame list must be non-null.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.List;
import java.util.Objects;

import org.rennomex.tada.threadglass.model.immutables.ImmutableCopies;

public record GroupedStackModel(
    String fingerprint,
    int threadCount,
    String representativeThreadName,
    String state,
    List<StackFrameModel> topFrames
) {
    public GroupedStackModel {
        Objects.requireNonNull(fingerprint, "fingerprint");
        Objects.requireNonNull(representativeThreadName, "representativeThreadName");
        Objects.requireNonNull(state, "state");
        topFrames = ImmutableCopies.copyList(topFrames);
    }
}

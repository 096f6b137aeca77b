/*
 * One stack frame; the class and method names are required, while the file name and the boxed line
 * number may be null.
 */
package org.rennomex.tada.threadglass.model.jvm;

import java.util.Objects;

public record StackFrameModel(String className, String methodName, String fileName, Integer lineNumber, boolean nativeMethod) {
    public StackFrameModel {
        Objects.requireNonNull(className, "className");
        Objects.requireNonNull(methodName, "methodName");
    }
}

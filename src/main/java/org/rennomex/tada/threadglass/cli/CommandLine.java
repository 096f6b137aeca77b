/*
 * Sealed set of the three commands the parser produces; only Inspect carries data.
 */
package org.rennomex.tada.threadglass.cli;

public sealed interface CommandLine permits CommandLine.Help, CommandLine.Version, CommandLine.Inspect {
    record Help() implements CommandLine {}

    record Version() implements CommandLine {}

    record Inspect(long pid, String format) implements CommandLine {}
}

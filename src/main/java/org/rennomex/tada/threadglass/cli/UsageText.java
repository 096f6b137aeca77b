package org.rennomex.tada.threadglass.cli;

/**
 * Usage text for the command-line interface.
 *
 */
public final class UsageText {
    private UsageText() {}

    /**
     * Returns the command-line help text.
     * @return the help text
     */
    public static String help() {
        // The text block ends with a newline, so println leaves a trailing blank line.
        return """
                thread-glass <command> [options]

                Commands:
                  inspect --pid <number> [--format <text|json>]
                  version
                  help
                """;
    }
}

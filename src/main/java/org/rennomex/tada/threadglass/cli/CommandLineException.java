package org.rennomex.tada.threadglass.cli;

/**
 * Raised when command-line input is invalid or incomplete.
 *
 */
public final class CommandLineException extends Exception {
    /**
     * Creates a new command-line parsing failure.
     * @param message the error message
     */
    public CommandLineException(String message) {
        // The application prints this message to stderr, followed by the usage text.
        super(message);
    }
}

/*
 * Turns raw arguments into one of the CommandLine variants, or throws CommandLineException with a
 * message for the user. The first argument picks the command. Only inspect reads more arguments:
 * it scans them as option pairs, validating each value as it is read. A PID is required, and the
 * format defaults to text.
 */
package org.rennomex.tada.threadglass.cli;

/**
 * Parses the command line supported by thread-glass.
 *
 */
public final class CommandLineParser {
    /**
     * Parses command-line arguments into a supported command.
     * @param args command-line arguments
     *
     * @return the parsed command
     *
     * @throws CommandLineException if the command line is invalid
     */
    public CommandLine parse(String[] args) throws CommandLineException {
        // No arguments, or a help word first, means help; extra arguments after help or version
        // are not read.
        if (args.length == 0 || isHelp(args[0])) {
            return new CommandLine.Help();
        }
        if ("version".equals(args[0])) {
            return new CommandLine.Version();
        }
        if ("inspect".equals(args[0])) {
            return parseInspect(args);
        }
        throw new CommandLineException("Unknown command: " + args[0]);
    }

    private CommandLine parseInspect(String[] args) throws CommandLineException {
        Long pid = null;
        String format = "text";
        int index = 1;
        // Options may come in any order, and a repeated option overwrites the earlier value.
        while (index < args.length) {
            String arg = args[index];
            if ("--pid".equals(arg)) {
                if (index + 1 >= args.length) {
                    throw new CommandLineException("Missing value for --pid");
                }
                // The pre-increment consumes the value, and the index++ below then moves past it.
                pid = parsePid(args[++index]);
            } else if ("--format".equals(arg)) {
                if (index + 1 >= args.length) {
                    throw new CommandLineException("Missing value for --format");
                }
                format = parseFormat(args[++index]);
            } else if (isHelp(arg)) {
                return new CommandLine.Help();
            } else {
                throw new CommandLineException("Unknown inspect option: " + arg);
            }
            index++;
        }
        if (pid == null) {
            throw new CommandLineException("inspect requires --pid <number>");
        }
        return new CommandLine.Inspect(pid, format);
    }

    private static long parsePid(String text) throws CommandLineException {
        try {
            // Non-numeric text and values beyond the long range both raise NumberFormatException
            // and are reported as an invalid PID; zero and negatives are rejected separately.
            long pid = Long.parseLong(text);
            if (pid <= 0) {
                throw new CommandLineException("PID must be a positive integer");
            }
            return pid;
        } catch (NumberFormatException e) {
            throw new CommandLineException("Invalid PID: " + text);
        }
    }

    private static String parseFormat(String format) throws CommandLineException {
        // Matching is exact and case-sensitive, so "JSON" is rejected.
        if ("text".equals(format) || "json".equals(format)) {
            return format;
        }
        throw new CommandLineException("Unsupported format: " + format);
    }

    private static boolean isHelp(String arg) {
        return "help".equals(arg) || "--help".equals(arg) || "-h".equals(arg);
    }
}

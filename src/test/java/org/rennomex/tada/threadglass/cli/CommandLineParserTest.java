/*
 * Checks CommandLineParser's error messages and option handling by calling parse directly, without
 * running the application.
 */
package org.rennomex.tada.threadglass.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommandLineParserTest {
    private final CommandLineParser parser = new CommandLineParser();

    @Test
    void rejectsInvalidCommandLines() {
        // Each row starts with the expected exception message, followed by the arguments; the last
        // row shows that a valid --format without --pid still fails.
        String[][] cases = {
                {"Unknown command: frobnicate", "frobnicate"},
                {"Unknown inspect option: --verbose", "inspect", "--pid", "1", "--verbose"},
                {"Missing value for --pid", "inspect", "--pid"},
                {"Missing value for --format", "inspect", "--pid", "1", "--format"},
                {"Invalid PID: abc", "inspect", "--pid", "abc"},
                {"PID must be a positive integer", "inspect", "--pid", "0"},
                {"Unsupported format: xml", "inspect", "--pid", "1", "--format", "xml"},
                {"inspect requires --pid <number>", "inspect", "--format", "json"},
        };
        for (String[] c : cases) {
            // Drops the message so that only the arguments reach parse.
            String[] args = Arrays.copyOfRange(c, 1, c.length);
            assertEquals(c[0], assertThrows(CommandLineException.class, () -> parser.parse(args)).getMessage());
        }
    }

    @Test
    void repeatedOptionKeepsLastValue() throws CommandLineException {
        // Both repeated options keep their later value, so pid 7 and json win over 3 and text.
        assertEquals(new CommandLine.Inspect(7, "json"),
                parser.parse(new String[] {"inspect", "--pid", "3", "--format", "text", "--pid", "7", "--format", "json"}));
    }
}

/*
 * Runs ThreadGlassApplication.main end to end against a second JVM that stays deadlocked for the
 * whole class, capturing what main prints and checking usage, version, text and JSON output. The
 * child process is started once before all tests and killed after them, and the inspect tests pass
 * its PID to the tool.
 */
package org.rennomex.tada.threadglass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.rennomex.tada.threadglass.cli.UsageText;
import org.rennomex.tada.threadglass.json.JsonReport;
import org.rennomex.tada.threadglass.json.ThreadGlassJson;
import org.rennomex.tada.threadglass.model.analysis.HealthStatus;

class ThreadGlassApplicationTest {
    private static Process target;

    @BeforeAll
    static void startDeadlockedJvm() throws Exception {
        // Uses the same Java installation as the test run, plus the class path entry that holds
        // DeadlockedJvm, so the child can load that class.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        String classes = Path.of(DeadlockedJvm.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        target = new ProcessBuilder(java, "-cp", classes, DeadlockedJvm.class.getName()).start();
        // readLine blocks until the child prints its first line, which it does only after the JVM
        // reports deadlocked threads, so no test starts before the deadlock exists.
        assertEquals("deadlocked", new BufferedReader(new InputStreamReader(target.getInputStream())).readLine());
    }

    @AfterAll
    static void stopDeadlockedJvm() {
        // Forced, because the child sleeps indefinitely and would otherwise outlive the tests.
        target.destroyForcibly();
    }

    /**
     * Swaps System.out for an auto-flushing in-memory stream while main runs and restores it in
     * finally, so later tests print to the real stream even if main throws.
     */
    private static String run(String... args) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            ThreadGlassApplication.main(args);
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    @Test
    void helpWordsAndNoArgumentPrintUsage() {
        String usage = UsageText.help() + System.lineSeparator();
        // The last case shows that a help flag after inspect options still prints usage rather
        // than running inspect.
        for (String[] args : new String[][] {{}, {"help"}, {"--help"}, {"-h"}, {"inspect", "--pid", "1", "-h"}}) {
            assertEquals(usage, run(args), String.join(" ", args));
        }
    }

    @Test
    void versionPrintsToolVersion() {
        assertEquals("thread-glass v1.0.0" + System.lineSeparator(), run("version"));
    }

    @Test
    void inspectPrintsTextReportWithDeadlock() {
        String report = run("inspect", "--pid", Long.toString(target.pid()));
        assertTrue(report.contains("Target: PID " + target.pid()), report);
        assertTrue(report.contains("[critical][high] Deadlock detected"), report);
    }

    @Test
    void inspectJsonPrintsReportThatReadsBack() throws Exception {
        JsonReport report = new ThreadGlassJson().readReport(run("inspect", "--pid", Long.toString(target.pid()), "--format", "json"));
        assertEquals(target.pid(), report.snapshot().target().pid());
        assertEquals(HealthStatus.critical, report.analysis().summary().healthStatus());
        assertEquals("ev-deadlock-1", report.analysis().evidence().get(0).id());
        // Two ids, matching the two threads that DeadlockedJvm deadlocks.
        assertEquals(2, report.analysis().evidence().get(0).data().get("threadIds").size());
    }
}

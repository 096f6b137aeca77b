/*
 * Serves as the command-line entry point. It parses the arguments, then either prints help or the
 * version, or runs an inspection. An inspection attaches to a local process by PID, collects a
 * diagnostic snapshot, analyzes it into a report, and prints that report as text or JSON on
 * standard output. Failures go to standard error, and the process exits with a code chosen by the
 * kind of failure.
 */
package org.rennomex.tada.threadglass;

import com.sun.tools.attach.AttachNotSupportedException;

import java.io.IOException;

import org.rennomex.tada.threadglass.analyzer.ReportAnalyzer;
import org.rennomex.tada.threadglass.cli.CommandLine;
import org.rennomex.tada.threadglass.cli.CommandLineException;
import org.rennomex.tada.threadglass.cli.CommandLineParser;
import org.rennomex.tada.threadglass.cli.UsageText;
import org.rennomex.tada.threadglass.collector.attach.LocalPidCollector;
import org.rennomex.tada.threadglass.json.JsonReport;
import org.rennomex.tada.threadglass.json.ThreadGlassJson;
import org.rennomex.tada.threadglass.model.analysis.AnalysisReport;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;
import org.rennomex.tada.threadglass.render.text.TextReportRenderer;

public final class ThreadGlassApplication {

    private ThreadGlassApplication() {}

    /**
     * Exit codes separate the kinds of failure: 1 for bad arguments (the usage text follows the
     * message), 2 for attach or I/O failures while collecting, and 5 for anything else thrown by
     * run.
     */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (CommandLineException e) {
            System.err.println(e.getMessage());
            System.err.println();
            System.err.println(UsageText.help());
            System.exit(1);
        } catch (AttachNotSupportedException | IOException e) {
            System.err.println("Collection failed: " + e.getMessage());
            System.exit(2);
        } catch (Exception e) {
            System.err.println("Unexpected failure: " + e.getMessage());
            System.exit(5);
        }
    }

    private static void run(String[] args) throws Exception {
        CommandLine commandLine = new CommandLineParser().parse(args);
        if (commandLine instanceof CommandLine.Help) {
            System.out.println(UsageText.help());
            return;
        }
        if (commandLine instanceof CommandLine.Version) {
            System.out.println("thread-glass v1.0.0");
            return;
        }

        // The cast cannot fail because CommandLine is sealed to Help, Version and Inspect, and the
        // first two have already returned.
        CommandLine.Inspect inspect = (CommandLine.Inspect) commandLine;
        DiagnosticSnapshot snapshot = new LocalPidCollector().collect(inspect.pid());
        AnalysisReport analysisReport = new ReportAnalyzer().analyze(snapshot);

        // The parser accepts only "text" or "json", so any value other than "json" takes the text
        // renderer below.
        if ("json".equals(inspect.format())) {
            System.out.println(new ThreadGlassJson().writeReport(new JsonReport(snapshot.schemaVersion(), snapshot, analysisReport)));
            return;
        }

        System.out.println(new TextReportRenderer().render(snapshot, analysisReport));
    }
}

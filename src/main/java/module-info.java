/**
 * Declares the thread-glass module. It requires the attach and management modules to collect data
 * from a local JVM, and Jackson to produce JSON. It exports the command-line, collection,
 * analysis, model, JSON and text rendering packages.
 */
module org.rennomex.tada.threadglass {
    requires java.management;
    requires java.rmi;
    requires jdk.attach;
    requires jdk.management;
    requires com.fasterxml.jackson.annotation;
    requires com.fasterxml.jackson.databind;
    requires com.fasterxml.jackson.datatype.jsr310;

    exports org.rennomex.tada.threadglass;
    exports org.rennomex.tada.threadglass.analyzer;
    exports org.rennomex.tada.threadglass.cli;
    exports org.rennomex.tada.threadglass.collector.attach;
    exports org.rennomex.tada.threadglass.json;
    exports org.rennomex.tada.threadglass.model.analysis;
    exports org.rennomex.tada.threadglass.model.jvm;
    exports org.rennomex.tada.threadglass.model.snapshot;
    exports org.rennomex.tada.threadglass.render.text;

    // Opening these packages to Jackson databind gives it reflective access to the model and JSON
    // types; exporting them alone does not grant that deep access.
    opens org.rennomex.tada.threadglass.json to com.fasterxml.jackson.databind;
    opens org.rennomex.tada.threadglass.model.analysis to com.fasterxml.jackson.databind;
    opens org.rennomex.tada.threadglass.model.jvm to com.fasterxml.jackson.databind;
    opens org.rennomex.tada.threadglass.model.snapshot to com.fasterxml.jackson.databind;
}

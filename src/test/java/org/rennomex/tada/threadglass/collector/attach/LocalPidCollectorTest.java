/*
 * Checks that collecting from a PID with no running process throws rather than returning a
 * snapshot.
 */
package org.rennomex.tada.threadglass.collector.attach;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.sun.tools.attach.AttachNotSupportedException;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class LocalPidCollectorTest {
    @Test
    void pidWithoutProcessFailsCollection() {
        // Skips the test rather than failing when some process happens to own PID 999999.
        assumeTrue(ProcessHandle.of(999_999).isEmpty());
        Exception e = assertThrows(Exception.class, () -> new LocalPidCollector().collect(999_999));
        // Either an I/O failure or an attach failure is accepted.
        assertTrue(e instanceof IOException || e instanceof AttachNotSupportedException, e.toString());
    }
}

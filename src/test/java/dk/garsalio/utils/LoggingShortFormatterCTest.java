/*
 * Checks the formatter's one-line layout: the level padded to eight characters, the class name
 * without its package, a dot, the method, a colon and the message, ended by the platform line
 * separator.
 */
package dk.garsalio.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class LoggingShortFormatterCTest {

    @Test
    void printsPaddedLevelShortClassMethodAndMessage() {
        LogRecord record = new LogRecord(Level.INFO, "Picked a.png");
        record.setSourceClassName("dk.garsalio.laeqed.ExampleC");
        record.setSourceMethodName("open");
        assertEquals("INFO    ExampleC.open: Picked a.png" + System.getProperty("line.separator"),
                new LoggingShortFormatterC().format(record));

        // A {0} placeholder is expected to be filled from the record's parameters.
        record.setMessage("Picked {0}");
        record.setParameters(new Object[] {"b.png"});
        assertEquals("INFO    ExampleC.open: Picked b.png" + System.getProperty("line.separator"),
                new LoggingShortFormatterC().format(record));
    }
}

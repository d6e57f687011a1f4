/*
 * Formats each log record as one line: the padded level, the simple class name, the method name
 * and the localized message.
 */
package dk.garsalio.utils;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LoggingShortFormatterC extends Formatter {

        
    @Override 
    public String format(LogRecord record) {

        // If the source class name has no dot, lastIndexOf gives -1, so the whole name is kept.
        String className = record.getSourceClassName().substring(
            record.getSourceClassName().lastIndexOf('.') + 1
            );
        
        // The level is left-aligned in seven characters, so "INFO" gets three trailing spaces and
        // "WARNING" fits exactly.
        return String.format("%1$-7s %2$s.%3$s: %4$s%n",
            record.getLevel(),                     // %1 level
            className,                             // %2 class (without package) 
            record.getSourceMethodName(),          // %3 method
            formatMessage(record));                // %4 message 
    }
}

/*
 * Renders each log record as one line: the time of day in brackets, the fixed tag [UDDI], the
 * source class and method when the record has them, then the message and a newline. If the record
 * carries a throwable, its full stack trace follows that line.
 */
package jeus.uddi.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class LogFormatter extends SimpleFormatter {
    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat("HH:mm:ss.SSS");
    private Date date = new Date();

    public synchronized String format(final LogRecord record) {
        StringBuffer logMessage = new StringBuffer();

        // Date
        logMessage.append("[");
        // The one Date instance is reused for every record, so a new one is not allocated per
        // call; the method is synchronized on this formatter while it is in use.
        date.setTime(record.getMillis());
        dateFormat.format(date, logMessage, new FieldPosition(0));
        logMessage.append("]");

        logMessage.append("[UDDI]");
        //Class
        if (record.getSourceClassName() != null) {
            String className = record.getSourceClassName();
            // Only the simple class name is kept: "jeus.uddi.util.Loader" gives "Loader". With no
            // dot, lastIndexOf returns -1, the substring starts at 0, and the whole name stays.
            className = className.substring(className.lastIndexOf(".") + 1);
            logMessage.append("[").append(className).append("]");
        }
        //Method
        if (record.getSourceMethodName() != null) {
            logMessage.append("[").append(record.getSourceMethodName()).append("]");
        }
        // The raw message is appended. Any parameters held in the record are not substituted into
        // it.
        logMessage.append(record.getMessage());
        logMessage.append("\n");

        //log the thrown exception if there is any.
        if(record.getThrown() != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                logMessage.append(sw.toString() + "\n");
                sw.close();
                pw.close();
            } catch(Exception ex) {
                // ignore.
            }
        }

        return logMessage.toString();
    }
}

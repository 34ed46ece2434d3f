/*
 * Formats each log record as one text line. The time of day with milliseconds comes in brackets,
 * then "[JAXR]". The source class's short name and the source method follow in brackets when
 * present, then the message and a newline. A thrown exception's stack trace comes last.
 */
package jeus.webservices.registry.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class LogFormatter extends SimpleFormatter {
    private static SimpleDateFormat   dateFormat    = new SimpleDateFormat ("HH:mm:ss.SSS");
    /**
     * One Date is reused for every record; format is synchronized so two threads on this formatter
     * cannot reset it while the other is formatting.
     */
    private Date date          = new Date ();

    public LogFormatter() {
        super();
    }

    public synchronized String format (LogRecord record){
        String className = "";
        StringBuffer logMessage = new StringBuffer ();

        logMessage.append ("[");
        date.setTime (record.getMillis ());
        // Writes straight into logMessage. The FieldPosition is required by this overload, but its
        // result is not used.
        dateFormat.format (date, logMessage, new FieldPosition (0));
        logMessage.append ("]");
        logMessage.append ("[JAXR]");

        if (record.getSourceClassName () != null){
            className = record.getSourceClassName ();
            // Keeps the text after the last dot, e.g. "a.b.JAXRLogger" becomes "JAXRLogger". With
            // no dot, lastIndexOf gives -1 and the whole name stays.
            className = className.substring (className.lastIndexOf (".")+1);
            logMessage.append ("[").append (className).append ("]");
        }

        // For records from JAXRLogger this is "method:line" when no exception was logged,
        // otherwise just the method.
        if (record.getSourceMethodName () != null) {
                logMessage.append ("[").append (record.getSourceMethodName ()).append ("]");
        }

        // The raw message is used, so no parameter substitution or localisation happens here.
        logMessage.append (record.getMessage ());
        logMessage.append ("\n");

        if (record.getThrown () != null) {
            try {
                StringWriter sw = new StringWriter ();
                PrintWriter pw = new PrintWriter (sw);
                record.getThrown ().printStackTrace (pw);
                logMessage.append (sw.toString ()).append ("\n");
                // next two calls dont actually do anything
                sw.close ();
                pw.close ();
            } catch (Exception ex) {
            }
        }

        return logMessage.toString ();

    }
}

/*
 * Wraps a java.util.logging Logger under a trace/debug/info/warn/error/fatal API. Each level
 * method prefixes a tag to the message, hands the record to the private log method, then flushes.
 * The log method finds the calling class and method from the current stack and passes them
 * explicitly to the Logger. Every instance writes through one static StreamHandler to System.out,
 * formatted by LogFormatter.
 */
package jeus.uddi.util.log;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class UDDILogger {
    /**
     * Static and shared by every UDDILogger instance, so output from all of them interleaves on
     * one stream. Changing its formatter changes it for all of them.
     */
    private static StreamHandler logHandler =
            new StreamHandler(System.out, new LogFormatter());
    private Logger logger = null;

    static {
        // The handler passes every level through, so only each Logger's own level decides what
        // gets printed.
        logHandler.setLevel(Level.FINEST);
    }

    protected UDDILogger(String name) {
        logger = Logger.getLogger(name);
        // Parent handlers are off, so records go only to the shared handler and are not also
        // printed by the root logger's handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(logHandler);
    }

    public boolean isTraceEnabled() {
        return logger.isLoggable(Level.FINEST);
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean isInfoEnabled() {
        return logger.isLoggable(Level.INFO);
    }

    public boolean isWarnEnabled() {
        return logger.isLoggable(Level.WARNING);
    }

    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    /**
     * Fatal has no level of its own; it maps to SEVERE, the same as error.
     */
    public boolean isFatalEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    private void log(Level level, String msg, Throwable ex) {
        if (logger.isLoggable(level)) {
            // Frame 0 is this method, frame 1 is the public trace/debug/... method, and frame 2 is
            // the code that called it. That is why only direct calls from the level methods report
            // the right source.
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            String className = "unknown class";
            String methodName = "unknown method";
            int lineNumber = -1;

            if ((stack != null) && (stack.length > 2)) {
                StackTraceElement caller = stack[2];
                className = caller.getClassName();
                methodName = caller.getMethodName();
                lineNumber = caller.getLineNumber();
            }
            // With no exception and a known line, the line is folded into the method name. The
            // formatter then shows something like [getResource:31]. When a throwable is present,
            // only the method name is kept.
            if (ex == null && lineNumber > -1) {
                logger.logp(level, className, methodName + ":" + lineNumber,
                            msg);
            }
            else {
                logger.logp(level, className, methodName, msg, ex);
            }
        }
    }

    public void trace(final Object message) {
        log(Level.FINEST, "[TRACE] " + String.valueOf(message), null);
        // StreamHandler buffers its output, so each call flushes to make the line appear at once.
        logHandler.flush();
    }

    public void trace(final Object message, final Throwable exception) {
        log(Level.FINEST, "[TRACE] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    public void debug(final Object message) {
        log(Level.FINE, "[DEBUG] " + String.valueOf(message), null);
        logHandler.flush();
    }

    public void debug(final Object message, final Throwable exception) {
        log(Level.FINE, "[DEBUG] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    public void info(final Object message) {
        log(Level.INFO, "[INFO ] " + String.valueOf(message), null);
        logHandler.flush();
    }

    public void info(final Object message, final Throwable exception) {
        log(Level.INFO, "[INFO ] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    public void warn(final Object message) {
        log(Level.WARNING, "[WARN ] " + String.valueOf(message), null);
        logHandler.flush();
    }

    public void warn(final Object message, final Throwable exception) {
        log(Level.WARNING, "[WARN ] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    public void error(final Object message) {
        log(Level.SEVERE, "[ERROR] " + String.valueOf(message), null);
        logHandler.flush();
    }

    public void error(final Object message, final Throwable exception) {
        log(Level.SEVERE, "[ERROR] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    public void fatal(final Object message) {
        log(Level.SEVERE, "[FATAL] " + String.valueOf(message), null);
        logHandler.flush();
    }

    public void fatal(final Object message, final Throwable exception) {
        log(Level.SEVERE, "[FATAL] " + String.valueOf(message), exception);
        logHandler.flush();
    }

    /**
     * This replaces the formatter on the shared handler, so it affects every logger instance, not
     * just this one.
     */
    public void setFormatter(final Formatter newFormatter) {
        logHandler.setFormatter(newFormatter);
    }
}

/*
 * Wraps a java.util.logging Logger with trace, debug, info, warn, error and fatal calls, mapped to
 * FINEST, FINE, INFO, WARNING and SEVERE. Every instance writes through one shared StreamHandler
 * on System.out. Each public call prefixes a level label, then lets log find the calling class and
 * method from the stack. It then flushes the shared handler.
 */
package jeus.webservices.registry.util.log;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class JAXRLogger {
    /**
     * Shared by all instances, so every JAXRLogger writes through this one formatter and handler
     * to standard output.
     */
    private static LogFormatter logFormatter = new LogFormatter();
    private static StreamHandler logHandler = new StreamHandler(System.out, logFormatter);

    static {
        // The handler lets every level through, so whether a record is written is decided by each
        // Logger's own level.
        logHandler.setLevel(Level.FINEST);
    }

    private Logger logger = null;

    /**
     * Protected, so LoggerFactory in this package creates instances. Logger.getLogger returns the
     * same Logger for a name, so two JAXRLoggers for one name would add the shared handler twice
     * and print each record twice.
     */
    protected JAXRLogger(String name) {
        logger = Logger.getLogger(name);
        // Without this, records would also reach the parent handlers, by default the root console
        // handler, and appear a second time.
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
     * No level sits above SEVERE here, so fatal reports exactly like error.
     */
    public boolean isFatalEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    /**
     * The level is checked first so the stack walk is skipped for disabled levels; the message
     * string has already been built by the caller.
     */
    private void log(Level level, String msg, Throwable ex){
        if (logger.isLoggable(level)){
            // The index 2 holds only while log is called directly from a public method of this
            // class; another wrapper layer in between would put the caller at stack[3].
            StackTraceElement[] stack = new Throwable ().getStackTrace();
            String className = "unknown class";
            String methodName = "unknown method";
            // Stays -1 when the stack is too short. getLineNumber also returns a negative value
            // when no line is known.
            int lineNumber = -1;

            // stack[0] is this method, stack[1] the public logging method, stack[2] its caller
            if (stack != null && stack.length > 2) {
                StackTraceElement caller = stack[2];
                className = caller.getClassName();
                methodName = caller.getMethodName();
                lineNumber = caller.getLineNumber();
            }

            if (ex == null) {
                logger.logp(level, className, new StringBuffer().append(methodName).append(":").append(lineNumber).toString(), msg);
            }
            else {
                logger.logp(level, className, methodName, msg, ex);
            }
        }
    }

    public void trace(Object message) {
        log(Level.FINEST, "[TRACE] " + message , null);
        // StreamHandler buffers its output, so it is flushed after every call to show each record
        // at once. This also happens when the level was disabled.
        logHandler.flush();
    }

    public void trace(Object message, Throwable exception) {
        log(Level.FINEST, "[TRACE] " + message, exception);
        logHandler.flush();
    }

    public void debug(Object message) {
        log(Level.FINE, "[DEBUG] " + message, null);
        logHandler.flush();
    }

    public void debug(Object message, Throwable exception) {
        log(Level.FINE, "[DEBUG] " + message, exception);
        logHandler.flush();
    }

    public void info(Object message) {
        log(Level.INFO, "[INFO ] " + message, null);
        logHandler.flush();
    }

    public void info(Object message, Throwable exception) {
        log(Level.INFO, "[INFO ] " + message, exception);
        logHandler.flush();
    }

    public void warn(Object message) {
        log(Level.WARNING, "[WARN ] " + message, null);
        logHandler.flush();
    }

    public void warn(Object message, Throwable exception) {
        log(Level.WARNING, "[WARN ] " + message, exception);
        logHandler.flush();
    }

    public void error(Object message) {
        log(Level.SEVERE, "[ERROR] " + message, null);
        logHandler.flush();
    }

    public void error(Object message, Throwable exception) {
        log(Level.SEVERE, "[ERROR] " + message, exception);
        logHandler.flush();
    }

    public void fatal(Object message) {
        // Uses SEVERE like error, so only the "[FATAL]" label tells the two apart.
        log(Level.SEVERE, "[FATAL] " + message, null);
        logHandler.flush();
    }

    public void fatal(Object message, Throwable exception) {
        log(Level.SEVERE, "[FATAL] " + message, exception);
        logHandler.flush();
    }

    /**
     * Replaces the formatter on the shared static handler, so output changes for every JAXRLogger,
     * not only this one.
     */
    public void setFormatter(Formatter newFormatter){
        logHandler.setFormatter(newFormatter);
    }

}

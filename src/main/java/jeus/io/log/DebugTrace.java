package jeus.io.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logged as an argument to show where a call came from: its text is the stack of the thread that
 * created it.
 */
public class DebugTrace {
    private final Throwable trace = new Throwable("call stack");

    public String toString() {
        StringWriter writer = new StringWriter();
        trace.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

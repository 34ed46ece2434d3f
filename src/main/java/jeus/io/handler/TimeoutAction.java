package jeus.io.handler;

/**
 * Run by the selector when a handler has been idle longer than its timeout.
 */
public interface TimeoutAction {

    /**
     * True closes the handler; false keeps it and restarts its idle time.
     */
    boolean runTimeout(StreamHandler streamHandler);
}

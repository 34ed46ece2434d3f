package jeus.jms.common.util;

/**
 * Work that a SerialExecutor runs on at most one pool thread at a time. isExecutable claims the
 * right to run, and run gives it back when nothing is left to do.
 */
public interface ISerialExecutable extends Runnable {
    boolean isExecutable();

    Object getExecutingLock();
}

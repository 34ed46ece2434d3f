package jeus.jms.common.util;

import java.util.LinkedList;

import javax.jms.JMSException;

/**
 * A queue of items processed one by one, in arrival order, by a single pool thread at a time.
 * Each item goes through preProcess, process and postProcess; the result handed to postProcess is
 * 0 when process returned true, 1 when it returned false, 2 after a JMSException and 3 after any
 * other failure. A postProcess that returns false stops the run until the next execute.
 */
public abstract class SerialExecutable<T> implements ISerialExecutable {
    protected final LinkedList<T> queue = new LinkedList<T>();

    private boolean executing;

    public void enqueue(T item) {
        synchronized (queue) {
            queue.add(item);
        }
    }

    public int queuedMessages() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public Object getExecutingLock() {
        return queue;
    }

    public boolean isExecutable() {
        synchronized (queue) {
            if (executing || queue.isEmpty())
                return false;
            executing = true;
            return true;
        }
    }

    public void run() {
        while (true) {
            T item;
            synchronized (queue) {
                item = queue.poll();
                if (item == null) {
                    executing = false;
                    return;
                }
            }
            preProcess(item);
            int result;
            try {
                result = process(item) ? 0 : 1;
            } catch (JMSException e) {
                exceptionOccurred(item, e);
                result = 2;
            } catch (Throwable t) {
                JMSException e = JMSExceptionFactory.createJMSException(t.toString(), t);
                exceptionOccurred(item, e);
                result = 3;
            }
            if (!postProcess(item, result)) {
                synchronized (queue) {
                    executing = false;
                }
                return;
            }
        }
    }

    protected void preProcess(T item) {
    }

    protected abstract boolean process(T item) throws Exception;

    protected boolean postProcess(T item, int result) {
        return true;
    }

    protected void exceptionOccurred(T item, JMSException e) {
    }
}

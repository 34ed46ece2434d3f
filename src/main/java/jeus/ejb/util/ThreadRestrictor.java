/*
 * Counts tickets that cap how many threads may proceed at once, starting with max tickets.
 * getTicket blocks until a ticket is free and then takes it, while putTicket returns one and wakes
 * a single waiter. Each take or return is mirrored to EJBServer.activeManager when one is set.
 * After clear, getTicket throws instead of waiting.
 */
package jeus.ejb.util;

import jeus.ejb.ejbserver.EJBServer;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB10;

public final class ThreadRestrictor {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb");

    private final int size;
    private int available;

    private boolean cleared = false;

    public ThreadRestrictor(int max) {
        this.available = max;
        this.size = max;
    }

    public void putTicket() {
        synchronized (this) {
            available++;
            if (EJBServer.activeManager != null)
                EJBServer.activeManager.returnTicket();
            notify();
        }
    }

    public void getTicket() {
        synchronized (this) {
            if (cleared) {
                if (logger.isLoggable(JeusMessage_EJB10._6251_LEVEL))
                    logger.logp(JeusMessage_EJB10._6251_LEVEL, "ThreadPool", "getThread", JeusMessage_EJB10._6251);

                throw new JeusRuntimeException(JeusMessage_EJB10._6251);
            }
            while (available == 0) {
                try {
                    // Interrupts are swallowed, and the thread keeps waiting until a ticket
                    // appears.
                    wait();
                } catch (InterruptedException exc) {
                    // ignore
                }
            }
            if (EJBServer.activeManager != null)
                EJBServer.activeManager.getTicket();
            available--;
        }
    }

    public int size() {
        return size;
    }

    public int available() {
        synchronized (this) {
            return available;
        }
    }

    public void clear() {
        synchronized (this) {
            cleared = true;
            // From now on, getTicket fails on the cleared flag before it looks at the count.
            available = 0;

            notifyAll();
        }
    }
}

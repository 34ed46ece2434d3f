/*
 * Stand-in for tmax.webt.util.ManagedConnectionPool of the maker's WebT connector library: the
 * pool of one connection group. It holds between min and max connections, grows by rate when no
 * idle one is left, and lets callers wait for one in turn (first come, first served when fair).
 * Subclasses make the connections and may hook taking, pooling and closing.
 */
package tmax.webt.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import tmax.webt.WebtException;
import tmax.webt.WebtManagedConnection;

public abstract class ManagedConnectionPool {
    protected final String name;

    private ReentrantLock lock = new ReentrantLock();
    private Condition changed = lock.newCondition();
    /** Idle connections, the most recently pooled first. */
    private final LinkedList idle = new LinkedList();
    private final Set all = new LinkedHashSet();
    private int creating;
    private int waiting;
    private int min;
    private int max = Integer.MAX_VALUE;
    private int rate = 1;
    private int createCount;
    private int closeCount;

    public ManagedConnectionPool(String name) {
        this.name = name;
    }

    /** Called once, before the pool is used. */
    public void configure(int min, int max, int rate, boolean fair) {
        this.min = min;
        this.max = max;
        this.rate = Math.max(1, rate);
        lock = new ReentrantLock(fair);
        changed = lock.newCondition();
    }

    public void setRate(int rate) {
        this.rate = Math.max(1, rate);
    }

    protected abstract WebtManagedConnection createConnection(long timeout) throws WebtException;

    protected abstract WebtManagedConnection createConnection() throws WebtException;

    /** Runs on each connection taken from the pool. */
    protected WebtManagedConnection prepareConnection(WebtManagedConnection connection) {
        return connection;
    }

    /** Runs on each connection handed back to the pool. */
    protected WebtManagedConnection preparePooling(WebtManagedConnection connection) {
        return connection;
    }

    /** Runs on each connection the pool drops; it closes the connection. */
    protected WebtManagedConnection destroyConnection(WebtManagedConnection connection) {
        connection.destroy();
        return connection;
    }

    /**
     * An idle connection, or a new one while fewer than max are held (then rate - 1 more are made
     * for the pool). Otherwise waits until one is handed back; timeout (ms, 0 for no limit)
     * bounds both the wait and the making of a connection.
     */
    public WebtManagedConnection getConnection(long timeout) throws WebtException {
        long deadline = System.currentTimeMillis() + timeout;
        WebtManagedConnection connection = null;
        lock.lock();
        waiting++;
        try {
            while (true) {
                if (!idle.isEmpty()) {
                    connection = (WebtManagedConnection) idle.removeFirst();
                    break;
                }
                if (all.size() + creating < max) {
                    creating++;
                    break;
                }
                long left = deadline - System.currentTimeMillis();
                if (timeout > 0 && left <= 0) {
                    throw new WebtException(MessageUtil.getText(name, 8106, Long.valueOf(timeout)));
                }
                if (timeout > 0) {
                    changed.await(left, TimeUnit.MILLISECONDS);
                } else {
                    changed.await();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new WebtException(MessageUtil.getText(name, 8106, Long.valueOf(timeout)), e);
        } finally {
            waiting--;
            lock.unlock();
        }
        if (connection == null) {
            connection = add(true, timeout);
            for (int i = 1; i < rate; i++) {
                try {
                    if (add(false, 0) == null) {
                        break;
                    }
                } catch (WebtException e) {
                    break;
                }
            }
        }
        return prepareConnection(connection);
    }

    /**
     * Makes a connection: the caller's (reserved already) or, below max, one for the pool
     * (null at max).
     */
    private WebtManagedConnection add(boolean reserved, long timeout) throws WebtException {
        if (!reserved) {
            lock.lock();
            try {
                if (all.size() + creating >= max) {
                    return null;
                }
                creating++;
            } finally {
                lock.unlock();
            }
        }
        WebtManagedConnection connection = null;
        try {
            connection = reserved ? createConnection(timeout) : createConnection();
            return connection;
        } finally {
            lock.lock();
            try {
                creating--;
                if (connection != null) {
                    all.add(connection);
                    createCount++;
                    if (!reserved) {
                        idle.addLast(connection);
                    }
                }
                changed.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }

    /** Makes connections for the pool until it holds min. */
    public void fill() throws WebtException {
        while (true) {
            lock.lock();
            try {
                if (all.size() + creating >= min) {
                    return;
                }
            } finally {
                lock.unlock();
            }
            if (add(false, 0) == null) {
                return;
            }
        }
    }

    public void putConnection(WebtManagedConnection connection) {
        connection = preparePooling(connection);
        lock.lock();
        try {
            if (all.contains(connection) && !idle.contains(connection)) {
                connection.touch();
                idle.addFirst(connection);
                changed.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /** Drops a connection of the pool, idle or in use, and closes it. */
    public void removeConnection(WebtManagedConnection connection) {
        boolean held;
        lock.lock();
        try {
            held = all.remove(connection);
            idle.remove(connection);
            if (held) {
                closeCount++;
            }
            changed.signalAll();
        } finally {
            lock.unlock();
        }
        if (held) {
            destroyConnection(connection);
        }
    }

    /**
     * Drops idle connections while more than min are held, the longest idle first; with idleTime
     * above 0 only those idle for at least that many ms.
     */
    public void shrink(long idleTime) {
        List dropped = new ArrayList();
        long now = System.currentTimeMillis();
        lock.lock();
        try {
            while (all.size() > min && !idle.isEmpty()) {
                WebtManagedConnection oldest = (WebtManagedConnection) idle.getLast();
                if (idleTime > 0 && now - oldest.getLastAccessTime() < idleTime) {
                    break;
                }
                idle.removeLast();
                all.remove(oldest);
                closeCount++;
                dropped.add(oldest);
            }
        } finally {
            lock.unlock();
        }
        for (Iterator it = dropped.iterator(); it.hasNext();) {
            destroyConnection((WebtManagedConnection) it.next());
        }
    }

    /** Takes all idle connections out for a check; restore or remove each afterwards. */
    public List takeIdle() {
        lock.lock();
        try {
            List taken = new ArrayList(idle);
            idle.clear();
            return taken;
        } finally {
            lock.unlock();
        }
    }

    /** Gives back a connection taken by takeIdle. */
    public void restore(WebtManagedConnection connection) {
        lock.lock();
        try {
            idle.addLast(connection);
            changed.signal();
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return all.size();
        } finally {
            lock.unlock();
        }
    }

    public int available() {
        lock.lock();
        try {
            return idle.size();
        } finally {
            lock.unlock();
        }
    }

    public int getWaitingCount() {
        return waiting;
    }

    public int getCreateCount() {
        return createCount;
    }

    public int getCloseCount() {
        return closeCount;
    }

    /** All connections held; idle ones are in the second list too. */
    public List[] connections() {
        lock.lock();
        try {
            return new List[] {new ArrayList(all), new ArrayList(idle)};
        } finally {
            lock.unlock();
        }
    }
}

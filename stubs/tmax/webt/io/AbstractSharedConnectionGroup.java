/*
 * Stand-in for tmax.webt.io.AbstractSharedConnectionGroup of the maker's WebT connector library:
 * a connection group over one pool of connections to one Tmax host (see WebtXADataSource),
 * shared by all its users. Subclasses may replace the pool and the way a handle is made.
 */
package tmax.webt.io;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.naming.NamingException;
import javax.naming.Reference;

import tmax.webt.WebtConnection;
import tmax.webt.WebtConnectionEventListener;
import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtException;
import tmax.webt.WebtIOException;
import tmax.webt.WebtManagedConnection;
import tmax.webt.jeus.WebtXADataSource;
import tmax.webt.util.ManagedConnectionPool;
import tmax.webt.util.MessageUtil;
import tmax.webt.util.WebtConnectionInfo;

public abstract class AbstractSharedConnectionGroup implements WebtConnectionGroup {
    protected ManagedConnectionPool pool;
    protected final String groupName;
    /** The group's name as its messages show it. */
    protected final String groupName2;
    protected final WebtLogger logger;
    protected final WebtXADataSource datasource;
    /** Runs the group's background work: resizing, and reports from connections. */
    protected final ScheduledExecutorService executor;

    private int min;
    private int max;
    private volatile int rate;
    private volatile long idleTime;
    private volatile boolean active = true;

    public AbstractSharedConnectionGroup(final String groupName, WebtXADataSource datasource) {
        this.groupName = groupName;
        this.groupName2 = "WebtGroup(" + groupName + ")";
        this.datasource = datasource;
        this.logger = WebtLogger.getLogger(groupName);
        this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "WebtGroup-" + groupName);
                t.setDaemon(true);
                return t;
            }
        });
        this.pool = new ManagedConnectionPool(groupName) {
            protected WebtManagedConnection createConnection(long timeout) throws WebtException {
                return createManagedConnection(timeout);
            }

            protected WebtManagedConnection createConnection() throws WebtException {
                return createManagedConnection();
            }
        };
    }

    /**
     * Sets the pool up and makes min connections. Every idletime ms, idle connections beyond min
     * that were idle that long are closed; even hands connections to waiting users in turn.
     */
    public void initializePool(int min, int max, int rate, long idletime, boolean even) {
        this.min = min;
        this.max = max;
        this.rate = rate;
        this.idleTime = idletime;
        pool.configure(min, max, rate, even);
        try {
            pool.fill();
        } catch (WebtException e) {
            logger.log(e.getMessage(), e);
        }
        scheduleResizing();
    }

    private void scheduleResizing() {
        final long period = idleTime;
        if (period <= 0) {
            return;
        }
        executor.schedule(new Runnable() {
            public void run() {
                pool.shrink(period);
                scheduleResizing();
            }
        }, period, TimeUnit.MILLISECONDS);
    }

    public WebtConnection getConnection() throws WebtException {
        while (true) {
            WebtManagedConnection connection = pool.getConnection(datasource.getConnectTimeout() * 1000L);
            if (datasource.isCheckConnection() && !connection.isAlive()) {
                pool.removeConnection(connection);
                continue;
            }
            return returnConnectionHandle(connection);
        }
    }

    /** The application's handle on a connection taken from the pool. */
    protected WebtConnection returnConnectionHandle(WebtManagedConnection connection) throws WebtException {
        connection.setEventListener(new DefaultWebtConnectionEventListener(this));
        return datasource.getConnection(connection);
    }

    /** A connection of the pool that goes back to it when its listener hears it closed. */
    public WebtManagedConnection getManagedConnection() throws WebtException {
        WebtManagedConnection connection = pool.getConnection(datasource.getConnectTimeout() * 1000L);
        connection.setEventListener(new DefaultWebtConnectionEventListener(this));
        return connection;
    }

    public WebtManagedConnection createManagedConnection(long timeout) throws WebtException {
        try {
            WebtManagedConnection connection = datasource.createManagedConnection(timeout);
            active = true;
            if (logger.isLoggable(500)) {
                logger.debug(MessageUtil.getText(groupName2, 2507, connection.getConnectionID()));
            }
            return connection;
        } catch (WebtIOException e) {
            active = false;
            throw e;
        }
    }

    public WebtManagedConnection createManagedConnection() throws WebtException {
        return createManagedConnection(0);
    }

    public void putConnection(WebtManagedConnection connection) {
        pool.putConnection(connection);
    }

    public void removeConnection(WebtManagedConnection connection) {
        pool.removeConnection(connection);
    }

    public int size() {
        return pool.size();
    }

    public int available() {
        return pool.available();
    }

    public String getName() {
        return groupName;
    }

    public String getType() {
        return "shared";
    }

    public boolean isActive() {
        return active;
    }

    public void checkConnections(boolean checkAlive, boolean failback) {
        boolean toMain = failback && datasource.isMainAvailable();
        for (Iterator it = pool.takeIdle().iterator(); it.hasNext();) {
            WebtManagedConnection connection = (WebtManagedConnection) it.next();
            if ((toMain && connection.isBackup()) || (checkAlive && !connection.isAlive())) {
                pool.removeConnection(connection);
            } else {
                pool.restore(connection);
            }
        }
        try {
            pool.fill();
        } catch (WebtException e) {
            logger.log(e.getMessage(), e);
        }
    }

    /** true: failback (see checkConnections); false: closes idle connections beyond min. */
    public void checkConnections(boolean failback) {
        if (failback) {
            checkConnections(false, true);
        } else {
            pool.shrink(0);
        }
    }

    public WebtConnectionPoolInfo getConnectionPoolInfo() {
        int size = pool.size();
        int free = pool.available();
        WebtConnectionPoolInfo info =
                new WebtConnectionPoolInfo(groupName, min, max, rate, size, free, size - free, idleTime);
        info.setWaitingCount(pool.getWaitingCount());
        info.setCreateCount(pool.getCreateCount());
        info.setCloseCount(pool.getCloseCount());
        return info;
    }

    public WebtXADataSource getDataSource() {
        return datasource;
    }

    public Reference getDataSourceReference() throws NamingException {
        return datasource.getReference();
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
        pool.setRate(rate);
    }

    public long getIdleTime() {
        return idleTime;
    }

    /** Takes effect after the resizing that is due. */
    public void setIdleTime(long idleTime) {
        boolean wasOff = this.idleTime <= 0;
        this.idleTime = idleTime;
        if (wasOff) {
            scheduleResizing();
        }
    }

    /** A WebtConnectionInfo for each connection of the pool. */
    public List webtConAddressPortInfo() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        List[] connections = pool.connections();
        List infos = new ArrayList();
        for (Iterator it = connections[0].iterator(); it.hasNext();) {
            WebtManagedConnection c = (WebtManagedConnection) it.next();
            boolean inUse = !connections[1].contains(c);
            infos.add(new WebtConnectionInfo(c.getConnectionID(), c.getAddress(), c.getPort(),
                    format.format(new Date(c.getLastAccessTime())),
                    inUse && c.getStartTime() > 0 ? format.format(new Date(c.getStartTime())) : "-"));
        }
        return infos;
    }

    /** Hands a closed connection back to the group, and drops a broken one. */
    public static class DefaultWebtConnectionEventListener implements WebtConnectionEventListener {
        private final AbstractSharedConnectionGroup group;

        public DefaultWebtConnectionEventListener(AbstractSharedConnectionGroup group) {
            this.group = group;
        }

        public void connectionClosed(WebtManagedConnection connection) {
            connection.removeEventListener();
            group.putConnection(connection);
        }

        public void connectionErrorOccurred(WebtManagedConnection connection, WebtIOException exception) {
            connection.removeEventListener();
            group.removeConnection(connection);
        }
    }
}

/*
 * Stand-in for tmax.webt.io.ClusteredWebtConnectionGroup of the maker's WebT connector library:
 * a connection group over other groups, each to its own host. Connections are taken from the
 * members in turn; a member that fails is passed over for the next.
 */
package tmax.webt.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import tmax.webt.WebtConnection;
import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtException;

public class ClusteredWebtConnectionGroup implements WebtConnectionGroup {
    private final String name;
    private final Map members = new LinkedHashMap();
    private final AtomicInteger next = new AtomicInteger();

    public ClusteredWebtConnectionGroup(String name) {
        this.name = name;
    }

    public synchronized void addConnectionGroup(String name, WebtConnectionGroup group) {
        members.put(name, group);
    }

    /** The names of the members. */
    public synchronized List getClusterList() {
        return new ArrayList(members.keySet());
    }

    private synchronized List groups() {
        return new ArrayList(members.values());
    }

    public WebtConnection getConnection() throws WebtException {
        List groups = groups();
        int start = Math.abs(next.getAndIncrement() % Math.max(1, groups.size()));
        WebtException failure = new WebtException("no member in " + name);
        for (int i = 0; i < groups.size(); i++) {
            try {
                return ((WebtConnectionGroup) groups.get((start + i) % groups.size())).getConnection();
            } catch (WebtException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /** The sums over the members. */
    public WebtConnectionPoolInfo getConnectionPoolInfo() {
        int init = 0, max = 0, size = 0, free = 0, active = 0, waiting = 0;
        for (Iterator it = groups().iterator(); it.hasNext();) {
            WebtConnectionPoolInfo info = ((WebtConnectionGroup) it.next()).getConnectionPoolInfo();
            init += info.getInitCapacity();
            max += info.getMaxCapacity();
            size += info.getCurrentPoolSize();
            free += info.getFreeConnectionNum();
            active += info.getActiveConnectionNum();
            waiting += info.getWaitingCount();
        }
        WebtConnectionPoolInfo sum = new WebtConnectionPoolInfo(name, init, max, 0, size, free, active, 0);
        sum.setWaitingCount(waiting);
        return sum;
    }

    public int size() {
        int size = 0;
        for (Iterator it = groups().iterator(); it.hasNext();) {
            size += ((WebtConnectionGroup) it.next()).size();
        }
        return size;
    }

    public int available() {
        int available = 0;
        for (Iterator it = groups().iterator(); it.hasNext();) {
            available += ((WebtConnectionGroup) it.next()).available();
        }
        return available;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return "cluster";
    }

    /** True while any member is. */
    public boolean isActive() {
        for (Iterator it = groups().iterator(); it.hasNext();) {
            if (((WebtConnectionGroup) it.next()).isActive()) {
                return true;
            }
        }
        return false;
    }

    public void checkConnections(boolean checkAlive, boolean failback) {
        for (Iterator it = groups().iterator(); it.hasNext();) {
            ((WebtConnectionGroup) it.next()).checkConnections(checkAlive, failback);
        }
    }
}

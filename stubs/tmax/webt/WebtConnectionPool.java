/*
 * Stand-in for tmax.webt.WebtConnectionPool of the maker's WebT connector library: the registry
 * of connection groups by name, and the monitor that checks them.
 */
package tmax.webt;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import tmax.webt.io.WebtConnectionPoolInfo;

public class WebtConnectionPool {
    private static final Hashtable groups = new Hashtable();
    private static Timer monitor;

    public static WebtConnectionGroup getGroup(String name) {
        return (WebtConnectionGroup) groups.get(name);
    }

    public static void putConnectionGroup(String name, WebtConnectionGroup group) {
        groups.put(name, group);
    }

    /** A copy of the registry: name to group. */
    public static Hashtable getGroupList() {
        return new Hashtable(groups);
    }

    /** Null when no group has that name. */
    public static WebtConnectionPoolInfo getWebtConnectionPooInfo(String name) {
        WebtConnectionGroup group = getGroup(name);
        return group == null ? null : group.getConnectionPoolInfo();
    }

    /**
     * Checks every group each interval milliseconds (see WebtConnectionGroup.checkConnections).
     * A later call replaces the running monitor; an interval of 0 or less stops it.
     */
    public static synchronized void startMonitor(long interval, final boolean checkAlive,
                                                 final boolean failback) {
        if (monitor != null) {
            monitor.cancel();
            monitor = null;
        }
        if (interval <= 0) {
            return;
        }
        monitor = new Timer("WebtConnectionPool-monitor", true);
        monitor.schedule(new TimerTask() {
            public void run() {
                for (Enumeration e = getGroupList().elements(); e.hasMoreElements();) {
                    ((WebtConnectionGroup) e.nextElement()).checkConnections(checkAlive, failback);
                }
            }
        }, interval, interval);
    }
}

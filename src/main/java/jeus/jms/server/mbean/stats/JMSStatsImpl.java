/*
 * Collects the stats of the JMS resource's connections in a list guarded by this object's lock.
 * getConnections returns only the entries that are JMSConnectionStats, as a fresh array built
 * under that lock.
 */
package jeus.jms.server.mbean.stats;

import java.util.ArrayList;
import java.util.List;

import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSStats;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.statistics.StatsImpl;

/**
 * The statistics of the JMS resource: those of its connections (JSR-77 JMSStats).
 */
public class JMSStatsImpl extends StatsImpl implements JMSStats {
    private static final long serialVersionUID = 1L;

    /**
     * Takes any Stats, so removal goes by equals and removes one occurrence; an entry added twice
     * needs two removes.
     */
    private final List<Stats> connections = new ArrayList<Stats>();

    public synchronized void addJMSConnectionStats(Stats stats) {
        connections.add(stats);
    }

    public synchronized void removeJMSConnectionStats(Stats stats) {
        connections.remove(stats);
    }

    public synchronized JMSConnectionStats[] getConnections() {
        List<JMSConnectionStats> result = new ArrayList<JMSConnectionStats>();
        for (Stats stats : connections) {
            // Entries of other Stats types are skipped, so the array can be shorter than the list;
            // an empty list gives an empty array, not null.
            if (stats instanceof JMSConnectionStats)
                result.add((JMSConnectionStats) stats);
        }
        return result.toArray(new JMSConnectionStats[0]);
    }
}

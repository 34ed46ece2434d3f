/*
 * Serializable JSR-77 transaction statistics built from a name-to-statistic map, such as the one
 * JTAStatsHolder.toValueObject supplies.
 */
package jeus.management.j2ee.statistics;

import java.util.Hashtable;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JTAStats;
import javax.management.j2ee.statistics.Statistic;

/**
 * Statistics of a transaction manager (JSR-77 JTAStats), keyed by the names below.
 */
public class JTAStatsImpl extends StatsImpl implements JTAStats {
	private static final long serialVersionUID = 6410925063357248104L;

	/**
	 * JTAStatsHolder also uses these eleven keys through a static import, so renaming one here
	 * renames it there.
	 */
	public static final String ACTIVE_COUNT = "ActiveCount";
	public static final String COMMITTED_COUNT = "CommittedCount";
	public static final String ROLLEDBACK_COUNT = "RolledbackCount";
	public static final String TIMEOUT_COUNT = "TimeoutCount";
	public static final String TIMEOUT_ROLLEDBACK_COUNT = "TimeoutRolledbackCount";
	public static final String ACTIVE_TIMEOUT_COUNT = "ActiveTimeoutCount";
	public static final String PREPARE_TIMEOUT_COUNT = "PrepareTimeoutCount";
	public static final String PREPARED_TIMEOUT_COUNT = "PreparedTimeoutCount";
	public static final String COMMIT_TIMEOUT_COUNT = "CommitTimeoutCount";
	public static final String HEURISTIC_ROLLEDBACK_COUNT = "HeuristicRolledbackCount";
	public static final String EXECUTION_TIME = "ExecutionTime";

	/**
	 * The map is passed to StatsImpl, and this class adds no statistics of its own.
	 */
	public JTAStatsImpl(Hashtable<String, Statistic> statMap) {
		super(statMap);
	}

	/**
	 * Only the three JTAStats counts have typed getters; the timeout, heuristic and execution time
	 * entries are read with getStatistic.
	 */
	public CountStatistic getActiveCount() {
		return (CountStatistic) getStatistic(ACTIVE_COUNT);
	}

	public CountStatistic getCommittedCount() {
		return (CountStatistic) getStatistic(COMMITTED_COUNT);
	}

	public CountStatistic getRolledbackCount() {
		return (CountStatistic) getStatistic(ROLLEDBACK_COUNT);
	}
}

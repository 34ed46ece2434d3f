/*
 * Live transaction statistics: ten count holders and one time holder, registered under the key
 * constants of JTAStatsImpl and read back by name. toValueObject copies them through
 * getStatisticImplMap into a JTAStatsImpl snapshot.
 */
package jeus.management.j2ee.statistics;

import static jeus.management.j2ee.statistics.JTAStatsImpl.*;

/**
 * Live statistics of the transaction manager; it counts its transactions in them.
 */
public class JTAStatsHolder extends StatsHolder {

	/**
	 * The static import makes the holder and the snapshot share the same keys. Execution time is
	 * kept in milliseconds by a TimeStatisticHolder, and all the others are kept as counts.
	 */
	public JTAStatsHolder() {
		setStatistic(new CountStatisticHolder(ACTIVE_COUNT, "COUNT", "the transactions in progress"));
		setStatistic(new CountStatisticHolder(COMMITTED_COUNT, "COUNT", "the transactions committed"));
		setStatistic(new CountStatisticHolder(ROLLEDBACK_COUNT, "COUNT", "the transactions rolled back"));
		setStatistic(new CountStatisticHolder(TIMEOUT_COUNT, "COUNT", "the transactions that timed out"));
		setStatistic(new CountStatisticHolder(TIMEOUT_ROLLEDBACK_COUNT, "COUNT",
				"the transactions rolled back after they timed out"));
		setStatistic(new CountStatisticHolder(ACTIVE_TIMEOUT_COUNT, "COUNT", "the transactions that timed out while active"));
		setStatistic(new CountStatisticHolder(PREPARE_TIMEOUT_COUNT, "COUNT",
				"the transactions that timed out while preparing"));
		setStatistic(new CountStatisticHolder(PREPARED_TIMEOUT_COUNT, "COUNT",
				"the transactions that timed out while prepared"));
		setStatistic(new CountStatisticHolder(COMMIT_TIMEOUT_COUNT, "COUNT",
				"the transactions that timed out while committing"));
		setStatistic(new CountStatisticHolder(HEURISTIC_ROLLEDBACK_COUNT, "COUNT",
				"the transactions of which a branch was rolled back heuristically"));
		setStatistic(new TimeStatisticHolder(EXECUTION_TIME, "MILLISECOND", "the time from begin to end of a transaction"));
	}

	/**
	 * Generic lookup for the count keys; passing EXECUTION_TIME throws ClassCastException, because
	 * that entry is a TimeStatisticHolder.
	 */
	public CountStatisticHolder getCount(String name) {
		return (CountStatisticHolder) getStatistic(name);
	}

	public TimeStatisticHolder getExecutionTime() {
		return (TimeStatisticHolder) getStatistic(EXECUTION_TIME);
	}

	/**
	 * Each call builds a new JTAStatsImpl from the map that getStatisticImplMap returns.
	 */
	public JTAStatsImpl toValueObject() {
		return new JTAStatsImpl(getStatisticImplMap());
	}
}

package jeus.management.j2ee.statistics;

/**
 * Statistics of a connector's work manager (accept, start and completion times, worker counts);
 * the work manager puts them in with setStatistic.
 */
public class JCAWorkManagerStatsImpl extends StatsImpl {
	private static final long serialVersionUID = -4106395417815154913L;
}

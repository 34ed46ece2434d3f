/*
 * Holds eight count statistics of a session manager. Five are in bytes: the total session memory,
 * its peak, and its average change over 1, 5 and 15 minutes. Three are session counts: active,
 * passivated and total. The constructor registers all eight under the name constants, and each
 * getter looks one up by the same name and casts it back.
 */
package jeus.sessionmanager.management;

import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;

/**
 * The statistics of a session manager of the central session server: its sessions and the
 * memory they take.
 */
public class SessionManagerStatsHolder extends StatsHolder {

	/**
	 * These names are the keys for both registering and looking up. A getter finds its statistic
	 * only while its constant matches the name the constructor passed to add.
	 */
	public static final String TOTAL_SESSION_MEMORY = "TotalSessionMemory";
	public static final String SESSION_PEAK_MEMORY = "SessionPeakMemory";
	public static final String MEMORY_1MINUTE_DIFFERENCE = "Memory1MinuteDifference";
	public static final String MEMORY_5MINUTE_DIFFERENCE = "Memory5MinuteDifference";
	public static final String MEMORY_15MINUTE_DIFFERENCE = "Memory15MinuteDifference";
	public static final String ACTIVE_SESSION_COUNT = "ActiveSessionCount";
	public static final String PASSIVATED_SESSION_COUNT = "PassivatedSessionCount";
	public static final String TOTAL_SESSION_COUNT = "TotalSessionCount";

	public SessionManagerStatsHolder() {
		// Memory statistics use the unit "BYTE" and session counts use "COUNT", although every one
		// is a CountStatisticHolder.
		add(TOTAL_SESSION_MEMORY, "BYTE", "the memory the sessions take");
		add(SESSION_PEAK_MEMORY, "BYTE", "the most memory the sessions took");
		add(MEMORY_1MINUTE_DIFFERENCE, "BYTE", "the average change of the session memory over 1 minute");
		add(MEMORY_5MINUTE_DIFFERENCE, "BYTE", "the average change of the session memory over 5 minutes");
		add(MEMORY_15MINUTE_DIFFERENCE, "BYTE", "the average change of the session memory over 15 minutes");
		add(ACTIVE_SESSION_COUNT, "COUNT", "the sessions in memory");
		add(PASSIVATED_SESSION_COUNT, "COUNT", "the sessions in the file store");
		add(TOTAL_SESSION_COUNT, "COUNT", "all sessions");
	}

	/**
	 * Builds a holder from the name, unit and description and hands it to StatsHolder through
	 * setStatistic.
	 */
	private void add(String name, String unit, String description) {
		setStatistic(new CountStatisticHolder(name, unit, description));
	}

	/**
	 * The cast holds because add, the only place this class registers statistics, always registers
	 * a CountStatisticHolder.
	 */
	private CountStatisticHolder get(String name) {
		return (CountStatisticHolder) getStatistic(name);
	}

	public CountStatisticHolder getTotalSessionMemory() {
		return get(TOTAL_SESSION_MEMORY);
	}

	public CountStatisticHolder getSessionPeakMemory() {
		return get(SESSION_PEAK_MEMORY);
	}

	public CountStatisticHolder getMemory1MinuteDifference() {
		return get(MEMORY_1MINUTE_DIFFERENCE);
	}

	public CountStatisticHolder getMemory5MinuteDifference() {
		return get(MEMORY_5MINUTE_DIFFERENCE);
	}

	public CountStatisticHolder getMemory15MinuteDifference() {
		return get(MEMORY_15MINUTE_DIFFERENCE);
	}

	public CountStatisticHolder getActiveSessionCount() {
		return get(ACTIVE_SESSION_COUNT);
	}

	public CountStatisticHolder getPassivatedSessionCount() {
		return get(PASSIVATED_SESSION_COUNT);
	}

	public CountStatisticHolder getTotalSessionCount() {
		return get(TOTAL_SESSION_COUNT);
	}
}

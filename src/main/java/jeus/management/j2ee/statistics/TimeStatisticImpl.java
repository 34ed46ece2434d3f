/*
 * Serializable JSR-77 time statistic: how many operations ran, and their shortest, longest and
 * total time, along with the inherited names and times. It is either built from a holder's
 * snapshot through the long constructors or updated in place through addData. addData and the
 * getters lock the instance, so a reader never sees a count from one update and a total from
 * another.
 */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.TimeStatistic;

import jeus.util.StringUtil;

/**
 * Timings of an operation: how often it ran and its shortest, longest and total time.
 */
public class TimeStatisticImpl extends StatisticImpl implements TimeStatistic {
	private static final long serialVersionUID = -2381733306424633613L;

	protected long count;
	protected long minTime;
	protected long maxTime;
	protected long totalTime;

	/**
	 * Counters start at 0, and the start time is the moment of construction.
	 */
	public TimeStatisticImpl(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public TimeStatisticImpl(String pName, String pUnit, String pDesc, long count, long minTime, long maxTime,
			long totalTime, long startTime, long lastSampleTime) {
		// The name also serves as the short name.
		this(pName, pName, pUnit, pDesc, count, minTime, maxTime, totalTime, startTime, lastSampleTime);
	}

	public TimeStatisticImpl(String sName, String pName, String pUnit, String pDesc, long count, long minTime,
			long maxTime, long totalTime, long startTime, long lastSampleTime) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime);
		this.count = count;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.totalTime = totalTime;
	}

	public synchronized long getCount() {
		return count;
	}

	public synchronized long getMinTime() {
		return minTime;
	}

	public synchronized long getMaxTime() {
		return maxTime;
	}

	public synchronized long getTotalTime() {
		return totalTime;
	}

	/**
	 * Records one operation that took time.
	 */
	public synchronized void addData(long time) {
		// The first call always sets the minimum, because minTime starts at 0. Example: 40 then 25
		// gives min 25, max 40, total 65, count 2.
		if (count == 0 || time < minTime) {
			minTime = time;
		}
		if (time > maxTime) {
			maxTime = time;
		}
		// The total is a plain long sum; an average is totalTime divided by count, and count 0
		// means no data yet.
		totalTime += time;
		// count is raised only after the minimum test, so that test still sees 0 on the first
		// call.
		count++;
		sample();
	}

	public synchronized String getShortStats() {
		// For the example above: "T:2:25:40:65".
		return "T:" + count + ":" + minTime + ":" + maxTime + ":" + totalTime;
	}

	/**
	 * Used as the first word of the toString header.
	 */
	public String getStatisticName() {
		return "TimeStatistic";
	}

	public synchronized String toString() {
		// Four tab-indented lines follow the common header from the superclass.
		StringBuilder buffer = new StringBuilder(super.toString()).append(StringUtil.lineSeparator);
		buffer.append('\t').append("Count : ").append(count).append(StringUtil.lineSeparator);
		buffer.append('\t').append("MinTime : ").append(minTime).append(StringUtil.lineSeparator);
		buffer.append('\t').append("MaxTime : ").append(maxTime).append(StringUtil.lineSeparator);
		buffer.append('\t').append("TotalTime : ").append(totalTime).append(StringUtil.lineSeparator);
		return buffer.toString();
	}
}

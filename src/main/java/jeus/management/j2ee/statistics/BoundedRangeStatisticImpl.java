/*
 * Serializable JSR-77 bounded range value that extends a range statistic with an upper and a lower
 * bound. It is either created empty with its bounds or filled in full by a holder's toValueObject.
 */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

import jeus.util.StringUtil;

/**
 * A range statistic with a fixed upper and lower bound, such as a pool size between its minimum
 * and maximum.
 */
public class BoundedRangeStatisticImpl extends RangeStatisticImpl implements BoundedRangeStatistic {
	private static final long serialVersionUID = 3171564587297283286L;

	protected long upperBound;
	protected long lowerBound;

	public BoundedRangeStatisticImpl(String pName, String pUnit, String pDesc, long pUpperBound, long pLowerBound) {
		super(pName, pUnit, pDesc);
		this.upperBound = pUpperBound;
		this.lowerBound = pLowerBound;
	}

	/**
	 * Full constructor used by BoundedRangeStatisticHolder.toValueObject. Its argument order must
	 * match that call, with the upper bound before the lower one.
	 */
	public BoundedRangeStatisticImpl(String sName, String pName, String pUnit, String pDesc, long startTime,
			long lastSampleTime, long current, long highWaterMark, long lowWaterMark, long pUpperBound,
			long pLowerBound) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime, current, highWaterMark, lowWaterMark);
		this.upperBound = pUpperBound;
		this.lowerBound = pLowerBound;
	}

	public long getUpperBound() {
		return upperBound;
	}

	public long getLowerBound() {
		return lowerBound;
	}

	public void setUpperBound(long upperBound) {
		this.upperBound = upperBound;
	}

	public void setLowerBound(long lowerBound) {
		this.lowerBound = lowerBound;
	}

	/**
	 * Gives BR, then current, the high and low water marks, and the upper and lower bound,
	 * separated by colons; e.g. current 3, high 8, low 0, upper 10 and lower 1 give BR:3:8:0:10:1.
	 */
	public synchronized String getShortStats() {
		return "BR:" + current + ":" + highWaterMark + ":" + lowWaterMark + ":" + upperBound + ":" + lowerBound;
	}

	public String getStatisticName() {
		return "BoundedRangeStatistic";
	}

	/**
	 * Appends the two bounds as tab-indented lines after the range text.
	 */
	public synchronized String toString() {
		StringBuilder buffer = new StringBuilder(super.toString());
		buffer.append('\t').append("UpperBound : ").append(upperBound).append(StringUtil.lineSeparator);
		buffer.append('\t').append("LowerBound : ").append(lowerBound).append(StringUtil.lineSeparator);
		return buffer.toString();
	}
}

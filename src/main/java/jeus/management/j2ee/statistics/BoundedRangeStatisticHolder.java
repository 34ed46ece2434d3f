/*
 * Adds fixed upper and lower bounds to a live range holder and copies both, with the range values,
 * into a BoundedRangeStatisticImpl snapshot.
 */
package jeus.management.j2ee.statistics;

/**
 * Live range value between fixed bounds; toValueObject gives a BoundedRangeStatisticImpl.
 */
public class BoundedRangeStatisticHolder extends RangeStatisticHolder {
	private volatile long upperBound;
	private volatile long lowerBound;

	/**
	 * Takes the upper bound before the lower one, and swapping them swaps them in every snapshot.
	 */
	public BoundedRangeStatisticHolder(String pName, String pUnit, String pDesc, long upperBound, long lowerBound) {
		super(pName, pUnit, pDesc);
		this.upperBound = upperBound;
		this.lowerBound = lowerBound;
	}

	public void setBounds(long upperBound, long lowerBound) {
		this.upperBound = upperBound;
		this.lowerBound = lowerBound;
	}

	public String getStatisticName() {
		return "BoundedRangeStatistic";
	}

	/**
	 * Synchronized so that current and the water marks are copied as one set.
	 */
	public synchronized BoundedRangeStatisticImpl toValueObject() {
		return new BoundedRangeStatisticImpl(shortName, name, unit, desc, startTime, lastSampleTime, current,
				highWaterMark, lowWaterMark, upperBound, lowerBound);
	}
}

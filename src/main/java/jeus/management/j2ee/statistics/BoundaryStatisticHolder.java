package jeus.management.j2ee.statistics;

import jeus.util.StringUtil;

/**
 * <p>
 * This class holds a statistic whose data represents two related
 * performance levels, specifically an upper bound and a lower bound. The most
 * common example is pooled components. An upper bound and lower bound can be
 * represented by the maximum and minimum number of components (the current size
 * of the pool in terms of actual instances can be represented by
 * CountStatistic).
 */
public class BoundaryStatisticHolder extends StatisticHolder {
	/**
	 * The upperbound of the statistic.
	 */
	protected long upperBound;

	/**
	 * The lowerbound of the statistic.
	 */
	protected long lowerBound;

	/**
	 * A constructor.
	 *
	 * @param pName
	 *            The human readable name of the statistic
	 * @param pUnit
	 *            The unit used to represent this statistic
	 * @param pDesc
	 *            A description of this statistic
	 * @param pUpperbound The upper bound
	 * @param pLowerBound The lower bound
	 */
	public BoundaryStatisticHolder(String pName, String pUnit, String pDesc, long pUpperbound, long pLowerBound) {
		// The bounds are stored exactly as given; nothing checks that the lower bound is at most
		// the upper bound.
		super(pName, pUnit, pDesc);
		this.upperBound = pUpperbound;
		this.lowerBound = pLowerBound;
	}

	/**
     * A constructor.
	 *
	 * @param sName
	 *            The short name of the statistic
	 * @param pName
	 *            The human readable name of the statistic
	 * @param pUnit
	 *            The unit used to represent this statistic
	 * @param pDesc
	 *            A description of this statistic
	 * @param pUpperbound The upper bound
	 * @param pLowerBound The lower bound
	 */
	public BoundaryStatisticHolder(String sName, String pName, String pUnit, String pDesc, long pUpperbound, long pLowerBound) {
		super(sName, pName, pUnit, pDesc);
		this.upperBound = pUpperbound;
		this.lowerBound = pLowerBound;
	}

	/**
      * A constructor.
	 *
	 * @param sName
	 *            The short name of the statistic
	 * @param pName
	 *            The human readable name of the statistic
	 * @param pUnit
	 *            The unit used to represent this statistic
	 * @param pDesc
	 *            A description of this statistic
	 * @param startTime
	 *            The startTime
	 * @param lastSampleTime
	 *            The last sample time
	 * @param pUpperBound The upper bound
	 * @param pLowerBound The lower bound
	 */
	public BoundaryStatisticHolder(String sName, String pName, String pUnit, String pDesc, long startTime, long lastSampleTime,
			long pUpperBound, long pLowerBound) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime);
		this.upperBound = pUpperBound;
		this.lowerBound = pLowerBound;
	}

	/**
	 * Gets upper bound.
	 *
	 * @return Returns the upperBound.
	 */
	public long getUpperBound() {
		return this.upperBound;
	}

	/**
	 * Gets lower bound.
	 *
	 * @return Returns the lowerBound.
	 */
	public long getLowerBound() {
		return this.lowerBound;
	}

	/**
	 * For Notification
	 *
	 * @see StatisticHolder#getShortStats()
	 */
	public String getShortStats() {
		// Notification form is "B:" then the upper bound, then the lower bound. For example, upper
		// 50 and lower 5 give "B:50:5". Keep the order and prefix identical to
		// BoundaryStatisticImpl.getShortStats.
		return "B:" + this.upperBound + ":" + this.lowerBound;
	}

	/**
	 * Get statistic's name
	 *
	 * @see StatisticHolder#getStatisticName()
	 */
	@Override
	public String getStatisticName() {
		// Returns the fixed type name rather than the statistic's own name. It matches
		// BoundaryStatisticImpl so both sides report the same type.
		return "BoundaryStatistic";
	}

	/**
	 * Returns the string primitive of statistic.
	 *
	 * @see StatisticHolder#toString()
	 */
	@Override
	public String toString() {
		String stat = super.toString();
		// The parent text is followed by a line separator, and each bound line ends with one too,
		// so the result always ends in a separator.
		StringBuilder buffer = new StringBuilder(stat).append(StringUtil.lineSeparator);

		buffer.append('\t').append("UpperBound : ").append(this.upperBound).append(StringUtil.lineSeparator);
		buffer.append('\t').append("LowerBound : ").append(this.lowerBound).append(StringUtil.lineSeparator);

		return buffer.toString();
	}

	/**
	 * Returns an Impl class.
	 *
	 * @see StatisticHolder#toValueObject()
	 */
	@Override
	public BoundaryStatisticImpl toValueObject() {
		// Snapshot of the current values. The argument order must match the eight-argument
		// BoundaryStatisticImpl constructor, with the upper bound before the lower bound.
		return new BoundaryStatisticImpl(this.shortName, this.name, this.unit, this.desc, this.startTime, this.lastSampleTime,
				this.upperBound, this.lowerBound);
	}
}

package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.BoundaryStatistic;

import jeus.util.StringUtil;

/**
 * <p>
 * This class contains a statistic whose data represents two related
 * performance levels, specifically an upper bound and a lower bound. The most
 * common example is pooled components. An upper bound and lower bound can be
 * represented by the maximum and minimum number of components (the current size
 * of the pool in terms of actual instances can be represented by
 * CountStatistic).
 */
public class BoundaryStatisticImpl extends StatisticImpl implements BoundaryStatistic {
	// serialVersionUID Please do not change.
	private static final long serialVersionUID = 7460433071713848530L;

	/**
	 * The upper bound value.
	 */
	protected long upperBound;

	/**
	 * The lower bound value.
	 */
	protected long lowerBound;

	/**
	 * The bounds are copied as given, with no ordering check between them.
	 */
	public BoundaryStatisticImpl(String pName, String pUnit, String pDesc, long pUpperbound, long pLowerBound) {
		super(pName, pUnit, pDesc);
		this.upperBound = pUpperbound;
		this.lowerBound = pLowerBound;
	}

	/**
	 * Same as above, but with a separate short name.
	 */
	public BoundaryStatisticImpl(String sName, String pName, String pUnit, String pDesc, long pUpperBound, long pLowerBound) {
		super(sName, pName, pUnit, pDesc);
		this.upperBound = pUpperBound;
		this.lowerBound = pLowerBound;
	}

	/**
	 * Used by BoundaryStatisticHolder.toValueObject to carry over the start and last sample times.
	 */
	public BoundaryStatisticImpl(String sName, String pName, String pUnit, String pDesc, long startTime, long lastSampleTime,
			long pUpperBound, long pLowerBound) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime);
		this.upperBound = pUpperBound;
		this.lowerBound = pLowerBound;
	}

	/**
	 * @see BoundaryStatistic#getUpperBound()
	 */
	@Override
	public long getUpperBound() {
		return this.upperBound;
	}

	/**
	 * @see BoundaryStatistic#getLowerBound()
	 */
	@Override
	public long getLowerBound() {
		return this.lowerBound;
	}

	/**
	 * @see StatisticImpl#getShortStats()
	 */
	@Override
	public String getShortStats() {
		// Same "B:upper:lower" layout as BoundaryStatisticHolder. For example, upper 50 and lower
		// 5 give "B:50:5".
		return "B:" + this.upperBound + ":" + this.lowerBound;
	}

	/**
	 * @see StatisticImpl#getStatisticName()
	 */
	@Override
	public String getStatisticName() {
		// Fixed type name, identical to the one the holder reports.
		return "BoundaryStatistic";
	}

	/**
	 * @see StatisticImpl#toString()
	 */
	@Override
	public String toString() {
		String stat = super.toString();
		StringBuilder buffer = new StringBuilder(stat).append(StringUtil.lineSeparator);

		buffer.append('\t').append("UpperBound : ").append(this.upperBound).append(StringUtil.lineSeparator);
		buffer.append('\t').append("LowerBound : ").append(this.lowerBound).append(StringUtil.lineSeparator);

		return buffer.toString();
	}
}

/*
 * Serializable JSR-77 count value that can also be changed in place through the synchronized
 * increase, decrease and setValue.
 */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.util.StringUtil;

/**
 * A count since the measurement started.
 */
public class CountStatisticImpl extends StatisticImpl implements CountStatistic {
	private static final long serialVersionUID = 2455400409397627391L;

	/**
	 * Volatile so that getCount sees the latest value without a lock; the mutators still lock
	 * because count++ is not atomic.
	 */
	protected volatile long count;

	public CountStatisticImpl(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public CountStatisticImpl(String sName, String pName, String pUnit, String pDesc) {
		super(sName, pName, pUnit, pDesc);
	}

	/**
	 * Snapshot constructor used by CountStatisticHolder.toValueObject with the holder's names,
	 * times and count.
	 */
	public CountStatisticImpl(String sName, String pName, String pUnit, String pDesc, long startTime,
			long lastSampleTime, long count) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime);
		this.count = count;
	}

	public long getCount() {
		return count;
	}

	public synchronized void increase() {
		count++;
		sample();
	}

	public synchronized void decrease() {
		count--;
		sample();
	}

	public synchronized void setValue(long value) {
		count = value;
		sample();
	}

	public String getShortStats() {
		return "C:" + count;
	}

	public String getStatisticName() {
		return "CountStatistic";
	}

	/**
	 * Adds a tab-indented Count line after the base text.
	 */
	public String toString() {
		return super.toString() + StringUtil.lineSeparator + '\t' + "Count : " + count + StringUtil.lineSeparator;
	}
}

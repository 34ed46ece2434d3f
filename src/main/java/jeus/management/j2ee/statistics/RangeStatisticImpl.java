/*
 * Keeps a current value together with the highest and lowest values it has reached, as a
 * serializable JSR-77 range statistic. set stores the value, widens the high or low mark when the
 * value passes it, and stamps the sample time through the inherited sample; increase and decrease
 * both go through set, so the marks and the sample time follow every change. Reads and writes lock
 * the instance, so getShortStats and toString show a matching triple.
 */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.RangeStatistic;

import jeus.util.StringUtil;

/**
 * A current value with the highest and lowest values it has had since the measurement started.
 */
public class RangeStatisticImpl extends StatisticImpl implements RangeStatistic {
	private static final long serialVersionUID = -6139410734470651183L;

	/**
	 * With the two short constructors all three values start at 0, so the low mark stays 0 until a
	 * negative value is set and the high mark stays 0 until a positive one is.
	 */
	protected long current;
	protected long highWaterMark;
	protected long lowWaterMark;

	public RangeStatisticImpl(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public RangeStatisticImpl(String sName, String pName, String pUnit, String pDesc) {
		super(sName, pName, pUnit, pDesc);
	}

	public RangeStatisticImpl(String sName, String pName, String pUnit, String pDesc, long startTime,
			long lastSampleTime, long current, long highWaterMark, long lowWaterMark) {
		super(sName, pName, pUnit, pDesc, startTime, lastSampleTime);
		this.current = current;
		this.highWaterMark = highWaterMark;
		this.lowWaterMark = lowWaterMark;
	}

	public synchronized long getCurrent() {
		return current;
	}

	public synchronized long getHighWaterMark() {
		return highWaterMark;
	}

	public synchronized long getLowWaterMark() {
		return lowWaterMark;
	}

	/**
	 * Example from 0/0/0: set(5) gives current 5, high 5, low 0; then set(-2) gives current -2,
	 * high 5, low -2.
	 */
	public synchronized void set(long value) {
		current = value;
		if (value > highWaterMark) {
			highWaterMark = value;
		}
		if (value < lowWaterMark) {
			lowWaterMark = value;
		}
		sample();
	}

	/**
	 * The read of current and the call to set run under one reentrant lock, so no other update can
	 * slip between them.
	 */
	public synchronized void increase() {
		set(current + 1);
	}

	public synchronized void decrease() {
		set(current - 1);
	}

	/**
	 * For example "R:3:5:0" for current 3, high 5 and low 0.
	 */
	public synchronized String getShortStats() {
		return "R:" + current + ":" + highWaterMark + ":" + lowWaterMark;
	}

	public String getStatisticName() {
		return "RangeStatistic";
	}

	public synchronized String toString() {
		StringBuilder buffer = new StringBuilder(super.toString()).append(StringUtil.lineSeparator);
		buffer.append('\t').append("Current : ").append(current).append(StringUtil.lineSeparator);
		buffer.append('\t').append("HighWaterMark : ").append(highWaterMark).append(StringUtil.lineSeparator);
		buffer.append('\t').append("LowWaterMark : ").append(lowWaterMark).append(StringUtil.lineSeparator);
		return buffer.toString();
	}
}

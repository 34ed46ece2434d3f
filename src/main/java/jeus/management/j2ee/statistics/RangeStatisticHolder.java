/*
 * Live range value. set updates current and the high and low water marks under the holder's lock
 * and then calls sample, and increase and decrease go through set.
 */
package jeus.management.j2ee.statistics;

/**
 * Live range value with its high and low water marks; toValueObject gives a RangeStatisticImpl.
 */
public class RangeStatisticHolder extends StatisticHolder {
	/**
	 * All three fields start at 0, so the low mark never rises above 0 and the high mark never
	 * falls below it; e.g. set(5) then set(3) leaves current 3, high 5 and low 0.
	 */
	protected long current;
	protected long highWaterMark;
	protected long lowWaterMark;

	public RangeStatisticHolder(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public RangeStatisticHolder(String sName, String pName, String pUnit, String pDesc) {
		super(sName, pName, pUnit, pDesc);
	}

	public synchronized long getCurrent() {
		return current;
	}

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

	public synchronized void increase() {
		set(current + 1);
	}

	public synchronized void decrease() {
		set(current - 1);
	}

	public synchronized String getShortStats() {
		return "R:" + current + ":" + highWaterMark + ":" + lowWaterMark;
	}

	public String getStatisticName() {
		return "RangeStatistic";
	}

	public synchronized RangeStatisticImpl toValueObject() {
		return new RangeStatisticImpl(shortName, name, unit, desc, startTime, lastSampleTime, current, highWaterMark,
				lowWaterMark);
	}
}

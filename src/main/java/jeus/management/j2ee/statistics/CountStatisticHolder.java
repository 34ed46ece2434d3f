/*
 * Live counter backed by an AtomicLong, so increase, decrease and setValue need no lock. Each
 * change then calls sample, and toValueObject copies the count, names and times into a
 * CountStatisticImpl.
 */
package jeus.management.j2ee.statistics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Live count; toValueObject gives a CountStatisticImpl.
 */
public class CountStatisticHolder extends StatisticHolder {
	private final AtomicLong count = new AtomicLong();

	public CountStatisticHolder(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public CountStatisticHolder(String sName, String pName, String pUnit, String pDesc) {
		super(sName, pName, pUnit, pDesc);
	}

	public long getCount() {
		return count.get();
	}

	public void increase() {
		count.incrementAndGet();
		sample();
	}

	public void decrease() {
		count.decrementAndGet();
		sample();
	}

	public void setValue(long value) {
		count.set(value);
		sample();
	}

	/**
	 * Gives C followed by the count, e.g. C:42.
	 */
	public String getShortStats() {
		return "C:" + count.get();
	}

	public String getStatisticName() {
		return "CountStatistic";
	}

	/**
	 * The count is read once, so the snapshot holds a single value.
	 */
	public CountStatisticImpl toValueObject() {
		return new CountStatisticImpl(shortName, name, unit, desc, startTime, lastSampleTime, count.get());
	}
}

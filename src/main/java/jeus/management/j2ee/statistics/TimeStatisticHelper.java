package jeus.management.j2ee.statistics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The Class for collecting TimeStatistic data.
 */
public class TimeStatisticHelper extends StatisticHelper {
	/**
	 * Each counter
	 */
	private final AtomicLong count = new AtomicLong(), maxTime = new AtomicLong(),
			minTime = new AtomicLong(), totalTime = new AtomicLong();

	public TimeStatisticHelper(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public long getCount() {
		return count.get();
	}

	public long getMaxTime() {
		return maxTime.get();
	}

	public long getMinTime() {
		return minTime.get();
	}

	public long getTotalTime() {
		return totalTime.get();
	}

	// -----------------------------------------------------
	// Methods
	// -----------------------------------------------------
	/**
	 * Make a time statistic object by current time and stored status.
	 *
	 * @return The designated status object(TimeStatistic)
	 */
	public TimeStatisticImpl makeTimeStatisticSnapshot() {
		// Each counter is read separately, so values recorded concurrently may land in some fields
		// and not others.
		return new TimeStatisticImpl(pName, pUnit, pDesc, getCount(), getMinTime(), getMaxTime(), getTotalTime(),
				startTime, lastSampleTime);
	}

	public void addData(long time) {
		// Zero and negative durations are dropped entirely: they are not counted, totalled or
		// sampled.
		if (time <= 0) {
			return;
		}

		totalTime.addAndGet(time);

		long current;
		while (time > (current = maxTime.get()) && !maxTime.compareAndSet(current, time)) {
		}

		// A minTime of 0 means no data yet, since zero times never get here. The first time claims
		// it through the CAS, and later times replace it only when smaller. For example, 30, 10,
		// 20 leave min 10.
		while (((current = minTime.get()) == 0 || time < current) && !minTime.compareAndSet(current, time)) {
			// i mean if(minTime==0) minTime = time;
			// else if(time<min) min = time;
		}

		count.incrementAndGet();
		sample();
	}

	/**
	 * Copies only the four counters. The start and last sample times of this helper are kept.
	 */
	public void update(TimeStatisticHelper stats) {
		count.set(stats.getCount());
		minTime.set(stats.getMinTime());
		maxTime.set(stats.getMaxTime());
		totalTime.set(stats.getTotalTime());
	}
}

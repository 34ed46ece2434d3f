/*
 * Collects the timings of an operation under the instance lock. addData updates count, minimum,
 * maximum and total and stamps the sample time; toValueObject copies these values, the names and
 * both times into a TimeStatisticImpl under the same lock, so the snapshot never mixes two
 * updates.
 */
package jeus.management.j2ee.statistics;

/**
 * Live timings of an operation; toValueObject gives a TimeStatisticImpl.
 */
public class TimeStatisticHolder extends StatisticHolder {
	private long count;
	private long minTime;
	private long maxTime;
	private long totalTime;

	public TimeStatisticHolder(String pName, String pUnit, String pDesc) {
		super(pName, pUnit, pDesc);
	}

	public TimeStatisticHolder(String sName, String pName, String pUnit, String pDesc) {
		super(sName, pName, pUnit, pDesc);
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

	public synchronized void addData(long time) {
		// minTime starts at 0, so without the count check no positive time could ever become the
		// minimum. Example: 30, 10, 50 give min 10, max 50, total 90, count 3.
		if (count == 0 || time < minTime) {
			minTime = time;
		}
		// maxTime also starts at 0, so a negative time never becomes the maximum.
		if (time > maxTime) {
			maxTime = time;
		}
		totalTime += time;
		count++;
		sample();
	}

	public synchronized String getShortStats() {
		// For the example above: "T:3:10:50:90".
		return "T:" + count + ":" + minTime + ":" + maxTime + ":" + totalTime;
	}

	public String getStatisticName() {
		return "TimeStatistic";
	}

	public synchronized TimeStatisticImpl toValueObject() {
		// The argument order follows TimeStatisticImpl's ten-argument constructor: the four
		// counters come before the two times.
		return new TimeStatisticImpl(shortName, name, unit, desc, count, minTime, maxTime, totalTime, startTime,
				lastSampleTime);
	}
}

/*
 * Feeds five durations to a time statistic helper and checks that only the positive ones are
 * counted, both in a snapshot and in a second helper filled from the first through update.
 */
package jeus.management.j2ee.statistics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A time statistic counts positive durations only and keeps their minimum, maximum and total.
 */
public class TimeStatisticHelperTest {

	@Test
	public void onlyPositiveTimesCount() {
		TimeStatisticHelper helper = new TimeStatisticHelper("UseTime", "millisecond", "time in use");
		helper.addData(30);
		helper.addData(0);
		helper.addData(-5);
		helper.addData(10);
		helper.addData(20);
		// Of 30, 0, -5, 10 and 20, only 30, 10 and 20 are kept: count 3, minimum 10, maximum 30,
		// total 60.
		TimeStatisticImpl snapshot = helper.makeTimeStatisticSnapshot();
		assertEquals(3, snapshot.getCount());
		assertEquals(10, snapshot.getMinTime());
		assertEquals(30, snapshot.getMaxTime());
		assertEquals(60, snapshot.getTotalTime());

		TimeStatisticHelper copy = new TimeStatisticHelper("UseTime", "millisecond", "time in use");
		copy.update(helper);
		assertEquals(3, copy.getCount());
		assertEquals(10, copy.getMinTime());
	}
}

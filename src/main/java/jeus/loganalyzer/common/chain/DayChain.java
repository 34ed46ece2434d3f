package jeus.loganalyzer.common.chain;

import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.util.LogConstants;

/**
 * Counts requests per day and hands them on to the WeekChain.
 */
public class DayChain extends YearChain {

	public DayChain(WeekChain next, FileStorage storage) {
		super(next, storage, LogConstants.SCALE_DAY);
	}
}

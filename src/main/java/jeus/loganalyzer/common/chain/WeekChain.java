package jeus.loganalyzer.common.chain;

import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.util.LogConstants;

/**
 * Counts requests per week of the year and hands them on to the MonthChain.
 */
public class WeekChain extends YearChain {

	public WeekChain(MonthChain next, FileStorage storage) {
		super(next, storage, LogConstants.SCALE_WEEK);
	}
}

package jeus.loganalyzer.common.chain;

import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.util.LogConstants;

/**
 * Counts requests per hour and hands them on to the DayChain.
 */
public class TimeChain extends YearChain {

	public TimeChain(DayChain next, FileStorage storage) {
		super(next, storage, LogConstants.SCALE_TIME);
	}
}

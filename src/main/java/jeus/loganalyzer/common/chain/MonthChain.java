package jeus.loganalyzer.common.chain;

import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.util.LogConstants;

/**
 * Counts requests per month and hands them on to the YearChain.
 */
public class MonthChain extends YearChain {

	public MonthChain(YearChain next, FileStorage storage) {
		super(next, storage, LogConstants.SCALE_MONTH);
	}
}

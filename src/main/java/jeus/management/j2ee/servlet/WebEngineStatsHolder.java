/*
 * Keeps the web engine's two memory counters, TotalMemory and FreeMemory, as count statistics
 * registered when the holder is built, and turns them into a WebEngineStatsImpl for callers that
 * read the values.
 */
package jeus.management.j2ee.servlet;

import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;

public class WebEngineStatsHolder extends StatsHolder {	

	public static final String TOTAL_MEMORY = "TotalMemory";
	public static final String FREE_MEMORY = "FreeMemory";
	
	/**
	 * Both statistics are registered here, so each getter finds its entry by name without a
	 * separate create call.
	 */
	public WebEngineStatsHolder() {
		createTotalMemory();
		createFreeMemory();
	}
	
	private CountStatisticHolder createTotalMemory() {
		CountStatisticHolder stat = new CountStatisticHolder(TOTAL_MEMORY,
				JeusMessageBundles.getMessage(JeusMessage_JMX._280), 
				JeusMessageBundles.getMessage(JeusMessage_JMX._226));
		this.setStatistic(stat);	
		return stat;
	}
	
	public CountStatisticHolder getTotalMemory() {
		return (CountStatisticHolder) this.getStatistic(TOTAL_MEMORY);
	}
	
	private CountStatisticHolder createFreeMemory() {
		CountStatisticHolder stat = new CountStatisticHolder(FREE_MEMORY,
				JeusMessageBundles.getMessage(JeusMessage_JMX._280), 
				JeusMessageBundles.getMessage(JeusMessage_JMX._227));
		this.setStatistic(stat);			
		return stat;
	}
	
	public CountStatisticHolder getFreeMemory() {
		return (CountStatisticHolder) this.getStatistic(FREE_MEMORY);
	}	

	/**
	 * WebEngineStatsImpl reads back the same key strings, so the names used here must stay equal
	 * to its constants.
	 */
	@Override
	public WebEngineStatsImpl toValueObject() {
		return new WebEngineStatsImpl(this.getStatisticImplMap());
	}
}

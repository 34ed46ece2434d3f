package jeus.management.j2ee.servlet;

import java.util.Hashtable;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Statistic;

import jeus.management.j2ee.statistics.StatsImpl;

public class WebEngineStatsImpl extends StatsImpl implements WebEngineStats {
	private static final long serialVersionUID = -5685348200767668203L;
	
	/**
	 * These keys are shared with WebEngineStatsHolder. Changing one side without the other makes
	 * the getter lookups miss.
	 */
	public static final String TOTAL_MEMORY = "TotalMemory";
	public static final String FREE_MEMORY = "FreeMemory";
	
	public WebEngineStatsImpl() {};
	public WebEngineStatsImpl(Hashtable<String, Statistic> statMap) { super(statMap); }
	
	/**
	 * 할당된 전체 메모리 량을 리턴합니다.
	 * @return 할당된 전체 메모리 량
	 */
	public CountStatistic getTotalMemory() {
		return (CountStatistic) this.getStatistic(TOTAL_MEMORY);
	}	
	
	/**
	 * 사용하지 않고 있는 여유 메모리 량을 리턴합니다.
	 * @return 여유 메모리 량
	 */
	public CountStatistic getFreeMemory() {
		return (CountStatistic) this.getStatistic(FREE_MEMORY);
	}
}

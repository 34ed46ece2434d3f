package jeus.management.j2ee.servlet;

import java.util.Hashtable;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Statistic;

import jeus.management.j2ee.statistics.StatsImpl;

/**
 * Value object built from the map in WebModuleStatsHolder. Each getter casts the entry stored
 * under its key to CountStatistic.
 */
public class WebModuleStatsImpl extends StatsImpl implements WebModuleStats {
	private static final long serialVersionUID = -7623361354788839235L;
	
	/**
	 * These keys are shared with WebModuleStatsHolder. Renaming one without the other makes the
	 * lookup miss.
	 */
	public static final String REQUEST_COUNT = "RequestCount";
	public static final String SUCCESSFUL_REQUEST_COUNT = "SuccessfulRequestCount";
	public static final String PROCESSING_TIME = "ProcessingTime";
	public static final String ASYNCHRONOUS_PROCESSING_COUNT = "AsynchronousProcessingCount";
	
	public static final String AllSessionsSize = "AllSessionsSize";
    public static final String ActiveSessionsSize = "ActiveSessionsSize";
    public static final String PassivateSessionsSize = "PassivateSessionsSize";
    public static final String LocalSessionsSize = "LocalSessionsSize";
	
	/**
	 * Only a map constructor exists here, whereas WebEngineStatsImpl also has an empty one.
	 */
	public WebModuleStatsImpl(Hashtable<String, Statistic> statMap) { super(statMap); }
	
	/**
	 * Web 모듈이 처리한 모든 요청의 수를 리턴합니다.
	 * @return 요청수
	 */
	public CountStatistic getRequestCount() {
		return (CountStatistic) this.getStatistic(REQUEST_COUNT);
	}	
	
	/**
	 * Web 모듈이 성공적으로 처리한 모든 요청의 수를 리턴합니다.
	 * @return 성공적으로 처리한 최종 응답 수
	 */
	public CountStatistic getSuccessfulRequestCount() {
		return (CountStatistic) this.getStatistic(SUCCESSFUL_REQUEST_COUNT);
	}
	
	/**
	 * Web 모듈의 요청 처리 시간 통계를 리턴합니다.
	 * @return 처리 시간
	 */
	public CountStatistic getProcessingTime() {
		return (CountStatistic) this.getStatistic(PROCESSING_TIME);
	}
	
	  /**
     * Web 모듈이 비동기로 처리한 요청 건수를 리턴합니다.
     * @return 비동기 처리 요청 건수
     */
    public CountStatistic getAsynchronousProcessingCount() {
        return (CountStatistic) this.getStatistic(ASYNCHRONOUS_PROCESSING_COUNT);
    }
    
    /**
     * The session sizes are present only if the holder's matching create method ran before
     * toValueObject.
     */
    public CountStatistic getAllSessionsSize() {
		return (CountStatistic) this.getStatistic(AllSessionsSize);
	}
	
	public CountStatistic getActiveSessionsSize() {
		return (CountStatistic) this.getStatistic(ActiveSessionsSize);
	}
	
	public CountStatistic getPassivateSessionsSize() {
		return (CountStatistic) this.getStatistic(PassivateSessionsSize);
	}
	
	public CountStatistic getLocalSessionsSize() {
        return (CountStatistic) this.getStatistic(LocalSessionsSize);
    }
}

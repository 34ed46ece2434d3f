/*
 * A pool thread that carries per-thread request state for monitoring and leak checks. The executor
 * in this package sets the current work before each task and clears the current request
 * afterwards. The fields are volatile, so getters called from other threads see the latest values.
 * isActive and getThreadStateInfo combine this state with the WebThreadStatistic into the snapshot
 * reported to management, and getSubject names the current request URI for resource-leak
 * reporting.
 */
package jeus.servlet.engine;

import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.server.ResourceLeakSuspect;

public class WebThread extends Thread implements ResourceLeakSuspect {
	private final String webThreadName;
	private final boolean useNio;
	private final WebThreadStatistic statistic;
	/**
	 * True when the thread keeps running one GeneralRequestProcessor across tasks instead of
	 * taking new ones; the executor's getTask and afterExecute branch on it.
	 */
	private final boolean hasDedicatedWork;
	/**
	 * Set by the executor's beforeExecute; cleared after each task only for threads without
	 * dedicated work.
	 */
	private volatile GeneralRequestProcessor currentWork;
	private volatile HttpServletRequestImpl currentRequest;
	/**
	 * Consumed by the executor's beforeExecute, which purges ThreadLocal entries and then resets
	 * it to false.
	 */
	private volatile boolean neededThreadLocalRemove;
    /**
     * Reported as blocked in getThreadStateInfo; updated through the worker's changeStuckStatus.
     */
    private volatile boolean stuck;
	private volatile boolean reloadingRequester;
	
	public WebThread(Runnable r, String webThreadName, boolean hasDedicatedWork, boolean useNio) {
		this(null, r, webThreadName, hasDedicatedWork, useNio);
	}

	public WebThread(ThreadGroup group, Runnable r, String webThreadName, boolean hasDedicatedWork, boolean useNio) {
		super(group, r, webThreadName);
		this.webThreadName = webThreadName;
		this.hasDedicatedWork = hasDedicatedWork;
		this.useNio = useNio;
		this.statistic = new WebThreadStatistic(webThreadName);
	}

	public String getWebThreadName() {
		return webThreadName;
	}

	public WebThreadStatistic getStatistic() {
		return statistic;
	}

	public void setCurrentRequest(HttpServletRequestImpl currentRequest) {
		this.currentRequest = currentRequest;
	}

	@Override
	public String getSubject() {
		// Copied to a local so the null check and the getRequestURI call use the same volatile
		// read.
		HttpServletRequestImpl currentRequest = this.currentRequest;
		return currentRequest != null ? currentRequest.getRequestURI() : null;
	}

	public void setCurrentWork(GeneralRequestProcessor r) {
		// Writes only when the value differs, so repeated sets of the same processor skip the
		// volatile write.
		if (currentWork != r) {
			currentWork = r;
		}
	}

	public boolean isActive() {
		GeneralRequestProcessor currentWork = this.currentWork;
		// A shared NIO thread counts as active as soon as it has work; a dedicated or blocking
		// thread counts only once its processor has read a request successfully, so a dedicated
		// thread whose processor has not yet read one reports inactive even though currentWork is
		// set.
		if (!hasDedicatedWork && useNio) {
			return currentWork != null;
		} else {
			return currentWork != null && currentWork.isRequestSuccessfullyRead();
		}
	}

	/**
	 * Fills only the sections the mode selects: running state, processing statistics, or both with
	 * GET_ALL_INFO.
	 */
	public ThreadStateInfo getThreadStateInfo(int mode) {
		ThreadStateInfo threadInfo = new ThreadStateInfo(webThreadName, getId(), mode);

		threadInfo.alive = isAlive();

		// Stays 0 unless the mode also selects the running-state section, and that 0 is what the
		// final section copies into checkTime.
		long checkTime = 0;
		if (mode == ThreadStateInfo.GET_RUNNING_STATE || mode == ThreadStateInfo.GET_ALL_INFO) {
			threadInfo.active = isActive();
			HttpServletRequestImpl currentRequest = this.currentRequest;
			if (threadInfo.active && currentRequest != null) {
				threadInfo.runningApp = currentRequest.getRequestURI();
				threadInfo.qString = currentRequest.getQueryString();
			}
			checkTime = statistic.getStartTime();
			// Measured from the statistic's start time, which the executor sets when the thread
			// begins waiting for a task; for example, start 1000 and now 1250 gives 250 ms.
			threadInfo.elapsedTime = System.currentTimeMillis() - checkTime;
			
			threadInfo.blocked = stuck;
			
			if (hasDedicatedWork) {
				GeneralRequestProcessor currentWork = this.currentWork;
				if (currentWork != null) {
					threadInfo.reconnecting = currentWork.isReconnecting();
				}
			}
		}

		if (mode == ThreadStateInfo.GET_PROCESSING_INFO || mode == ThreadStateInfo.GET_ALL_INFO) {
			long avgProcTime = 0;
			int successfulRequestCountsPerMonitoring = statistic.getSumOfSuccessfulRequestCountsPerMonitoring();
			// Averages use integer division and stay 0 with no successes; for example, 900 ms over
			// 4 successes gives 225 ms, and over 0 successes gives 0.
			if (successfulRequestCountsPerMonitoring > 0) {
				avgProcTime = statistic.getSumOfSuccessfulProcessingTimePerMonitoring()
						/ successfulRequestCountsPerMonitoring;
			}

			long totalAvgProcTime = 0;
			int totalSuccessfulRequestCount = statistic.getTotalSuccessfulRequestCount();
			if (totalSuccessfulRequestCount > 0) {
				totalAvgProcTime = statistic.getTotalSuccessfulRequestProcessingTime()
						/ totalSuccessfulRequestCount;
			}

			threadInfo.requestCount = statistic.getSumOfRequestCountsPerMonitoring();
			threadInfo.successfulRequestCount = successfulRequestCountsPerMonitoring;
			threadInfo.avgProcTime = avgProcTime;
			threadInfo.totalRequestCount = statistic.getTotalRequestCount();
			threadInfo.totalSuccessfulRequestCount = totalSuccessfulRequestCount;
			threadInfo.totalAvgProcTime = totalAvgProcTime;
			threadInfo.totalProcTimePerMonitoring = statistic.getSumOfProcessingTimePerMonitoring();
			threadInfo.totalProcTime = statistic.getTotalRequestProcessingTime();
			threadInfo.totalAsynchronousProcessingCountPerMonitoring = statistic.getSumOfAsynchronousProcessingCountPerMonitoring();
			threadInfo.totalAsynchronousProcessingCount = statistic.getTotalAsynchronousProcessingCount();
			
			// Reading processing info resets the per-monitoring counters, so each such call
			// reports only what happened since the previous one.
			statistic.resetCountersPerMornitoring();
		}

		if (mode == ThreadStateInfo.GET_ALL_INFO || mode == ThreadStateInfo.GET_ALL2_INFO) {
			threadInfo.checkTime = checkTime;
		}

		return threadInfo;
	}

	public void setIdleStartedTime(long idleStartedTime) {
		statistic.setStartTime(idleStartedTime);
	}
	
	public void changeStuckStatus(boolean stuck) {
		boolean currentStuck = this.stuck;
		if (currentStuck != stuck) {
			this.stuck = stuck;
		}
	}

    public boolean hasDedicatedWork() {
		return hasDedicatedWork;
	}

	public GeneralRequestProcessor getCurrentWork() {
		return currentWork;
	}

    public boolean isNeededThreadLocalRemove() {
        return neededThreadLocalRemove;
    }

    public void setNeededThreadLocalRemove(boolean neededThreadLocalRemove) {
        this.neededThreadLocalRemove = neededThreadLocalRemove;
    }

    public boolean isReloadingRequester() {
		return reloadingRequester;
	}

	public void setReloadingRequester(boolean reloadingRequester) {
		this.reloadingRequester = reloadingRequester;
	}	
}

/*
 * Keeps request statistics for one web thread in two tiers: counters for the current monitoring
 * period, which resetCountersPerMornitoring clears, and running totals, which nothing in this
 * class clears. A request is timed in three steps. First startTime is set, then
 * updateProcessingTime stores now minus startTime and returns now, and that duration can then be
 * passed to updateCountersForSuccessfulRequest or updateCountersForUnsuccessfulRequest. Each of
 * those adds the duration to both tiers at once. The processor state is kept beside the counters
 * and starts as IDLE.
 */
package jeus.servlet.engine;

/**
 * Counters and the current state of one web thread. Only the owning thread writes them; monitoring
 * threads read them, so the fields are volatile.
 */
public class WebThreadStatistic {
	private final String threadName;

	/**
	 * Starts as IDLE; this class changes it only through setRequestProcessorState.
	 */
	private volatile GeneralRequestProcessor.RequestProcessorState requestProcessorState =
			GeneralRequestProcessor.RequestProcessorState.IDLE;

	/** when the current request started, or when the thread last went to fetch work */
	private volatile long startTime;
	/**
	 * Duration of the last measured request; it is zero from construction and after
	 * initializeProcessingTime.
	 */
	private volatile long processingTime;

	/**
	 * Period counters; resetCountersPerMornitoring sets all five to zero together.
	 */
	private volatile int requestCountsPerMonitoring;
	private volatile int successfulRequestCountsPerMonitoring;
	private volatile long processingTimePerMonitoring;
	private volatile long successfulProcessingTimePerMonitoring;
	private volatile int asynchronousProcessingCountPerMonitoring;

	/**
	 * Totals since construction; no method here resets them.
	 */
	private volatile int totalRequestCount;
	private volatile int totalSuccessfulRequestCount;
	private volatile long totalRequestProcessingTime;
	private volatile long totalSuccessfulRequestProcessingTime;
	private volatile int totalAsynchronousProcessingCount;

	public WebThreadStatistic(String threadName) {
		this.threadName = threadName;
		// The one-argument constructor uses the current time as the start.
		this.startTime = System.currentTimeMillis();
	}

	public WebThreadStatistic(String threadName, long startTime) {
		this.threadName = threadName;
		this.startTime = startTime;
	}

	public String getThreadName() {
		return threadName;
	}

	public GeneralRequestProcessor.RequestProcessorState getRequestProcessorState() {
		return requestProcessorState;
	}

	public void setRequestProcessorState(GeneralRequestProcessor.RequestProcessorState requestProcessorState) {
		this.requestProcessorState = requestProcessorState;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void initializeProcessingTime() {
		processingTime = 0;
	}

	/**
	 * Takes the time from the start of the request until now as its processing time.
	 *
	 * @return the completion time
	 */
	public long updateProcessingTime() {
		long now = System.currentTimeMillis();
		// Example: startTime 1000 and now 1250 store a processingTime of 250 and return 1250; if
		// startTime was not set for this request, the span runs from whatever time was set before.
		processingTime = now - startTime;
		return now;
	}

	public long getProcessingTime() {
		return processingTime;
	}

	/**
	 * A success adds to both the overall and the successful counters in each tier. Example: two
	 * successes of 100 ms and one failure of 40 ms give a request count of 3, a successful count
	 * of 2, a processing time of 240 and a successful time of 200.
	 */
	public void updateCountersForSuccessfulRequest(long processingTime) {
		requestCountsPerMonitoring++;
		successfulRequestCountsPerMonitoring++;
		processingTimePerMonitoring += processingTime;
		successfulProcessingTimePerMonitoring += processingTime;

		totalRequestCount++;
		totalSuccessfulRequestCount++;
		totalRequestProcessingTime += processingTime;
		totalSuccessfulRequestProcessingTime += processingTime;
	}

	/**
	 * A failure touches only the overall counters, so the successful ones stay at or below them.
	 */
	public void updateCountersForUnsuccessfulRequest(long processingTime) {
		requestCountsPerMonitoring++;
		processingTimePerMonitoring += processingTime;

		totalRequestCount++;
		totalRequestProcessingTime += processingTime;
	}

	/**
	 * Asynchronous processing is counted on its own and does not change the request counts.
	 */
	public void updateAsynchronousProcessingCount() {
		asynchronousProcessingCountPerMonitoring++;
		totalAsynchronousProcessingCount++;
	}

	/**
	 * Starts a new monitoring period.
	 */
	public void resetCountersPerMornitoring() {
		// Only the period counters are cleared; the totals, startTime, processingTime and the
		// state are left as they are.
		requestCountsPerMonitoring = 0;
		successfulRequestCountsPerMonitoring = 0;
		processingTimePerMonitoring = 0;
		successfulProcessingTimePerMonitoring = 0;
		asynchronousProcessingCountPerMonitoring = 0;
	}

	public int getSumOfRequestCountsPerMonitoring() {
		return requestCountsPerMonitoring;
	}

	public int getSumOfSuccessfulRequestCountsPerMonitoring() {
		return successfulRequestCountsPerMonitoring;
	}

	public long getSumOfProcessingTimePerMonitoring() {
		return processingTimePerMonitoring;
	}

	public long getSumOfSuccessfulProcessingTimePerMonitoring() {
		return successfulProcessingTimePerMonitoring;
	}

	public int getSumOfAsynchronousProcessingCountPerMonitoring() {
		return asynchronousProcessingCountPerMonitoring;
	}

	public int getTotalRequestCount() {
		return totalRequestCount;
	}

	public int getTotalSuccessfulRequestCount() {
		return totalSuccessfulRequestCount;
	}

	public long getTotalRequestProcessingTime() {
		return totalRequestProcessingTime;
	}

	public long getTotalSuccessfulRequestProcessingTime() {
		return totalSuccessfulRequestProcessingTime;
	}

	public int getTotalAsynchronousProcessingCount() {
		return totalAsynchronousProcessingCount;
	}
}

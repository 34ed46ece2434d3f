package jeus.servlet.engine;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request counters of a web context or a servlet, updated by every worker thread that finishes one
 * of its requests.
 */
public class WebRequestStatistic {
	private final AtomicLong totalRequestCount = new AtomicLong();
	private final AtomicLong successfulRequestCount = new AtomicLong();
	private final AtomicLong totalSuccessfulProcessingTime = new AtomicLong();
	private final AtomicLong totalAsynchronousProcessingCount = new AtomicLong();

	public void updateSuccessfulRequestStatistic(long processingTime) {
		totalRequestCount.incrementAndGet();
		successfulRequestCount.incrementAndGet();
		totalSuccessfulProcessingTime.addAndGet(processingTime);
	}

	public void updateUnsuccessfulRequestStatistic() {
		totalRequestCount.incrementAndGet();
	}

	public void incrementAsynchronousProcessingCount() {
		totalAsynchronousProcessingCount.incrementAndGet();
	}

	public long getTotalRequestCount() {
		return totalRequestCount.get();
	}

	public long getSucessfulRequestCount() {
		return successfulRequestCount.get();
	}

	/**
	 * @return the processing time of the successful requests, in milliseconds
	 */
	public long getTotalSuccessfulProcessingTime() {
		return totalSuccessfulProcessingTime.get();
	}

	public long getTotalAsynchronousProcessingCount() {
		return totalAsynchronousProcessingCount.get();
	}

	public void clear() {
		totalRequestCount.set(0);
		successfulRequestCount.set(0);
		totalSuccessfulProcessingTime.set(0);
		totalAsynchronousProcessingCount.set(0);
	}
}

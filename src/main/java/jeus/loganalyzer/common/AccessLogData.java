/*
 * One report row per key: hit and error counts, their rates as ready-made text, and the summed
 * time.
 */
package jeus.loganalyzer.common;

/**
 * One row of an analysis report.
 */
public class AccessLogData {
	public String key;
	public long hits;
	public String hitRate;
	public long errors;
	public String errorRate;
	public long times;

	public AccessLogData(String key, long hits, String hitRate, long errors, String errorRate, long times) {
		this.key = key;
		this.hits = hits;
		this.hitRate = hitRate;
		this.errors = errors;
		this.errorRate = errorRate;
		this.times = times;
	}
}

package jeus.loganalyzer.pattern;

/**
 * Request count and total processing time per key (day, client or URI).
 */
public class ProcessingTime extends PatternStorage {

	public ProcessingTime(String fdbPath, String taskName) {
		super(fdbPath, taskName);
	}

	public void store(String key, long time) {
		store(key, 1, 0, time);
	}

	public void update(String key, long time) {
		long[] c = counts.get(key);
		if (c == null) {
			store(key, time);
		} else {
			c[0]++;
			c[2] += Math.max(0, time);
		}
	}
}

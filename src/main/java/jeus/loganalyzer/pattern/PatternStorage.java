package jeus.loganalyzer.pattern;

import jeus.loganalyzer.common.FileStorage;

/**
 * Hit counts per value of one record field. Subclasses named in the analyzer properties need a
 * (String fdbPath, String taskName) constructor.
 */
public class PatternStorage extends FileStorage {

	public PatternStorage(String fdbPath, String taskName) {
		super(fdbPath, taskName);
	}

	public void store(String key, long value) {
		store(key, value, 0, 0);
	}

	public void update(String key, long value) {
		long[] c = counts.get(key);
		if (c == null) {
			store(key, value);
		} else {
			c[0] += value;
		}
	}
}

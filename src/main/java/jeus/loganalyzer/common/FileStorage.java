package jeus.loganalyzer.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Counts per key of one statistic: hits, errors and total processing time. flush writes the
 * counts to the file "name" in the fdb directory (tab separated) when saving is on.
 */
public class FileStorage {
	protected final File file;
	protected final Map<String, long[]> counts = new TreeMap<String, long[]>();
	private boolean save = true;

	public FileStorage(String fdbPath, String name) {
		this.file = new File(fdbPath, name);
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public boolean checkKey(String key) {
		return counts.containsKey(key);
	}

	public void store(String key, long hits, long errors, long time) {
		counts.put(key, new long[] { hits, errors, Math.max(0, time) });
	}

	/**
	 * One more hit of key, with its errors and time.
	 */
	public void update(String key, long errors, long time) {
		long[] c = counts.get(key);
		if (c == null) {
			store(key, 1, errors, time);
			return;
		}
		c[0]++;
		c[1] += errors;
		c[2] += Math.max(0, time);
	}

	public Map<String, long[]> getCounts() {
		return counts;
	}

	public long getTotalHits() {
		long total = 0;
		for (long[] c : counts.values()) {
			total += c[0];
		}
		return total;
	}

	public void flush() throws IOException {
		if (!save) {
			return;
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		try {
			for (Map.Entry<String, long[]> e : counts.entrySet()) {
				long[] c = e.getValue();
				out.write(e.getKey() + "\t" + c[0] + "\t" + c[1] + "\t" + c[2] + "\n");
			}
		} finally {
			out.close();
		}
	}

	public void clear() {
		counts.clear();
		file.delete();
	}
}

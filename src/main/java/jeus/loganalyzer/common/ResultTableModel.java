package jeus.loganalyzer.common;

import java.util.Map;
import java.util.Vector;

import jeus.loganalyzer.analysis.AccessLogParser;

/**
 * The report rows of one storage of an analysis: per key its hits and share of all hits, and for
 * statistics also errors, error share and total processing time.
 */
public class ResultTableModel {
	private final String title;
	private Vector<AccessLogData> rows = new Vector<AccessLogData>();

	/**
	 * Rows of the pattern storage key.
	 */
	public ResultTableModel(AccessLogParser parser, String key) {
		this(key, parser.getPatternObject(key));
	}

	/**
	 * Rows of the statistic key.
	 */
	public ResultTableModel(String title, AccessLogParser parser, String key) {
		this(title, parser.getFileStorage(key));
	}

	private ResultTableModel(String title, FileStorage storage) {
		this.title = title;
		if (storage == null) {
			return;
		}
		long total = storage.getTotalHits();
		for (Map.Entry<String, long[]> e : storage.getCounts().entrySet()) {
			long[] c = e.getValue();
			rows.add(new AccessLogData(e.getKey(), c[0], rate(c[0], total), c[1], rate(c[1], c[0]), c[2]));
		}
	}

	private static String rate(long part, long whole) {
		return whole == 0 ? "0.00" : String.format("%.2f", part * 100.0 / whole);
	}

	public String getTitle() {
		return title;
	}

	public Vector getRowData() {
		return rows;
	}

	public void clearing() {
		rows.clear();
	}
}

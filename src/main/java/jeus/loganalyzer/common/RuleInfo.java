/*
 * Holds one analysis rule as a serializable bean of plain setters and getters, with no checks on
 * any value; the dates are the yyyyMMdd numbers the class comment describes, and patterns are
 * collected in the order addPattern receives them.
 */
package jeus.loganalyzer.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * An analysis rule: which access logs (directory, file name prefix and pattern), which days
 * (yyyyMMdd, both included), which patterns to count, and where the results go.
 */
public class RuleInfo implements Serializable {
	private static final long serialVersionUID = -6990318962547391493L;

	private String taskName;
	private String logDirectory;
	private String logFilePrefix;
	/**
	 * Starts as an empty string rather than null, so a rule without a file name pattern still
	 * yields a non-null value.
	 */
	private String logFilePattern = "";
	private long startDate;
	private long endDate;
	private String resultDirectory;
	/**
	 * Defaults to true until setFdbSave(false) is called.
	 */
	private boolean fdbSave = true;
	private Vector<PatternInfo> patterns = new Vector<PatternInfo>();

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getLogDirectory() {
		return logDirectory;
	}

	public void setLogDirectory(String logDirectory) {
		this.logDirectory = logDirectory;
	}

	public String getLogFilePrefix() {
		return logFilePrefix;
	}

	public void setLogFilePrefix(String logFilePrefix) {
		this.logFilePrefix = logFilePrefix;
	}

	/** The file name pattern of the access log, such as "access%d.log". */
	public String getLogFilePattern() {
		return logFilePattern;
	}

	public void setLogFilePattern(String logFilePattern) {
		this.logFilePattern = logFilePattern;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getResultDirectory() {
		return resultDirectory;
	}

	public void setResultDirectory(String resultDirectory) {
		this.resultDirectory = resultDirectory;
	}

	public boolean isFdbSave() {
		return fdbSave;
	}

	public void setFdbSave(boolean fdbSave) {
		this.fdbSave = fdbSave;
	}

	/**
	 * Returns the rule's own Vector, not a copy, so entries added or removed through it change the
	 * rule's patterns.
	 */
	public Vector<PatternInfo> getPatterns() {
		return patterns;
	}

	public void addPattern(PatternInfo pattern) {
		patterns.add(pattern);
	}
}

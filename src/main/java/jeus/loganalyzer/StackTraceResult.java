package jeus.loganalyzer;

import java.io.Serializable;

/**
 * What one StackTraceService call found: the text added to the log since the start position, the
 * file it was read from and the position to continue at.
 */
public class StackTraceResult implements Serializable {
	private static final long serialVersionUID = 2546210016313359546L;

	private String pattern;
	private String fileName;
	private long startPos;
	private String trace;

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getStartPos() {
		return startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}
}

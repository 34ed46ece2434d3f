package jeus.loganalyzer.analysis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import jeus.loganalyzer.common.PatternInfo;
import jeus.loganalyzer.common.RuleInfo;
import jeus.loganalyzer.util.LogConstants;
import jeus.loganalyzer.util.MethodUtil;
import jeus.util.logging.AccessFormatter;

/**
 * Base of the log parsers of one analysis rule. The result directory holds the report files
 * (report/), the list of results and the task's status file; the logs are copied into a
 * workspace under it and parsed there.
 */
public abstract class LogParser {
	protected static final String fs = File.separator;

	protected final RuleInfo ruleInfo;
	protected final TaskStatus task;
	protected final String taskName;
	protected String srcDir;
	protected String resultDir;
	protected String reportPath;
	protected String workspaceDir;
	protected String destDir;
	protected String logFilePrefix;
	protected String logFilePattern;
	protected long startDate;
	protected long endDate;
	protected boolean isfdbSave;
	protected Vector<PatternInfo> moduleList;
	protected Vector fileList = new Vector();
	protected long totalSize;
	protected int tmpSize;
	protected AccessFormatter formatter;

	protected LogParser(RuleInfo ruleInfo) {
		this.ruleInfo = ruleInfo;
		this.taskName = ruleInfo.getTaskName();
		this.task = new TaskStatus(taskName);
	}

	public void init() throws Exception {
		srcDir = ruleInfo.getLogDirectory();
		resultDir = ruleInfo.getResultDirectory() + fs + taskName;
		reportPath = resultDir + fs + "report";
		workspaceDir = resultDir + fs + "workspace";
		destDir = workspaceDir + fs + "log";
		logFilePrefix = ruleInfo.getLogFilePrefix();
		logFilePattern = ruleInfo.getLogFilePattern();
		startDate = ruleInfo.getStartDate();
		endDate = ruleInfo.getEndDate();
		isfdbSave = ruleInfo.isFdbSave();
		moduleList = ruleInfo.getPatterns();
		new File(reportPath).mkdirs();
		new File(destDir).mkdirs();
	}

	public abstract void execute(String threadID) throws Exception;

	/**
	 * Counts the characters of a line read. tmpSize comes back to 0 each time the buffered
	 * report text reaches LogConstants.FLUSH_SIZE, which is when buffers are written out.
	 */
	protected void readDataLen(String line) {
		tmpSize += line.length() + 1;
		if (tmpSize >= LogConstants.FLUSH_SIZE) {
			tmpSize = 0;
		}
	}

	/**
	 * Writes the task's state to the file "status" of the result directory.
	 */
	protected void saveStatus() throws IOException {
		if (resultDir == null) {
			return;
		}
		new File(resultDir).mkdirs();
		FileWriter out = new FileWriter(resultDir + fs + "status");
		try {
			out.write(task.toString() + "\n");
		} finally {
			out.close();
		}
	}

	public TaskStatus getTaskStatus() {
		return task;
	}

	public void close() throws Exception {
		fileList.clear();
		if (workspaceDir != null) {
			MethodUtil.rmdir(workspaceDir);
		}
	}
}

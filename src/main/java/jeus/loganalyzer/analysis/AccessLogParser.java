/*
 * Selects access log files by date, parses every line with a formatter chosen per line range, and
 * counts matching records into pattern storages, time-scale chains and client-IP and URI
 * statistics. The constructor runs init, which creates the fdb directory and builds one storage
 * per configured module by reflection. execute then calls selectLogFile, analyze (which calls
 * parsing once per copied file) and writePatternObject in that order, saves COMPLETED or FAILED
 * status, and always calls close. resultTable is the state that links the stages: init, analyze
 * and computeProcessingTime fill it, and writePatternObject turns each entry into a text report
 * plus a serialized offset index.
 */
package jeus.loganalyzer.analysis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import jeus.loganalyzer.common.AccessLogData;
import jeus.loganalyzer.common.CheckFieldMethod;
import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.common.LogAnalyzerProperty;
import jeus.loganalyzer.common.PatternInfo;
import jeus.loganalyzer.common.ResultTableModel;
import jeus.loganalyzer.common.RuleInfo;
import jeus.loganalyzer.common.chain.DayChain;
import jeus.loganalyzer.common.chain.MonthChain;
import jeus.loganalyzer.common.chain.TimeChain;
import jeus.loganalyzer.common.chain.WeekChain;
import jeus.loganalyzer.common.chain.YearChain;
import jeus.loganalyzer.pattern.PatternStorage;
import jeus.loganalyzer.pattern.ProcessingTime;
import jeus.loganalyzer.util.LogConstants;
import jeus.loganalyzer.util.LogFileEmptyException;
import jeus.loganalyzer.util.MethodUtil;
import jeus.tool.util.FileUtil;
import jeus.util.logging.AccessFormatter;

public class AccessLogParser extends LogParser
{
	/**
	 * Client-IP statistics, created in analyze, filled by statisticResult and cleared in close.
	 */
	private FileStorage					  ipStorage     = null;
	private FileStorage					  uriStorage    = null;
	private LogAnalyzerProperty			 props;
	/**
	 * Original source paths, kept at the same index as their copies in fileList so parsing can
	 * find each copy's "_metainfo" file next to the original.
	 */
	private Vector							srcFileTable  = new Vector();
	private Vector							headerVector;
	private Vector							cookieVector;
	private Vector							requestVector;
	private Vector							sessionVector;
	/**
	 * Directory under workspaceDir where every storage of this run is created; set in init before
	 * any storage is built.
	 */
	private String						  fdbPath 	= null;
	/**
	 * Maps a result key to its storage; every entry is written out as a report in
	 * writePatternObject.
	 */
	private HashMap						 resultTable;
	/**
	 * Number of lines that passed the date range and all module filters, summed over all files and
	 * written to resultList.
	 */
	private int								totalRows	 = 0;
	/**
	 * Head of the Time, Day, Week, Month, Year chain built in analyze; each accepted line is
	 * passed to it.
	 */
	private TimeChain						timeChain;
	/**
	 * Timestamp format appended to storage names so that each run creates storages with new names.
	 */
	private SimpleDateFormat				fileformat	= LogConstants.yyyyMMddHHmmss;

	public AccessLogParser(RuleInfo ruleInfo) throws Exception
	{
		super(ruleInfo);
		resultTable = new HashMap();
		try
		{
			props = LogAnalyzerProperty.getInstance();
			init();
		}
		catch (Exception e)
		{
			// The FAILED status is saved before the exception is rethrown, so a failed setup is
			// still recorded.
			task.setStatus(TaskStatus.FAILED);
			saveStatus();
			throw e;
		}
	}

	public void close() throws Exception
	{
		super.close();
		if (resultTable != null)
			resultTable.clear();
		if (ipStorage != null)
			ipStorage.clear();
		if (uriStorage != null)
			uriStorage.clear();
		// Also clears the shared LogAnalyzerProperty instance that init and loadProperty
		// registered pattern objects in.
		LogAnalyzerProperty.getInstance().clear();
	}

	public void execute(String threadID) throws Exception
	{
		try
		{
			task.setThreadID(threadID);
			// The order is required: selectLogFile fills fileList, analyze reads it and fills the
			// storages, and writePatternObject exports them.
			selectLogFile();
			analyze();
			writePatternObject();
			task.setStatus(TaskStatus.COMPLETED);
			saveStatus();
		}
		catch (LogFileEmptyException empty)
		{
			// An empty file selection is recorded as FAILED but not rethrown, so the caller
			// returns normally.
			task.setStatus(TaskStatus.FAILED);
			saveStatus();
		}
		catch (Exception e)
		{
			task.setStatus(TaskStatus.FAILED);
			saveStatus();
			throw e;
		}
		finally
		{
			close();
		}
	}

	public void init() throws Exception
	{
		super.init();

		// Needs workspaceDir, so it runs after super.init().
		fdbPath = workspaceDir + fs + "fdb";
		File fdb = new File(fdbPath);
		if (!fdb.isDirectory())
			fdb.mkdirs();

		// The four map-valued fields get their own sub-pattern vector; any other field looks up
		// its storage class name in props under the field name.
		Iterator iterator = moduleList.iterator();

		// Except for userDefine(serarated by comma)
		String key = null;
		String instanceName = null;
		while (iterator.hasNext())
		{
			PatternInfo obj = (PatternInfo)iterator.next();
			key = obj.getField();

			if (key.equals("headerValues"))
			{
				headerVector = new Vector();
				redefinedPattern(headerVector, obj);
			}
			else if (key.equals("cookieValues"))
			{
				cookieVector = new Vector();
				redefinedPattern(cookieVector, obj);
			}
			else if (key.equals("requestAttributes"))
			{
				requestVector = new Vector();
				redefinedPattern(requestVector, obj);
			}
			else if (key.equals("sessionAttributes"))
			{
				sessionVector = new Vector();
				redefinedPattern(sessionVector, obj);
			}
			else
			{
				// When props has no entry for the field, instanceName is null and loadProperty
				// registers no storage for it.
				instanceName = props.getProperty(key);
				loadProperty(key, instanceName);
			}
		}
	}

	/**
	 * Splits the expression and the object names in parallel: expression "a=x,b=y" with names
	 * "C1,C2" yields PatternInfo(a, x, C1) and PatternInfo(b, y, C2), and storages keyed "a" and
	 * "b". When the two token counts differ, nothing is added and the vector stays empty.
	 */
	private void redefinedPattern(Vector patternList, PatternInfo obj) throws Exception
	{
		String value = null;
		String instanceNames = null;
		String instanceName = null;

		value = obj.getExpression();
		instanceNames = obj.getPatternObjectName();
		StringTokenizer params = new StringTokenizer(value, ",");
		StringTokenizer instances = new StringTokenizer(instanceNames, ",");
		if (params.countTokens() == instances.countTokens())
		{
			while (params.hasMoreTokens())
			{
				String token = params.nextToken();
				// A token without "=" gives offset -1, and substring then throws, which makes init
				// fail.
				int offset = token.indexOf("=");
				String keyToken = token.substring(0, offset);
				String valueToken = token.substring(offset + 1);
				instanceName = instances.nextToken();
				patternList.add(new PatternInfo(keyToken, valueToken, instanceName));
				loadProperty(keyToken, instanceName);
			}
		}
	}

	/**
	 * The named class must have a public (String, String) constructor; it receives fdbPath and a
	 * task name such as "remoteIP_" followed by the current timestamp. The storage is registered
	 * in props, where parsing looks it up, and in resultTable, from which it is exported.
	 */
	private void loadProperty(String key, String instanceName) throws Exception
	{
		if (instanceName != null)
		{
			Class clazz = Class.forName(instanceName);
			Class args[] = { String.class, String.class };
			String taskName = key + "_" + fileformat.format(Calendar.getInstance().getTime());
			Object value[] = { fdbPath, taskName };
			Constructor constructor = clazz.getConstructor(args);
			PatternStorage storage = (PatternStorage)constructor.newInstance(value);
			props.addPatternObject(key, storage);
			resultTable.put(key, storage);
		}
	}

	public FileStorage getIPFS()
	{
		return ipStorage;
	}

	public FileStorage getURIFS()
	{
		return uriStorage;
	}

	public PatternStorage getPatternObject(String key)
	{
		// Reads from props rather than resultTable; returns null for a key never registered.
		return (PatternStorage)props.getPatternObject(key);
	}

	public boolean isFileSave()
	{
		return isfdbSave;
	}

	private HashMap getResultTable()
	{
		return resultTable;
	}

	public FileStorage getFileStorage(String key)
	{
		// Returns null for a key not present in resultTable.
		return (FileStorage)resultTable.get(key);
	}

	/**
	 * The file date is the 8 characters just before ".log". When logFilePattern contains "%h"
	 * after position 0, the 4 characters before ".log" are skipped first, so for a name ending in
	 * "<8 digits><4 chars>.log" the 8 digits are read. A selected file is copied to destDir, its
	 * size is added to totalSize, and k keeps fileList and srcFileTable aligned.
	 */
	private void selectLogFile() throws IOException
	{
		String srcFile = null;
		String destFile = null;
		String childDate = null;
		String fileName = null;
		startDate = ruleInfo.getStartDate();
		endDate = ruleInfo.getEndDate();

		int k = 0;
		int offset = 0;

		File node = new File(srcDir);
		long dateLong = 0;
		// listFiles returns null when srcDir is not a readable directory; the loop then selects
		// nothing and analyze throws LogFileEmptyException.
		File[] childs = node.listFiles();

		for (int i = 0; (childs != null) && (i < childs.length); i++)
		{
			if (childs[i].isFile())
			{
				fileName = childs[i].getName();
				// if file isn't .log file,filter out
				if (fileName.endsWith(".log"))
				{
					if (fileName.startsWith(logFilePrefix))
					{
					  if (logFilePattern.indexOf("%h") > 0)
							offset = fileName.indexOf(".log") - 4;
						else
							offset = fileName.indexOf(".log");
						if (logFilePattern.indexOf("%d") > 0)
						{
							// if date-field using date-format
							childDate = fileName.substring(offset - 8, offset);
							try
							{
								// The date is compared as a plain number against the inclusive
								// startDate..endDate range, so both must use the same digit
								// layout. Names whose 8 characters are not digits are skipped
								// silently.
								dateLong = Long.parseLong(childDate);
								// compare current date's log file
								if ((dateLong >= startDate) && (dateLong <= endDate))
								{
									srcFile = srcDir + fs + fileName;
									destFile = destDir + fs + fileName;
									totalSize += new File(srcFile).length();
									FileUtil.copy(srcFile, destFile);
									fileList.add(k, destFile);
									srcFileTable.add(k, srcFile);
									k++;
								}
							}
							catch (NumberFormatException e)
							{
							}
							catch (IOException io)
							{
								throw io;
							}
						}
						else
						{
							// Without "%d" in the pattern, every .log file with the prefix is
							// selected whatever its date.
							srcFile = srcDir + fs + fileName;
							destFile = destDir + fs + fileName;
							totalSize += new File(srcFile).length();
							FileUtil.copy(srcFile, destFile);
							fileList.add(k, destFile);
							srcFileTable.add(k, srcFile);
							k++;
						}
					}
				}
			}
		}
	}

	private void analyze() throws Exception
	{
		int lists = fileList.size();

		// With no selected file, resultDir is removed and execute records the run as FAILED.
		if (lists == 0)
		{
			MethodUtil.rmdir(resultDir);
			throw new LogFileEmptyException("not exist log file");
		}

		// The report is opened in append mode, so runs with the same prefix add to one file.
		BufferedWriter writer = new BufferedWriter(new FileWriter(reportPath + fs + logFilePrefix + "_accesslog.txt",
					true), 1024);
		String taskName = null;

		// The chains are built from Year down to Time because each constructor takes its parent;
		// timeChain, the head, receives the per-line events.
		YearChain yearChain = new YearChain(new FileStorage(fdbPath, "YEAR_STATISTICS_"
					+ fileformat.format(Calendar.getInstance().getTime())));
		MonthChain monthChain = new MonthChain(yearChain, new FileStorage(fdbPath, "MONTH_STATISTICS_"
					+ fileformat.format(Calendar.getInstance().getTime())));
		WeekChain weekChain = new WeekChain(monthChain, new FileStorage(fdbPath, "WEEK_STATISTICS_"
					+ fileformat.format(Calendar.getInstance().getTime())));
		DayChain dayChain = new DayChain(weekChain, new FileStorage(fdbPath, "DAY_STATISTICS_"
					+ fileformat.format(Calendar.getInstance().getTime())));
		timeChain = new TimeChain(dayChain, new FileStorage(fdbPath, "TIME_STATISTICS_"
					+ fileformat.format(Calendar.getInstance().getTime())));

		// The flag is only pushed to the chains when saving is off.
		if (!isfdbSave)
		{
			yearChain.setIsfdbSave(isfdbSave);
			monthChain.setIsfdbSave(isfdbSave);
			weekChain.setIsfdbSave(isfdbSave);
			dayChain.setIsfdbSave(isfdbSave);
			timeChain.setIsfdbSave(isfdbSave);
		}

		resultTable.put("YEAR_STATISTICS", yearChain.getStorage());
		resultTable.put("MONTH_STATISTICS", monthChain.getStorage());
		resultTable.put("WEEK_STATISTICS", weekChain.getStorage());
		resultTable.put("DAY_STATISTICS", dayChain.getStorage());
		resultTable.put("TIME_STATISTICS", timeChain.getStorage());

		taskName = "CLIENTIP_STATISTICS" + fileformat.format(Calendar.getInstance().getTime());
		ipStorage = new FileStorage(fdbPath, taskName);
		resultTable.put("CLIENTIP_STATISTICS", ipStorage);
		taskName = "REQUESTURI_STATISTICS_" + fileformat.format(Calendar.getInstance().getTime());

		uriStorage = new FileStorage(fdbPath, taskName);
		resultTable.put("REQUESTURI_STATISTICS", uriStorage);

		try
		{
			// Files are parsed in fileList order; the index lets parsing find the matching source
			// path for the metainfo.
			for (int i = 0; i < lists; i++)
			{
				parsing(writer, i, (String)fileList.elementAt(i));
			}
			writer.flush();
		}
		finally
		{
			writer.close();
		}
		// workspaceDir is removed only after every file has been parsed; an exception skips the
		// removal.
		FileUtil.rmdir(workspaceDir);
	}

	/**
	 * ip_statistic,uri_statistic,access ...
	*/
	private void parsing(BufferedWriter writer, int i, String logFile) throws Exception
	{
		String line = null;
		HashMap jeusRecord = null;
		Vector attrVector = null;

		boolean flag = false;
		String key = null;
		String value = null;
		String recordValue = null;
		String dateKey = null;
		String ipKey = null;
		String uriKey = null;
		String tokenCode = null;
		long logTime = 0L;
		long processingTime = -1;
		StringBuffer buf = new StringBuffer();

		boolean created = false;		// for prevent NPE exception

		// Line numbers mapped to format strings; row 0 gives the formatter for the start of the
		// file.
		HashMap rowTable = readMetaInfo((String)srcFileTable.get(i));

		LineNumberReader reader = new LineNumberReader(new InputStreamReader(new FileInputStream(logFile)));
		try
		{
		setFormatterProperty(rowTable, new Integer(0));
		while ((line = reader.readLine()) != null)
		{
			readDataLen(line);
			try
			{
				jeusRecord = (HashMap)formatter.getLogRecord(line);
			}
			catch (Exception e)
			{
				// Lines that the current formatter can't parse are skipped and counted nowhere.
				continue;
			}

			Integer lineKey = new Integer(reader.getLineNumber());
			if (created && (rowTable.size() > 1) && (rowTable.containsKey(lineKey)))
			{
				setFormatterProperty(rowTable, lineKey);
				created = false;
			}
			logTime = ((Long)jeusRecord.get("millis")).longValue();
			long currentTime = LogConstants.getTimeScaleValue(logTime, 3);
			// The record time is reduced with getTimeScaleValue at scale 3 before it is checked
			// against startDate and endDate.
			flag = CheckFieldMethod.checkTime(startDate, endDate, currentTime);

			if (flag)
			{
				dateKey = LogConstants.getTimeScaleKey(logTime, 3);
				if (jeusRecord.get("remoteIP") != null)
					ipKey = jeusRecord.get("remoteIP").toString();

				if (jeusRecord.get("requestURL") != null)
					uriKey = jeusRecord.get("requestURL").toString();

				if (jeusRecord.get("status") != null)
					tokenCode = jeusRecord.get("status").toString();

				if (jeusRecord.get("processingTime") != null)
					processingTime = Long.parseLong(jeusRecord.get("processingTime").toString());

				// Every module filter must match; the first failed match breaks out with flag
				// false, so the line is left out of the report and the statistics.
				Enumeration e = moduleList.elements();

				while (e.hasMoreElements())
				{
					PatternInfo info = (PatternInfo)e.nextElement();

					key = info.getField();
					value = info.getExpression();
					Object obj = jeusRecord.get(key);
					if (obj == null)
						continue;
					// For map-valued fields each sub-pattern key must be present in the map and
					// match its expression; a missing key sets flag false.
					if (obj instanceof HashMap)
					{
						// part-match using "contains" method
						if (key.equals("headerValues"))
							attrVector = headerVector;
						else if (key.equals("cookieValues"))
							attrVector = cookieVector;
						else if (key.equals("requestAttributes"))
							attrVector = requestVector;
						else if (key.equals("sessionAttributes"))
							attrVector = sessionVector;

						Enumeration p = attrVector.elements();
						while (p.hasMoreElements())
						{
							info = (PatternInfo)p.nextElement();
							key = info.getField();
							value = info.getExpression();

							recordValue = (String)((HashMap)obj).get(key);
							if (recordValue == null)
								flag = false;
							else
								flag = CheckFieldMethod.checksourceModuleName(value, recordValue);

							PatternStorage patternStorage = (PatternStorage)props.getPatternObject(key);
							if (flag && patternStorage != null)
								saveAttrPatternStorage(created, patternStorage, recordValue);
							else
								break;
						}
					}
					else
					{
						// For scalar fields a matched value also replaces the raw ipKey, uriKey,
						// tokenCode or processingTime taken above.
						recordValue = obj.toString();
						if (recordValue == null)
							continue;

						flag = CheckFieldMethod.checksourceModuleName(value, recordValue);
						PatternStorage patternStorage = (PatternStorage)props.getPatternObject(key);

						if (flag && patternStorage != null)
						{
							savePatternStorage(created, patternStorage, key, recordValue);
							if (key.equals("remoteIP"))
								ipKey = recordValue;
							else if (key.equals("requestURL"))
								uriKey = recordValue;
							else if (key.equals("status"))
								tokenCode = recordValue;
							else if (key.equals("processingTime"))
								processingTime = Long.parseLong(recordValue);
						}
						else
							break;
					}
				}
				// After the first in-range line, the save methods check for existing keys instead
				// of always calling store.
				created = true;
			}

			// flag is true here only when the line was in range and passed every module filter, or
			// when moduleList is empty.
			if (flag)
			{
				// When tmpSize is 0 the buffered lines are written out and the buffer is reset.
				// The line is then buffered and counted in totalRows.
				if (tmpSize == 0)
				{
					writer.write(buf.toString());
					buf = new StringBuffer();
				}
				totalRows++;
				buf.append(line + "\n");
				// processingTime stays -1 when the record has none, and the processing-time maps
				// are then skipped.
				timeChain.doAction(logTime, tmpSize, tokenCode, processingTime);
				if (processingTime >= 0)
					computeProcessingTime("dayly_processTime", dateKey, processingTime);
				if (ipKey != null)
				{
					statisticResult(ipStorage, ipKey, uriKey, tokenCode, processingTime, LogConstants.ANA_MODE_CLIENTIP);
					if (processingTime >= 0)
						computeProcessingTime("ip_processTime", ipKey, processingTime);
				}
				if (uriKey != null)
				{
					// URI statistics use the URL both as the key and as the uri argument.
					statisticResult(uriStorage, uriKey, uriKey, tokenCode, processingTime, LogConstants.ANA_MODE_URI);
					if (processingTime >= 0)
						computeProcessingTime("uri_processTime", uriKey, processingTime);
				}
			}
			// for gc
			dateKey = null;
			// Reset per line because these values are only overwritten when the record has them,
			// so one record's values must not carry over into the next.
			ipKey = null;
			uriKey = null;
			tokenCode = null;
			logTime = 0;
			processingTime = -1;
		}
		// Writes the lines still buffered at the end of the file so none are lost.
		writer.write(buf.toString());
		}
		finally
		{
			reader.close();
		}
	}

	/**
	 * Before created is set, the value is stored with count 1 without checking; afterwards an
	 * existing key is updated by 1 and a new key is stored. The "processingTime" field is not
	 * counted here; computeProcessingTime records it.
	 */
	private void savePatternStorage(boolean created, PatternStorage patternStorage, String key, String recordValue) throws
			IOException
	{
		if (tmpSize == 0 && isfdbSave && patternStorage != null)
			patternStorage.flush();

		if (!key.equals("processingTime"))
		{
			if (!created)
				patternStorage.store(recordValue, 1L);
			else
			{
				if (patternStorage.checkKey(recordValue))
					patternStorage.update(recordValue, 1L);
				else
					patternStorage.store(recordValue, 1L);
			}
		}
	}

	/**
	 * Same counting rule as savePatternStorage, for values taken from the map-valued fields.
	 */
	private void saveAttrPatternStorage(boolean created, PatternStorage patternStorage, String recordValue) throws
			IOException
	{
		if (tmpSize == 0 && isfdbSave && patternStorage != null)
			patternStorage.flush();

		if (!created)
			patternStorage.store(recordValue, 1L);
		else
		{
			if (patternStorage.checkKey(recordValue))
				patternStorage.update(recordValue, 1L);
			else
				patternStorage.store(recordValue, 1L);
		}
	}

	private void setFormatterProperty(HashMap rowTable, Integer lineKey)
	{
		// Chooses the format string registered for the given line number in the metainfo table.
		formatter = AccessFormatter.getAccessFormatter((String)rowTable.get(lineKey));
	}

	/**
	 * Creates the ProcessingTime object on first use under the plain pattern name (for example
	 * "ip_processTime", with no timestamp) and registers it in props and resultTable so that it is
	 * exported. Later calls update an existing key or store a new one.
	 */
	private void computeProcessingTime(String patternName, String key, long time) throws IOException
	{
		ProcessingTime obj = (ProcessingTime)props.getPatternObject(patternName);

		if (tmpSize == 0 && isfdbSave && obj != null)
			obj.flush();

		if (obj == null)
		{
			String taskName = patternName;
			obj = new ProcessingTime(fdbPath, taskName);
			obj.store(key, time);
			props.addPatternObject(taskName, obj);
			resultTable.put(taskName, obj);
		}
		else
		{
			if (obj.checkKey(key))
				obj.update(key, time);
			else
				obj.store(key, time);
		}
	}

	/**
	 * A status other than "200" counts as one error, and a null status counts none. For example,
	 * status "404" with time 120 on a new key calls store(key, 1, 1, 120); an existing key gets
	 * update(key, 1, 120).
	 */
	private void statisticResult(FileStorage statObj, String key, String uri, String tokenCode, long tokenTime, int mode)
			throws IOException
	{
		String[] pageType = { "/", ".jsp", ".JSP", ".asp", ".ASP", ".xml", ".XML", ".html", ".HTML", ".htm", ".HTM",
							  ".php", ".PHP", ".cgi", ".CGI", ".txt", ".TXT", ".exe", ".EXE", ".dll", ".DLL", ".php3",
							  ".PHP3", ".shtml" };
		long avgTime = 0L;
		long error = 0;
		long requestNum = 0;

		// url_error
		if ((tokenCode != null) && !(tokenCode.equals("200")))
			error++;

		avgTime = tokenTime;

		if (tmpSize == 0 && isfdbSave)
			statObj.flush();

		if (statObj.checkKey(key))
			statObj.update(key, error, avgTime);
		else
			statObj.store(key, 1L, error, avgTime);
	}

	/**
	 * Reads "<source path>_metainfo", one "row:format" entry per line, e.g. "0:<format>" maps
	 * Integer 0 to the format. The split is at the first colon, so the format may itself contain
	 * colons. A missing file throws FileNotFoundException out of parsing.
	 */
	private HashMap readMetaInfo(String logFile) throws IOException
	{
		BufferedReader metainfo_reader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile +
					"_metainfo")));
		String line = null;
		Integer row = new Integer(0);
		String format = null;
		HashMap rowTable = new HashMap();

		try
		{
			while ((line = metainfo_reader.readLine()) != null)
			{
				int offset = line.indexOf(":");
				row = new Integer(line.substring(0, offset));
				format = line.substring(offset + 1);
				rowTable.put(row, format);
			}
		}
		finally
		{
			metainfo_reader.close();
		}
		return rowTable;
	}

	/**
	 * For each resultTable entry, writes "<key>.txt" with one tab-separated row per entry and
	 * "Idx/<key>.idx" holding a serialized Long[] of each row's byte offset, so a reader can seek
	 * to row n. resultList then receives the total row count, the counts of the generic tables, a
	 * separator line and the counts of the pattern tables. The HashMap order sets the order of
	 * these lines.
	 */
	private void writePatternObject() throws Exception
	{
		String key = null;
		Enumeration rowEnum = null;
		AccessLogData obj = null;
		HashMap table = getResultTable();
		Iterator keys = table.keySet().iterator();
		ObjectOutputStream writer = null;
		RandomAccessFile resultFile = null;

		BufferedWriter bufWriter = new BufferedWriter(new FileWriter(resultDir + fs + "resultList", true), 1024);
		StringBuffer jeusBuf = new StringBuffer();
		StringBuffer userBuf = new StringBuffer();

		try
		{
		while (keys.hasNext())
		{
			key = (String)keys.next();
			Object tableObj = table.get(key);

			// Pattern storages get three columns (key, hits, hitRate); the other entries are cast
			// to FileStorage and written with six columns by writeGenericAnlysis.
			if (tableObj instanceof PatternStorage)
			{
				((PatternStorage)tableObj).flush();
				File file1 = new File(reportPath + fs + key + ".txt");
				if (file1.getParent() != null)
					new File(file1.getParent()).mkdirs();

				File file2 = new File(reportPath + fs + "Idx" + fs + key + ".idx");
				if (file2.getParent() != null)
					new File(file2.getParent()).mkdirs();

				FileOutputStream fos = new FileOutputStream(file2);
				writer = new ObjectOutputStream(fos);
				resultFile = new RandomAccessFile(file1, "rw");
				PatternStorage patternStorage = (PatternStorage)tableObj;
				patternStorage.flush();
				ArrayList idxList = new ArrayList();
				ResultTableModel tableModel = null;

				if (patternStorage != null)
				{
					tableModel = new ResultTableModel(this, key);
					Vector accessRow = tableModel.getRowData();
					rowEnum = accessRow.elements();
					int rows = 0;
					while (rowEnum.hasMoreElements())
					{
						obj = (AccessLogData)rowEnum.nextElement();
						// The offset is taken before each write, so every index entry points to
						// the start of its row: two 10-byte rows give offsets 0 and 10.
						long idxFD = resultFile.getFilePointer();
						String s = obj.key + "\t" + obj.hits + "\t" + obj.hitRate + "\n";
						resultFile.write(s.getBytes());
						idxList.add(new Long(idxFD));
						rows++;
					}
					// These counts go in the section after the PATTERN ID ATTRIBUTES separator.
					userBuf.append(key + "=" + rows + "\n");
				}
				writer.writeObject(idxList.toArray(new Long[idxList.size()]));
				writer.flush();
				writer.close();
				resultFile.close();
				tableModel.clearing();
			}
			else
				jeusBuf.append(writeGenericAnlysis(key, tableObj).toString());
		}
		bufWriter.write(logFilePrefix + "_accesslog" + "=" + totalRows + "\n");
		bufWriter.write(jeusBuf.toString());
		bufWriter.write("------------- PATTERN ID ATTRIBUTES ---------------\n");
		bufWriter.write(userBuf.toString());
		bufWriter.flush();
		bufWriter.close();
		}
		finally
		{
			if (writer != null)
				writer.close();
			if (resultFile != null)
				resultFile.close();
			bufWriter.close();
		}
	}

	private StringBuffer writeGenericAnlysis(String key, Object tableObj) throws Exception
	{
		FileStorage fileStorage = (FileStorage)tableObj;
		// Flushed first, so pending data is written before writeLogData reads the rows back
		// through ResultTableModel.
		fileStorage.flush();
		return writeLogData(key);
	}

	/**
	 * Writes key, hits, hitRate, errors, errorRate and times per row, with the same offset index
	 * as writePatternObject, and returns "titleKey=rows\n" for resultList. The local totalRows
	 * counts only this table. On failure the open streams are closed and the exception is
	 * rethrown.
	 */
	private StringBuffer writeLogData(String titleKey) throws Exception
	{
		Enumeration rowEnum = null;
		AccessLogData obj = null;
		ResultTableModel tableModel = new ResultTableModel("LogAnalyzer", this, titleKey);
		ObjectOutputStream writer = null;
		RandomAccessFile resultFile = null;
		StringBuffer buf = new StringBuffer();

		try
		{
			File file1 = new File(reportPath + fs + titleKey + ".txt");
			if (file1.getParent() != null)
				new File(file1.getParent()).mkdirs();

			File file2 = new File(reportPath + fs + "Idx" + fs + titleKey + ".idx");
			if (file2.getParent() != null)
				new File(file2.getParent()).mkdirs();

			FileOutputStream fos = new FileOutputStream(file2);
			writer = new ObjectOutputStream(fos);
			resultFile = new RandomAccessFile(file1, "rw");

			Vector accessRow = tableModel.getRowData();
			ArrayList idxList = new ArrayList();
			rowEnum = accessRow.elements();
			int totalRows = 0;

			while (rowEnum.hasMoreElements())
			{
				obj = (AccessLogData)rowEnum.nextElement();
				long idxFD = resultFile.getFilePointer();
				String s = obj.key + "\t" + obj.hits + "\t" + obj.hitRate + "\t" + obj.errors + "\t" +
						   obj.errorRate + "\t" + obj.times + "\n";

				resultFile.write(s.getBytes());
				idxList.add(new Long(idxFD));
				totalRows++;
			}

			buf.append(titleKey + "=" + totalRows + "\n");
			writer.writeObject(idxList.toArray(new Long[idxList.size()]));
			writer.flush();
			writer.close();
			resultFile.close();
			tableModel.clearing();
			return buf;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (writer != null)
				writer.close();
			if (resultFile != null)
				resultFile.close();
			throw e;
		}
	}
}

/*
 * Writes monitoring samples of one kind (thread, data source or session state) as timestamped
 * lines to a log file, adding a column header when the file is new or empty. The constructor picks
 * the file name and opens an appending stream through createLogStream. If validdays is positive
 * the name carries the date, and checkLogFile rolls over to a fresh dated file once that many days
 * have passed. log picks fixed positions out of a shared value list according to the type, and
 * close flushes and closes the writer.
 */
package jeus.tool.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jeus.util.SimpleLogDateFormat;

public class MonitorLogger {

	protected SimpleLogDateFormat sdf = new SimpleLogDateFormat(
			"[yyyy.MM.dd HH:mm:ss]");
	protected SimpleLogDateFormat df = new SimpleLogDateFormat(
			"[yyyy.MM.dd HH:mm:ss]");
	protected SimpleDateFormat fn = new SimpleDateFormat("MMddyyyy");
	String FS = System.getProperty("file.separator");
	// For Log File
	protected File logDir;
	protected int bufferSize;
	protected String logFileNamePrefix;
	protected File logFile;
	/**
	 * Days a dated file stays in use; -1 or any other non-positive value means one undated file
	 * with no rollover.
	 */
	protected int validDays = -1;
	/**
	 * Day of the year when the current dated file was opened, compared against today by
	 * invalidLogFile.
	 */
	protected int lastCreatedDay;
	protected PrintWriter out;
	protected boolean noBuffering = false;

	String myLogType = null;
	public static String THREAD_STATE_STRING = "ThreadState";
	public static String DB_STATE_STRING = "DataSourceState";
	public static String SESSION_STATE_STRING = "SessionState";

	public MonitorLogger(String logSavingDirPath, String engineName,
			String logTypeString, int bufferSize, int validdays,
			String logFormat) {
		/*
		 * Check the server Log saving Directory
		 */
		if (logSavingDirPath == null) {
			System.out.println("Log creation Error : saving dir is not set");
		}

		try {
			validDays = validdays;
			logDir = new File(logSavingDirPath);
			logDir.mkdirs();

			myLogType = logTypeString;

			// The prefix joins engine name and type, so engine1 and ThreadState give
			// engine1_ThreadState, to which _MMddyyyy.log or .log is appended.
			logFileNamePrefix = engineName + "_" + logTypeString;
			// Only a positive validdays puts the date in the file name and rolls it over.
			if (validdays > 0) {
				// Create Log File
				Calendar cal = Calendar.getInstance();
				String bTime = fn.format(cal.getTime());
				String bLogFileName = (logFileNamePrefix + "_" + bTime + ".log");
				logFile = new File(logDir, bLogFileName);

				lastCreatedDay = cal.get(Calendar.DAY_OF_YEAR);
			} else {
				// Create Log File
				logFile = new File(logDir, logFileNamePrefix + ".log");
			}

			this.bufferSize = bufferSize;
			// A buffer size of zero marks the logger as unbuffered, which also makes log flush
			// before each write.
			if (bufferSize == 0) {
				noBuffering = true;
			}
			createLogStream(logFile.toString(), noBuffering, bufferSize);
		} catch (IOException ioe) {
			String msg = "Error: Getting Log file(" + logFile.toString() + "): "
					+ ioe.getMessage();
			System.out.println(msg);
			ioe.printStackTrace();
		}
	}

	protected void createLogStream(String fileName, boolean notBuffering,
			int bSize) throws IOException {
		// Opens in append mode, so restarting on the same day adds to the existing file; the
		// PrintWriter flushes on each println.
		FileOutputStream fos = new FileOutputStream(fileName, true);

		BufferedOutputStream bos = null;
		if (notBuffering)
			bos = new BufferedOutputStream(fos);
		else
			bos = new BufferedOutputStream(fos, bSize);

		out = new PrintWriter(bos, true);
		// Runs after the output stream has created the file, so a brand-new file reads as empty
		// and gets the header once, while a file with content does not.
		if (isFirstCreate(fileName))
			initLog();
	}

	// return true if the File is invalid
	protected boolean invalidLogFile() {
		// Counts days from the file's creation day to today by day of the year. Across a year end,
		// with a file created on day 360 and validDays 7, day 2 gives 365 - 360 + 2 = 7, so the
		// file is replaced.
		Calendar cal = Calendar.getInstance();
		int thisDay = cal.get(Calendar.DAY_OF_YEAR);

		if (thisDay == lastCreatedDay) {
			return false;
		} else if (thisDay > lastCreatedDay) {
			if (thisDay - lastCreatedDay >= validDays) {
				return true;
			}
		} else // when a Year is passed
		{
			if (365 - lastCreatedDay + thisDay >= validDays) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Closes the current stream and opens one named for today. If that fails it reopens the
	 * previous file; if that also fails, out becomes null and validDays -1, which stops
	 * checkLogFile from trying again.
	 */
	protected void createNewLogger() {
		File lastFile = logFile;

		try {
			// close last log file
			out.close();

			// create new log file
			Calendar cal = Calendar.getInstance();
			String bTime = fn.format(cal.getTime());
			logFile = new File(logDir, (logFileNamePrefix + "_" + bTime
					+ ".log"));
			lastCreatedDay = cal.get(Calendar.DAY_OF_YEAR);

			createLogStream(logFile.toString(), noBuffering, bufferSize);
		} catch (IOException ioe) {
			String msg = "Error: Getting Log file(" + logFile.toString() + "): "
					+ ioe.getMessage();
			System.out.println(msg);
			ioe.printStackTrace();
			// If there is a problem, it sets the last created log stream.
			try {
				createLogStream(lastFile.toString(), noBuffering, bufferSize);
			} catch (IOException ex) {
				out = null;
				validDays = -1;
			}
		}
	}

	/**
	 * Flushes first so pending lines land in the old file before any rollover.
	 */
	public void checkLogFile() {
		this.flush();
		if (validDays > 0) {
			if (invalidLogFile()) {
				createNewLogger();
			}
		}
	}

	public void flush() {
		if (out != null)
			out.flush();
	}

	public void close() {
		if (out != null)
			out.flush();

		if (logFile != null && out != null) {
			out.close();
		}
	}

	public boolean isFirstCreate(String logFilePath) {
		try {
			FileInputStream fis = new FileInputStream(logFilePath);
			if (fis.available() <= 0)
				return true;
			else
				return false;
		} catch (Exception anyE) {
			return true;
		}

	}

	public void initLog() {
		if (myLogType.equals(THREAD_STATE_STRING)) {
			out
					.println("[Time]    [Thread Num]  [Execution Thread]  [old(30sec) Thread]  [Max Pool Size]");
		} else if (myLogType.equals(DB_STATE_STRING)) {
			out.println("[Time]    [DB Pool Max]  [DB Pool in use]");
		} else if (myLogType.equals(SESSION_STATE_STRING)) {
			out
					.println("[Time]    [Num of Session]  [Server Name]  [Type]");
		}
		return;
	}

	/**
	 * Each type reads its own slots of one shared list: thread state uses indices 3 to 6, data
	 * source 7 and 8, and session 9 to 11. A null list, a list too short for the type, or an
	 * unknown type writes nothing.
	 */
	public void log(ArrayList valueList) {
		if (myLogType == null)
			return;
		if (valueList == null)
			return;

		Date d = new Date();
		String date = sdf.format(d);

		if (noBuffering)
			out.flush();

		if (myLogType.equals(THREAD_STATE_STRING)) {
			if (valueList.size() < 7)
				return;

			out.println(date + "  " + valueList.get(3) + "  "
					+ valueList.get(4) + "  " + valueList.get(5) + "  "
					+ valueList.get(6));
		} else if (myLogType.equals(DB_STATE_STRING)) {
			if (valueList.size() < 9)
				return;

			out.println(date + "  " + valueList.get(7) + "  "
					+ valueList.get(8));
		} else if (myLogType.equals(SESSION_STATE_STRING)) {
			if (valueList.size() < 12)
				return;

			out.println(date + "  " + valueList.get(9) + "  "
					+ valueList.get(10) + "  " + valueList.get(11));
		}
	}
}

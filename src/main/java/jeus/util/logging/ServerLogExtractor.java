package jeus.util.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Handler;

/**
 * Copies a part of the server log into a file of its own, next to the log, for a client to fetch:
 * the records from baseTime to endTime (the "yyyy.MM.dd HH:mm:ss" time at the head of a record; a
 * null bound is open), at most the last given number of lines (0 or less: all). The server log is
 * the file of the first FileHandler of the "jeus" logger.
 */
public class ServerLogExtractor {

	private static final String TEMP_PREFIX = "extracted_";

	/**
	 * Returns the path of the file that holds the extracted lines.
	 */
	public String getLogText(String baseTime, String endTime, int line) throws IOException {
		File log = serverLogFile();
		if (log == null || !log.exists())
			throw new IOException("no server log file");
		Deque<String> lines = new ArrayDeque<String>();
		boolean inRange = false;
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(log), "UTF-8"));
		try {
			String text;
			while ((text = reader.readLine()) != null) {
				String time = recordTime(text);
				if (time != null) {
					inRange = (baseTime == null || time.compareTo(baseTime) >= 0)
							&& (endTime == null || time.compareTo(endTime) <= 0);
				}
				if (!inRange)
					continue;
				lines.addLast(text);
				if (line > 0 && lines.size() > line)
					lines.removeFirst();
			}
		} finally {
			reader.close();
		}
		File out = File.createTempFile(TEMP_PREFIX, ".log", log.getAbsoluteFile().getParentFile());
		Writer writer = new OutputStreamWriter(new FileOutputStream(out), "UTF-8");
		try {
			for (String text : lines)
				writer.write(text + System.lineSeparator());
		} finally {
			writer.close();
		}
		return out.getAbsolutePath();
	}

	/**
	 * Deletes a file made by getLogText.
	 */
	public Boolean removeTempLogFile(String tempLogFileName) {
		File file = new File(tempLogFileName);
		File log = serverLogFile();
		if (!file.getName().startsWith(TEMP_PREFIX) || log == null
				|| !log.getAbsoluteFile().getParentFile().equals(file.getAbsoluteFile().getParentFile()))
			return Boolean.FALSE;
		return Boolean.valueOf(file.delete());
	}

	private static String recordTime(String text) {
		if (text.length() < 21 || text.charAt(0) != '[' || text.charAt(20) != ']')
			return null;
		String time = text.substring(1, 20);
		return time.matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}") ? time : null;
	}

	private static File serverLogFile() {
		for (Handler handler : JeusLogger.getLogger("jeus").getHandlers()) {
			if (handler instanceof FileHandler)
				return ((FileHandler) handler).getCurrentFile();
		}
		return null;
	}
}
